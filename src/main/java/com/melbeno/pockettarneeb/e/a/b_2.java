package com.melbeno.pockettarneeb.e.a;

import com.melbeno.pockettarneeb.packets.DiscoveryResponsePacket;

import java.net.InetAddress;

/**
 * A game found on the local network: the host's discovery reply and the address it came from.
 */
public class b_2 {
	public final DiscoveryResponsePacket response;
	public final InetAddress address;

	public b_2(DiscoveryResponsePacket response, InetAddress address) {
		this.response = response;
		this.address = address;
	}
}
