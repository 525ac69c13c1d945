/*
 * Carries a text message tied to an order id. Only the id and the message cross the wire, as an
 * int and then a mapped string.
 */
package com.jaldario.taxi.net.packets;

import android.os.SystemClock;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.ChatRecord;

import java.io.IOException;

public class OrderMessagePacket extends Packet {
    public int orderId;
    public String message;
    public long timestamp;
    private boolean valid = true;

    public OrderMessagePacket() {
        super((byte) 95);
    }

    public OrderMessagePacket(int order, String message) {
        super((byte) 95);
        orderId = order;
        this.message = message;
        // elapsedRealtime counts milliseconds since boot and does not change when the wall clock
        // is set. writeBody never sends timestamp, so a packet filled by readBody keeps it at 0.
        timestamp = SystemClock.elapsedRealtime();
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        orderId = dis.readInt();
        message = dis.readMappedString();
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        dos.writeInt(orderId);
        dos.writeMappedString(message);
    }

    /**
     * Builds a new ChatRecord that receives only the message text.
     */
    public ChatRecord toOrder() {
        ChatRecord chat = new ChatRecord();
        chat.text = message;
        return chat;
    }

    @Override
    public String toString() {
        return super.toString() + " orderId = " + orderId + ", message = " + message;
    }
}
