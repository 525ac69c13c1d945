package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.messages.AuthMessageActivity;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import stubs.dispatch.DispatchServer;
import stubs.httpserver.TaxiHttpServer;

/** The loading screen, as the login screen starts it, checks the stored driver, fetches city data over HTTP,
 *  starts the dispatch connection and ends on the main screen once the driver is logged in, or on the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class CheckLoadingActivityTest {
    private DispatchServer dispatch;
    private TaxiHttpServer http;

    @Before
    public void setUp() throws Exception {
        dispatch = DispatchServer.start(0, DispatchServer.defaultData());
        http = TaxiHttpServer.start(0, DispatchLogin.httpDataFor(dispatch));

        // what the login screen stores for a call-sign login
        TaxiPreferences settings = new TaxiPreferences(RuntimeEnvironment.getApplication());
        settings.setServerUrl(http.baseUrl());
        settings.setCityId(1);
        settings.setCallId(101);
        settings.setDriverPwd("123456");
        settings.setDriverPhone("79000000101");
    }

    @After
    public void tearDown() throws Exception {
        if (NetworkService.instance != null) NetworkService.instance.onDestroy();
        http.stop();
        dispatch.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App initializes WorkManager once per class loader
    }

    @Test
    public void storedDriverIsLoggedInAndTheMainScreenOpens() throws Exception {
        Activity loading = loadUntilTheConnectionStarts();
        Intent main = nextScreen(loading);
        assertNotNull(main);
        assertEquals(ParkingsActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(java.util.List.of("101"), dispatch.logins);
        ProgressBar progress = loading.findViewById(R.id.progressBar);
        assertFalse(progress.isIndeterminate()); // the bar shows how far the loading got
        assertTrue(progress.getProgress() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        new TaxiPreferences(RuntimeEnvironment.getApplication()).setDriverPwd("654321");
        Activity loading = loadUntilTheConnectionStarts();
        Intent refusal = nextScreen(loading);
        assertNotNull(refusal);
        Activity message = Robolectric.buildActivity(AuthMessageActivity.class, refusal).setup().get();
        assertEquals("Неверный позывной или пароль", ((TextView) message.findViewById(R.id.messageText)).getText().toString());
        assertTrue(dispatch.logins.isEmpty());
    }

    /** The screen the loading screen opens after the requirements screen. */
    private static Intent nextScreen(Activity loading) throws InterruptedException {
        return DispatchLogin.waitForValue(() -> {
            Intent started = shadowOf(loading).getNextStartedActivity();
            return started == null || !PreLoaderSettingsActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
    }

    private Activity loadUntilTheConnectionStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CheckLoadingActivity.class).putExtra("is_bridge_mode", false);
        Activity loading = Robolectric.buildActivity(CheckLoadingActivity.class, intent).setup().get();

        // credentials and city data pass, the requirements screen is asked
        ShadowActivity.IntentForResult gate = DispatchLogin.waitForValue(() -> shadowOf(loading).getNextStartedActivityForResult());
        assertNotNull(gate);
        assertEquals(PreLoaderSettingsActivity.class.getName(), gate.intent.getComponent().getClassName());
        // a device with an Android id, GPS on and free space
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100_000, 50_000, 50_000);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Activity requirements = Robolectric.buildActivity(PreLoaderSettingsActivity.class, gate.intent).setup().get();
        shadowOf(loading).receiveResult(gate.intent, shadowOf(requirements).getResultCode(), null);

        // the space check passes and the dispatch connection is started; the system creates it
        Intent service = DispatchLogin.waitForValue(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started == null || NetworkService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        assertNotNull(service);
        Robolectric.buildService(NetworkService.class, service).create().startCommand(0, 1);
        return loading;
    }
}
