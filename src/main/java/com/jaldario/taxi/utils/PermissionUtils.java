/*
 * Checks and lists the Android runtime permissions the app needs, with rules that differ by API
 * level. Every check goes through ContextCompat.checkSelfPermission. The combined checks AND the
 * single results, so one denial makes the whole check false. Background location is checked only
 * from Q (29) and notifications only from TIRAMISU (33); the single checks report true below those
 * levels. The getMissing methods build request arrays from the single checks, while
 * getPermissionsForGroup and getBackgroundLocationPermissions return fixed lists.
 */
package com.jaldario.taxi.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static boolean hasCameraPermission(Context context) {
        // Only PERMISSION_GRANTED counts; a denied result gives false.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        // Storage here means READ_EXTERNAL_STORAGE alone; write access is not checked.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context) {
        // Both branches check fine and coarse location, so the result does not depend on API
        // level. Background location is checked separately by hasBackgroundLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasBackgroundLocation(Context context) {
        // Below Q there is no separate background permission, so true is returned without a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return true;
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasNotificationPermission(Context context) {
        // Below TIRAMISU posting notifications needs no runtime grant, so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return true;
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCoreAndCameraPermissions(Context context) {
        // Both branches require fine, coarse, camera and storage; background location and
        // notifications are not part of this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @SuppressLint("InlinedApi")
    public static String[] getPermissionsForGroup(String permissionGroup) {
        List<String> result = new ArrayList<>();
        // Matching is exact and case-sensitive. An unknown group falls through every case and
        // gives an empty array, and a null group throws NullPointerException.
        switch (permissionGroup) {
            case "CAMERA_STORAGE":
                result.add(Manifest.permission.CAMERA);
                result.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case "GPS":
                result.add(Manifest.permission.ACCESS_FINE_LOCATION);
                result.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                // GPS lists background location on every API level. InlinedApi on the method
                // silences lint for permission constants newer than the minimum SDK.
                result.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                break;
            case "STORAGE":
                result.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case "CAMERA":
                result.add(Manifest.permission.CAMERA);
                break;
        }
        return result.toArray(new String[result.size()]);
    }

    public static boolean hasAllPermissions(Context context) {
        boolean result;
        // There are three tiers. Below Q the check needs fine, coarse, camera and storage. From Q
        // to 32 it adds background location. From 33 it drops storage but keeps background. So on
        // API 31 a denied storage permission gives false, while on API 33 the same state can give
        // true. Notifications are never part of this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            result = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        else
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                result = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            else
                result = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        return result;
    }

    public static boolean hasFullLocationPermission(Context context) {
        // Below Q, fine and coarse are enough. From Q, background must be granted too, which makes
        // this stricter than hasLocationPermission on those levels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Up to and including Q (29) storage is required; from 30 only location and camera are. Background location is checked on no level.
     */
    public static boolean hasCameraAndLocationPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // Above Q the storage check is dropped, leaving fine, coarse and camera.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("InlinedApi")
    public static String[] getMissingPermissions(Context context) {
        List<String> result = new ArrayList<>();
        // The order of additions sets the array order: camera, then location, then storage.
        if (!hasCameraPermission(context))
            result.add(Manifest.permission.CAMERA);

        // Only fine and coarse are added, even when the check failed on background location alone
        // from Q on. In that case both are listed although already granted, and background
        // location is never listed here.
        if (!hasFullLocationPermission(context)) {
            result.add(Manifest.permission.ACCESS_FINE_LOCATION);
            result.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!hasStoragePermission(context))
            result.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        return result.toArray(new String[result.size()]);
    }

    @SuppressLint("InlinedApi")
    public static String[] getMissingPermissionsWithNotifications(Context context) {
        List<String> result = new ArrayList<>();
        if (!hasCameraPermission(context))
            result.add(Manifest.permission.CAMERA);
        // Background location is added only once fine and coarse are both granted. So an early
        // call lists the foreground pair, and a later call can list background alone. Below Q,
        // hasBackgroundLocation returns true, so background never appears there.
        if (!hasLocationPermission(context)) {
            result.add(Manifest.permission.ACCESS_FINE_LOCATION);
            result.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else if (!hasBackgroundLocation(context))
            result.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Storage is listed whenever it is denied, on every API level, 33 and above included,
        // where hasAllPermissions no longer requires it.
        if (!hasStoragePermission(context))
            result.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Notifications can only be missing from TIRAMISU on, because the check is true below it.
        if (!hasNotificationPermission(context))
            result.add(Manifest.permission.POST_NOTIFICATIONS);

        return result.toArray(new String[result.size()]);
    }

    @SuppressLint("InlinedApi")
    public static String[] getMissingBackgroundLocationPermission(Context context) {
        List<String> result = new ArrayList<>();
        // The array is empty below Q or when background location is granted; otherwise it holds
        // one entry.
        if (!hasBackgroundLocation(context))
            result.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        return result.toArray(new String[result.size()]);
    }

    @SuppressLint("InlinedApi")
    public static String[] getBackgroundLocationPermissions(Context context) {
        List<String> result = new ArrayList<>();
        // The array always holds this one entry, whatever is granted and whatever the API level.
        result.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        return result.toArray(new String[result.size()]);
    }
}
