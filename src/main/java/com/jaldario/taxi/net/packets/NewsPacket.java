/*
 * Carries a message plus two lists, Driver records and ShiftOption records, along with lastNewsId
 * and the isPinned and isUrgent flags, under type 55 by default. readBody and writeBody share one
 * fixed field order: the message, a one-byte count and the drivers, a one-byte count and the
 * options, then lastNewsId, isPinned and isUrgent. Reading stops wherever no bytes remain after a
 * section, so a shorter body leaves the later fields at their defaults. Writing stops after a null
 * list, which produces exactly such a shorter body.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.Driver;
import com.jaldario.taxi.data.ShiftOption;
import com.jaldario.utils.ArrayUtils;

import java.io.IOException;

public class NewsPacket extends Packet {

    private String msg;
    private Driver[] newsItems;
    private ShiftOption[] options;
    private int lastNewsId;
    private boolean isPinned;
    private boolean isUrgent;

    public NewsPacket() {
        super((byte) 55);
    }

    /**
     * Reuses this body layout under a caller-chosen type byte.
     */
    public NewsPacket(byte type) {
        super(type);
    }

    public ShiftOption[] getOptions() {
        return options;
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        msg = dis.readMappedString();

        // The count is one byte masked to 0..255, so a byte of -1 on the wire reads as 255
        // drivers.
        int len = dis.readByte() & 0xFF;
        newsItems = (Driver[]) newArray(Driver.class, len);
        for (int i = 0; i < len; i++) {
            newsItems[i] = new Driver();
            newsItems[i].id = dis.readInt();
            newsItems[i].name = dis.readMappedString();
            // Passwords are trimmed on read, so a value sent with spaces does not come back
            // unchanged.
            newsItems[i].password = dis.readMappedString().trim();
            newsItems[i].canAcceptCards = dis.readBoolean();
        }
        // The remaining sections are optional
        if (dis.available() == 0) return;

        // Reached only when bytes remain after the drivers; otherwise options stays null and
        // getOptions returns null.
        len = dis.readByte() & 0xFF;
        options = new ShiftOption[len];
        for (int i = 0; i < len; i++) {
            options[i] = new ShiftOption();
            options[i].id = dis.readInt();
            options[i].name = dis.readMappedString();
            options[i].checked = dis.readBoolean();
        }
        if (dis.available() == 0) return;

        // Each later field has its own check: on a fresh packet, a body ending after the options
        // leaves lastNewsId 0, and one ending after lastNewsId leaves both flags false.
        lastNewsId = dis.readInt();
        if (dis.available() == 0) return;
        isPinned = dis.readBoolean();
        isUrgent = dis.readBoolean();
    }

    public boolean isPinned() {
        return isPinned;
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        // A null message is sent as an empty string, the same value getMsg reports for null.
        dos.writeMappedString(msg != null ? msg : "");

        if (newsItems == null) {
            dos.writeByte(0);
            return;
        } else {
            // The reader takes this byte as unsigned, so the count it recovers lies in 0..255.
            dos.writeByte(newsItems.length);
            for (int i = 0; i < newsItems.length; i++) {
                dos.writeInt(newsItems[i].id);
                dos.writeMappedString(newsItems[i].name);
                dos.writeMappedString(newsItems[i].password);
                dos.writeBoolean(newsItems[i].canAcceptCards);
            }
        }

        // Reached only when the drivers are non-null; a null options array writes a zero count and
        // omits lastNewsId and both flags.
        if (options == null) {
            dos.writeByte(0);
            return;
        } else {
            dos.writeByte(options.length);
            for (int i = 0; i < options.length; i++) {
                dos.writeInt(options[i].id);
                dos.writeMappedString(options[i].name);
                dos.writeBoolean(options[i].checked);
            }
        }

        dos.writeInt(lastNewsId);
        dos.writeBoolean(isPinned);
        dos.writeBoolean(isUrgent);
    }

    public void setLastNewsId(int value) {
        lastNewsId = value;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    /**
     * Never returns null: an unset message reads as an empty string.
     */
    public String getMsg() {
        return msg != null ? msg : "";
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewsItems(Driver[] newsItems) {
        this.newsItems = newsItems;
    }

    public int getLastNewsId() {
        return lastNewsId;
    }

    public Driver[] getNewsItems() {
        return newsItems;
    }

    @Override
    public String toString() {
        // Includes the options and lastNewsId but not the isPinned or isUrgent flags.
        return super.toString() + " msg = " + msg + "; " + ArrayUtils.join(newsItems, true) + "; " + ArrayUtils.join(options, true) + "; lastNewsId = " + lastNewsId;
    }

    public void setOptions(ShiftOption[] list) {
        options = list;
    }

}
