/*
 * Answers each discovery request by serializing the shared DiscoveryResponsePacket into a 256-byte
 * buffer and sending it straight back to the requester's address over the UDP channel.
 */
package com.esotericsoftware.kryonet;

import com.melbeno.pockettarneeb.packets.DiscoveryResponsePacket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GameServerDiscoveryHandler implements ServerDiscoveryHandler {
	/**
	 * Static, so constructing another handler replaces the reply that every instance sends.
	 */
	public static DiscoveryResponsePacket packet;

	public GameServerDiscoveryHandler(DiscoveryResponsePacket packet) {
		GameServerDiscoveryHandler.packet = packet;
	}

	@Override
	public boolean onDiscoverHost(UdpConnection udpConnection, InetSocketAddress fromAddress,
			Serialization serialization) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(256);

		serialization.write(null, buffer, packet);
		((Buffer) buffer).flip();

		udpConnection.datagramChannel.send(buffer, fromAddress);

		return true;
	}
}
