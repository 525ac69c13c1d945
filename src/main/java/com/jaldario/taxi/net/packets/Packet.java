/*
 * Base of the wire protocol: each packet is a 7-byte header (type byte, int packet id, unsigned
 * short body length) followed by a body that subclasses handle in readBody and writeBody. read
 * parses the header and buffers exactly the body bytes. It then builds the subclass through a type
 * registry that PacketRegistry fills on first use, and passes it a PacketReader over that buffer.
 * write serializes into memory first, so the body length can be patched into the header before
 * anything reaches the stream.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.log.AppLogger;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.exceptions.PacketException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Hashtable;

public class Packet {
	/**
	 * Maps each type byte to a prototype instance; only its class is used, to create new packets.
	 */
	private static Hashtable<Byte, Packet> registry = new Hashtable<>();
	protected short size;
	public byte type;
	public int packetId;

	Packet() {
	}

	Packet(byte type) {
		this.type = type;
	}

	Packet(byte type, int packetId) {
		this.type = type;
		this.packetId = packetId;
	}

	private int[] checkedIntArray(int count, int max) throws IOException {
		if (count > max)
			throw new IOException("Array length is too long - " + count);
		return new int[count];
	}

	// Instantiates a fresh packet of the class registered for the given type.
	private static Packet createPacket(byte b) throws PacketException,
			InstantiationException, IllegalAccessException {
		ensureRegistered();
		Class<? extends Packet> cl = null;
		try {
			// A missing type makes get return null, and the catch leaves cl null so the
			// unknown-type exception below is thrown.
			cl = registry.get(Byte.valueOf(b)).getClass();
		} catch (NullPointerException localNullPointerException) {
		}
		if (cl == null)
			throw new PacketException("Unknown packet type: " + b);
		// The registered class must have an accessible no-argument constructor.
		Packet res = cl.newInstance();
		// The type comes from the wire, so a class registered under several types keeps the type
		// it was read as.
		res.type = b;
		return res;
	}

	private <T> T[] checkedArray(Class<T> clazz, int count, int max)
			throws IOException {
		if (count > max)
			throw new IOException("Array length is too long - " + count);
		return (T[]) Array.newInstance(clazz, count);
	}

	public static Packet read(DataInputStream dos) throws Exception {
		byte type = dos.readByte();
		int id = dos.readInt();
		short size = dos.readShort();
		// Masking makes the length unsigned: a short of -1 becomes 65535 bytes.
		byte[] data = new byte[size & 0xFFFF];
		// Reading the whole body first keeps the stream at the next header even if readBody uses
		// fewer bytes.
		dos.readFully(data);
		Packet result = createPacket(type);
		result.packetId = id;
		result.size = size;
		PacketReader res = new PacketReader(new ByteArrayInputStream(data));
		try {
			result.readBody(res);
		} finally {res.close();
		}
		return result;
	}

	private static synchronized void ensureRegistered() {
		// Registration runs only while the registry is empty; synchronized so that two first
		// callers don't both run it.
		if (registry.isEmpty())
			PacketRegistry.registerAll();
	}

	static void register(byte type, Packet packet) throws PacketException {
		if (registry.containsKey(Byte.valueOf(type)))
			AppLogger.warn("Type=" + type + " already registered");
		registry.put(Byte.valueOf(type), packet);
	}

	void readBody(PacketReader dis) throws Exception {
	}

	protected <T> T[] newArray(Class<T> clazz, int count) throws IOException {
		// Caps counts read from the wire at 1000 before allocating.
		return checkedArray(clazz, count, 1000);
	}

	void writeBody(CompressingDataOutput dos) throws Exception {
	}

	int[] newIntArray(int count) throws IOException {
		return checkedIntArray(count, 1000);
	}

	@Override
	public String toString() {
		return getClass().getName() + ": size=" + this.size + " id="
				+ this.packetId;
	}

	public void write(DataOutputStream dos) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CompressingDataOutput os = new CompressingDataOutput(baos);
		try {
			os.writeByte(this.type);
			os.writeInt(this.packetId);
			// Placeholder for the body length, patched below once the body size is known.
			os.writeShort(0);
			writeBody(os);
			os.flush();
			// 7 is the header size; a 10-byte body gives a buffer size of 17 and a size of 10,
			// stored as data[5]=0 and data[6]=10.
			this.size = ((short) (baos.size() - 7));
			byte[] data = baos.toByteArray();
			// patch the body length into the header placeholder (bytes 5..6, big-endian)
			data[6] = ((byte) (0xFF & this.size));
			data[5] = ((byte) (this.size >> 8));
			dos.write(data);
			dos.flush();
		} finally {os.close();
			baos.close();
		}
	}
}
