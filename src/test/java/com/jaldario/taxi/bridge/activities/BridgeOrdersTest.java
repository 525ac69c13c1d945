package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.bridge.services.BridgeMainBinder;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.bridge.services.BridgeServiceConnection;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.httpserver.TaxiHttpServer;

/**
 * The desired-city button first explains itself; OK with "don't show again" opens the city
 * picker, and the next press goes to the picker at once; the city chosen there goes to the HTTP
 * stand-in through the running outer service. After a wrong password the screen offers the bridge
 * settings instead.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeOrdersTest {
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
    public void desiredCityButtonAsksOnceThenThePickerSetsTheCity() throws Exception {
        BridgeMainBinder binder = startOuterBridge("123456");
        DispatchLogin.waitFor(() -> binder.getHomeCity() != null);
        BridgeOrdersActivity orders = Robolectric.buildActivity(BridgeOrdersActivity.class,
                AppSettings.createLauncherIntent(RuntimeEnvironment.getApplication(), true)).setup().get();

        orders.findViewById(R.id.buttonDesiredPlace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = fragment(orders, BridgeAskDialogFragment.class).requireDialog();
        ((CheckBox) ask.findViewById(R.id.checkBox)).setChecked(true);
        ask.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment(orders, CityPickerDialogFragment.class).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        orders.findViewById(R.id.buttonDesiredPlace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment(orders, CityPickerDialogFragment.class));
        assertNull(fragment(orders, BridgeAskDialogFragment.class));

        // the picker lists the home city; choosing it and OK sets it as the desired city on the stand-in
        Dialog picker = fragment(orders, CityPickerDialogFragment.class).requireDialog();
        ListView cities = picker.findViewById(R.id.listView);
        cities.performItemClick(null, 0, 0);
        picker.findViewById(R.id.okButton).performClick();
        DispatchLogin.waitFor(() -> binder.getDesiredCity() != null);
        assertEquals("Northport", binder.getDesiredCity().getShortCity());
    }

    @Test
    public void wrongPasswordOffersTheBridgeSettings() throws Exception {
        BridgeServiceConnection connection = new BridgeServiceConnection();
        connection.onServiceConnected(null, startOuterBridge("secret2"));
        DispatchLogin.waitFor(() -> connection.getAuthError() != null); // the stand-in's refusal
        BridgeOrdersActivity orders = Robolectric.buildActivity(BridgeOrdersActivity.class,
                AppSettings.createLauncherIntent(RuntimeEnvironment.getApplication(), true)).setup().get();

        View wrongSettings = orders.findViewById(R.id.buttonDriverWrongSettings);
        assertTrue(wrongSettings.isShown());
        wrongSettings.performClick();
        Intent settings = shadowOf(orders).getNextStartedActivity();
        assertEquals(AuthBridgeActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(2026, settings.getIntExtra("request_code", 0));
    }

    /** The outer bridge logs in with the contract and password as the bridge login stores them; screens bind to it. */
    private BridgeMainBinder startOuterBridge(String password) throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        TaxiPreferences prefs = new TaxiPreferences(RuntimeEnvironment.getApplication());
        prefs.setServerUrl(server.baseUrl());
        prefs.saveDriverCredentials("12345", password, "79161234567");
        Intent login = new Intent(RuntimeEnvironment.getApplication(), BridgeOuterService.class).setAction(BridgeOuterService.Companion.getActionLogin());
        service = Robolectric.buildService(BridgeOuterService.class, login).create().startCommand(0, 1);
        BridgeMainBinder binder = (BridgeMainBinder) service.get().onBind(login);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(login.getComponent(), binder);
        return binder;
    }

    private static DialogFragment fragment(BridgeOrdersActivity activity, Class<?> type) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}
