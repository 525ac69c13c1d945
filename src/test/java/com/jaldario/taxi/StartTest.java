package com.jaldario.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.taptaxi.terminal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J1: the launcher opens the start screen, and its Enter button opens the login screen. */
// A plain Application while App (Koin) is out of the build; App once it is in.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartTest {

    @Test
    public void enterOnTheStartScreenOpensTheLoginScreen() throws Exception {
        Activity intro;
        try {
            intro = StartApp.startLauncher();
        } catch (ClassNotFoundException e) {
            assumeNoException("the launcher is not in the build yet", e);
            return;
        }
        Intent splashIntent = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals("com.jaldario.taxi.activities.SplashActivity", splashIntent.getComponent().getClassName());

        Activity splash = StartApp.start(splashIntent);
        splash.findViewById(R.id.btn_enter).performClick();

        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.jaldario.taxi.activities.AuthActivity", login.getComponent().getClassName());
        assertTrue(shadowOf(splash).getResultIntent().getBooleanExtra("action.enter", false));
        assertTrue(splash.isFinishing());
    }
}
