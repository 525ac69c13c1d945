package com.jaldario.taxi.net;

import com.jaldario.taxi.net.packets.Packet;

/**
 * The connection to the dispatch server, as the packet senders see it.
 */
public interface ApiClient {

	void send(Packet packet);
}
