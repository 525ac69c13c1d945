package com.jaldario.readwrite;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Reading side of CompressingDataOutput. Holds the one table of mapped characters that both sides
 * use: each mapped character travels as one byte, its code (128..255) less 256.
 */
public class PacketReader extends DataInputStream {

	/** The mapped characters, one per code in mappedCodes: the Cyrillic code page 1251. */
	static final char[] mappedChars;
	static final int[] mappedCodes;

	static {
		Charset codePage = Charset.forName("windows-1251");
		StringBuilder chars = new StringBuilder();
		int[] codes = new int[128];
		for (int code = 128; code < 256; code++) {
			char c = codePage.decode(ByteBuffer.wrap(new byte[]{(byte) code})).charAt(0);
			if (c != '\uFFFD') {
				codes[chars.length()] = code;
				chars.append(c);
			}
		}
		mappedChars = chars.toString().toCharArray();
		mappedCodes = java.util.Arrays.copyOf(codes, mappedChars.length);
	}

	public PacketReader(InputStream in) {
		super(in);
	}

	private static char byteToChar(byte b) {
		int code = b & 0xFF;
		for (int i = 0; i < mappedCodes.length; i++) {
			if (mappedCodes[i] == code) {
				return mappedChars[i];
			}
		}
		return (char) code;
	}

	/** Reads what CompressingDataOutput.writeMappedString wrote: a short length, then one byte a character. */
	public String readMappedString() throws IOException {
		byte[] data = new byte[readShort() & 0xFFFF];
		readFully(data);
		char[] out = new char[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = byteToChar(data[i]);
		}
		return new String(out);
	}

	/** Reads what CompressingDataOutput.writeUtf8String wrote: a short length, then UTF-8 bytes. */
	public String readString() throws IOException {
		byte[] data = new byte[readShort() & 0xFFFF];
		readFully(data);
		return new String(data, "UTF-8");
	}
}
