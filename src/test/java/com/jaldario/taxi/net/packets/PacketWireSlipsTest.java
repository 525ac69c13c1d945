package com.jaldario.taxi.net.packets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaldario.readwrite.PacketReader;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bodies that the reader on the other side parses field by field: each must hold what it announces. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketWireSlipsTest {

    /** Writes the packet and returns a reader over its body (the 7-byte header skipped). */
    private static PacketReader body(Packet packet) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        packet.write(new DataOutputStream(bytes));
        byte[] data = bytes.toByteArray();
        return new PacketReader(new ByteArrayInputStream(data, 7, data.length - 7));
    }

    @Test
    public void lastFileChunkCarriesOnlyTheBytesReadThenItsChecksum() throws Exception {
        byte[] buffer = {1, 2, 3, 0, 0, 0, 0, 0};
        PacketReader in = body(new FileChunkPacket(16, 3, buffer, 0x0A0B0C0D));

        assertEquals(16, in.readLong());
        assertEquals(3, in.readLong());
        in.skipBytes(3);
        assertEquals(0x0A0B0C0D, in.readInt());
        assertEquals(0, in.available());
    }

    @Test
    public void multiPacketWithoutPacketsStillLeadsWithLastId() throws Exception {
        MultiPacket batch = new MultiPacket();
        batch.setLastId(77);

        MultiPacket read = new MultiPacket();
        read.readBody(body(batch));
        assertEquals(77, read.getLastId());
        assertEquals(0, read.getPackets().length);
    }

    @Test
    public void chatIdGoesOnTheWireOnlyForClientChats() throws Exception {
        ChatMessagePacket plain = new ChatMessagePacket(1, 2, "Привет", 9);
        plain.chatId = 5;
        ChatMessagePacket client = new ChatMessagePacket(1, 2, (byte) 3, 10);
        client.clientChat = true;
        client.chatId = 6;

        PacketReader in = body(plain);
        ChatMessagePacket read = new ChatMessagePacket();
        read.readBody(in);
        assertEquals("Привет", read.text);
        assertEquals(0, in.available());

        in = body(client);
        read = new ChatMessagePacket();
        read.readBody(in);
        assertNull(read.text);
        assertEquals(6, read.chatId);
        assertEquals(0, in.available());
    }
}
