package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.bridge.services.BridgeMainBinder;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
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
 * J24: the desired-city button first explains itself; OK with "don't show again" opens the city
 * picker, and the next press goes to the picker at once; the city chosen there goes to the HTTP
 * stand-in through the running outer service.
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
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        TaxiPreferences prefs = new TaxiPreferences(RuntimeEnvironment.getApplication());
        prefs.setServerUrl(server.baseUrl());
        prefs.saveDriverCredentials("12345", "123456", "79161234567"); // as the bridge login stores them
        Intent login = new Intent(RuntimeEnvironment.getApplication(), BridgeOuterService.class).setAction(BridgeOuterService.Companion.getActionLogin());
        service = Robolectric.buildService(BridgeOuterService.class, login).create().startCommand(0, 1);
        BridgeMainBinder binder = (BridgeMainBinder) service.get().onBind(login);
        DispatchLogin.waitFor(() -> binder.getHomeCity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(login.getComponent(), binder);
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

    private static DialogFragment fragment(BridgeOrdersActivity activity, Class<?> type) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}
