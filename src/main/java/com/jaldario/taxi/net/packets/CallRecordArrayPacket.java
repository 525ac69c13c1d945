/*
 * Sends an array of CallRecord entries as an int count followed by a byte orderId and a mapped
 * string driverName for each entry, and rebuilds the array in that same order on read.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.CallRecord;

import java.io.IOException;

public class CallRecordArrayPacket extends Packet
{
	private CallRecord[] items;

	public CallRecordArrayPacket()
	{
		super((byte) 3);
	}

	public CallRecordArrayPacket(CallRecord[] list)
	{
		super((byte) 3);
		items = list;
	}

	@Override
	void readBody(PacketReader dis) throws IOException
	{

		int size = dis.readInt();
		// Each record consumes at least one byte, so a count larger than the remaining bytes
		// cannot be valid; rejecting it also stops a corrupt count from allocating a huge array.
		if(size < 0 || size > dis.available())
		{
			throw new IOException("Invalid record count: " + size);
		}
		items = newArray(CallRecord.class, size);
		for(int i = 0; i < size; i++)
		{
			CallRecord item = new CallRecord();
			item.orderId = dis.readByte();
			item.driverName = dis.readMappedString();
			items[i] = item;
		}
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException
	{
		// Requires items to be set; the no-arg constructor leaves it null until readBody runs.
		dos.writeInt(items.length);
		for(int i = 0; i < items.length; i++)
		{
			CallRecord item = items[i];
			dos.writeByte(item.orderId);
			dos.writeMappedString(item.driverName);
		}
	}

	/**
	 * Returns the internal array itself, so changes made by the caller show up in later writes.
	 */
	public CallRecord[] getItems()
	{
		return items;
	}
}
