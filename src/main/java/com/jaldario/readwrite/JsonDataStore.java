/*
 * Implements DataStore on top of an org.json JSONObject. get* methods throw when a key is missing
 * or has the wrong type. The opt*, OrDefault and OrEmpty variants return a fallback instead. put*
 * methods write into the same object and return this for chaining. Nested objects are wrapped in
 * new JsonDataStore instances that share the underlying JSONObject, so writes through a child
 * appear in the parent. Lists of Soft373Object are written by having each element save itself into
 * its own JsonDataStore.
 */
package com.jaldario.readwrite;

import com.jaldario.data.Soft373Object;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDataStore implements DataStore {

	/**
	 * The wrapped object is kept by reference, not copied: the constructor and getJson share it
	 * with the caller.
	 */
	JSONObject json;

    public JsonDataStore(JSONObject json) {
        this.json = json;
    }

    @Override
    public DataStore newEmpty() {
        return new JsonDataStore(new JSONObject());
    }

	@Override
	public boolean getBoolean(String key) throws Exception {
        return json.getBoolean(key);
	}

	@Override
	public boolean optBooleanOrDefault(String key, boolean defaultValue) {
		return json.optBoolean(key, defaultValue);
	}

	@Override
	public boolean optBoolean(String key) {
		return json.optBoolean(key);
	}

	@Override
	public byte getByte(String key) throws Exception {
		// The int is narrowed to its low 8 bits, so a stored 200 reads back as -56 and 300 as 44,
		// with no range error.
		return (byte) json.getInt(key);
	}

	@Override
	public byte getByteOrDefault(String key, byte defaultValue) {
		// Any failure, whether a missing key, a non-number or an unparsable string, yields the
		// default.
		try {
			return getByte(key);
		} catch (Exception e) {
            return defaultValue;
        }
	}

	@Override
	public byte optByte(String key) {
		try {
			return getByte(key);
		} catch (Exception e) {
            return 0;
        }
	}

	@Override
	public byte[] getBytes(String key) throws Exception {
		JSONArray array = json.getJSONArray(key);
		// Every element goes through getInt and is narrowed to a byte. One non-numeric element
		// makes the whole call throw, and the OrEmpty and OrDefault variants then fall back.
		byte[] bytes = new byte[array.length()];
		for(int i = 0; i < array.length(); i++)
			bytes[i] = (byte)array.getInt(i);
		return bytes;
	}

	@Override
	public byte[] getBytesOrEmpty(String key) {
        try {
            return getBytes(key);
        } catch (Exception e) {
            // A new empty array is returned on each failure, so callers may change it safely.
            return new byte[0];
        }
	}

	@Override
	public byte[] optBytesOrDefault(String key, byte[] defaultValue) {
        try {
            return getBytes(key);
        } catch (Exception e) {
            return defaultValue;
        }
	}

	@Override
	public double getDouble(String key) throws Exception {
        return json.getDouble(key);
	}

	@Override
	public double optDoubleOrDefault(String key, double defaultValue) {
		return json.optDouble(key, defaultValue);
	}

	@Override
	public double optDouble(String key) {
		// Without a default, org.json returns NaN for a missing or non-numeric key. optInt and
		// optLong return 0 in that case, optBoolean returns false and optString returns an empty
		// string.
		return json.optDouble(key);
	}

	@Override
	public int getInt(String key) throws Exception {
        return json.getInt(key);
	}

	@Override
	public int optIntOrDefault(String key, int defaultValue) {
		return json.optInt(key, defaultValue);
	}

	@Override
	public int optInt(String key) {
		return json.optInt(key);
	}


	@Override
	public long getLong(String key) throws Exception {
        return json.getLong(key);
	}

	@Override
	public long optLongOrDefault(String key, long defaultValue) {
		return json.optLong(key, defaultValue);
	}

	@Override
	public long optLong(String key) {
		return json.optLong(key);
	}

	@Override
	public short getShort(String key) throws Exception {
        // Narrowed to the low 16 bits, so 70000 reads back as 4464 (70000 − 65536).
        return (short) json.getInt(key);
	}

	@Override
	public short optShortOrDefault(String key, byte defaultValue) {
        // The byte default is widened to short. Any exception, including a missing key, returns
        // it.
        try {
            return getShort(key);
        } catch (Exception e) {
            return defaultValue;
        }
	}

	@Override
	public short optShort(String key) {
        try {
            return getShort(key);
        } catch (Exception e) {
            return 0;
        }
	}

	@Override
	public String getString(String key) throws Exception {
        return json.getString(key);
	}

	@Override
	public String optString(String key) {
		return json.optString(key);
	}

	@Override
	public String getStringOrDefault(String key, String defaultValue) {
        // The default is used only when the key is absent; a present value that is not a string is
        // returned as its text form.
        return json.optString(key, defaultValue);
	}

	@Override
	public int[] getIntArray(String key) throws Exception {
        JSONArray array = json.getJSONArray(key);
        int[] result = new int[array.length()];
        for (int i = 0; i < array.length(); i++)
			result[i] = array.getInt(i);
		return result;
	}

	@Override
	public int[] getIntArrayOrEmpty(String key) {
        try {
            return getIntArray(key);
        } catch (Exception e) {
            return new int[0];
        }
	}

	@Override
	public int[] optIntArrayOrDefault(String key, int[] defaultValue) {
        try {
            return getIntArray(key);
        } catch (Exception e) {
            return defaultValue;
        }
	}

	@Override
	public ArrayList<String> getStringList(String key) throws Exception {
		ArrayList<String> result = new ArrayList<>();
        JSONArray array = json.getJSONArray(key);
        for (int i = 0; i < array.length(); i++)
			result.add(array.getString(i));
		return result;
	}

	@Override
	public ArrayList<String> getStringListOrEmpty(String key) {
        try {
            return getStringList(key);
        } catch (Exception e) {
            return new ArrayList<>();
        }
	}

	@Override
	public DataStore getObject(String key) throws Exception {
		// The child wraps the nested JSONObject itself, so writes through the child change this
		// object's JSON.
		return new JsonDataStore(json.getJSONObject(key));
	}

	@Override
	public DataStore optObject(String key) {
        try {
            return getObject(key);
        } catch (Exception e) {
            // Returns null both for a missing key and for a value that is not an object, so
            // callers must check for null.
            return null;
        }
	}

	@Override
	public JsonDataStore putBoolean(String key, boolean value) throws Exception {
        json.put(key, value);
        return this;
	}

	@Override
	public DataStore putByte(String key, byte value) throws Exception {
        json.put(key, value);
        return this;
	}

	@Override
	public JsonDataStore putInt(String key, int value) throws Exception {
        json.put(key, value);
        return this;
	}

	@Override
	public JsonDataStore putDouble(String key, double value) throws Exception {
        // org.json rejects NaN and infinite doubles, so such values make this throw JSONException.
        json.put(key, value);
        return this;
	}

	@Override
	public JsonDataStore putLong(String key, long value) throws Exception {
        json.put(key, value);
        return this;
    }

	@Override
	public DataStore putShort(String key, short value) throws Exception {
        json.put(key, value);
        return this;
	}

	@Override
	public DataStore putString(String key, String value) throws Exception {
        json.put(key, value);
        return this;
	}

	@Override
	public DataStore putBytes(String key, byte[] value) throws Exception {
		JSONArray array = new JSONArray();
		// Bytes are stored as signed numbers, so 0xFF is stored as -1, and getBytes narrows it
		// back to 0xFF.
		for(int i = 0; i < value.length; i++)
			array.put(value[i]);
        json.put(key, array);
        return this;
	}

	@Override
	public DataStore putIntArray(String key, int[] value) throws Exception {
        JSONArray array = new JSONArray();
        for (int aValue : value) array.put(aValue);
        json.put(key, array);
		return this;
	}

	@Override
	public DataStore putStringList(String key, ArrayList<String> stringArray) throws Exception {
        JSONArray array = new JSONArray();
        for (String aStringArray : stringArray) array.put(aStringArray);
        json.put(key, array);
		return this;
	}

	@Override
	public DataStore putSerializableList(String key, ArrayList<? extends Soft373Object> serializables) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < serializables.size(); i++) {
            JSONObject object = new JSONObject();
            // Each element writes into a fresh JSONObject through its own save method. The array
            // keeps the list order, and an exception from any save stops the write before the key
            // is set.
            serializables.get(i).save(new JsonDataStore(object));
            array.put(object);
        }
        json.put(key, array);
		return this;	}

	@Override
	public DataStore[] getArray(String key) throws Exception {
        JSONArray array = json.getJSONArray(key);
        int l = array.length();
		DataStore[] result = new DataStore[l];
		for(int i = 0; i < l; i++)
			result[i] = new JsonDataStore(array.getJSONObject(i));
		return result;
	}

	@Override
	public DataStore[] getArrayOrNull(String key) {
        try {
            return getArray(key);
        } catch (Exception e) {
            return null;
        }
	}

	@Override
	public DataStore[] putNewObjectList(String key, ArrayList<Soft373Object> serializables) throws Exception {
		// Only the list's size is used. This many empty objects are placed in a new array under
		// key, and stores wrapping them are returned for the caller to fill; because the objects
		// are shared, those writes appear here.
		JsonDataStore[] result = new JsonDataStore[serializables.size()];
        JSONArray array = new JSONArray();
		for(int i = 0; i < serializables.size(); i++) {
			JSONObject object = new JSONObject();
			result[i] = new JsonDataStore(object);
            array.put(object);
		}
        json.put(key, array);
		return result;
	}

	@Override
	public DataStore putNewObject(String key) throws Exception {
		JSONObject object = new JSONObject();
        // The empty object is inserted before it is returned, so whatever is written into the
        // returned store ends up under key.
        json.put(key, object);
		return new JsonDataStore(object);
	}

	@Override
	public DataStore withCapacity(short newCapacity) throws Exception {
		// The capacity is ignored, because a JSONObject grows as needed; the same store is
		// returned.
		return this;
	}

	@Override
	public boolean supportsMark(int readLimit) {
		return false;
	}

    @Override
    public int size() {
        // The size is the length in characters of the serialized JSON, for example 7 for {"a":1}.
        // The whole object is serialized on every call.
        return json.toString().length();
    }

    public JSONObject getJson() {
        return json;
	}
}
