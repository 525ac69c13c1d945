/*
 * Stand-in for the Appboy analytics SDK (com.appboy), which no registry serves: only the members
 * that the app calls. It writes each custom event, with the current user, to the device log and
 * sends nothing.
 */
package com.appboy;

import android.content.Context;
import android.util.Log;

public class Appboy {
    private static Appboy instance;

    private String userId;

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public synchronized void changeUser(String userId) {
        this.userId = userId;
    }

    public synchronized void logCustomEvent(String eventName) {
        Log.i("Appboy", "event " + eventName + " of user " + userId);
    }
}
