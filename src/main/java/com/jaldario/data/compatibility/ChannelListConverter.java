/*
 * Lets Room store a List<Channel> in one text column by converting it to and from JSON with Gson;
 * null maps to null both ways.
 */
package com.jaldario.data.compatibility;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.data.Channel;

import java.util.List;

public class ChannelListConverter {

    @TypeConverter
    public List<Channel> parseChannels(String channelsString) {
        if (channelsString == null) {
            return null;
        }
        // Malformed JSON or any Gson failure returns null instead of throwing, so a bad stored
        // value reads back as no list.
        try {
            return new Gson().fromJson(channelsString, new TypeToken<List<Channel>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public String serializeChannels(List<Channel> channels) {
        if (channels == null) {
            return null;
        }
        return new Gson().toJson(channels, new TypeToken<List<Channel>>() {
        }.getType());
    }
}
