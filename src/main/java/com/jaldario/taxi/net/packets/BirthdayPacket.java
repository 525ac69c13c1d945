/*
 * Carries one boolean flag as its entire body, read and written with matching single boolean
 * calls.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class BirthdayPacket extends Packet {
    /**
     * Public and false until it is set or filled by readBody.
     */
    public boolean birthday;

    public BirthdayPacket() {
        super((byte) 98);
    }

    void readBody(PacketReader dis)
            throws IOException {
        this.birthday = dis.readBoolean();
    }

    void writeBody(CompressingDataOutput dos)
            throws IOException {
        dos.writeBoolean(this.birthday);
    }

    public String toString() {
        return super.toString() + " isBirthday = " + this.birthday;
    }
}
