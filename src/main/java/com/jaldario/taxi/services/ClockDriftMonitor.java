/*
 * Compares how far the uptime clock and the elapsed-realtime clock advance across each 5-second
 * sleep, and reports a mismatch to the server as a chat packet through NetworkService. The loop
 * runs on the thread that calls run() and ends only when that thread is found interrupted after a
 * check.
 */
package com.jaldario.taxi.services;

import android.os.SystemClock;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.net.packets.ChatMessagePacket;

import java.util.Locale;

class ClockDriftMonitor implements Runnable {

    static final long MAX_FAILURES = 3;
    static final long CHECK_INTERVAL_MS = 5000L;

    private void monitorClockDrift() {
        AppLogger.info("Запущен поток проверки времени");

        long timeFailures = 0L;

        while (true) {
            long uptimeMillisBeforeSleep = SystemClock.uptimeMillis();
            long realtimeMillisBeforeSleep = SystemClock.elapsedRealtime();
            SystemClock.sleep(CHECK_INTERVAL_MS);
            long uptimeMillis = SystemClock.uptimeMillis();
            long realtimeMillis = SystemClock.elapsedRealtime();
            boolean timeOk = true;
            double uptimeDelta = (double) (uptimeMillis - uptimeMillisBeforeSleep);
            double realtimeDelta = (double) (realtimeMillis - realtimeMillisBeforeSleep);
            // A zero delta is reported at once instead of being divided by, and timeOk stays true,
            // so the run of failures resets.
            if (realtimeDelta == 0.0 || uptimeDelta == 0.0) {
                String info = String.format(Locale.ENGLISH, "Неуспешный запуск sleep. Дельты: realtime:%d,uptime:%d", (long) realtimeDelta, (long) uptimeDelta);
                AppLogger.info(info);
                NetworkService.getInstance().sendPacket(new ChatMessagePacket(-1, -999, "@666@1@" + info, 0));
            } else {
                double coeff = realtimeDelta / uptimeDelta;
                // E.g. realtime 5300 over uptime 5000 gives 1.06, which is a failure; only the
                // fourth consecutive failure, and each one after it, sends a packet.
                if (coeff > 1.05 || coeff < 0.95) {
                    timeOk = false;
                    if (++timeFailures > MAX_FAILURES) {
                        NetworkService.getInstance().sendPacket(new ChatMessagePacket(-1, -999, "@666@0@ Коэффциент времени:" + coeff, 0));
                    }
                }
            }

            if (timeOk) {
                timeFailures = 0L;
            }

            if (Thread.interrupted()) {
                break;
            }
        }

        AppLogger.info("Прерван поток проверки времени");
    }

    @Override
    public void run() {
        this.monitorClockDrift();
    }

}
