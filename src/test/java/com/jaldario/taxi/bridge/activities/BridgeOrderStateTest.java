package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.OrderActivity;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.services.BridgeMainBinder;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.ui.dialog.CustomDialog;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import stubs.httpserver.TaxiHttpServer;

/**
 * The driver takes a stand-in order from the bridge orders screen; the order's state screen
 * opens, and its buttons (arrived, client in car, trip over, close) send each action to the
 * stand-in through the running outer service until the order succeeds and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeOrderStateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TaxiHttpServer server;
    private ServiceController<BridgeOuterService> service;

    @After
    public void stopKoin() {
        if (service != null) service.destroy();
        if (server != null) server.stop();
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // the App's Koin initializes WorkManager once per class loader
    }

    @Test
    public void takenOrderRunsThroughTheStateButtonsToTheEnd() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        TaxiPreferences prefs = new TaxiPreferences(app);
        prefs.setServerUrl(server.baseUrl());
        prefs.saveDriverCredentials("12345", "123456", "79161234567"); // as the bridge login stores them
        Intent login = new Intent(app, BridgeOuterService.class).setAction(BridgeOuterService.Companion.getActionLogin());
        service = Robolectric.buildService(BridgeOuterService.class, login).create().startCommand(0, 1);
        BridgeMainBinder binder = (BridgeMainBinder) service.get().onBind(login);
        DispatchLogin.waitFor(() -> binder.getHomeCity() != null);
        shadowOf(app).setComponentNameAndServiceForBindService(login.getComponent(), binder);
        prefs.setLongValue("repository.lastRequestTime", 0); // the poll interval has passed
        ActivityController<BridgeOrdersActivity> orders = Robolectric.buildActivity(BridgeOrdersActivity.class,
                AppSettings.createLauncherIntent(app, true)).setup();
        RecyclerView list = orders.get().findViewById(R.id.listView);
        DispatchLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult orderScreen = shadowOf(orders.get()).getNextStartedActivityForResult();
        // the order screen: Take, confirmed; the reCAPTCHA check passes and the answer goes back to the list
        OrderActivity offer = Robolectric.buildActivity(OrderActivity.class, orderScreen.intent).setup().get();
        offer.findViewById(R.id.buttonOne).performClick(); // "Take order"
        DispatchLogin.waitFor(() -> offer.getSupportFragmentManager().findFragmentByTag(CustomDialog.class.getSimpleName()) != null);
        ((DialogFragment) offer.getSupportFragmentManager().findFragmentByTag(CustomDialog.class.getSimpleName()))
                .requireDialog().findViewById(R.id.btn_ok).performClick();
        DispatchLogin.waitFor(() -> shadowOf(offer).getResultIntent() != null);
        assertNotNull(shadowOf(offer).getResultIntent().getStringExtra("captcha_data"));
        shadowOf(app).clearStartedServices();
        shadowOf(orders.get()).receiveResult(orderScreen.intent, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());
        forwardToService(1);

        Intent[] opened = new Intent[1];
        DispatchLogin.waitFor(() -> (opened[0] = shadowOf(orders.get()).getNextStartedActivity()) != null
                && opened[0].getSerializableExtra("order_state") == BridgeOrderState.ORDER_IS_TAKEN);
        orders.pause();
        BridgeOrderStateActivity screen = Robolectric.buildActivity(BridgeOrderStateActivity.class, opened[0]).setup().get();
        assertEquals("Northport, Station Square, 1", ((OrderInfoRow) screen.findViewById(R.id.address_row)).getText().toString());
        assertTrue(((OrderInfoRow) screen.findViewById(R.id.cost_row)).getText().toString().startsWith("350 "));
        press(screen, R.id.taximeter, 2);  // arrived
        press(screen, R.id.taximeter, 3);  // client in car
        press(screen, R.id.btnCloseClick, 4);  // trip over
        DispatchLogin.waitFor(() -> app.getString(R.string.Trip_was_compete).equals(screen.getSupportActionBar().getSubtitle()));
        screen.findViewById(R.id.btnCloseClick).performClick();

        assertEquals(Arrays.asList("DRIVER_TAKE_ORDER", "DRIVER_WAIT_CLIENT", "CLIENT_IN_THE_CAR", "CLIENT_OUT_THE_CAR"), server.actions);
        assertTrue(screen.isFinishing());
    }

    private void press(Activity screen, int button, int actions) {
        shadowOf(app).clearStartedServices();
        screen.findViewById(button).performClick();
        forwardToService(actions);
    }

    /** The system hands the action the app started to the running outer service; the stand-in gets it. */
    private void forwardToService(int actions) {
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, actions + 1);
        DispatchLogin.waitFor(() -> server.actions.size() == actions);
    }
}
