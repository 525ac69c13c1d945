package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.Device;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.CheckLoadingActivity;
import com.jaldario.taxi.activities.IntroActivity;
import com.jaldario.taxi.activities.MainMenuActivity;
import com.jaldario.taxi.activities.ParkingsActivity;
import com.jaldario.taxi.activities.SplashActivity;
import com.jaldario.taxi.bridge.services.BridgeMainBinder;
import com.jaldario.taxi.program.ProgramController;
import com.jaldario.taxi.services.NetworkService;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import stubs.dispatch.DispatchServer;
import stubs.httpserver.TaxiHttpServer;

/**
 * "Enter bridge" on the start screen opens the bridge login; a valid contract, password and
 * phone are stored and open the loading screen in bridge mode, which starts the outer bridge
 * service; it logs in to the HTTP stand-in by contract number and the bridge orders screen opens
 * and lists the stand-in's orders. The taxi menu's "Enter bridge" ends the taxi program and opens
 * the bridge login.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthBridgeTest {
    private TaxiHttpServer server;
    private ServiceController<BridgeOuterService> service;

    @After
    public void stopKoin() {
        if (service != null) service.destroy();
        ProgramController.bridgeStopped = true; // as a new process starts
        if (server != null) server.stop();
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // the App's Koin initializes WorkManager once per class loader
    }

    @Test
    public void enterBridgeLogsInAndOpensTheBridgeOrders() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        new TaxiPreferences(RuntimeEnvironment.getApplication()).setServerUrl(server.baseUrl());
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        Intent splashIntent = shadowOf(intro.get()).getNextStartedActivityForResult().intent;
        Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        splash.findViewById(R.id.btn_enter_bridge).performClick();
        shadowOf(intro.get()).receiveResult(splashIntent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        Intent authIntent = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(AuthBridgeActivity.class.getName(), authIntent.getComponent().getClassName());

        Activity auth = Robolectric.buildActivity(AuthBridgeActivity.class, authIntent).setup().get();
        ((EditText) auth.findViewById(R.id.callidEdit)).setText("12345");
        ((EditText) auth.findViewById(R.id.passwdEdit)).setText("123456");
        ((EditText) auth.findViewById(R.id.ownPhoneEdit)).setText("8 (916) 123-45-67");
        auth.findViewById(R.id.okButton).performClick();

        Intent loadingIntent = shadowOf(auth).getNextStartedActivity();
        assertEquals(CheckLoadingActivity.class.getName(), loadingIntent.getComponent().getClassName());
        assertTrue(loadingIntent.getBooleanExtra("is_bridge_mode", false));
        TaxiPreferences prefs = new TaxiPreferences(auth);
        assertEquals(12345, prefs.getDriverContractNumber());
        assertEquals("79161234567", prefs.getDriverPhone());
        assertTrue(auth.isFinishing());

        // the stored credentials pass, the requirements screen answers OK (its checks are CheckLoadingActivityTest's)
        Activity loading = Robolectric.buildActivity(CheckLoadingActivity.class, loadingIntent).setup().get();
        DispatchLogin.waitFor(() -> shadowOf(loading).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult requirements = shadowOf(loading).getNextStartedActivityForResult();
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100_000, 50_000, 50_000);
        shadowOf(loading).receiveResult(requirements.intent, Activity.RESULT_OK, null);

        // the loading starts the outer service; the system creates it
        Intent[] started = new Intent[1];
        DispatchLogin.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && BridgeOuterService.class.getName().equals(started[0].getComponent().getClassName()));
        service = Robolectric.buildService(BridgeOuterService.class, started[0]).create().startCommand(0, 1);

        Intent orders = shadowOf(loading).getNextStartedActivity();
        assertEquals(BridgeOrdersActivity.class.getName(), orders.getComponent().getClassName());
        // logged in by contract number: the session's desired place brings the home city
        BridgeMainBinder binder = (BridgeMainBinder) service.get().onBind(started[0]);
        DispatchLogin.waitFor(() -> binder.getHomeCity() != null);
        assertEquals("Northport", binder.getHomeCity().getShortCity());

        // the orders screen binds to the running service, turns the bridge on and lists the stand-in's two orders
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(started[0].getComponent(), binder);
        prefs.setLongValue("repository.lastRequestTime", 0); // the poll interval has passed
        RecyclerView list = Robolectric.buildActivity(BridgeOrdersActivity.class, orders).setup().get().findViewById(R.id.listView);
        DispatchLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // the bridge login, opened again, shows the saved contract number
        Activity again = Robolectric.buildActivity(AuthBridgeActivity.class, authIntent).setup().get();
        assertEquals("12345", ((EditText) again.findViewById(R.id.callidEdit)).getText().toString());
    }

    @Test
    public void forgotAsksTheServerToCallThePhone() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        new TaxiPreferences(RuntimeEnvironment.getApplication()).setServerUrl(server.baseUrl());
        Device device = new Device();
        device.launch();
        device.runUntil(SplashActivity.class).findViewById(R.id.btn_enter_bridge).performClick();
        device.runUntil(AuthBridgeActivity.class).findViewById(R.id.forgot).performClick();
        Activity restore = device.runUntil(RestoreBridgeActivity.class);
        ((EditText) restore.findViewById(R.id.etPhone)).setText("8 (900) 000-01-01");
        restore.findViewById(R.id.textButton).performClick();

        device.runUntil(AuthBridgeActivity.class);
        DispatchLogin.waitFor(() -> !server.restores.isEmpty());
        assertEquals(java.util.List.of(java.util.Map.of("phone", "79000000101")), server.restores);
    }

    @Test
    public void taxiMenusEnterBridgeOpensTheBridgeLogin() throws Exception {
        DispatchServer dispatch = DispatchServer.start(0, DispatchServer.defaultData());
        try {
            DispatchLogin.connect(dispatch); // the taxi program runs
            Device device = new Device();
            device.launch();
            ParkingsActivity main = device.runUntil(ParkingsActivity.class);
            main.findViewById(R.id.tutorial_try).performClick(); // the first start's hint
            int[] at = new int[2]; // a finger on the drawn Menu button's corner, beside its word
            main.findViewById(R.id.wrapperMenu).getLocationInWindow(at);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
                main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 4, at[1] + 4, 0));
            MainMenuActivity menu = device.runUntil(MainMenuActivity.class);
            MainMenuBridgeTest.press(menu, 5);
            MainMenuBridgeTest.answerYes(menu);
            assertNotNull(device.runUntil(AuthBridgeActivity.class));
            assertTrue(ProgramController.fullyStopped);
        } finally {
            if (NetworkService.instance != null) NetworkService.instance.onDestroy();
            dispatch.stop();
        }
    }
}
