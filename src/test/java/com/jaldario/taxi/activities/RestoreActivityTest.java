package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.Device;
import com.jaldario.taxi.DispatchLogin;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.httpserver.TaxiHttpServer;

/** The login screen's "forgot" opens the restore form, which picks the city on the city screen (list over
 *  HTTP); the phone and city it returns go to the server as the driver-password request. */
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
    public void restoreSendsThePasswordRequestForThePhoneAndThePickedCity() throws Exception {
        Device device = new Device();
        device.launch();
        device.runUntil(SplashActivity.class).findViewById(R.id.btn_enter).performClick();
        device.runUntil(AuthActivity.class).findViewById(R.id.forgot).performClick();
        RestoreActivity restore = device.runUntil(RestoreActivity.class);

        // the city list comes over HTTP; a tap on the city then opens the city screen
        DispatchLogin.waitFor(() -> {
            restore.findViewById(R.id.cityIdEdit).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        RestoreCityActivity cities = device.runUntil(RestoreCityActivity.class);
        RecyclerView list = cities.findViewById(R.id.rvList);
        DispatchLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cities.findViewById(R.id.textButton).performClick();
        assertNotNull(device.runUntil(RestoreActivity.class));

        ((EditText) restore.findViewById(R.id.etPhone)).setText("79000000101");
        restore.findViewById(R.id.textButton).performClick();
        assertNotNull(device.runUntil(AuthActivity.class));
        DispatchLogin.waitFor(() -> !server.restores.isEmpty());
        assertEquals(java.util.List.of(Map.of("cityId", "1", "phone", "79000000101")), server.restores);
    }
}
