/*
 * Bundles several packets into one: an int lastId, a signed byte count, then each sub-packet
 * passed through Packet's own write and read on the same stream. Sub-packets are decoded one after
 * another, so each must consume exactly its own bytes for the next to start in the right place.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.log.AppLogger;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class MultiPacket extends Packet
{
	private Packet[] packets;
	/**
	 * Defaults to 1 and is always written first, before the count.
	 */
	private int lastId = 1;
	public MultiPacket()
	{
		super((byte) 26);
	}

	public void setPackets(Packet[] packets)
	{
		this.packets = packets;
	}

	@Override
	public void readBody(PacketReader dis) throws IOException
	{
		lastId = dis.readInt();
		// The count is a signed byte, so only 0 to 127 sub-packets round-trip; an array of 128 or
		// more is written as a negative byte and rejected here.
		byte length = dis.readByte();
		if(length < 0)
		{
			throw new IOException("Invalid packet count: " + length);
		}
		if(length == 0)
		{
			packets = new Packet[0];
			return;
		}
		packets = newArray(Packet.class, length);
		for(int i = 0; i < length; i++)
		{
			try
			{
				packets[i] = Packet.read(dis);
			}
			catch(Exception e)
			{
				// The error is logged and reading goes on with the next sub-packet, leaving this
				// slot null.
				AppLogger.error("Ошибка при чтении пакета из MultiPacket, невозможно!", e);
			}

		}
	}

	@Override
	public void writeBody(CompressingDataOutput dos) throws Exception
	{
		dos.writeInt(lastId);
		// A null array is sent as a count of zero, which reads back as an empty array.
		if(packets == null)
		{
			dos.writeByte(0);
			return;
		}
		dos.writeByte(packets.length);
		if(packets.length > 0)
		{
			for(int i = 0; i < packets.length; i++)
			{
				packets[i].write(dos);
			}
		}
	}

	public int getLastId() {
		return lastId;
	}

	public void setLastId(int lastid) {
		this.lastId = lastid;
	}

	public Packet[] getPackets() {
		return packets;
	}

	public String toString()
	{
		return super.toString() + " count = " + (packets != null ? packets.length : 0);
	}
}
