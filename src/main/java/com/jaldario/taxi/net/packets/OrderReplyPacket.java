/*
 * Answers an order under type code 32 with the order id, a reply byte from the REPLY constants,
 * and cost, bonus and time values. writeBody always writes all five fields. readBody needs only
 * the first two and takes the rest while bytes remain.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class OrderReplyPacket extends Packet {

    public static final byte REPLY_0 = 0x0;
    public static final byte REPLY_NEG_1 = -1;
    public static final byte REPLY_NEG_2 = -2;
    public static final byte REPLY_NEG_3 = -3;
    public static final byte REPLY_NEG_4 = -4;
    public static final byte REPLY_NEG_5 = -5;
    public static final byte REPLY_NEG_6 = -6;
    public static final byte REPLY_NEG_7 = -7;
    public static final byte REPLY_NEG_8 = -8;

    public OrderReplyPacket() {
        super((byte) 32);
    }

    public int orderId;
    public byte reply;
    public double minCost;
    public double bonusBalls;
    public int time;

    public OrderReplyPacket(int orderid, byte reply, double minCost, double bonusBalls, int time) {
        this();
        this.orderId = orderid;
        this.reply = reply;
        this.minCost = minCost;
        this.bonusBalls = bonusBalls;
        this.time = time;
    }

    @Override
    void readBody(PacketReader p) throws IOException {
        orderId = p.readInt();
        reply = p.readByte();
        // Trailing fields are optional
        if (p.available() > 0) {
            minCost = p.readDouble();
        }
        if (p.available() > 0) {
            bonusBalls = p.readDouble();
        }
        if (p.available() > 0) {
            time = p.readInt();
        }

    }

    @Override
    void writeBody(CompressingDataOutput p) throws IOException {
        p.writeInt(orderId);
        p.writeByte(reply);
        p.writeDouble(minCost);
        p.writeDouble(bonusBalls);
        p.writeInt(time);
    }


    @Override
    public String toString() {
        // bonusBalls and time are not included in this text.
        return super.toString() + " reply = " + reply + " orderID = " + orderId + " minCost = " + minCost;
    }
}
