/*
 * Sends a rating for an order together with a driver phone under type 97. The body is the phone
 * string followed by orderId and rating as ints.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class RatingPacket extends Packet {
    public int orderId;
    public int rating;
    public String driverPhone;

    public RatingPacket() {
        super((byte) 97);
    }

    public RatingPacket(int orderId, int rating, String phone) {
        super((byte) 97);
        this.orderId = orderId;
        this.rating = rating;
        this.driverPhone = phone;
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        // The wire order is phone, orderId, rating, unlike the constructor's argument order, and
        // readBody and writeBody must stay in step.
        driverPhone = dis.readMappedString();
        orderId = dis.readInt();
        rating = dis.readInt();
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        dos.writeMappedString(driverPhone);
        dos.writeInt(orderId);
        dos.writeInt(rating);
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        return super.toString() + " orderId = " + orderId + ", rating = " + rating + ", driver phone = " + driverPhone;
    }

}
