/*
 * Sends one slice of file data: offset and length as longs, then the raw bytes.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class FileChunkPacket2 extends Packet
{
	private long offset;
	private long length;
	private byte[] data;

	public FileChunkPacket2()
	{
		super((byte) 52);
	}

	/**
	 * Keeps the given array by reference, so it must not be changed before the packet is written.
	 */
	public FileChunkPacket2(long offset, long length, byte[] data)
	{
		super((byte) 52);
		this.offset = offset;
		this.length = length;
		this.data = data;
	}

	@Override
	void readBody(PacketReader dis) throws IOException
	{

	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException
	{
		dos.writeLong(offset);
		dos.writeLong(length);
		// The bytes carry no count of their own; only the length field before them describes their
		// size.
		dos.write(data);
	}
}
