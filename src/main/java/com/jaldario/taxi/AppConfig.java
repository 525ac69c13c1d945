package com.jaldario.taxi;

/** How this build runs: a debug build logs HTTP bodies; a test build takes its server address from the settings. */
public class AppConfig {
    public static boolean isDebug() {
        return !BuildFlags.isProduction();
    }

    public static boolean isTestMode() {
        return !BuildFlags.isProduction();
    }
}
