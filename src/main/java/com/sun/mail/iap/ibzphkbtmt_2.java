package com.sun.mail.iap;

import java.io.ByteArrayInputStream;

/**
 * A window over a byte buffer, given by a start offset and a count of valid bytes.
 */
public class ibzphkbtmt_2 {
    // backing buffer
    private byte[] bytes;
    // number of valid bytes
    private int count;
    // offset of the first valid byte
    private int start;

    public ibzphkbtmt_2(byte[] bytes, int start, int count) {
        this.bytes = bytes;
        this.start = start;
        this.count = count;
    }

    public ibzphkbtmt_2(int size) {
        // The whole new buffer is valid, starting at offset 0.
        this(new byte[size], 0, size);
    }

    // sets the number of valid bytes
    public void setCount(int count) {
        // The caller must keep start plus count within the buffer, or getNewBytes throws.
        this.count = count;
    }

    // number of valid bytes
    public int getCount() {
        return this.count;
    }

    // offset of the first valid byte
    public int getStart() {
        return this.start;
    }

    // copy of the valid bytes
    public byte[] getNewBytes() {
        byte[] bytes = new byte[this.count];
        System.arraycopy(this.bytes, this.start, bytes, 0, this.count);
        return bytes;
    }

    // stream over the valid bytes
    public ByteArrayInputStream toByteArrayInputStream() {
        return new ByteArrayInputStream(this.bytes, this.start, this.count);
    }

    // the backing buffer itself
    public byte[] getBytes() {
        // This is the live array. Writes through it change the window, and grow later
        // replaces it.
        return this.bytes;
    }

    // enlarges the backing buffer by the given number of bytes
    public void grow(int extra) {
        byte[] oldBuffer = this.bytes;
        // Offset and count are unchanged. For example, a 100-byte buffer grown by 50 becomes 150
        // bytes with the first 100 copied.
        byte[] newBuffer = new byte[oldBuffer.length + extra];
        System.arraycopy(oldBuffer, 0, newBuffer, 0, oldBuffer.length);
        this.bytes = newBuffer;
    }
}
