/*
 * Carries a list of fares as a JSON string. The string crosses the wire unparsed, and getFares
 * turns it into Fare objects with Gson only when it is called.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.Fare;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class FareListPacket extends Packet {
    private String json;

    public FareListPacket() {
        super((byte) 85);
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        this.json = dis.readMappedString();
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws Exception {
        dos.writeMappedString(json);
    }

    /**
     * The anonymous TypeToken subclass keeps the List<Fare> element type at runtime so Gson builds
     * Fare objects; a null json, or the JSON literal null, gives null, which is returned as an
     * empty array.
     */
    public Fare[] getFares() {
        Type type = new TypeToken<List<Fare>>() {
        }.getType();
        List<Fare> fares = new Gson().fromJson(this.json, type);
        return fares == null ? new Fare[0] : fares.toArray(new Fare[fares.size()]);
    }
}
