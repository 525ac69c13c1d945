/*
 * Carries one order id as a single int under type code 94. The no-argument constructor leaves it 0
 * for readBody to fill, and the other constructor sets it for sending.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class OrderIdPacket extends Packet {
    public int orderId;

    public OrderIdPacket() {
        super((byte) 94);
    }

    public OrderIdPacket(int orderId) {
        this();
        this.orderId = orderId;
    }

    @Override
    void readBody(PacketReader packetReader) throws IOException {
        orderId = packetReader.readInt();
    }

    @Override
    void writeBody(CompressingDataOutput writer) throws IOException {
        writer.writeInt(orderId);
    }

    @Override
    public String toString() {
        return super.toString() + " orderId = " + orderId;
    }
}
