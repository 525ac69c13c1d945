/*
 * Sends a list of place ids as an int count, that many ints, then a paid-option flag.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.utils.ArrayUtils;

import java.io.IOException;

public class PlacesPacket extends Packet {
	public int count;
	public int[] places;
	public boolean paidOption;

	public PlacesPacket() {
		super((byte) 54);
	}

	public PlacesPacket(int[] places, boolean paidOption) {
		super((byte) 54);
		// count drives the loop in writeBody, so it is taken from the array length here.
		this.count = places.length;
		this.places = places;
		this.paidOption = paidOption;
	}

	@Override
	void readBody(PacketReader dis) throws IOException {
		this.count = dis.readInt();
		// newIntArray rejects counts above 1000 before the loop reads the ints.
		this.places = newIntArray(this.count);
		for (int i = 0; i < this.count; i++) {
			this.places[i] = dis.readInt();
		}
		this.paidOption = dis.readBoolean();
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException {
		dos.writeInt(this.count);
		for (int i = 0; i < this.count; i++)
			dos.writeInt(this.places[i]);
		dos.writeBoolean(this.paidOption);
	}

	@Override
	public String toString() {
		return super.toString() + " count=" + this.count + " places="
				+ ArrayUtils.join(this.places, true) + " paidOption="
				+ this.paidOption;
	}
}
