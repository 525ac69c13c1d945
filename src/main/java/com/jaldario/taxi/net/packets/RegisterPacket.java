/*
 * Sends a place id and a list of order ids under type code 56, with the list length held in a
 * single byte ahead of the ints.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;
import java.util.Arrays;

public class RegisterPacket extends Packet {
    public RegisterPacket() {
        super((byte) 56);
    }

    public byte placeId;
    public int orders[];

    public RegisterPacket(int orders[], int placeId) {
        this();
        this.orders = orders;
        // The cast keeps only the low eight bits, so a place id of 300 is stored as 44.
        this.placeId = (byte) placeId;
    }

    @Override
    public void readBody(PacketReader parser) throws IOException {
        placeId = parser.readByte();
        byte size = parser.readByte();
        orders = newIntArray(size);

        for (int i = 0; i < size; i++) {
            orders[i] = parser.readInt();
        }
    }

    @Override
    public void writeBody(CompressingDataOutput writer) throws IOException {
        writer.writeByte(placeId);
        // A null list is sent as a count of zero, so readBody reads no entries.
        if (orders == null) {
            writer.writeByte(0);
            return;
        }
        writer.writeByte(orders.length);
        for (int i = 0; i < orders.length; i++) {
            writer.writeInt(orders[i]);
        }
    }

    @Override
    public String toString() {
        // Unlike the other packets, this text does not begin with super.toString().
        return "RegisterPacket{placeID=" + placeId + ", orders=" + Arrays.toString(orders) + '}';
    }
}
