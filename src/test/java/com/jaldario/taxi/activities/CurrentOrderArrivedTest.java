package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.repository.DataRepository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.program.CurrentOrder;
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

import stubs.dispatch.DispatchServer;

/** J8: the order the server gives the driver opens the current-order screen, and Arrived is reported to the server. */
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
    public void givenOrderOpensItsScreenAndArrivedReachesTheServer() throws Exception {
        ParkingsShiftTest.logIn(server);
        DispatchLogin.waitFor(CurrentOrder::isActive);
        Application app = RuntimeEnvironment.getApplication();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CurrentOrderActivity.class.getName(), screen.getComponent().getClassName());

        Activity current = Robolectric.buildActivity(CurrentOrderActivity.class, screen).setup().get();
        View taximeter = current.findViewById(R.id.taximeter);
        assertTrue(current.findViewById(R.id.onPlace).isShown());
        assertFalse(taximeter.isShown()); // on the way to the client the screen offers Arrived only
        int before = server.acknowledged.size();
        current.findViewById(R.id.onPlace).performClick();

        DispatchLogin.waitFor(() -> server.acknowledged.size() > before);
        assertEquals(7001, CurrentOrder.getOrderId());
        assertTrue(server.acknowledged.get(before).startsWith("61:"));
        DispatchLogin.waitFor(taximeter::isShown);
        assertTrue(taximeter.isShown());
    }
}
