/*
 * Moves an array of ItemEntry records. The layout is an int count, then for each entry its kind
 * byte and its label string; readBody rebuilds the array from this layout and writeBody emits it.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.ItemEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemArrayPacket extends Packet {
    private ItemEntry[] items;

    public ItemArrayPacket() {
        super((byte) 0x1f);
    }

    public ItemArrayPacket(ItemEntry[] list) {
        super((byte) 0x1f);

        this.items = list;
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        // The count is checked before any entry is read: a negative value raises IOException, and
        // zero leaves an empty array.
        int l = dis.readInt();
        if (l < 0) {
            throw new IOException("Invalid item count: " + l);
        }
        List<ItemEntry> list = new ArrayList<ItemEntry>();
        for(int i = 0; i < l; i++) {
            ItemEntry entry = new ItemEntry();
            entry.kind = dis.readByte();
            entry.label = dis.readMappedString();
            list.add(entry);
        }
        // newArray is inherited from Packet; because it is sized to the list, toArray fills that
        // array rather than allocating another.
        this.items = list.toArray((ItemEntry[]) newArray(ItemEntry.class, list.size()));
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        // items must already be set, by the array constructor or by an earlier readBody, and
        // entries go out kind first, then label, matching the read order.
        dos.writeInt(this.items.length);
        for(int i = 0; i < this.items.length; i++) {
            ItemEntry entry = this.items[i];
            dos.writeByte(entry.kind);
            dos.writeMappedString(entry.label);
        }
    }

    public ItemEntry[] getItems() {
        return items;
    }
}
