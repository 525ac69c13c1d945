package com.jaldario.taxi.net.packets;

/**
 * Type 22 keep-alive with an empty body.
 */
public class PingPacket extends Packet
{
	public PingPacket()
	{
		super((byte) 22);
	}
}
