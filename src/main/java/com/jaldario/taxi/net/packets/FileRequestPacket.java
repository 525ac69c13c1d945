/*
 * Asks the peer for part of a named file under type code 51, sending a file name, a buffer size
 * and a byte offset in that order.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class FileRequestPacket extends Packet {
    public String fileName;
    public int bufferSize;
    public long offset;

    public FileRequestPacket(String fileName, int bufferSize, long offset) {
        super((byte) 51);
        this.fileName = fileName;
        this.bufferSize = bufferSize;
        this.offset = offset;
    }

    /**
     * Used before readBody: fileName stays null and the numbers stay zero until readBody fills
     * them.
     */
    public FileRequestPacket() {
        super((byte) 51);
    }

    @Override
    void readBody(PacketReader packetReader) throws IOException {
        fileName = packetReader.readUTF();
        bufferSize = packetReader.readInt();
        offset = packetReader.readLong();
    }

    @Override
    void writeBody(CompressingDataOutput writer) throws IOException {
        writer.writeUTF(fileName);
        writer.writeInt(bufferSize);
        writer.writeLong(offset);
    }
}
