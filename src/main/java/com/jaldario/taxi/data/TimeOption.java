package com.jaldario.taxi.data;

/** One choice of arrival time offered on an order, in minutes. */
public class TimeOption {
    private final byte minutes;

    public TimeOption(int minutes) {
        this.minutes = (byte) minutes;
    }

    public byte getMinutes() {
        return minutes;
    }
}
