/*
 * Holds an order list as JSON text plus an optional link, under type 81 by default. setList
 * serializes DetailedOrder objects with Gson. The body carries the JSON text, followed by the link
 * only when one is set. getList parses the text back on every call, toString included.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.utils.ArrayUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class OrderListPacket extends Packet {

    private String link;
    /**
     * Kept as text so readBody and writeBody move it without parsing; only setList and getList
     * convert it.
     */
    private String listJson;

    public OrderListPacket() {
        super((byte) 81);
    }

    public OrderListPacket(byte pac) {
        super(pac);
    }

    public void setList(DetailedOrder[] list) {
        Gson gson = new Gson();
        listJson = gson.toJson(list);
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        listJson = dis.readMappedString();
        // The link is optional and only present if the packet has more data
        if (dis.available() > 0)
            link = dis.readMappedString();
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws Exception {
        dos.writeMappedString(listJson);
        // Omitting a null link leaves no trailing bytes, so readBody's available() check keeps
        // link null when reading such a body.
        if (link != null)
            dos.writeMappedString(link);
    }

    public String getLink() {
        return link;
    }

    public DetailedOrder[] getList() {
        Type listType = new TypeToken<List<DetailedOrder>>() {
        }.getType();
        Gson gson = new Gson();
        List<DetailedOrder> list = gson.fromJson(listJson, listType);
        // Gson returns null for null JSON text, so an unset list yields an empty array rather than
        // null.
        return list == null ? new DetailedOrder[0] : list.toArray(new DetailedOrder[list.size()]);
    }

    @Override
    public String toString() {
        return super.toString() + " list=" + ArrayUtils.join(getList(), true) + " link=" + link;
    }

}
