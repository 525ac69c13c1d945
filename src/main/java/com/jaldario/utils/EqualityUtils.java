package com.jaldario.utils;

import com.jaldario.location.GeoPoint;

import java.util.List;
import java.util.Objects;

/**
 * Null-safe equality of model fields. Points compare by their coordinates, so GeoPoint.equals can
 * rest on this without calling itself back.
 */
public final class EqualityUtils {
    private EqualityUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areEqual(GeoPoint a, GeoPoint b) {
        return isSamePoint(a, b);
    }

    public static boolean isSamePoint(GeoPoint a, GeoPoint b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return Double.compare(a.getLatitude(), b.getLatitude()) == 0
                && Double.compare(a.getLongitude(), b.getLongitude()) == 0;
    }

    public static boolean listsEqual(List<?> a, List<?> b) {
        return Objects.equals(a, b);
    }
}
