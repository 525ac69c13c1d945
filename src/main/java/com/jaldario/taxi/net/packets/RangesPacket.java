/*
 * Carries a versioned list of from/to string pairs: an int version, a one-byte count, then each
 * pair in order. The constructor that takes a type lets another packet type reuse this body
 * layout.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.RangeEntry;

import java.io.IOException;

public class RangesPacket extends Packet {
	protected int version;
	protected RangeEntry[] ranges;

	public RangesPacket() {
		super((byte) 18);
	}

	public RangesPacket(byte type) {
		super(type);
	}

	public void setRanges(RangeEntry[] ranges) {
		this.ranges = ranges;
	}

	@Override
	void readBody(PacketReader dis) throws IOException {
		this.version = dis.readInt();
		byte count = dis.readByte();

		// newArray rejects lengths above 1000 before any entry is read.
		this.ranges = ((RangeEntry[]) newArray(RangeEntry.class, count));
		for (int i = 0; i < count; i++) {
			RangeEntry re = new RangeEntry();
			re.from = dis.readString();
			re.to = dis.readString();
			this.ranges[i] = re;
		}
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException {
		// The version is written before the null check, so it is sent even when there are no
		// ranges.
		dos.writeInt(this.version);
		if (this.ranges == null) {
			dos.writeByte(0);
			return;
		}
		// The length must fit in one byte for readBody to read it back.
		dos.writeByte(this.ranges.length);
		for (int i = 0; i < this.ranges.length; i++) {
			RangeEntry re = this.ranges[i];
			dos.writeUtf8String(re.from);
			dos.writeUtf8String(re.to);
		}
	}

	public int getVersion() {
		return this.version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public RangeEntry[] getRanges() {
		return this.ranges;
	}

	@Override
	public String toString() {
		return super.toString() + " count = "
				+ (this.ranges == null ? 0 : this.ranges.length);
	}
}
