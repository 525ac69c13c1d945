package com.sun.mail.iap;

import java.io.ByteArrayInputStream;

/**
 * A window over a byte buffer, given by a start offset and a count of valid bytes.
 */
public class ibzphkbtmt_2 {
    // backing buffer
    private byte[] qfzjddwuyn;
    // number of valid bytes
    private int khjnvckbwi;
    // offset of the first valid byte
    private int feyxvdiekx;

    public ibzphkbtmt_2(byte[] bytes, int start, int count) {
        this.qfzjddwuyn = bytes;
        this.feyxvdiekx = start;
        this.khjnvckbwi = count;
    }

    public ibzphkbtmt_2(int size) {
        // The whole new buffer is valid, starting at offset 0.
        this(new byte[size], 0, size);
    }

    // sets the number of valid bytes
    public void extxjewlhp(int count) {
        // The caller must keep start plus count within the buffer, or khjnvckbwi throws.
        this.khjnvckbwi = count;
    }

    // number of valid bytes
    public int feyxvdiekx() {
        return this.khjnvckbwi;
    }

    // offset of the first valid byte
    public int ibzphkbtmt() {
        return this.feyxvdiekx;
    }

    // copy of the valid bytes
    public byte[] khjnvckbwi() {
        byte[] bytes = new byte[this.khjnvckbwi];
        System.arraycopy(this.qfzjddwuyn, this.feyxvdiekx, bytes, 0, this.khjnvckbwi);
        return bytes;
    }

    // stream over the valid bytes
    public ByteArrayInputStream nhdortzefg() {
        return new ByteArrayInputStream(this.qfzjddwuyn, this.feyxvdiekx, this.khjnvckbwi);
    }

    // the backing buffer itself
    public byte[] qfzjddwuyn() {
        // This is the live array. Writes through it change the window, and qhoahqxrkc later
        // replaces it.
        return this.qfzjddwuyn;
    }

    // enlarges the backing buffer by the given number of bytes
    public void qhoahqxrkc(int extra) {
        byte[] oldBuffer = this.qfzjddwuyn;
        // Offset and count are unchanged. For example, a 100-byte buffer grown by 50 becomes 150
        // bytes with the first 100 copied.
        byte[] newBuffer = new byte[oldBuffer.length + extra];
        System.arraycopy(oldBuffer, 0, newBuffer, 0, oldBuffer.length);
        this.qfzjddwuyn = newBuffer;
    }
}
