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
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.TaximeterActivity;
import com.jaldario.taxi.activities.TaximeterTest;
import com.jaldario.taxi.activities.CurrentOrderActivity;
import com.jaldario.taxi.activities.ParkingsActivity;
import com.jaldario.taxi.datasavers.CryptoDataSaver;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.repository.DataRepository;
import stubs.dispatch.DispatchServer;

/**
 * After a reboot, a saved current order starts the program past the security checks: the main
 * screen opens on a running connection, and the order that the server holds opens again; a meter that
 * ran comes back on its saved trip.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
    private DispatchServer server;

    @After
    public void tearDown() throws Exception {
        CurrentOrder.stopOrderMode(KoinJavaComponent.get(DataRepository.class), false);
        if (TaximeterService.getInstance().isRunning()) TaximeterService.getInstance().onDestroy(); // static: the next test starts without it
        if (NetworkService.instance != null) NetworkService.instance.onDestroy();
        server.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App initializes WorkManager once per class loader
    }

    /** The dispatch stand-in holding the driver's order. */
    private static DispatchServer serverWithOrder() throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.add("currentOrder", JsonParser.parseString("{\"order\": {\"id\": 7001, \"tariff\": \"Город\","
                + " \"address\": {\"street\": \"Ленина\", \"building\": \"1\"}}, \"tariffs\": [], \"timeToOrder\": 300}"));
        return DispatchServer.start(0, data);
    }

    @Test
    public void bootWithASavedCurrentOrderOpensTheMainScreenOnARunningConnection() throws Exception {
        server = serverWithOrder();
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

    @Test
    public void bootDuringAMeterRunBringsTheMeterBackOnItsSavedTrip() throws Exception {
        server = serverWithOrder();
        Application app = RuntimeEnvironment.getApplication();
        DataRepository repository = KoinJavaComponent.get(DataRepository.class);
        new TaxiPreferences(app).setDriverPhone("79000000101");
        // before the reboot: the meter runs on the order and saves its trip
        NetworkService network = DispatchLogin.connect(server);
        DispatchLogin.waitFor(CurrentOrder::isActive);
        ServiceController<TaximeterService> meter = Robolectric.buildService(TaximeterService.class, TaximeterTest.pickFare(network)).create().startCommand(0, 1);
        DispatchLogin.waitFor(() -> repository.getLastByPhone("79000000101", repository.getCityId()).map(trip -> true).onErrorReturnItem(false).blockingGet());
        // the device goes off: the program's services end, the order stays saved
        meter.destroy();
        network.onDestroy();
        CurrentOrder.restoreForOrderId(repository, 0);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(new Device().runUntil(TaximeterActivity.class));
        assertTrue(TaximeterService.getInstance().isRunning());
        assertEquals(1, server.acknowledged.stream().filter(a -> a.startsWith("86:")).count()); // the saved trip goes on: no new trip start
    }
}
