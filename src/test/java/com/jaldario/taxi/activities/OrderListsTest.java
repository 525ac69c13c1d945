package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.data.DetailedOrder;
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

import stubs.dispatch.DispatchServer;

/** J6: the pre-orders button opens the list the server sends, and a tapped pre-order opens the order screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.addProperty("carStatus", 0);
        data.getAsJsonObject("orders").add("preOrders", JsonParser.parseString(
                "[{\"id\": 6001, \"address\": {\"street\": \"Гагарина\", \"building\": \"3\"}, \"comment\": \"к 9:00\", \"fixPrice\": 300}]"));
        server = DispatchServer.start(0, data);
    }

    @After
    public void tearDown() throws Exception {
        if (NetworkService.getInstance() != null) NetworkService.getInstance().onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App.onCreate sets WorkManager up again for the next test
        server.stop();
    }

    @Test
    public void preOrdersFromTheServerOpenTheTappedOrder() throws Exception {
        ParkingsShiftTest.logIn(server);
        Activity parkings = Robolectric.buildActivity(ParkingsActivity.class,
                AppSettings.createParkingsIntent(RuntimeEnvironment.getApplication())).setup().get();
        parkings.findViewById(R.id.listPre).performClick();
        Intent listIntent = shadowOf(parkings).getNextStartedActivityForResult().intent;
        assertEquals(OrdersActivity.class.getName(), listIntent.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(OrdersActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.listView);
        DispatchLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent order = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(6001, ((DetailedOrder) order.getSerializableExtra("order")).getId());
        assertEquals(DetailedOrder.OrderType.preOrder, order.getSerializableExtra("order_type"));
    }
}
