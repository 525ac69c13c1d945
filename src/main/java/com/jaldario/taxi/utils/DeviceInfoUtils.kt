package com.jaldario.taxi.utils

import android.os.Build

/** The device line that a trip-track file carries in its header. */
object DeviceInfoUtils {

    @JvmStatic
    fun getDeviceInfo(): String =
        "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
}
