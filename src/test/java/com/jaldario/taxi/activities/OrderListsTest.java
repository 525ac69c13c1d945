package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.ui.ParkingInfoView;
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

/** The pre-orders button and a parking tile open the lists the server sends; a tapped order opens the order screen with its tariff. */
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
        if (NetworkService.instance != null) NetworkService.instance.onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App.onCreate sets WorkManager up again for the next test
        server.stop();
    }

    @Test
    public void preOrdersFromTheServerOpenTheTappedOrder() throws Exception {
        ParkingsShiftTest.logIn(server);
        Activity parkings = Robolectric.buildActivity(ParkingsActivity.class,
                AppSettings.createParkingsIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView main = parkings.findViewById(R.id.listView); // the main screen's own list of free orders
        DispatchLogin.waitFor(() -> main.getChildCount() > 0);
        assertTrue(main.getChildCount() > 0);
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

    private static ParkingInfoView tile(View view, String name) {
        if (view instanceof ParkingInfoView && ((ParkingInfoView) view).getParking() != null
                && name.equals(((ParkingInfoView) view).getParking().getName()))
            return (ParkingInfoView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ParkingInfoView found = tile(((ViewGroup) view).getChildAt(i), name);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void freeOrdersOfATappedParkingOpenTheTappedOrder() throws Exception {
        ParkingsShiftTest.logIn(server);
        Activity parkings = Robolectric.buildActivity(ParkingsActivity.class,
                AppSettings.createParkingsIntent(RuntimeEnvironment.getApplication())).setup().get();
        parkings.findViewById(R.id.ivGrid).performClick(); // the grid of parkings instead of the list of orders
        DispatchLogin.waitFor(() -> tile(parkings.getWindow().getDecorView(), "Вокзал") != null);
        assertTrue(tile(parkings.getWindow().getDecorView(), "Вокзал").getHeight() > 0);
        tile(parkings.getWindow().getDecorView(), "Вокзал").getChildAt(0).performClick();
        Intent listIntent = shadowOf(parkings).getNextStartedActivityForResult().intent;
        assertEquals(FreeOrdersActivity.class.getName(), listIntent.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(FreeOrdersActivity.class, listIntent).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        DispatchLogin.waitFor(() -> rows.getAdapter().getCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getAdapter().getItemId(0));

        Intent order = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(5001, ((DetailedOrder) order.getSerializableExtra("order")).getId());
        assertEquals(DetailedOrder.OrderType.freeOrder, order.getSerializableExtra("order_type"));
        Activity screen = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        assertEquals("Город", ((OrderInfoRow) screen.findViewById(R.id.tariff_row)).getText().toString());
    }
}
