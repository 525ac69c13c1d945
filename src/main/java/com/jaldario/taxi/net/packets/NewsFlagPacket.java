/*
 * Carries a single boolean under type code 102. The value is read into hasNews and exposed only
 * through getHasNews. The class has no setter, so a packet built with the constructor writes false
 * unless readBody has filled it first.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class NewsFlagPacket extends Packet {
    public NewsFlagPacket() {
        super((byte) 102);
    }

    private boolean hasNews;

    @Override
    void readBody(PacketReader packetReader) throws IOException {
        hasNews = packetReader.readBoolean();
    }

    @Override
    void writeBody(CompressingDataOutput writer) throws IOException {
        writer.writeBoolean(hasNews);
    }

    public boolean getHasNews() {
        return hasNews;
    }

    @Override
    public String toString() {
        return super.toString() + " hasNews = " + hasNews;
    }
}
