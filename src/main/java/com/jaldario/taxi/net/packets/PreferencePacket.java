/*
 * Carries preference data as one JSON string that forms the entire body. The constructors
 * serialize a single Preference, either empty or built from a key and value, while getPreferences
 * parses the stored JSON as a list and returns it as an array.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.Preference;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.List;

public class PreferencePacket extends Packet
{
	/**
	 * Key strings meant for the key argument of the two-argument constructor.
	 */
	public static final String ORDER_QUERY_PERIOD_KEY = "orderQueryPeriod";
	public static final String AUTO_REGISTRATION_KEY = "autoRegistration";
	public static final String GREEN_WAVE_KEY = "greenWave";
	public static final String FREE_ORDER_LIST_KEY = "freeOrderList";

	private String preferenceJson;

	PreferencePacket()
	{
		super((byte) 87);
		Preference pref = new Preference();
		preferenceJson = new Gson().toJson(pref);
	}

	public PreferencePacket(String key, Object value)
	{
		super((byte) 87);
		Preference pref = new Preference(key, value);
		preferenceJson = new Gson().toJson(pref);
	}

	@Override
	void readBody(PacketReader dis) throws IOException
	{
		preferenceJson = dis.readMappedString();
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws Exception
	{
		dos.writeMappedString(preferenceJson);
	}

	public Preference[] getPreferences()
	{
		Type type = new TypeToken<List<Preference>>() {}.getType();
		// A new Gson parse runs on every call, so each call returns fresh Preference objects.
		List<Preference> prefs = new Gson().fromJson(preferenceJson, type);
		// A null parse result, which Gson gives for an empty JSON string, becomes an empty array
		// instead of null.
		return prefs == null ? new Preference[0] : prefs.toArray(new Preference[prefs.size()]);
	}

	/**
	 * SOURCE retention means the compiler discards this annotation, so nothing of it remains at
	 * run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface SourceMarker
	{
	}
}
