package com.jaldario.taxi.utils;

import com.jaldario.location.GpsPosition;

public class GpsLocator {
    /** A real fix: present, off the zero point, and not marked fake. */
    public static boolean isValid(GpsPosition position) {
        return position != null && position.getGeoPoint() != null && !position.getGeoPoint().isZero()
                && position.getHDOP() != GpsPosition.FAKE_HDOP;
    }
}
