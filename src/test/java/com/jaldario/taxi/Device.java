package com.jaldario.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the system's part while the app runs as a user drives it: starts each of the app's activities
 * and services that it asks for, and hands a finished screen's result back to the screen that asked.
 * Screens of other apps (system settings) are not opened.
 */
public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> screens = new ArrayList<>();
    /** Screens started for a result, with the screen that asked and its request. */
    private final Map<Activity, Object[]> asked = new HashMap<>();

    /** Starts the launcher activity through the package's launch intent. */
    public Activity launch() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Runs the app until a screen of the given type is in front (10 s at most); returns it, or null. */
    public <T extends Activity> T runUntil(Class<T> type) {
        return type.cast(DispatchLogin.waitForValue(() -> {
            try {
                step();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Activity top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
            return type.isInstance(top) ? top : null;
        }));
    }

    private void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the app's clock goes on as the device's does
        // services asked for are created before the next screen, as a device creates them in the order asked
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (isOurs(service))
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(app).peekNextStartedActivityForResult();
        boolean withResult = next != null && forResult != null && forResult.intent.filterEquals(next);
        if (withResult)
            shadowOf(app).getNextStartedActivityForResult();
        Activity caller = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (next != null && isOurs(next)) {
            Activity screen = open(next);
            if (withResult)
                asked.put(screen, new Object[]{caller, next});
        }
        for (Activity screen : new ArrayList<>(screens)) {
            if (!screen.isFinishing())
                continue;
            screens.remove(screen);
            Object[] request = asked.remove(screen);
            if (request != null && screens.contains((Activity) request[0]))
                shadowOf((Activity) request[0]).receiveResult((Intent) request[1],
                        shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
    }

    private Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        screens.add(screen);
        return screen;
    }

    private boolean isOurs(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName());
    }
}
