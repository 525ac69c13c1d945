/*
 * Sends one piece of a file: its offset, its length, the bytes themselves and then a checksum.
 * readBody reads nothing, so these fields are only ever set through the four-argument constructor.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class FileChunkPacket extends Packet {
    private long offset;
    private long length;
    private byte[] data;
    private int checkSum;

    public FileChunkPacket() {
        super((byte) 0x35);
    }

    /**
     * length arrives as an int but is stored and written as a long.
     */
    public FileChunkPacket(long offset, int length, byte[] bytes, int checkSum){
        super((byte) 0x35);
        this.offset = offset;
        this.length = length;
        this.data = bytes;
        this.checkSum = checkSum;
    }

    // Outgoing only: nothing is read.
    @Override
    void readBody(PacketReader dis) throws IOException {
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        dos.writeLong(this.offset);
        dos.writeLong(this.length);
        // Only the first length bytes of data are written, so data must hold at least that many;
        // the int cast keeps every bit because length came from an int.
        dos.write(this.data, 0, (int) this.length);
        dos.writeInt(checkSum);

    }
}
