package com.esotericsoftware.kryonet;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;

/**
 * Server discovery handler that answers on the server's datagram channel. It lives in this
 * package because kryonet 2.22.0-RC1 passes a package-private UdpConnection to
 * ServerDiscoveryHandler.onDiscoverHost; the channel is handed on to the DatagramChannel form.
 */
public interface DatagramDiscoveryHandler extends ServerDiscoveryHandler {

	boolean onDiscoverHost(DatagramChannel channel, InetSocketAddress fromAddress, Serialization serialization)
			throws IOException;

	@Override
	default boolean onDiscoverHost(UdpConnection udpConnection, InetSocketAddress fromAddress,
			Serialization serialization) throws IOException {
		return onDiscoverHost(udpConnection.datagramChannel, fromAddress, serialization);
	}
}
