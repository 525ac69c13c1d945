/*
 * Moves a list of DetailedParking objects as one Gson JSON string, under type code 88 or under a
 * caller-chosen code with the second constructor. setParkings turns the array into JSON, the body
 * holds only that string, and getParkings parses it back.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.utils.ArrayUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class ParkingListPacket extends Packet {
    public ParkingListPacket() {
        super((byte) 88);
    }

    public ParkingListPacket(byte type) {
        super(type);
    }

    private String json;

    @Override
    void readBody(PacketReader packetReader) throws IOException {
        json = packetReader.readMappedString();
    }

    @Override
    void writeBody(com.jaldario.readwrite.CompressingDataOutput writer) throws Exception {
        writer.writeMappedString(json);
    }

    /**
     * Parses the JSON on every call. Gson returns null for a null or empty string, which gives an
     * empty array.
     */
    public DetailedParking[] getParkings() {
        Gson json = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<DetailedParking> type at run
        // time, so Gson builds DetailedParking elements rather than plain maps.
        Type parkingList = new TypeToken<List<DetailedParking>>() {
        }.getType();
        List<DetailedParking> par = json.fromJson(this.json, parkingList);
        return par == null ? new DetailedParking[0] : par.toArray(new DetailedParking[par.size()]);
    }

    public void setParkings(DetailedParking[] parkingList) {
        Gson json = new Gson();
        this.json = json.toJson(parkingList);
    }

    @Override
    public String toString() {
        // Parses the JSON again each time the packet is printed.
        return super.toString() + " list=" + ArrayUtils.join(getParkings(), true);
    }
}
