/*
 * Helpers for text views. One turns a TextView into a single-line scrolling marquee. The other
 * creates typefaces from asset files and keeps them in a static table keyed by asset name, so each
 * font that loads is created once per process.
 */
package com.jaldario.taxi.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Hashtable;

public class UiUtils {
    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static void setSingleLineMarquee(@NonNull TextView temp) {
        temp.setSingleLine(true);
        temp.setMaxLines(1);
        temp.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee indefinitely. Marquee scrolling runs only while the view is
        // focused or selected, which is why it is made focusable.
        temp.setMarqueeRepeatLimit(-1);
        temp.setFocusableInTouchMode(true);
        temp.setFocusable(true);
        temp.setHorizontallyScrolling(true);
        temp.setHorizontalFadingEdgeEnabled(true);
    }

    public static Typeface loadTypeface(String name, Context context) {
        // Hashtable synchronizes each get and put. Two threads missing at the same time can both
        // create the font, and the later put wins.
        Typeface boutTypeface = typefaceCache.get(name);
         if (boutTypeface == null) {
            try {
                boutTypeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries the asset
                // again.
                return null;
            }
            typefaceCache.put(name, boutTypeface);
        }
        return boutTypeface;
    }
}
