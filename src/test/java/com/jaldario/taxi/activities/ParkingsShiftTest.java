package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import stubs.dispatch.DispatchServer;

/** J5: the main screen's shift switch sends the driver off line and on line to the dispatch server. */
@RunWith(RobolectricTestRunner.class)
public class ParkingsShiftTest {

    private DispatchServer server;

    /** The settings the login screens leave behind: the city's dispatch address, call sign and password. */
    static NetworkService logIn(DispatchServer server) throws Exception {
        com.jaldario.db.AppSettings settings = KoinJavaComponent.get(com.jaldario.db.AppSettings.class);
        settings.setCityId(1);
        NetworkService service = DispatchLogin.connect(server);
        DispatchLogin.waitFor(() -> service.getProgramStatus() != -1);
        return service;
    }

    @Before
    public void setUp() throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.addProperty("carStatus", 0); // a shift is open
        server = DispatchServer.start(0, data);
    }

    @After
    public void tearDown() throws Exception {
        if (NetworkService.instance != null) NetworkService.instance.onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App.onCreate sets WorkManager up again for the next test
        server.stop();
    }

    @Test
    public void shiftSwitchTakesTheDriverOffLineAndBackOnLine() throws Exception {
        logIn(server);
        Activity parkings = Robolectric.buildActivity(ParkingsActivity.class,
                AppSettings.createParkingsIntent(RuntimeEnvironment.getApplication())).setup().get();
        SwitchCompat shift = parkings.findViewById(R.id.switch_toolbar);
        assertTrue(shift.isShown() && shift.isChecked());

        shift.performClick(); // goOffLine
        DispatchLogin.waitFor(() -> server.acknowledged.size() == 1);
        assertFalse(shift.isChecked());
        shift.setEnabled(true); // the next state message from the server would enable it again
        shift.performClick(); // goOnLine
        DispatchLogin.waitFor(() -> server.acknowledged.size() == 2);

        assertTrue(shift.isChecked());
        assertEquals(2, server.acknowledged.size());
        assertTrue(server.acknowledged.get(0).startsWith("7:") && server.acknowledged.get(1).startsWith("7:"));
    }
}
