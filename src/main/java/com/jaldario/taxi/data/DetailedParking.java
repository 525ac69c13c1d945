/*
 * Describes one parking zone from the current driver's point of view, as Gson deserializes it. It
 * holds the zone name, order conditions, the driver's state and queue position, driver and
 * free-order counts, the channel count and a markup flag. Setters refresh the counts, position,
 * state, order conditions and markup in place, while name, channels and number keep their
 * deserialized values.
 */
package com.jaldario.taxi.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DetailedParking implements Serializable {

    private static final long serialVersionUID = -3968234013654302986L;

    /**
     * Named values of state. getState returns the raw byte, so values other than these pass
     * through unchanged.
     */
    public static final byte REGISTRED = 2;     // статус состояния зоны - зарегистрирована
    public static final byte ASSIGNED = 4;     // статус состояния зоны - в зоне ( на стоянке )

    @SerializedName("name")
    private String  name;                  // название зоны
    /**
     * Stays empty rather than null when the JSON has no ordType, because Gson keeps the
     * initializer.
     */
    @SerializedName("ordType")
    private String  ordType = "";                // условия номеров в зоне
    @SerializedName("state")
    private byte    state;                 // состояние зоны для данного таксиста
    @SerializedName("count")
    private int     count;                 // всего таксистов
    @SerializedName("freeOrders")
    private int     freeOrders;
    @SerializedName("pos")
    private int     pos;                   // позиция в зоне
    @SerializedName("channels")
    private int     channels;              // количество каналов в зоне (на который зона разбросана)
    @SerializedName("number")
    private int     number;
    @SerializedName("markup")
    private boolean markup;                // наценная зона


    public int getChannels() {
        return channels;
    }

    public int getCount() {
        return count;
    }

    public int getFreeOrders() {
        return freeOrders;
    }

    /**
     * The zone id is the JSON "number" field; there is no separate id field.
     */
    public int getId() {
        return number;
    }

    public boolean getMarkup() {
        return markup;
    }

    public String getName() {
        return name;
    }

    public String getOrdType() {
        return ordType;
    }

    public int getPos() {
        return pos;
    }

    public byte getState() {
        return state;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setFreeOrders(int freeOrders) {
        this.freeOrders = freeOrders;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void setMarkup(boolean markup) {
        this.markup = markup;
    }
}
