package com.jaldario.taxi.utils;

import android.util.TypedValue;
import android.widget.TextView;

public class TextFormatUtils {
    /** The size times the scale; a null scale leaves the size as it is. */
    public static float scaleSize(float size, Float scale) {
        return scale == null ? size : size * scale;
    }

    /** Scales the view's text size; a null view is skipped. */
    public static void scaleTextView(TextView view, Float scale) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(view.getTextSize(), scale));
        }
    }
}
