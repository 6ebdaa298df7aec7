/*
 * A KryoNet-based game server that answers LAN discovery broadcasts on port 54788 with one fixed
 * DiscoveryResponsePacket. startResponding stores the packet, registers its class, installs this
 * object as its own discovery handler, then binds and starts. onDiscoverHost serializes the stored
 * packet and sends it straight back to the sender.
 */
package app.lan;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Serialization;
import com.esotericsoftware.kryonet.DatagramDiscoveryHandler;
import com.melbeno.pockettarneeb.packets.DiscoveryResponsePacket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

import net.GameServer;

public class DiscoveryResponder extends GameServer implements DatagramDiscoveryHandler {
    private DiscoveryResponsePacket response;

    public void startResponding(final DiscoveryResponsePacket response) throws IOException {
        this.response = response;
        Kryo kryo = this.getKryo();
        // ASM and the registered class must match LanDiscovery's Kryo setup, or the client cannot
        // read the reply.
        kryo.getFieldSerializerConfig().setUseAsm(true);
        kryo.register(DiscoveryResponsePacket.class);
        this.setDiscoveryHandler(this);
        // TCP and UDP share one port here, and it is the same port LanDiscovery broadcasts to.
        this.bind(54788, 54788);
        this.start();
    }

    @Override
    public boolean onDiscoverHost(final DatagramChannel channel, final InetSocketAddress fromAddress, final Serialization serialization) throws IOException {
        // The serialized response has to fit in these 256 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(256);
        serialization.write(null, buffer, this.response);
        // Flipping limits the buffer to the bytes just written, so send transmits only the packet.
        buffer.flip();
        channel.send(buffer, fromAddress);
        return true;
    }
}
