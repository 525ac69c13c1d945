/*
 * Carries an Orders object as a Gson JSON string, plus an optional link, under type code 80.
 * setOrders serialises the object into json, getOrders parses it back on each call, and the body
 * moves only the strings.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.Orders;
import com.jaldario.utils.ArrayUtils;

import java.io.IOException;

public class OrdersPacket extends Packet {
    private String link;
    private String json;

    public OrdersPacket() {
        super((byte) 80);
    }

    public void setOrders(Orders orders) {
        Gson json = new Gson();
        this.json = json.toJson(orders);
    }


    @Override
    void readBody(PacketReader p) throws IOException {
        json = p.readMappedString();
        if (p.available() > 0) {
            link = p.readMappedString();
        }
    }

    @Override
    void writeBody(CompressingDataOutput p) throws Exception {
        p.writeMappedString(json);
        // The link is written only when it is set; readBody matches this by reading it only if
        // bytes remain, so getLink returns null otherwise.
        if (link != null) {
            p.writeMappedString(link);
        }
    }

    public String getLink() {
        return link;
    }

    public Orders getOrders() {
        Gson json = new Gson();
        return json.fromJson(this.json, Orders.class);
    }

    @Override
    public String toString() {
        // Parses the JSON twice, once for each list.
        return super.toString() + " list=" + ArrayUtils.join(getOrders().getOrders(), true) +
                " pre=" + ArrayUtils.join(getOrders().getPreOrders(), true) + " link=" + link;
    }
}
