package com.jaldario.data;

import java.io.Serializable;

/**
 * One channel (dispatch network) of a city in the "cities" table, stored as JSON by
 * ChannelListConverter.
 */
public class Channel implements Serializable {
    private String channel;
    private int channelId;
    private String cityDomain;

    public Channel(String channel, int channelId) {
        this.channel = channel;
        this.channelId = channelId;
    }

    public String getChannel() {
        return channel;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCityDomain() {
        return cityDomain;
    }
}
