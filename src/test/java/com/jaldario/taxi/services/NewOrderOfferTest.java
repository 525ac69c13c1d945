package com.jaldario.taxi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.OrderActivity;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import stubs.dispatch.DispatchServer;

/** An order the server offers rings and opens the order screen, and the answer time the driver presses reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderOfferTest {

    private DispatchServer server;
    private JsonObject data;

    @Before
    public void setUp() throws Exception {
        data = DispatchServer.defaultData();
        data.addProperty("carStatus", 0);
        data.getAsJsonObject("orders").getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("tariff", "Город");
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
    public void offeredOrderRingsAndTheTakenTimeGoesToTheServer() throws Exception {
        DispatchLogin.connect(server);
        server.offerOrder(data.getAsJsonObject("orders").get("orders"));
        Application app = RuntimeEnvironment.getApplication();
        DispatchLogin.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent offer = shadowOf(app).getNextStartedService();
        assertEquals(NewOrdersService.class.getName(), offer.getComponent().getClassName());
        ServiceController<NewOrdersService> ringing = Robolectric.buildService(NewOrdersService.class, offer).create().startCommand(0, 1);
        assertEquals(377, shadowOf(ringing.get()).getLastForegroundNotificationId());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), screen.getComponent().getClassName());

        Activity order = Robolectric.buildActivity(OrderActivity.class, screen).setup().get();
        TextView time = order.findViewById(R.id.buttonOne);
        assertFalse(order.findViewById(R.id.b_take_btn).isShown()); // a dispatch offer is answered with a time or a refusal
        assertEquals(app.getString(R.string.Refuse_from_order), ((TextView) order.findViewById(R.id.buttonSix)).getText().toString());
        assertNotNull(time.getTag());
        time.performClick();
        Intent answer = shadowOf(app).getNextStartedService();
        while (answer != null && !answer.getComponent().getClassName().equals(NewOrdersService.class.getName()))
            answer = shadowOf(app).getNextStartedService(); // the screens' bridge service starts too
        assertNotNull(answer);
        ringing.withIntent(answer).startCommand(0, 2);

        DispatchLogin.waitFor(() -> !server.answers.isEmpty());
        assertEquals(Collections.singletonList("5001:" + time.getTag()), server.answers);
    }
}
