package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.repository.DataRepository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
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


import stubs.dispatch.DispatchServer;

/**
 * J9: a fare picked for the current order (one without a destination) starts the meter (trip start
 * sent to the server, foreground notification, meter screen); pausing, continuing and completing by
 * taps on the meter's buttons open the results.
 */
@RunWith(RobolectricTestRunner.class)
public class TaximeterTest {

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.add("currentOrder", JsonParser.parseString("{\"order\": {\"id\": 7001, \"tariff\": \"Город\","
                + " \"address\": {\"street\": \"Ленина\", \"building\": \"1\"}}, \"tariffs\": [], \"timeToOrder\": 300}"));
        server = DispatchServer.start(0, data);
    }

    @After
    public void tearDown() throws Exception {
        CurrentOrder.stopOrderMode(KoinJavaComponent.get(DataRepository.class), false); // static: later tests start without it
        NetworkService.getInstance().onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    /** A finger on the middle of the view where it is drawn: the tap area on top there takes it. */
    private static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedFareStartsTheMeterAndCompletingShowsTheResults() throws Exception {
        NetworkService network = DispatchLogin.connect(server);
        DispatchLogin.waitFor(CurrentOrder::isActive);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // its screen, where the driver picks the meter
        // the shift's opening as TaxiChecker records it, as opening a shift leaves it (DriverSelectTest opens one)
        com.jaldario.taxi.program.TaxiChecker.checkStatus = -1;
        com.jaldario.taxi.program.TaxiChecker.sendCurrentTime(network, network.getCurrentTime());

        TariffSelectorActivity selector = Robolectric.buildActivity(TariffSelectorActivity.class).setup().get();
        ListView list = selector.findViewById(R.id.tariffSelectorGrid);
        DispatchLogin.waitFor(() -> list.getCount() > 1); // the server's tariffs, asked for by the screen
        list.performItemClick(null, 1, 0); // row 0 is the spacer header
        Intent meter;
        do meter = shadowOf(selector).getNextStartedService(); // the base screen also starts the bridge service
        while (meter != null && !TaximeterService.class.getName().equals(meter.getComponent().getClassName()));
        assertNotNull(meter);
        assertEquals(3, ((Fare) meter.getSerializableExtra("tariff")).getId());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());

        TaximeterService service = Robolectric.buildService(TaximeterService.class, meter).create().startCommand(0, 1).get();
        DispatchLogin.waitFor(() -> server.acknowledged.stream().anyMatch(a -> a.startsWith("86:")));
        assertTrue(server.acknowledged.toString(), server.acknowledged.stream().anyMatch(a -> a.startsWith("86:")));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaximeterActivity.class.getName(), form.getComponent().getClassName());

        TaximeterActivity screen = Robolectric.buildActivity(TaximeterActivity.class, form).setup().get();
        tap(screen, R.id.right); // pause
        assertTrue(service.isPaused());
        tap(screen, R.id.left); // continue
        assertFalse(service.isPaused());
        tap(screen, R.id.right); // pause
        tap(screen, R.id.right); // complete
        DispatchLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaximeterResultsActivity.class.getName(), results.getComponent().getClassName());
        TaximeterResultsActivity resultsScreen = Robolectric.buildActivity(TaximeterResultsActivity.class, results).setup().get();
        resultsScreen.findViewById(R.id.right_click).performClick(); // reads its button's label: Start, not yet enabled
        DispatchLogin.waitFor(() -> server.acknowledged.stream().anyMatch(a -> a.startsWith("20:")));
        assertTrue(server.acknowledged.toString(), server.acknowledged.stream().anyMatch(a -> a.startsWith("20:"))); // trip end
    }
}
