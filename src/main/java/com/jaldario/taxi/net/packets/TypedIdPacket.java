/*
 * Pairs a byte type tag with an int id under type code 21, as a five-byte body written and read in
 * the same order.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class TypedIdPacket extends Packet {

    public TypedIdPacket() {
        super((byte) 21);
    }

    /**
     * This is separate from the packet's own type code passed to super; readBody fills it from the
     * first body byte.
     */
    public byte packetType;
    public int id;

    public TypedIdPacket(byte packetType, int id) {
        this();
        this.packetType = packetType;
        this.id = id;
    }

    @Override
    public void readBody(PacketReader p) throws IOException {
        packetType = p.readByte();
        id = p.readInt();
    }

    @Override
    public void writeBody(CompressingDataOutput p) throws IOException {
        p.writeByte(packetType);
        p.writeInt(id);
    }

    @Override
    public String toString() {
        return super.toString() + " packetType = " + packetType + " id = " + id;
    }
}
