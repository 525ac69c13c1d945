/*
 * Stand-in for com.mapbox.mapboxsdk:mapbox-android-accounts, which Mapbox 9.x needs and no
 * registry serves: the two members that Mapbox's AccountsManager calls. A user id is made once per
 * process; a SKU token names that user and the time it was made.
 */
package com.mapbox.android.accounts.v1;

import java.util.UUID;

public class MapboxAccounts {
    private static String endUserId;

    public static synchronized String obtainEndUserId() {
        if (endUserId == null) {
            endUserId = UUID.randomUUID().toString();
        }
        return endUserId;
    }

    public static String obtainMapsSkuUserToken(String userId) {
        return "maps." + userId + "." + Long.toString(System.currentTimeMillis(), 36);
    }
}
