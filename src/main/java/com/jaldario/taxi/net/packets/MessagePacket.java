/*
 * Carries one text message as a mapped string that forms the entire body.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class MessagePacket extends Packet
{
	public String message;

	public MessagePacket()
	{
		super((byte) 39);
	}

	public MessagePacket(String msg)
	{
		super((byte) 39);
		message = msg;
	}

	@Override
	void readBody(PacketReader dis) throws IOException
	{
		message = dis.readMappedString();
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException
	{
		dos.writeMappedString(message);
	}

	public String toString()
	{
		// Returns only the message, without the base description, so it is null when no message is
		// set.
		return message;
	}
}
