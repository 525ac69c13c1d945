/*
 * Decides whether the taxi program may be used by checking a stored shift stamp against the
 * current time and call id, and caches the decision in static state. The stamp written by
 * sendCurrentTime is a 10-character time in seconds followed by the call id. isCheckValid reads it
 * and sets checkStatus (1 allowed, 0 blocked, -1 undecided) and blockReason, which getReasonText
 * maps to a message. reset returns everything to undecided at full start.
 */
package com.jaldario.taxi.program;

import android.content.Context;

import com.jaldario.location.GpsPosition;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

/**
 * Класс для проверки включения программы
 */
public class TaxiChecker {
    /**
     * Once this is 0 or 1, isCheckValid returns it without rereading preferences until reset or
     * sendCurrentTime changes it.
     */
    public static short checkStatus = -1;
    private static short blockReason = -1;
    public static boolean timeSent;

    //region Вспомогательные методы
    private static int daysBetween(int old, int now) {
        // Whole days by integer division of seconds: an old value of 1000 and a current value of
        // 1000+3*86400+5 give 3, which is still allowed.
        return (now - old) / 86400;
    }
    //endregion

    static void reset() {
        AppLogger.info("Сбрасываем состояние TaxChecker при запуске программы");
        checkStatus = -1;
        blockReason = -1;
        timeSent = false;
    }

    public static String getReasonText(Context context) {
        switch (blockReason) {
            case 0:
                return context.getString(R.string.TaxiChecker_need_to_open_shift);
            case 1:
                return context.getString(R.string.TaxiChecker_need_to_connect_to_server_or_wait_for_gps);
            case 2:
                return context.getString(R.string.TaxiChecker_did_not_open_shift_too_long);
            case 3:
                return context.getString(R.string.TaxiChecker_need_to_open_shift_because_of_callid_change);
        }
        // Undecided (-1) or any unknown reason yields empty text.
        return "";
    }

    public static boolean isCheckValid(NetworkService ns) {
        if (checkStatus == 1) return true;
        if (checkStatus == 0) return false;

        String gpsTime = ns.getPreferences().getTaxTime();
        if (gpsTime.length() == 0) {
            checkStatus = 0;
            blockReason = 0;
            return false;
        }

        String callNumber = String.valueOf(ns.getPreferences().getCallId());
        // The text after the first 10 characters must equal the call id, so "1234567890" followed
        // by "42" passes only when the call id is 42.
        if (gpsTime.length() < 10 || !gpsTime.substring(10).equals(callNumber)) {
            checkStatus = 0;
            blockReason = 3;
            AppLogger.warn("Неверный сохранённый gpsTime - " + gpsTime);
            return false;
        }

        int lastDate = Integer.parseInt(gpsTime.substring(0, 10));
        int todayDate = ns.getCurrentTime();
        // Zero means no network time is available, so the time of the last GPS fix is used
        // instead.
        if (todayDate == 0) {
            GpsPosition gpsPosition = ns.getLastPosition();
            if (gpsPosition == null) {
                blockReason = 1;
                // With no time source the check passes with reason 1 but checkStatus stays -1, so
                // the next call checks again.
                return true;
            }
            todayDate = gpsPosition.time;
        }

        int daysBetween = daysBetween(lastDate, todayDate);
        // Blocks only beyond 3 whole days since the stamp.
        if (daysBetween > 3) {
            blockReason = 2;
            checkStatus = 0;
            return false;
        }

        checkStatus = 1;
        return true;
    }

    public static void sendCurrentTime(NetworkService ns, int currentTime) {
        // Marks the check as passed and stores a fresh stamp with the current call id, so later
        // checks after a reset pass.
        checkStatus = 1;
        String sendData = currentTime + String.valueOf(ns.getPreferences().getCallId());
        ns.getPreferences().setTaxTime(sendData);
        TaxiChecker.timeSent = true;
    }
}
