package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.DispatchLogin;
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

import java.time.Duration;

import stubs.httpserver.TaxiHttpServer;

/** J4: the restore form picks the city on the city screen (list over HTTP) and returns phone, city and domain. */
@RunWith(RobolectricTestRunner.class)
public class RestoreActivityTest {
    private TaxiHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        new TaxiPreferences(RuntimeEnvironment.getApplication()).setServerUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App initializes WorkManager once per class loader
    }

    @Test
    public void restoreReturnsThePhoneAndThePickedCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity restore = Robolectric.buildActivity(RestoreActivity.class, new Intent(app, RestoreActivity.class)).setup().get();

        ShadowActivity.IntentForResult pick = DispatchLogin.waitForValue(() -> {
            restore.findViewById(R.id.cityIdEdit).performClick();
            return shadowOf(restore).getNextStartedActivityForResult();
        });
        assertNotNull(pick);
        Activity cities = Robolectric.buildActivity(RestoreCityActivity.class, pick.intent).setup().get();
        RecyclerView list = cities.findViewById(R.id.rvList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cities.findViewById(R.id.textButton).performClick();
        shadowOf(restore).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) restore.findViewById(R.id.etPhone)).setText("79000000101");
        restore.findViewById(R.id.textButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());
        Intent result = shadowOf(restore).getResultIntent();
        assertEquals("79000000101", result.getStringExtra("phone.extra"));
        assertEquals("153", result.getStringExtra("city.extra"));
        assertEquals("test", result.getStringExtra("domain.extra"));
    }
}
