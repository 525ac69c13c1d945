package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.Device;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.fragments.AuthFragment;
import com.jaldario.taxi.fragments.LegacyAuthFragment;
import com.jaldario.taxi.program.ProgramController;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.dialog.CustomDialog;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.dispatch.DispatchServer;
import stubs.httpserver.TaxiHttpServer;

/** From the launcher, each login tab with the stand-ins' own driver reaches the main screen; only the
 *  server URL setting and the cities' dispatch address point at the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private DispatchServer dispatch;
    private TaxiHttpServer http;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device();

    @Before
    public void setUp() throws Exception {
        startServers(DispatchServer.defaultData());
        // a device with an Android id, GPS on and free space
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void startServers(JsonObject dispatchData) throws Exception {
        dispatch = DispatchServer.start(0, dispatchData);
        http = TaxiHttpServer.start(0, DispatchLogin.httpDataFor(dispatch));
        new TaxiPreferences(app).setServerUrl(http.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        if (NetworkService.instance != null) NetworkService.instance.onDestroy();
        ProgramController.fullyStopped = true; // as a new process starts
        http.stop();
        dispatch.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App initializes WorkManager once per class loader
    }

    @Test
    public void callSignLoginReachesTheMainScreen() throws Exception {
        View page = loginPage(1, LegacyAuthFragment.class);
        AuthActivity auth = device.runUntil(AuthActivity.class);
        // the city list comes over HTTP; a tap on the city opens the picker
        DispatchLogin.waitFor(() -> {
            page.findViewById(R.id.cityIdEdit).performClick();
            return auth.getSupportFragmentManager().findFragmentByTag(CustomDialog.class.getSimpleName()) != null;
        });
        DialogFragment picker = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag(CustomDialog.class.getSimpleName());
        ListView cities = picker.requireDialog().findViewById(R.id.list);
        shadowOf(cities).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.callidEdit)).setText("101");
        ((EditText) page.findViewById(R.id.passwdEdit)).setText("123456");
        ((EditText) page.findViewById(R.id.ownPhoneEdit)).setText("79000000101");
        page.findViewById(R.id.okButton).performClick();

        assertNotNull(device.runUntil(ParkingsActivity.class));
        assertEquals(java.util.List.of("101"), dispatch.logins);
        // the free orders are asked for once, then at the server's polling interval (30 s)
        DispatchLogin.waitFor(() -> dispatch.queries.size() > 1);
        assertEquals(java.util.List.of(2), dispatch.queries);
        // a relaunch while the program runs opens the main screen again
        device.launch();
        assertNotNull(device.runUntil(ParkingsActivity.class));
        TaxiPreferences stored = new TaxiPreferences(app);
        assertEquals(1, stored.getCityId());
        assertEquals(http.baseUrl(), stored.getServerUrl());
    }

    @Test
    public void phoneLoginReachesTheMainScreen() throws Exception {
        // a server that sends no order-list period: the free orders are asked at the default one (30 s)
        http.stop();
        dispatch.stop();
        JsonObject data = DispatchServer.defaultData();
        data.remove("preferences");
        startServers(data);
        View page = loginPage(0, AuthFragment.class);
        ((EditText) page.findViewById(R.id.ownPhoneEdit)).setText("79000000101");
        ((EditText) page.findViewById(R.id.passwdEdit)).setText("123456");
        page.findViewById(R.id.okButton).performClick();

        assertNotNull(device.runUntil(ParkingsActivity.class));
        assertEquals("token-101", new TaxiPreferences(app).getDriverToken());
        // asked as the list shows (again if a pop-up covered it), not in a loop
        DispatchLogin.waitFor(() -> dispatch.queries.size() > 2);
        assertTrue(dispatch.queries.size() <= 2);
    }

    /** The login screen as the start screen's Enter opens it, on the given tab. */
    private View loginPage(int tab, Class<? extends Fragment> type) throws Exception {
        device.launch();
        device.runUntil(SplashActivity.class).findViewById(R.id.btn_enter).performClick();
        AuthActivity auth = device.runUntil(AuthActivity.class);
        int[] tabs = new int[2]; // the tabs show below the title bar
        auth.findViewById(R.id.tabs).getLocationInWindow(tabs);
        assertTrue(tabs[1] >= auth.findViewById(R.id.toolbar).getBottom());
        ((ViewPager) auth.findViewById(R.id.auth_pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : auth.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + type.getSimpleName());
    }
}
