/*
 * Carries a status byte, park and position numbers, a minimum cost and a list of call records,
 * written by writeBody and read by readBody in the same field order. The body has a fixed head and
 * a counted record list. Two trailing sections follow: a per-record completion flag list, then the
 * hideCarCount flag. readBody takes each trailing section only while bytes remain, so a shorter
 * body still decodes and those values keep their defaults.
 */
package com.jaldario.taxi.net.packets;

import org.jetbrains.annotations.NotNull;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.CallRecord;
import com.jaldario.utils.ArrayUtils;

import java.io.IOException;

public class CarStatusPacket extends Packet {
    public byte status;
    public int parkNo;
    public int pos;

    public int assignedParkNo;
    public double minCost;
    private CallRecord[] cars;
    public boolean hideCarCount;

    public CarStatusPacket(byte status, CallRecord[] cars) {
        this();
        this.cars = cars;
        this.status = status;
    }

    /**
     * These are the values kept when a field is missing from a short body: both park numbers -1,
     * cost 0 and hideCarCount true.
     */
    public CarStatusPacket() {
        super((byte) 7);
        this.status = STATUS_0;
        this.parkNo = -1;
        this.pos = 0;
        assignedParkNo = -1;
        minCost = 0;
        hideCarCount = true;
    }

    public CarStatusPacket(CallRecord[] cars) {
        this();
        this.cars = cars;
    }

    /**
     * Shares the other packet's cars array by reference, while status and every other field get
     * the defaults from the no-argument constructor.
     */
    public CarStatusPacket(CarStatusPacket pack) {
        this();
        this.cars = pack.cars;
    }

    @Override
    void readBody(PacketReader p) throws IOException {
        status = p.readByte();
        parkNo = p.readInt();
        pos = p.readInt();
        assignedParkNo = p.readInt();
        minCost = p.readDouble();
        int cnt = p.readInt();
        // Rejects a negative count, or one larger than the bytes left, before anything is
        // allocated; for example, 20 bytes left and a count of 50 throws here.
        if (cnt < 0 || cnt > p.available()) {
            throw new IOException("Invalid record count: " + cnt);
        }
        cars = newArray(CallRecord.class, cnt);
        for (int i = 0; i < cnt; i++) {
            CallRecord record = new CallRecord();
            record.orderId = p.readInt();
            record.distance = p.readInt();
            record.duration = p.readInt();
            record.token = p.readMappedString();
            cars[i] = record;
        }
        // Optional section: a completion flag per record, matched by order id
        if (p.available() > 0) {
            for (int i = 0; i < cnt; i++) {
                CallRecord record = cars[i];
                int oid = p.readInt();
                boolean completed = p.readBoolean();
                // A flag is applied only when its id equals the id of the record at the same
                // index; on a mismatch the pair is still consumed, but that record's completed
                // value is left unchanged.
                if (oid == record.orderId) {
                    record.completed = completed;
                }
            }
        }
        if (p.available() > 0) {
            hideCarCount = p.readBoolean();
        }
    }

    @Override
    void writeBody(CompressingDataOutput p) throws IOException {
        p.writeByte(status);
        p.writeInt(parkNo);
        p.writeInt(pos);
        p.writeInt(assignedParkNo);
        p.writeDouble(minCost);

        // Both record loops walk cars in the same order, which is what lets readBody pair each
        // completion flag with its record by index.
        p.writeInt(cars.length);
        for (CallRecord rec : cars) {
            p.writeInt(rec.orderId);
            p.writeInt(rec.distance);
            p.writeInt(rec.duration);
            p.writeMappedString(rec.token);
        }
        for (CallRecord rec : cars) {
            p.writeInt(rec.orderId);
            p.writeBoolean(rec.completed);
        }
        p.writeBoolean(hideCarCount);
    }

    public CallRecord[] getCars() {
        return cars;
    }

    public static final byte STATUS_0 = 0x00;
    public static final byte STATUS_1 = 0x01;
    public static final byte STATUS_2 = 0x02;
    public static final byte STATUS_3 = 0x03;
    public static final byte STATUS_4 = 0x04;
    public static final byte STATUS_5 = 0x05;
    public static final byte STATUS_6 = 0x06;
    public static final byte STATUS_7 = 0x07;
    public static final byte STATUS_8 = 0x08;
    public static final byte STATUS_9 = 0x09;
    public static final byte STATUS_10 = 0x0a;
    public static final byte STATUS_11 = 0x0b;

    @NotNull
    @Override
    public String toString() {
        return super.toString() + " status=" + status + " parkNo=" + parkNo + " pos=" + pos + " assignedParkNo=" +
                assignedParkNo + " minCost=" + minCost + " list=" + ArrayUtils.join(cars, true) +
                " hideCarCount=" + hideCarCount;
    }
}
