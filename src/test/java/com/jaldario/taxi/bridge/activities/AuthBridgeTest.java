package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.activities.IntroActivity;
import com.jaldario.taxi.activities.SplashActivity;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J22: "Enter bridge" on the start screen opens the bridge login; a valid contract, password and
 * phone are stored and open the loading screen in bridge mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthBridgeTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // the App's Koin initializes WorkManager once per class loader
    }

    @Test
    public void enterBridgeLogsInAndOpensTheLoadingScreen() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        Intent splashIntent = shadowOf(intro.get()).getNextStartedActivityForResult().intent;
        Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        splash.findViewById(R.id.btn_enter_bridge).performClick();
        shadowOf(intro.get()).receiveResult(splashIntent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        Intent authIntent = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(AuthBridgeActivity.class.getName(), authIntent.getComponent().getClassName());

        Activity auth = Robolectric.buildActivity(AuthBridgeActivity.class, authIntent).setup().get();
        ((EditText) auth.findViewById(R.id.callidEdit)).setText("12345");
        ((EditText) auth.findViewById(R.id.passwdEdit)).setText("secret1");
        ((EditText) auth.findViewById(R.id.ownPhoneEdit)).setText("8 (916) 123-45-67");
        auth.findViewById(R.id.okButton).performClick();

        Intent loading = shadowOf(auth).getNextStartedActivity();
        assertEquals("com.jaldario.taxi.activities.CheckLoadingActivity", loading.getComponent().getClassName());
        assertTrue(loading.getBooleanExtra("is_bridge_mode", false));
        TaxiPreferences prefs = new TaxiPreferences(auth);
        assertEquals(12345, prefs.getDriverContractNumber());
        assertEquals("79161234567", prefs.getDriverPhone());
        assertTrue(auth.isFinishing());
    }
}
