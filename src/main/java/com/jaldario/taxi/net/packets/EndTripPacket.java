/*
 * Reports a finished trip: time, amount, length, end status, order id, stop point and an optional
 * log file name, written and read in that fixed order. The stop point is serialized through a
 * StreamSerializer that wraps the same packet stream.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.location.GeoPoint;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.readwrite.StreamSerializer;

import java.util.Date;

public class EndTripPacket extends Packet {
	public int time;
	public int amount;
	public int length;
	public byte endStatus = 1;
	public int orderId;
	public GeoPoint stopPoint = new GeoPoint();
	public String logFile;

	public EndTripPacket() {
		super((byte) 20);
	}

	public EndTripPacket(int time, int amount, int length, byte endstatus,
			int orderId, GeoPoint stopPoint, String logFile) {
		this();
		this.time = time;
		this.amount = amount;
		this.length = length;
		this.orderId = orderId;
		this.endStatus = endstatus;
		// A null stop point is replaced by an empty one so that writeBody can always call save on
		// it.
		if (stopPoint == null)
			this.stopPoint = new GeoPoint();
		else
			this.stopPoint = stopPoint;
		this.logFile = logFile;
	}

	@Override
	public void readBody(PacketReader dis) throws Exception {
		this.time = dis.readInt();
		this.amount = dis.readInt();
		this.length = dis.readInt();
		this.endStatus = dis.readByte();
		this.orderId = dis.readInt();
		this.stopPoint = new GeoPoint(new StreamSerializer(dis));
		// The log file name is read only when bytes remain, so a body that ends after the stop
		// point still parses and leaves logFile null.
		if (dis.available() > 0)
			this.logFile = dis.readUTF();
	}

	@Override
	public void writeBody(CompressingDataOutput dos) throws Exception {
		dos.writeInt(this.time);
		dos.writeInt(this.amount);
		dos.writeInt(this.length);
		dos.writeByte(this.endStatus);
		dos.writeInt(this.orderId);
		this.stopPoint.save(new StreamSerializer(dos));
		dos.writeUTF(this.logFile);
	}

	@Override
	public String toString() {
		// time is treated as seconds since the epoch; for example 1000 becomes 1,000,000 ms.
		return super.toString() + " time = "
				+ new Date(this.time * 1000L).toString() + " amount = "
				+ this.amount + " length = " + this.length + " endstatus = "
				+ this.endStatus + " orderId = " + this.orderId + this.stopPoint;
	}
}
