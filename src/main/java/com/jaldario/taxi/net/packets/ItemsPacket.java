/*
 * Transfers a list of items, each a type byte and a string id, after a one-byte count.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.ItemEntry;

import java.io.IOException;

public class ItemsPacket extends Packet {
	protected ItemEntry[] items;

	public ItemsPacket() {
		super((byte) 40);
	}

	@Override
	void readBody(PacketReader dis) throws IOException {
		// The count is a single byte and goes through newArray, which rejects lengths above 1000.
		byte count = dis.readByte();

		this.items = ((ItemEntry[]) newArray(ItemEntry.class, count));
		for (int i = 0; i < count; i++) {
			ItemEntry item = new ItemEntry();
			item.type = dis.readByte();
			item.id = dis.readString();
			this.items[i] = item;
		}
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException {
		// A null array is sent as count 0, so the receiver gets an empty array rather than null.
		if (this.items == null) {
			dos.writeByte(0);
			return;
		}
		// The length must fit in one byte for readBody to read it back.
		dos.writeByte(this.items.length);
		for (int i = 0; i < this.items.length; i++) {
			ItemEntry item = this.items[i];
			dos.writeByte(item.type);
			dos.writeUtf8String(item.id);
		}
	}

	public void setItems(ItemEntry[] items) {
		this.items = items;
	}

	public ItemEntry[] getItems() {
		return this.items;
	}

	@Override
	public String toString() {
		return super.toString() + " count = "
				+ (this.items == null ? 0 : this.items.length);
	}
}
