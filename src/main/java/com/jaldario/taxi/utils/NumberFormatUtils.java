package com.jaldario.taxi.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormatUtils {
    /** At most two decimals, none when the number is whole: 12.5 gives "12,5" in a Russian locale. */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    public static String padToTwoDigits(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    public static String padToThreeDigits(int number) {
        return String.format(Locale.US, "%03d", number);
    }
}
