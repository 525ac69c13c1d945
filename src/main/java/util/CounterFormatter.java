package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Counter and order time texts. */
public class CounterFormatter {
    private static final String CANONICAL_TIME = "dd.MM.yyyy HH:mm";

    /** Milliseconds (an order's time left) as formatCountdown shows their whole seconds. */
    public static String format(long millis) {
        return formatCountdown(millis / 1000);
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on; negative values get a minus sign. */
    public static String formatCountdown(long seconds) {
        long abs = Math.abs(seconds);
        long h = abs / 3600, m = abs / 60 % 60, s = abs % 60;
        String text = h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%d:%02d", m, s);
        return seconds < 0 ? "-" + text : text;
    }

    /** An order's time text ("dd.MM.yyyy HH:mm") from epoch milliseconds. */
    public static String millisToCanonicalTime(long millis) {
        return new SimpleDateFormat(CANONICAL_TIME, Locale.US).format(new Date(millis));
    }

    /** The reverse of millisToCanonicalTime; 0 for a text in another form. */
    public static long toMillis(String time) {
        try {
            return new SimpleDateFormat(CANONICAL_TIME, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
