/*
 * Carries a status byte, a GPS fix (longitude, latitude, speed, course, time) and two trailing
 * fields, extraFlags and amount. writeBody always emits every field, while readBody treats the
 * last two as optional, so a shorter body still decodes and those two keep their current values.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.location.GpsPosition;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class GpsPacket extends Packet
{
	public static final byte STATUS_0 = 0;
	public static final byte STATUS_1 = 1;
	public static final byte STATUS_2 = 2;
	public static final byte STATUS_3 = 3;
	public static final byte STATUS_3_ALT = 3;

	/**
	 * Null after the no-arg and byte constructors; writeBody dereferences it, so it must be set
	 * before writing.
	 */
	public GpsPosition position;

	public byte status;
	public byte extraFlags = 0;
	public int amount;

	public GpsPacket()
	{
		super((byte) 17);
	}

	public GpsPacket(byte valid)
	{
		super((byte) 17);
		this.status = valid;
	}

	public GpsPacket(GpsPosition position, byte status, int serverTime)
	{
		this(position, status, serverTime, 0);
	}

	public GpsPacket(GpsPosition pos, byte status, int serverTime, int amount)
	{
		super((byte) 17);
		position = pos;
		// Changes the caller's GpsPosition: its time is overwritten with serverTime, and that same
		// object is kept rather than copied.
		pos.time = serverTime;
		this.status = status;
		this.amount = amount;
	}

	void readBody(PacketReader dis) throws IOException
	{
		status = dis.readByte();
		// same order as written in writeBody: longitude first, then latitude
		double longitude = dis.readDouble();
		double latitude = dis.readDouble();
		// Speed travels as a short, so writeBody drops the fraction; for example 42.7 is sent as
		// 42 and read back as 42.0.
		double speed = dis.readShort();
		short course = dis.readShort();
		int time = dis.readInt();
		// Each optional field is checked on its own, so a body that ends after extraFlags sets
		// extraFlags but leaves amount unchanged.
		if(dis.available() > 0)
		{
			extraFlags = dis.readByte();
		}
		if(dis.available() > 0)
		{
			amount = dis.readInt();
		}
		position = new GpsPosition(course, longitude, latitude, speed, time);
	}

	@Override
	public void writeBody(CompressingDataOutput dos) throws IOException
	{
		dos.writeByte(status);
		dos.writeDouble(position.getGeoPoint().getLongitude());
		dos.writeDouble(position.getGeoPoint().getLatitude());
		dos.writeShort((short) position.getSpeed());
		dos.writeShort(position.getCourse());
		dos.writeInt(position.time);
		dos.writeByte(extraFlags);
		dos.writeInt(amount);
	}

	public String toString()
	{
		return super.toString() + " status = " + status + "\n" + position;
	}
}
