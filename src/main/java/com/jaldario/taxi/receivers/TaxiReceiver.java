/*
 * Base for the app's broadcast receivers: its onReceive sets up logging and then logs the
 * receiver's class name and the intent action. The subclasses shown call super.onReceive before
 * their own work, so logging is ready before they write anything. It also passes security checks
 * and blocking messages on to SecurityChecker.
 */
package com.jaldario.taxi.receivers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldario.crypt.CipherFactory;
import com.jaldario.crypt.CipherImpl;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.FeatureFlags;
import com.jaldario.taxi.security.SecurityChecker;

import javax.crypto.Cipher;

public class TaxiReceiver extends DiBroadcastReceiver {
    static private final String logTag = "RECEIVER";

    protected void checkSecurity(Context context) {
        // проверим, установлены ли запрещенные программы
        SecurityChecker.runChecks(context);
    }

    protected void logMessage(String message) {
        AppLogger.debug(logTag, message);
    }

    protected void showBlockingMessage(Context context, String message) {
        SecurityChecker.showToast(context, message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every broadcast with the same options, so each receiver logs through the same
        // setup.
        AppLogger.setupLogging(context, "Taxi", true, false, new AppLogger.LogOptions() {
            @Override public boolean isEnabled() {
                // если не debug, то надо записывать логи
                // если debug, то enableOrderLogging
                return !AppSettings.isDebugBuild() || FeatureFlags.logOrders;
            }

            // A new factory is built for each cipher request and returns a cipher for the
            // requested mode.
            @Override public Cipher getCipher(int mode) throws Exception {
                CipherFactory factory = new CipherFactory(new CipherImpl());
                return factory.getCipher(mode);
            }

            // Every occurrence of the stored password becomes "xxx". An empty password is skipped,
            // because replacing an empty string would insert "xxx" between all characters, as in
            // "ab" -> "xxxaxxxbxxx".
            @Override public String maskSecret(String line) {
                if (!TextUtils.isEmpty(getStore().getPassword())) {
                    line = line.replace(getStore().getPassword(), "xxx");
                }
                return line;
            }
        });
        logMessage(getClass().getSimpleName() + " onReceive " + intent.getAction());
    }
}
