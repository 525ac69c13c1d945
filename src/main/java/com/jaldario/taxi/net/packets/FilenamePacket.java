/*
 * Carries a single file name under type 0x32, which is 50, written and read as one UTF string.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class FilenamePacket extends Packet {
    private String filename;

    public FilenamePacket() {
        super((byte) 0x32);
    }

    /**
     * The no-argument form leaves filename null until readBody fills it.
     */
    public FilenamePacket(String filename) {
        super((byte) 0x32);
        this.filename = filename;
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        this.filename = dis.readUTF();
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        dos.writeUTF(this.filename);
    }
}
