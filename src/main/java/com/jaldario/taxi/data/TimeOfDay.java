package com.jaldario.taxi.data;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A clock time (hours and minutes, no date), used for the day/night bounds of the fares.
 */
public class TimeOfDay implements Serializable {
    private final int minutes;

    private TimeOfDay(int minutes) {
        this.minutes = minutes;
    }

    public static TimeOfDay current() {
        Calendar now = Calendar.getInstance();
        return new TimeOfDay(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
    }

    /**
     * True from start (inclusive) up to end (exclusive); a span whose start lies after its end
     * runs over midnight.
     */
    public boolean isWithin(TimeOfDay start, TimeOfDay end) {
        if (start.minutes <= end.minutes) {
            return minutes >= start.minutes && minutes < end.minutes;
        }
        return minutes >= start.minutes || minutes < end.minutes;
    }
}
