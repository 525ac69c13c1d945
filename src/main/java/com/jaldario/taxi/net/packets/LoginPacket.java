/*
 * Sends login credentials and client details under type code 1. The first six fields are always
 * present in the body. The five trailing strings follow in a fixed order, and readBody takes each
 * one only while bytes remain, so a shorter body leaves the later ones at their empty-string
 * defaults. writeBody always writes all eleven.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class LoginPacket extends Packet {

    /**
     * Empty strings are the values kept when a received body ends before these fields.
     */
    public String guid = "";
    public String signature = "";
    public String imei = "";
    public String email = "";
    public String deviceInfo = "";

    @Override
    public String toString() {
        // The password is shown as *** whenever it is set, and guid, phone and the other trailing
        // fields are left out of this text.
        return super.toString() + " callId = " + callId + " pwd = " + (passwd != null ? "***" : "null") + " freeze = " + doFreeze;
    }

    public String phone;

    public LoginPacket() {
        super((byte) 1);
    }

    public LoginPacket(String callId, String passwd, String version, String phone, boolean doFreeze, int changeTime,
                       String guid, String signature, String imei, String email, String deviceInfo) {
        super((byte) 1);
        this.callId = callId;
        this.passwd = passwd;
        this.phone = phone;
        this.doFreeze = doFreeze;
        this.changeTime = changeTime;
        this.version = version;
        this.guid = guid;
        this.signature = signature;
        this.imei = imei;
        this.email = email;
        this.deviceInfo = deviceInfo;
    }

    public String callId;
    public String passwd;
    public boolean doFreeze;
    public String version;
    public int changeTime;

    @Override
    void readBody(PacketReader p) throws IOException {
        callId = p.readMappedString();
        passwd = p.readMappedString();
        phone = p.readMappedString();
        doFreeze = p.readBoolean();
        changeTime = p.readInt();
        version = p.readMappedString();
        // Trailing fields are optional
        if (p.available() > 0) {
            guid = p.readMappedString();
        }
        if (p.available() > 0) {
            signature = p.readMappedString();
        }
        if (p.available() > 0) {
            imei = p.readMappedString();
        }
        if (p.available() > 0) {
            email = p.readMappedString();
        }
        if (p.available() > 0) {
            deviceInfo = p.readMappedString();
        }
    }

    @Override
    void writeBody(CompressingDataOutput p) throws IOException {
        p.writeMappedString(callId);
        p.writeMappedString(passwd);
        p.writeMappedString(phone);
        p.writeBoolean(doFreeze);
        p.writeInt(changeTime);
        p.writeMappedString(version);

        // These are written in the order readBody reads them, because swapping any two would shift
        // every later field.
        p.writeMappedString(guid);
        p.writeMappedString(signature);
        p.writeMappedString(imei);
        p.writeMappedString(email);
        p.writeMappedString(deviceInfo);
    }
}
