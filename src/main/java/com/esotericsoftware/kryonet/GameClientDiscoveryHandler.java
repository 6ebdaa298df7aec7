/*
 * Collects LAN games from discovery replies: each received datagram is decoded with Kryo as a
 * DiscoveryResponsePacket, then wrapped with the sender's address in a b_2, appended to a list and
 * passed to an overridable hook. onRequestNewDatagramPacket must run before onDiscoveredHost,
 * because the Input it creates reads the same buffer the datagram is received into.
 */
package com.esotericsoftware.kryonet;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.melbeno.pockettarneeb.e.a.b_2;
import com.melbeno.pockettarneeb.packets.DiscoveryResponsePacket;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

public class GameClientDiscoveryHandler implements ClientDiscoveryHandler {
    /**
     * Live list handed out as is, so callers see games added later.
     */
    private ArrayList<b_2> lanGames = new ArrayList<>();
	private Input input = null;
    public List<b_2> getFoundGames() {
		return lanGames;
	}

	protected void onLanGameFound(b_2 foundGame) {
	}

	@Override
	public DatagramPacket onRequestNewDatagramPacket() {
		byte[] buf = new byte[1024];

		input = new Input(buf);

		return new DatagramPacket(buf, buf.length);
	}

	@Override
	public void onDiscoveredHost(DatagramPacket datagramPacket, Kryo kryo) {
		// With no buffer requested yet there is nothing to read, so the datagram is ignored.
		if (input == null)
			return;

		try {
			DiscoveryResponsePacket discoveryResponsePacket = kryo.readObjectOrNull(input,
					DiscoveryResponsePacket.class);
			if (discoveryResponsePacket != null) {

				b_2 foundGame = new b_2(discoveryResponsePacket, datagramPacket.getAddress());

				lanGames.add(foundGame);

				onLanGameFound(foundGame);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFinally() {
		if (input != null)
			input.close();
	}
}
