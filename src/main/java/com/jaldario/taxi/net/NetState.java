package com.jaldario.taxi.net;

/**
 * The state of the connection to the dispatch server, as NetworkService.getConnectionState reports it.
 */
public enum NetState {
	/** No connection. */
	DISCONNECTED,
	/** Connected, the driver not logged in yet. */
	CONNECTED,
	/** Connected and logged in. */
	ONLINE
}
