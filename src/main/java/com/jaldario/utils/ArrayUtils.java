package com.jaldario.utils;

import java.util.Arrays;
import java.util.Collection;

public class ArrayUtils {
    /** The items separated by ", ", in square brackets when asked; "null" for no array. */
    public static String join(Object[] items, boolean brackets) {
        return items == null ? "null" : join(Arrays.asList(items), brackets);
    }

    public static String join(int[] items, boolean brackets) {
        return items == null ? "null" : join(Arrays.stream(items).boxed().toArray(), brackets);
    }

    public static String join(Collection<?> items, boolean brackets) {
        if (items == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(item);
        }
        return brackets ? "[" + sb + "]" : sb.toString();
    }
}
