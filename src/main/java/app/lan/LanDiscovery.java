/*
 * Searches for LAN hosts from the client side. setCallback stores the callback and starts a
 * background thread, which broadcasts a KryoNet discovery to port 54788 and waits up to 5000 ms,
 * with this object as the handler. Each reply is decoded into a DiscoveryResponsePacket, combined
 * with the sender's address and game port 54787, and handed to the callback on the render thread.
 * stopSearch and dispose clear the callback, so later replies are dropped. onSearchEnd reaches a
 * callback only while it is still the current one.
 */
package app.lan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.melbeno.pockettarneeb.packets.DiscoveryResponsePacket;

import java.net.DatagramPacket;
import java.net.InetAddress;

import logging.Log2;
import app.network.client.GameClient;
import net.veltavo.DiscoveryHandler;
import net.veltavo.DiscoveryHandler.Callback;
import net.veltavo.ServerInfo;

public class LanDiscovery implements DiscoveryHandler {
    private Input receiveBuffer;
    private Callback callback;

    @Override
    public void stopSearch() {
        this.callback = null;
    }

    @Override
    public void dispose() {
        if (this.receiveBuffer != null) {
            StreamUtils.closeQuietly(this.receiveBuffer);
        }
        this.callback = null;
    }

    @Override
    public void onDiscoveredHost(final DatagramPacket packet, final Kryo kryo) {
        try {
            // Each packet is read through its own Input over the packet's own array, so it reads
            // the bytes just received.
            if (this.receiveBuffer == null || this.callback == null) {
                return;
            }
            InetAddress address = packet.getAddress();
            // Replies from link-local addresses are ignored.
            if (address.isLinkLocalAddress()) {
                return;
            }
            Input input = new Input(packet.getData(), packet.getOffset(), packet.getLength());
            DiscoveryResponsePacket response = kryo.readObjectOrNull(input, DiscoveryResponsePacket.class);
            if (response == null) {
                return;
            }
            // 54787 is the port LanServer binds, so the found host can be joined straight away.
            app.room.ServerInfo host = new app.room.ServerInfo(null, address.getHostAddress(), 54787);
            final ServerInfo info = new ServerInfo(response.version, response.name, response.gameMode, response.timeLimit, response.newGame, host);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // This is checked again because stopSearch may run between posting this
                    // runnable and running it.
                    if (LanDiscovery.this.callback != null) {
                        LanDiscovery.this.callback.onServerFound(info);
                    }
                }
            });
        } catch (Exception error) {
            Log2.exception(error);
        }
    }

    @Override
    public void onFinally() {
        StreamUtils.closeQuietly(this.receiveBuffer);
    }

    @Override
    public DatagramPacket onRequestNewDatagramPacket() {
        // This buffer is larger than the 256 bytes DiscoveryResponder writes.
        byte[] buffer = new byte[1024];
        // The Input is kept so onFinally and dispose have something to close, and so
        // onDiscoveredHost knows a packet was requested.
        this.receiveBuffer = new Input(buffer);
        return new DatagramPacket(buffer, buffer.length);
    }

    @Override
    public void setCallback(final Callback cb) {
        this.callback = cb;
        new Thread(new Runnable() {
            @Override
            public void run() {
                GameClient client = new GameClient();
                try {
                    Kryo kryo = client.getKryo();
                    kryo.getFieldSerializerConfig().setUseAsm(true);
                    kryo.register(DiscoveryResponsePacket.class);
                    client.setDiscoveryHandler(LanDiscovery.this);
                    // This call blocks this background thread for up to 5000 ms while replies
                    // arrive through onDiscoveredHost.
                    client.discoverHosts(54788, 5000);
                    client.disconnectQuietly();
                } catch (Throwable t) {
                    Log2.exception(t);
                    client.disconnectQuietly();
                } finally {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // If setCallback was called again with another callback, this older
                            // search ends without notifying anyone.
                            if (cb != null && LanDiscovery.this.callback == cb) {
                                cb.onSearchEnd();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
