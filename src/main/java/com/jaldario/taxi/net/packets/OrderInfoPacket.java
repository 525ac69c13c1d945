/*
 * Carries order timing and identity: change time, current time, order id, driver id and office
 * phone. readBody accepts bodies that stop after the order id or after the driver id, while
 * writeBody always sends all five fields.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class OrderInfoPacket extends Packet
{
	public int changeTime;
	public long currentTime;
	public int orderId;
	public String officePhone;
	public int driverId;

	public OrderInfoPacket()
	{
		super((byte) 2);
	}

	@Override
	void readBody(PacketReader dis) throws IOException
	{
		changeTime = dis.readInt();
		currentTime = dis.readLong();
		orderId = dis.readInt();
		// The optional fields must keep this order; officePhone is only read when bytes remain
		// after driverId.
		if(dis.available() > 0)
		{
			driverId = dis.readInt();
		}
		if(dis.available() > 0)
		{
			officePhone = dis.readMappedString();
		}
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException
	{
		dos.writeInt(changeTime);
		dos.writeLong(currentTime);
		dos.writeInt(orderId);
		dos.writeInt(driverId);
		dos.writeMappedString(officePhone);
	}

	public String toString()
	{
		return super.toString() + " changeTime = " + changeTime + " currentTime = " + currentTime + " orderId = " + orderId + " driverId = " + driverId + " officePhone = " + officePhone;
	}
}
