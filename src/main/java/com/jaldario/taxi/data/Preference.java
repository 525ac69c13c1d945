package com.jaldario.taxi.data;

/**
 * One driver setting (a PreferencePacket key such as "greenWave") and its value, sent as JSON.
 */
public class Preference {
    private String key;
    private Object value;

    public Preference() {
    }

    public Preference(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
