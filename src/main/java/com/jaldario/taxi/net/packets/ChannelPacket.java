/*
 * Carries a channel id and a home-only flag. The body is one byte followed by one boolean, and
 * readBody reads them in the same order that writeBody writes them.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class ChannelPacket extends Packet {
    public byte chanId;
    public boolean homeOnly;

    /**
     * Both constructors use type 41, which 0x29 also spells in hex, so packets built either way
     * carry the same type byte.
     */
    public ChannelPacket() {
        super((byte) 0x29);
    }

    public ChannelPacket(byte chanId, boolean homeOnly) {
        super((byte) 41);
        this.chanId = chanId;
        this.homeOnly = homeOnly;
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        this.chanId = dis.readByte();
        this.homeOnly = dis.readBoolean();
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        dos.writeByte(this.chanId);
        dos.writeBoolean(this.homeOnly);
    }

    @Override
    public String toString() {
        return super.toString() + " chan=" + chanId + " homeOnly=" + homeOnly;
    }
}
