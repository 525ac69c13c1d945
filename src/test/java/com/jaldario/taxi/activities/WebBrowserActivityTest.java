package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu's private cabinet opens the driver portal's balance page in the web view; the page's menu closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    @After
    public void stopKoin() {
        NetworkService.getInstance().onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void privateCabinetLoadsTheBalancePage() {
        TaxiPreferences preferences = new TaxiPreferences(RuntimeEnvironment.getApplication());
        preferences.setCallId(101);
        preferences.saveCityAddress(new com.jaldario.data.CityAddressData("8080", "7000",
                new java.util.ArrayList<>(java.util.Arrays.asList("localhost"))));
        Robolectric.buildService(NetworkService.class).create();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra(WebBrowserActivity.PRIVATE_CABINET, WebBrowserActivity.PRIVATE_CABINET);
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(true, url.startsWith("http://localhost:8080/driverPortal/balance.html?callid=101&"));
        // the toolbar menu's Close leaves the page
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.close, 0));
        assertTrue(activity.isFinishing());
    }
}
