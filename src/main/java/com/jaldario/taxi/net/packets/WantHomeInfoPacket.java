/*
 * Carries one WantHomeInfo object as a JSON string, which is the only state the packet stores.
 * setInfo serializes the object with Gson for sending, and getInfo parses the string again on
 * every call.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.WantHomeInfo;

import java.io.IOException;
import java.lang.reflect.Type;

public class WantHomeInfoPacket extends Packet {
    private String json;

    public WantHomeInfoPacket() {
        super((byte) 0x59);
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        this.json = dis.readMappedString();
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws Exception {
        dos.writeMappedString(json);
    }

    public WantHomeInfo getInfo() {
        // The TypeToken wraps a non-generic class, so this gives the same result as passing
        // WantHomeInfo.class.
        Type type = new TypeToken<WantHomeInfo>() {
        }.getType();
        return new Gson().fromJson(this.json, type);
    }

    public void setInfo(WantHomeInfo info)
    {
        this.json = new Gson().toJson(info);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String toString() {
        // This needs json to hold a valid object, because every call parses it through getInfo
        // before reading the cost.
        return super.toString() + " cost=" + getInfo().getCost();
    }
}
