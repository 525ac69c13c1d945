package com.jaldario.taxi.net.packets;

/**
 * Carries only type 103 and declares no fields or body methods of its own.
 */
public class EmptyPacket extends Packet
{
	public EmptyPacket()
	{
		super((byte) 103);
	}
}
