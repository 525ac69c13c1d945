/*
 * Static helpers that read Android system state (enabled location providers, the mock-location
 * setting, Wi-Fi) and wrap native routines from a library loaded once when the class initializes.
 * The Context-taking location checks fetch a LocationManager and share the same provider-list test
 * as the LocationManager-taking ones.
 */
package com.jaldario.utils.android;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Base64;

import java.util.List;

public class SystemUtils {
    private static native long getHashIn(long in, long mid, int offset, int length);
    private static native long getHashOut(long in, long mid, int length);
    private static native String getSecretKey();

    static {
        // If the library cannot be loaded, the error thrown here stops the class from
        // initializing, so every method fails, not only the native ones.
        System.loadLibrary("native");
    }

    public static boolean isNetworkProviderEnabled(LocationManager locationManager) {
        return isProviderEnabled(locationManager, LocationManager.NETWORK_PROVIDER);
    }

    private static boolean isProviderEnabled(LocationManager locationManager, String provider) {
        // getProviders(true) lists only enabled providers, so list membership means enabled; a
        // null manager throws NullPointerException.
        final List<String> providers = locationManager.getProviders(true);
        return providers.contains(provider);
    }

    public static char[] getSecretKeyChars() {
        // Flag 0 is Base64.DEFAULT; the decoded bytes become a String in the platform default
        // charset.
        return new String(Base64.decode(getSecretKey(), 0)).toCharArray();
    }

    public static boolean isGpsProviderEnabled(LocationManager locationManager) {
        return isProviderEnabled(locationManager, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkLocationEnabled(Context context) {
        return isLocationProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isGpsEnabled(Context context) {
        return isLocationProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isMockLocationEnabled(Context context) {
        String mockLoc = Settings.Secure.getString(context.getContentResolver(), "mock_location");
        // Only a missing setting or exactly "0" counts as disabled; "1" or any other string
        // returns true.
        return (mockLoc != null && !mockLoc.contentEquals("0"));
    }

    public static long computeHash(long in, long mid, int offset, int length, int option) {
        // A positive option calls getHashOut with option as its length, ignoring offset and
        // length; zero or negative uses getHashIn.
        return option > 0 ? getHashOut(in, mid, option) : getHashIn(in, mid, offset, length);
    }

    private static boolean isLocationProviderEnabled(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return isProviderEnabled(manager, provider);
    }

    public static boolean isWifiEnabled(Context context) {
        boolean wifiOn = false;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A null WifiManager yields false instead of throwing.
        if(wifi != null) {
            wifiOn = wifi.isWifiEnabled();
        }

        return wifiOn;
    }
}
