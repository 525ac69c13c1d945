package com.jaldario.readwrite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The packet body's strings and arrays: what CompressingDataOutput writes, PacketReader reads back. */
public class PacketReaderTest {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final CompressingDataOutput out = new CompressingDataOutput(bytes);

    private PacketReader reader() {
        return new PacketReader(new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    public void mappedStringsTakeOneByteACharacterAndComeBackWhole() throws Exception {
        String address = "ул. Ленина, д. 5 «Ёлка» №7";
        out.writeMappedString(address);
        out.writeMappedString("");
        out.writeMappedString("{\"id\":42}");

        assertEquals(2 + address.length() + 2 + 2 + 9, bytes.size());
        PacketReader in = reader();
        assertEquals(address, in.readMappedString());
        assertEquals("", in.readMappedString());
        assertEquals("{\"id\":42}", in.readMappedString());
    }

    @Test
    public void utf8StringsNumbersAndByteArraysKeepTheirOrder() throws Exception {
        String text = "Привет, 日本 \uD83D\uDE95";
        byte[] data = {0, -1, 127, -128, 5};
        out.writeUtf8String(text);
        out.writeInt(-7);
        out.writeByteArray(data);
        out.writeLong(1L << 40);

        PacketReader in = reader();
        assertEquals(text, in.readString());
        assertEquals(-7, in.readInt());
        assertArrayEquals(data, new StreamSerializer(in).getByteArray("data"));
        assertEquals(1L << 40, in.readLong());
    }
}
