package com.jaldario.taxi.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.data.CityAddressData;
import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.Device;
import com.jaldario.taxi.activities.CurrentOrderActivity;
import com.jaldario.taxi.activities.ParkingsActivity;
import com.jaldario.taxi.datasavers.CryptoDataSaver;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.repository.DataRepository;
import stubs.dispatch.DispatchServer;

/**
 * J20: after a reboot, a saved current order starts the program past the security checks: the main
 * screen opens on a running connection, and the order that the server holds opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
    private DispatchServer server;

    @After
    public void tearDown() throws Exception {
        CurrentOrder.stopOrderMode(KoinJavaComponent.get(DataRepository.class), false);
        if (NetworkService.instance != null) NetworkService.instance.onDestroy();
        server.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App initializes WorkManager once per class loader
    }

    @Test
    public void bootWithASavedCurrentOrderOpensTheMainScreenOnARunningConnection() throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.add("currentOrder", JsonParser.parseString("{\"order\": {\"id\": 7001, \"tariff\": \"Город\","
                + " \"address\": {\"street\": \"Ленина\", \"building\": \"1\"}}, \"tariffs\": [], \"timeToOrder\": 300}"));
        server = DispatchServer.start(0, data);
        Application app = RuntimeEnvironment.getApplication();
        // what the login before the reboot left: the driver, the city's dispatch address, the order's saved state
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        TaxiPreferences settings = new TaxiPreferences(app);
        settings.setCityId(1);
        settings.setCallId(101);
        settings.setDriverPwd("123456");
        settings.saveCityAddress(new CityAddressData("0", String.valueOf(server.getPort()), new ArrayList<>(List.of("127.0.0.1"))));
        new CryptoDataSaver("currentOrder", app, 1, 101, "123456").save("order".getBytes(StandardCharsets.UTF_8));
        Settings.Secure.putString(app.getContentResolver(), "mock_location", "1");

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device device = new Device();
        assertNotNull(device.runUntil(ParkingsActivity.class));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Disable_mock_locations)));
        assertNotNull(device.runUntil(CurrentOrderActivity.class));
        assertTrue(NetworkService.getInstance().isOnline());
        assertEquals(List.of("101"), server.logins);
    }
}
