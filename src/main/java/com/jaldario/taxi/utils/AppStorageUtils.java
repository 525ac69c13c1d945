package com.jaldario.taxi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;

public class AppStorageUtils {
    /** Less than the given megabytes free on the internal storage. */
    public static boolean hasLowInternalSpace(int megabytes) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() < megabytes * 1024L * 1024L;
    }

    /** The app is installed on external storage. */
    public static boolean isOnExternalStorage(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }

    /** The package is the terminal's own, whose screens the app tracks itself. */
    public static boolean isTrackedActivity(String packageName) {
        return packageName != null && packageName.startsWith("com.taptaxi.terminal");
    }
}
