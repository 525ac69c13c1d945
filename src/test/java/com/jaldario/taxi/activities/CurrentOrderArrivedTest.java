package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.repository.DataRepository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.program.CurrentOrder.CurrentOrderState;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubs.dispatch.DispatchServer;

/**
 * The order the server gives the driver opens the current-order screen with the minutes left to
 * the client; Arrived, client not coming and the call go to the server for the order, and its
 * answers move the order on.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentOrderArrivedTest {

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.addProperty("carStatus", 0);
        data.add("currentOrder", JsonParser.parseString("{\"order\": {\"id\": 7001, \"tariff\": \"Город\","
                + " \"address\": {\"street\": \"Ленина\", \"building\": \"1\"}}, \"tariffs\": [], \"timeToOrder\": 300}"));
        server = DispatchServer.start(0, data);
    }

    @After
    public void tearDown() throws Exception {
        CurrentOrder.stopOrderMode(KoinJavaComponent.get(DataRepository.class), false); // static: later tests start without it
        if (NetworkService.instance != null) NetworkService.instance.onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App.onCreate sets WorkManager up again for the next test
        server.stop();
    }

    @Test
    public void givenOrderOpensItsScreenAndItsStepsMoveOnTheServersAnswers() throws Exception {
        ParkingsShiftTest.logIn(server);
        DispatchLogin.waitFor(CurrentOrder::isActive);
        Application app = RuntimeEnvironment.getApplication();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CurrentOrderActivity.class.getName(), screen.getComponent().getClassName());

        CurrentOrderActivity current = Robolectric.buildActivity(CurrentOrderActivity.class, screen).setup().get();
        View taximeter = current.findViewById(R.id.taximeter);
        assertTrue(current.findViewById(R.id.onPlace).isShown());
        assertFalse(taximeter.isShown()); // on the way to the client the screen offers Arrived only
        DispatchLogin.waitFor(() -> ((TextView) current.findViewById(R.id.waiting_time)).length() > 0);
        String left = ((TextView) current.findViewById(R.id.waiting_time)).getText().toString();
        assertTrue(left, left.matches("[45]:\\d\\d")); // 300 s to the client
        current.findViewById(R.id.onPlace).performClick();
        DispatchLogin.waitFor(() -> state() == CurrentOrderState.OnPlaceConfirmed);
        DispatchLogin.waitFor(taximeter::isShown);
        assertTrue(taximeter.isShown());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(121)); // the client did not come out in the 2 minutes
        assertEquals(CurrentOrderState.NotComing, state());
        current.findViewById(R.id.notComing).performClick();
        DispatchLogin.waitFor(() -> state() == CurrentOrderState.NotComingConfirmed);
        current.findViewById(R.id.call_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // "Call the client?" - yes
        DispatchLogin.waitFor(() -> state() == CurrentOrderState.CallOffOrder); // the call did not go through

        assertEquals("[1:7001, 6:7001, 9:7001]", server.orderQueries.toString());
    }

    /** The toolbar's alarm asks first; Yes sends it to the server. */
    @Test
    public void toolbarsAlarmIsSentOnceConfirmed() throws Exception {
        ParkingsShiftTest.logIn(server);
        DispatchLogin.waitFor(CurrentOrder::isActive);
        CurrentOrderActivity current = Robolectric.buildActivity(CurrentOrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Toolbar toolbar = current.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.alarmItem, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // "Send the alarm?" - yes
        DispatchLogin.waitFor(() -> server.acknowledged.stream().anyMatch(a -> a.startsWith("15:")));
        assertTrue(server.acknowledged.toString(), server.acknowledged.stream().anyMatch(a -> a.startsWith("15:")));
        assertTrue(NetworkService.getInstance().isAlarmActive());
    }

    private static CurrentOrderState state() {
        return CurrentOrder.getInstance().getOrderStatus(KoinJavaComponent.get(DataRepository.class)).state;
    }
}
