package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.fragments.LegacyAuthFragment;
import com.jaldario.taxi.ui.dialog.CustomDialog;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.httpserver.TaxiHttpServer;

/** J2: the login screen as the start screen opens it; the call-sign tab stores the driver and goes on to loading. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private TaxiHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        new TaxiPreferences(RuntimeEnvironment.getApplication()).setServerUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App initializes WorkManager once per class loader
    }

    @Test
    public void callSignLoginStoresTheDriverAndStartsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, AuthActivity.Companion.createIntent(app)).setup().get();
        // the tabs show below the title bar
        int[] tabs = new int[2];
        auth.findViewById(R.id.tabs).getLocationInWindow(tabs);
        assertTrue(tabs[1] >= auth.findViewById(R.id.toolbar).getBottom());
        ((androidx.viewpager.widget.ViewPager) auth.findViewById(R.id.auth_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment legacy = null;
        for (Fragment f : auth.getSupportFragmentManager().getFragments())
            if (f instanceof LegacyAuthFragment) legacy = f;
        assertNotNull(legacy);
        android.view.View page = legacy.requireView();

        // the city list comes over HTTP; a tap on the city opens the picker
        DispatchLogin.waitFor(() -> {
            page.findViewById(R.id.cityIdEdit).performClick();
            return auth.getSupportFragmentManager().findFragmentByTag(CustomDialog.class.getSimpleName()) != null;
        });
        DialogFragment picker = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag(CustomDialog.class.getSimpleName());
        assertNotNull(picker);
        ListView cities = picker.requireDialog().findViewById(R.id.list);
        shadowOf(cities).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) page.findViewById(R.id.callidEdit)).setText("101");
        ((EditText) page.findViewById(R.id.passwdEdit)).setText("123456");
        ((EditText) page.findViewById(R.id.ownPhoneEdit)).setText("79000000101");
        page.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(CheckLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("is_bridge_mode", true));
        TaxiPreferences stored = new TaxiPreferences(app);
        assertEquals(1, stored.getCityId());
        assertEquals(101, stored.getCallId());
        assertEquals("123456", stored.getDriverPwd());
        assertEquals("79000000101", stored.getDriverPhone());
    }
}
