package com.jaldario.utils;

import android.net.Uri;

public class UrlUtils {
    /** The text percent-encoded for a URL query. */
    public static String encode(String text) {
        return Uri.encode(text);
    }
}
