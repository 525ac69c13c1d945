/*
 * Stand-in for Google's SafetyNet reCAPTCHA client (play-services-safetynet), a sign-in-like service
 * that needs Google Play services and Google's servers, neither of which runs here: only the members
 * that the app calls (com.jaldario.services.CaptchaUtils). It lets the app's code run: every check
 * passes at once with a token that names the site key and the time.
 */
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
