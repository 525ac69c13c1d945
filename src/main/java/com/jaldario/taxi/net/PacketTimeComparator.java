package com.jaldario.taxi.net;

import com.jaldario.taxi.net.packets.Packet;

import java.util.Comparator;

/**
 * Orders packets for resending by packetId, which PacketStore hands out in sending order.
 */
class PacketTimeComparator implements Comparator<Packet> {

	@Override
	public int compare(Packet a, Packet b) {
		return Integer.compare(a.packetId, b.packetId);
	}
}
