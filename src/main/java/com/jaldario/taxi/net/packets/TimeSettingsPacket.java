/*
 * Carries eight long settings, written and read as eight longs in one fixed order. The field
 * initializers give the defaults for a packet built with the no-arg constructor, and readBody
 * overwrites every one of them.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class TimeSettingsPacket extends Packet
{
	/**
	 * These defaults hold until readBody runs or the eight-argument constructor replaces them;
	 * this class does not fix their units.
	 */
	public long notComingTime = 360;
	public long notComingAgainTime = 240;
	public long callOffOrderTime = 120;
	public long notComingAgainCallOffTime = 180;
	public long reachRadius = 200;
	public long taxStartedUIAccessibleTime = 10;
	public long taxPausedUIAccessibleTime = 20;
	public long requestWayBill = 0;

	public TimeSettingsPacket()
	{
		super((byte) 60);
	}

	/**
	 * Arguments follow the same order as the body layout, so keep the two in step when adding a
	 * setting.
	 */
	public TimeSettingsPacket(long notComingTime, long notComingAgainTime, long callOffOrderTime, long notComingAgainCallOffTime, long reachRadius, long taxStartedUIAccessibleTime, long taxPausedUIAccessibleTime, long requestWayBill)
	{
		super((byte) 60);
		this.notComingTime = notComingTime;
		this.notComingAgainTime = notComingAgainTime;
		this.callOffOrderTime = callOffOrderTime;
		this.notComingAgainCallOffTime = notComingAgainCallOffTime;
		this.reachRadius = reachRadius;
		this.taxStartedUIAccessibleTime = taxStartedUIAccessibleTime;
		this.taxPausedUIAccessibleTime = taxPausedUIAccessibleTime;
		this.requestWayBill = requestWayBill;
	}

	@Override
	public void readBody(PacketReader dis) throws IOException
	{
		// Must match writeBody's order exactly; because all eight fields are longs, swapping two
		// reads would still parse but put each value in the wrong field.
		notComingTime = dis.readLong();
		notComingAgainTime = dis.readLong();
		callOffOrderTime = dis.readLong();
		notComingAgainCallOffTime = dis.readLong();
		reachRadius = dis.readLong();
		taxStartedUIAccessibleTime = dis.readLong();
		taxPausedUIAccessibleTime = dis.readLong();
		requestWayBill = dis.readLong();
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException
	{
		dos.writeLong(notComingTime);
		dos.writeLong(notComingAgainTime);
		dos.writeLong(callOffOrderTime);
		dos.writeLong(notComingAgainCallOffTime);
		dos.writeLong(reachRadius);
		dos.writeLong(taxStartedUIAccessibleTime);
		dos.writeLong(taxPausedUIAccessibleTime);
		dos.writeLong(requestWayBill);
	}
}
