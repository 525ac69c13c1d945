package com.jaldario.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taptaxi.terminal.R;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.koin.core.context.DefaultContextExtKt;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the start screen, and its Enter button opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // App starts WorkManager, which stays static in this class loader
    }

    @Test
    public void enterOnTheStartScreenOpensTheLoginScreen() throws Exception {
        Activity intro = StartApp.startLauncher();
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
