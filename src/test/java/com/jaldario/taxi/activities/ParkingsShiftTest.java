package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.startcarshift.DriverSelectActivity;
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

/**
 * The main screen's shift switch sends the driver off line and on line to the dispatch server,
 * "Shift is not opened" leads to the car shift, and the list/grid choice is kept.
 */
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

    private JsonObject data;

    @Before
    public void setUp() throws Exception {
        data = DispatchServer.defaultData();
        data.addProperty("carStatus", 1); // a shift is open, the car on line
        server = DispatchServer.start(0, data);
    }

    private Activity openMainScreen() throws Exception {
        return Robolectric.buildActivity(ParkingsActivity.class,
                AppSettings.createParkingsIntent(RuntimeEnvironment.getApplication())).setup().get();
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
        Activity parkings = openMainScreen();
        SwitchCompat shift = parkings.findViewById(R.id.switch_toolbar);
        assertTrue(shift.isShown() && shift.isChecked());

        shift.performClick(); // goOffLine; the switch waits for the server's program status
        assertFalse(shift.isEnabled());
        DispatchLogin.waitFor(shift::isEnabled);
        assertFalse(shift.isChecked());
        assertEquals(parkings.getString(R.string.parking_switch_text_off), shift.getText().toString());
        shift.performClick(); // goOnLine
        DispatchLogin.waitFor(() -> shift.isEnabled() && NetworkService.getInstance().isCarOnLine());

        assertTrue(shift.isChecked());
        assertEquals(2, server.acknowledged.size());
        assertTrue(server.acknowledged.get(0).startsWith("7:") && server.acknowledged.get(1).startsWith("7:"));
    }

    @Test
    public void shiftNotOpenedLeadsToTheCarShift() throws Exception {
        data.addProperty("carStatus", 9); // no shift open
        logIn(server);
        Activity parkings = openMainScreen();
        ShadowLooper.idleMainLooper(); // the program status reaches the screen
        TextView alert = parkings.findViewById(R.id.alert);
        assertTrue(alert.isShown());
        assertEquals(parkings.getString(R.string.Shift_is_not_opened), alert.getText().toString());

        alert.performClick();
        assertEquals(DriverSelectActivity.class.getName(),
                shadowOf(parkings).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void listOrGridChoiceIsRestored() throws Exception {
        logIn(server);
        Activity parkings = openMainScreen();
        parkings.findViewById(R.id.ivGrid).performClick(); // the parkings grid instead of the orders list

        Checkable grid = openMainScreen().findViewById(R.id.ivGrid);
        assertTrue(grid.isChecked());
    }
}
