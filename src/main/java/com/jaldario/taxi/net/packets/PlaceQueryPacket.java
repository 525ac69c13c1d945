/*
 * Queries a place. The body is two signed bytes, query followed by placeId, and readBody reads
 * them in the order writeBody writes them.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class PlaceQueryPacket extends Packet {
    public static final byte PLACE_TYPE_10 = 10;
    public static final byte PLACE_TYPE_23 = 23;
    public static final byte PLACE_TYPE_2 = 2;
    public static final byte PLACE_TYPE_21 = 21;
    public static final byte PLACE_TYPE_19 = 19;
    public static final byte PLACE_TYPE_5 = 5;
    public static final byte PLACE_TYPE_1 = 1;
    public byte query;
    public byte placeId;

    public PlaceQueryPacket() {
        super((byte) 0x0f);
    }

    public PlaceQueryPacket(byte query) {
        super((byte) 0x0f);
        this.query = query;
        // Without an id argument, placeId is set to -1.
        this.placeId = -1;
    }

    public PlaceQueryPacket(byte query, int placeID) {
        super((byte) 0x0f);
        this.query = query;
        // The int id is narrowed to a byte, so only ids from -128 to 127 survive unchanged: 200 is
        // sent as -56, and 256 as 0.
        this.placeId = (byte) placeID;
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        this.query = dis.readByte();
        this.placeId = dis.readByte();
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        dos.writeByte(this.query);
        dos.writeByte(this.placeId);
    }

    @Override
    public String toString() {
        return super.toString() + " query = " + query + " placeID = " +  placeId;
    }
}
