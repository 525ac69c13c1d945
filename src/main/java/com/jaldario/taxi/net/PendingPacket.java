package com.jaldario.taxi.net;

import com.jaldario.taxi.net.packets.Packet;

/**
 * A packet awaiting its acknowledgement, with the elapsedRealtime of its last sending (0 for one
 * restored from storage and not sent since).
 */
class PendingPacket {
	final Packet packet;
	final long sentTime;

	PendingPacket(Packet packet) {
		this(packet, 0);
	}

	PendingPacket(Packet packet, long sentTime) {
		this.packet = packet;
		this.sentTime = sentTime;
	}
}
