package com.jaldario.readwrite;

import com.jaldario.data.Soft373Object;

import java.util.ArrayList;

/**
 * Keyed store that Soft373Object saves to and loads from: a JSON object (JsonDataStore) or a
 * binary stream (StreamSerializer), where keys are ignored and order counts. The two implementers
 * name the same operations differently; each pair below is one operation, and each implementer
 * overrides one name of it, the other name calling it.
 */
public interface DataStore {

	boolean getBoolean(String key) throws Exception;

	byte getByte(String key) throws Exception;

	byte getByteOrDefault(String key, byte defaultValue);

	short getShort(String key) throws Exception;

	int getInt(String key) throws Exception;

	long getLong(String key) throws Exception;

	double getDouble(String key) throws Exception;

	String getString(String key) throws Exception;

	String getStringOrDefault(String key, String defaultValue);

	int[] getIntArray(String key) throws Exception;

	int[] getIntArrayOrEmpty(String key);

	ArrayList<String> getStringList(String key) throws Exception;

	ArrayList<String> getStringListOrEmpty(String key);

	DataStore[] getArray(String key) throws Exception;

	DataStore putBoolean(String key, boolean value) throws Exception;

	DataStore putByte(String key, byte value) throws Exception;

	DataStore putShort(String key, short value) throws Exception;

	DataStore putInt(String key, int value) throws Exception;

	DataStore putLong(String key, long value) throws Exception;

	DataStore putDouble(String key, double value) throws Exception;

	DataStore putString(String key, String value) throws Exception;

	DataStore putIntArray(String key, int[] value) throws Exception;

	DataStore putStringList(String key, ArrayList<String> value) throws Exception;

	int size();

	// Nested objects: the entry under key, or null where it is absent or the stream has ended.
	default DataStore checkNotEnd(String key) throws Exception { return getObject(key); }
	default DataStore getObject(String key) throws Exception { return checkNotEnd(key); }
	default DataStore getIfNotEnd(String key) { return optObject(key); }
	default DataStore optObject(String key) { return getIfNotEnd(key); }
	default DataStore asNested(String key) throws Exception { return putNewObject(key); }
	default DataStore putNewObject(String key) throws Exception { return asNested(key); }
	default DataStore newBufferSerializer() { return newEmpty(); }
	default DataStore newEmpty() { return newBufferSerializer(); }
	default DataStore readSubStream(short length) throws Exception { return withCapacity(length); }
	default DataStore withCapacity(short length) throws Exception { return readSubStream(length); }
	default boolean mark(int readLimit) { return supportsMark(readLimit); }
	default boolean supportsMark(int readLimit) { return mark(readLimit); }

	// Object lists.
	default DataStore[] getObjectArrayOrNull(String key) { return getArrayOrNull(key); }
	default DataStore[] getArrayOrNull(String key) { return getObjectArrayOrNull(key); }
	default DataStore[] beginObjectArray(String key, ArrayList<Soft373Object> list) throws Exception { return putNewObjectList(key, list); }
	default DataStore[] putNewObjectList(String key, ArrayList<Soft373Object> list) throws Exception { return beginObjectArray(key, list); }
	default DataStore putObjectList(String key, ArrayList<? extends Soft373Object> list) throws Exception { return putSerializableList(key, list); }
	default DataStore putSerializableList(String key, ArrayList<? extends Soft373Object> list) throws Exception { return putObjectList(key, list); }

	// Byte arrays.
	default DataStore putByteArray(String key, byte[] value) throws Exception { return putBytes(key, value); }
	default DataStore putBytes(String key, byte[] value) throws Exception { return putByteArray(key, value); }
	default byte[] getByteArray(String key) throws Exception { return getBytes(key); }
	default byte[] getBytes(String key) throws Exception { return getByteArray(key); }
	default byte[] getByteArrayOrEmpty(String key) { return getBytesOrEmpty(key); }
	default byte[] getBytesOrEmpty(String key) { return getByteArrayOrEmpty(key); }
	default byte[] getByteArrayOrDefault(String key, byte[] defaultValue) { return optBytesOrDefault(key, defaultValue); }
	default byte[] optBytesOrDefault(String key, byte[] defaultValue) { return getByteArrayOrDefault(key, defaultValue); }

	// Values that fall back to zero, empty or a default.
	default boolean getBooleanOrFalse(String key) { return optBoolean(key); }
	default boolean optBoolean(String key) { return getBooleanOrFalse(key); }
	default boolean getBooleanOrDefault(String key, boolean defaultValue) { return optBooleanOrDefault(key, defaultValue); }
	default boolean optBooleanOrDefault(String key, boolean defaultValue) { return getBooleanOrDefault(key, defaultValue); }
	default byte getByteOrZero(String key) { return optByte(key); }
	default byte optByte(String key) { return getByteOrZero(key); }
	default short getShortOrZero(String key) { return optShort(key); }
	default short optShort(String key) { return getShortOrZero(key); }
	default short getShortOrDefault(String key, byte defaultValue) { return optShortOrDefault(key, defaultValue); }
	default short optShortOrDefault(String key, byte defaultValue) { return getShortOrDefault(key, defaultValue); }
	default int getIntOrZero(String key) { return optInt(key); }
	default int optInt(String key) { return getIntOrZero(key); }
	default int getIntOrDefault(String key, int defaultValue) { return optIntOrDefault(key, defaultValue); }
	default int optIntOrDefault(String key, int defaultValue) { return getIntOrDefault(key, defaultValue); }
	default long getLongOrZero(String key) { return optLong(key); }
	default long optLong(String key) { return getLongOrZero(key); }
	default long getLongOrDefault(String key, long defaultValue) { return optLongOrDefault(key, defaultValue); }
	default long optLongOrDefault(String key, long defaultValue) { return getLongOrDefault(key, defaultValue); }
	default double getDoubleOrZero(String key) { return optDouble(key); }
	default double optDouble(String key) { return getDoubleOrZero(key); }
	default double getDoubleOrDefault(String key, double defaultValue) { return optDoubleOrDefault(key, defaultValue); }
	default double optDoubleOrDefault(String key, double defaultValue) { return getDoubleOrDefault(key, defaultValue); }
	default int[] getIntArrayOrDefault(String key, int[] defaultValue) { return optIntArrayOrDefault(key, defaultValue); }
	default int[] optIntArrayOrDefault(String key, int[] defaultValue) { return getIntArrayOrDefault(key, defaultValue); }
	default String getStringOrEmpty(String key) { return optString(key); }
	default String optString(String key) { return getStringOrEmpty(key); }
}
