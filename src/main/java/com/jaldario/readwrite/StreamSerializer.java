/*
 * Implements DataStore by position over a binary stream: field-name arguments are ignored, and
 * values are read or written in call order, so a load must make the same calls in the same order
 * as the matching save. An instance is either a reader over a PacketReader or a writer over a
 * CompressingDataOutput, with the other field left null. Arrays and lists carry an int count
 * before their elements. Nested objects and array elements all return this same instance, so their
 * fields sit inline in the one stream.
 */
package com.jaldario.readwrite;

import com.jaldario.data.Soft373Object;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class StreamSerializer implements DataStore{

	PacketReader input;
	CompressingDataOutput output;
	
	public StreamSerializer(PacketReader input){
		this.input=input;
	}
	
	public StreamSerializer(CompressingDataOutput output){
		this.output=output;
	}
	
	private int readSize() throws Exception {
		// Reads an int count and rejects negatives before any array is sized from it.
		int size=input.readInt();
		if(size<0){
			throw new IOException("Negative array size: "+size);
		}
		return size;
	}
	
	private static int grownLength(int current, int size){
		// Doubles the current length but never goes past the declared size; the long arithmetic
		// stops 2*current from overflowing. With size 100 the array grows 32, 64, 100.
		return (int)Math.min((long)size, 2L*current);
	}
	
	@Override
	public DataStore putBoolean(String s, boolean value) throws Exception {
		output.writeBoolean(value);
		return this;
	}

	@Override
	public boolean getBoolean(String s) throws Exception {
		return input.readBoolean();
	}

	@Override
	public ArrayList<String> getStringList(String s) throws Exception {
		ArrayList<String>out=new ArrayList<>();
		// This count skips readSize, so a negative value simply yields an empty list.
		int size=input.readInt();
		for(int i=0;i<size;i++){
			out.add(input.readMappedString());
		}
		return out;
	}

	@Override
	public DataStore putStringList(String s, ArrayList<String> a) throws Exception {
		output.writeInt(a.size());
		for(String string:a)output.writeMappedString(string);
		
		return this;
	}

	@Override
	public short getShort(String s) throws Exception {
		return input.readShort();
	}

	@Override
	public DataStore putShort(String s, short value) throws Exception {
		output.writeShort(value);
		return this;
	}

	@Override
	public byte getByte(String s) throws Exception {
		return input.readByte();
	}

	@Override
	public DataStore putByte(String s, byte b) throws Exception {
		output.writeByte(b);
		return this;
	}

	@Override
	public long getLong(String s) throws Exception {
		return input.readLong();
	}

	@Override
	public DataStore putLong(String s, long value) throws Exception {
		output.writeLong(value);
		return this;
	}

	@Override
	public String getString(String s) throws Exception {
		return input.readMappedString();
	}

	@Override
	public DataStore putString(String s, String value) throws Exception {
		output.writeMappedString(value);
		return this;
	}

	@Override
	public DataStore[] getArray(String s) throws Exception {
		int size=readSize();
		// each element takes at least one byte, so a count above the bytes left is not allocated
		if(size>input.available()){
			throw new IOException("Array size "+size+" exceeds the bytes left");
		}
		// Every slot holds this same instance, so the caller reads each element's fields in order
		// from the one stream.
		DataStore[]out=new DataStore[size];
		for(int i=0;i<size;i++){
			out[i]=this;
		}
		return out;
	}

	@Override
	public DataStore[] beginObjectArray(String s, ArrayList<Soft373Object> list) throws Exception {
		StreamSerializer[]out=new StreamSerializer[list.size()];
		
		int length=list.size();
		// Only the count is written here; the caller then writes each element's fields through the
		// returned slots, all of which are this.
		output.writeInt(length);
		for(int i=0;i<out.length;i++){
			out[i]=this;
		} 
		return out;
	}

	@Override
	public DataStore asNested(String s) throws Exception {
		return this;
	}

	@Override
	public DataStore getIfNotEnd(String s) {
		try {
			// Turns the end-of-input exception into null, so a caller can loop until it gets null.
			return checkNotEnd(s);
		} catch (Exception e) {
			
			return null;
		}
		
	}

	// Fails with EOFException once the input has no bytes left.
	@Override
	public DataStore checkNotEnd(String s) throws Exception {
		if(input.available()<=0){
			throw new EOFException("\u041f\u043e\u0442\u043e\u043a \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f");
		}
		return this;
	}

	@Override
	public int getInt(String s) throws Exception {
		return input.readInt();
	}

	@Override
	public DataStore putInt(String s, int value) throws Exception {
		output.writeInt(value);;
		return this;
	}

	@Override
	public double getDouble(String s) throws Exception {
		return input.readDouble();
	}

	@Override
	public DataStore putDouble(String s, double d) throws Exception {
		output.writeDouble(d);
		return this;
	}

	@Override
	public int[] getIntArray(String s) throws Exception {
		int size=readSize();
		// Starts with at most 32 slots and grows only as elements are read, so a large declared
		// count takes memory only as data actually arrives; a size of 0 returns an empty array.
		int[]out=new int[Math.min(size, CompressingDataOutput.BUFFER_SIZE)];
		for(int i=0;i<size;i++){
			if(i==out.length){
				out=Arrays.copyOf(out, grownLength(out.length, size));
			}
			out[i]=input.readInt();
		}
		return out;
	}

	@Override
	public byte[] getByteArray(String s) throws Exception {
		int size=readSize();
		// Grows the same way as getIntArray, with one byte per element.
		byte[]out=new byte[Math.min(size, CompressingDataOutput.BUFFER_SIZE)];
		for(int i=0;i<size;i++){
			if(i==out.length){
				out=Arrays.copyOf(out, grownLength(out.length, size));
			}
			out[i]=input.readByte();
		}
		return out;
	}

	@Override
	public DataStore putIntArray(String s, int[] a) throws Exception {
		int length=a.length;
		// Writes the count first, which readSize reads back in getIntArray.
		output.writeInt(length);
		for(int i=0;i<a.length;i++){
			output.writeInt(a[i]);
		}
		return this;
	}

	@Override
	public DataStore putByteArray(String s, byte[] array) throws Exception {
		int length=array.length;
		output.writeInt(length);
		for(int i=0;i<array.length;i++){
			output.writeByte(array[i]);
		}
		return this;
	}

	@Override
	public boolean mark(int read) {
		// Records the position that readSubStream later rewinds to; the result is always true.
		input.mark(read);
		return true;
	}

	@Override
	public DataStore putObjectList(String s, ArrayList<? extends Soft373Object> a) throws Exception {
		int length=a.size();
		
		output.writeInt(length);
		// Each object saves through this instance, so its fields follow the count inline with no
		// per-object length.
		for(Soft373Object obj:a)obj.save(this);
		
		return this;
	}

	@Override
	public DataStore[] getObjectArrayOrNull(String s) {
		try {
			// Any failure, including a negative count or one larger than the bytes left, gives
			// null.
			return getArray(s);
		} catch (Exception e) {
			return null;
			}
		
	}

	@Override
	public boolean getBooleanOrFalse(String s) {
		try {
			// The fallback getters below return their fallback on any exception at all, not only
			// at end of input.
			return input.readBoolean();
			} catch (Exception e) {
		}
		return false;
	}

	@Override
	public byte getByteOrZero(String s) {
		try {
			return getByte(s);
			} catch (Exception e) {
				}
				return 0;
			}

	@Override
	public double getDoubleOrZero(String s) {
		try {
			return input.readDouble();
			} catch (Exception e) {
				}
				return 0;
			}

	@Override
	public int getIntOrZero(String s) {
		try {
			return input.readInt();
			} catch (Exception e) {
				}
				return 0;
			}

	@Override
	public long getLongOrZero(String s) {
		try {
			return input.readLong();
			} catch (Exception e) {
				}
				return 0;
			}

	@Override
	public short getShortOrZero(String s) {
		try {
			return getShort(s);
			} catch (Exception e) {
				}
				return 0;
			}

	@Override
	public byte[] getByteArrayOrEmpty(String s) {
		try {
			return getByteArray(s);
			} catch (Exception e) {
				}
				// Each failure returns a fresh empty array.
				return new byte[0];
			}

	@Override
	public int[] getIntArrayOrEmpty(String s) {
		try {
			return getIntArray(s);
			} catch (Exception e) {
				}
				return new int[0];
			}

	@Override
	public String getStringOrEmpty(String s) {
		try {
			return input.readMappedString();
			} catch (Exception e) {
				}
				return "";
			}

	@Override
	public ArrayList<String> getStringListOrEmpty(String s) {
		try {
			return getStringList(s);
			} catch (Exception e) {
				}
				return new ArrayList<>();
			}

	@Override
	public boolean getBooleanOrDefault(String s, boolean def) {
		try {
			return input.readBoolean();
			} catch (Exception e) {
		}
		return def;
	}

	@Override
	public byte getByteOrDefault(String s, byte def) {
		try {
			return getByte(s);
			} catch (Exception e) {
				}
				return def;
			}

	@Override
	public double getDoubleOrDefault(String s, double def) {
		try {
			return input.readDouble();
			} catch (Exception e) {
				}
				return def;
			}

	@Override
	public int getIntOrDefault(String s, int def) {
		try {
			return input.readInt();
			} catch (Exception e) {
				}
				return def;
			}

	@Override
	public long getLongOrDefault(String s, long def) {
		try {
			return input.readLong();
			} catch (Exception e) {
				}
				return def;
			}

	@Override
	public short getShortOrDefault(String s, byte def) {
		try {
			return getShort(s);
			} catch (Exception e) {
				}
				return def;
			}

	@Override
	public byte[] getByteArrayOrDefault(String s, byte[] def) {
		try {
			return getByteArray(s);
			} catch (Exception e) {
				}
				return def;
			}

	@Override
	public int[] getIntArrayOrDefault(String s, int[] def) {
		try {
			return getIntArray(s);
			} catch (Exception e) {
				}
				return def;
			}

	@Override
	public String getStringOrDefault(String s, String def) {
		try {
			return input.readMappedString();
			} catch (Exception e) {
				}
				return def;
			}

	@Override
	public DataStore readSubStream(short length) throws Exception {
		// Needs an earlier mark: reset rewinds to it, and exactly length bytes are copied from
		// there into a separate reader that sees only those bytes. A negative length throws when
		// the array is allocated.
		byte[]data=new byte[length];
		input.reset();
		input.readFully(data);
		return new StreamSerializer(new PacketReader(new ByteArrayInputStream(data)));
	}

	public CompressingDataOutput getOutput() {
		return output;
	}

	@Override
	public DataStore newBufferSerializer() {
		// Returns a writer over a fresh in-memory buffer, independent of this instance's streams.
		return new StreamSerializer(new CompressingDataOutput(new ByteArrayOutputStream()));
	}

	@Override
	public int size() {
		// Counts the bytes written so far through the output, so it only applies to a writer.
		return output.size();
	}

}
