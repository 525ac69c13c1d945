package com.jaldario.taxi.net.packets;

/**
 * Type 11 from the server. Nothing in the terminal reads its fields, so its body is skipped.
 */
public class ServerInfoPacket extends Packet
{
	public ServerInfoPacket()
	{
		super((byte) 11);
	}
}
