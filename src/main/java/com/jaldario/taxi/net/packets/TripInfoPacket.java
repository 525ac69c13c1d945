/*
 * Reports trip figures under type code 19: time, boarding, stopTime, distanceKm, tariffId, orderId
 * and a start point. The scalar fields use a fixed order and fixed sizes, with tariffId as a
 * short. The GeoPoint comes last and is read and written through a StreamSerializer wrapped around
 * the same stream, so it must stay after orderId on both sides.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.location.GeoPoint;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.readwrite.StreamSerializer;

import java.util.Date;

public class TripInfoPacket extends Packet {

    public TripInfoPacket() {
        super((byte) 19);
    }

    public int time;
    public int boarding;
    public int stopTime;
    public int distanceKm;
    public short tariffId;
    public int orderId;
    /**
     * Both constructors and readBody leave a non-null point here, which writeBody relies on when
     * it calls save.
     */
    public GeoPoint startPoint = new GeoPoint();

    public TripInfoPacket(int time, int boarding, int stopTime, int distanceKm, short tariffId, GeoPoint startPoint,int orderId) {
        this();
        this.time = time;
        this.boarding = boarding;
        this.stopTime = stopTime;
        this.distanceKm = distanceKm;
        this.tariffId = tariffId;
        this.orderId = orderId;
        if(startPoint==null)
            this.startPoint = new GeoPoint();
        else
            this.startPoint = startPoint;
    }

    @Override
    public void readBody(PacketReader p) throws Exception {
        time = p.readInt();
        boarding = p.readInt();
        stopTime = p.readInt();
        distanceKm = p.readInt();
        tariffId = p.readShort();
        orderId = p.readInt();
        this.startPoint = new GeoPoint(new StreamSerializer(p));
    }

    @Override
    public void writeBody(CompressingDataOutput p) throws Exception {
        p.writeInt(time);
        p.writeInt(boarding);
        p.writeInt(stopTime);
        p.writeInt(distanceKm);
        p.writeShort(tariffId);
        p.writeInt(orderId);
        this.startPoint.save(new StreamSerializer(p));
        
    }

    @Override
    public String toString() {
        // time is treated as seconds since the epoch and multiplied by 1000 in long arithmetic, so
        // 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
        return super.toString() + " time = " + new Date(time * 1000L).toString() + " posadka = " + boarding
                + " stoyanka =" + stopTime + " km = " + distanceKm + " id = " + tariffId  + " orderId = " + orderId+ " "+ startPoint;
    }

}
