/*
 * Asks SafetyNet for a reCAPTCHA token using the site key from resources, and reports the result
 * through one callback. Success gives a non-empty token with code 0; failure gives null with an
 * error code. Both listeners are scoped to the activity, so they are removed if it stops first.
 */
package com.jaldario.services

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.taptaxi.terminal.R

fun getCaptcha(context: Activity, callback: (String?, Int) -> Unit) {
    SafetyNet.getClient(context).verifyWithRecaptcha(context.getString(R.string.captcha))
            .addOnSuccessListener(context, OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {
                fun SafetyNetApi.RecaptchaTokenResponse.accept() {
                    val token = tokenResult
                    // A null or empty token counts as failure and is reported as -1.
                    if (!token.isNullOrEmpty()) callback(token, 0)
                    else {
                        callback(null, -1)
                    }
                }

                it.accept()
            })
            .addOnFailureListener(context, OnFailureListener {
                fun Exception.reportCaptchaError() {
                    (this as? ApiException)?.let {
                        callback(null, it.statusCode)
                        return
                    }

                    callback(null, -2)
                }

                it.reportCaptchaError()
            })
}
