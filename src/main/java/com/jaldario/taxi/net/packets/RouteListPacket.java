/*
 * Transfers an array of ChatMessage entries. The layout is an int count, then for each entry a
 * short id, a mapped-string text and a boolean flag, and readBody and writeBody use the same field
 * order.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.ChatMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RouteListPacket extends Packet {
    private ChatMessage[] routes;

    public RouteListPacket() {
        super((byte) 0x4);
    }

    public RouteListPacket(ChatMessage[] routes) {
        super((byte) 0x4);

        this.routes = routes;
    }

    @Override
    void readBody(PacketReader dis) throws IOException {
        // A negative count raises IOException before any entry is read, and zero yields an empty
        // array.
        int l = dis.readInt();
        if (l < 0) {
            throw new IOException("Invalid route count: " + l);
        }
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        for(int i = 0; i < l; i++) {
            ChatMessage entry = new ChatMessage();
            // readShort gives -32768 to 32767, so ids read back always lie in that range.
            entry.setId(dis.readShort());
            entry.setText(dis.readMappedString());
            entry.setFlag(dis.readBoolean());
            list.add(entry);
        }
        this.routes = list.toArray((ChatMessage[]) newArray(ChatMessage.class, list.size()));
    }

    @Override
    void writeBody(CompressingDataOutput dos) throws IOException {
        // routes must already be set, by the array constructor or by an earlier readBody.
        dos.writeInt(this.routes.length);
        for(int i = 0; i < this.routes.length; i++) {
            ChatMessage entry = this.routes[i];
            // The id is cast to short before writing, so 40000 goes out as -25536 and does not
            // round-trip.
            dos.writeShort((short) entry.getId());
            dos.writeMappedString(entry.getText());
            dos.writeBoolean(entry.isFlag());
        }
    }

    public ChatMessage[] getRoutes() {
        return routes;
    }
}
