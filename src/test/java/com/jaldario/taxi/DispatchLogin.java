package com.jaldario.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.db.AppSettings;
import com.jaldario.network.responses.CityDataResponse;
import com.jaldario.taxi.services.NetworkService;

import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.dispatch.DispatchServer;
import stubs.httpserver.BankPaymentServer;
import stubs.httpserver.TaxiHttpServer;

/** Logs the driver in to the dispatch stand-in through the app's own settings and NetworkService. */
public class DispatchLogin {

    /** The driver's settings point at the stand-in server, as the city data and login leave them. */
    public static NetworkService connect(DispatchServer server) throws Exception {
        // A device has an Android id; the login names the device by it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppSettings settings = KoinJavaComponent.get(AppSettings.class);
        settings.saveCityData(new Gson().fromJson("{\"data\":{\"ips\":[\"127.0.0.1\"],\"tsPort\":\""
                + server.getPort() + "\",\"dpPort\":\"0\"}}", CityDataResponse.class));
        settings.setCallId(101);
        settings.setDriverPwd("123456");
        NetworkService service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1).get();
        waitFor(() -> service.isOnline() && service.getParkings().length > 0);
        return service;
    }

    /** The HTTP stand-in's data with each city's dispatch port at the dispatch stand-in. */
    public static Reader httpDataFor(DispatchServer dispatch) throws IOException {
        return httpDataFor(dispatch, null);
    }

    /** The same, with each city's web port (the bank-payment service) at the bank stand-in when one is given. */
    public static Reader httpDataFor(DispatchServer dispatch, BankPaymentServer bank) throws IOException {
        JsonObject data = JsonParser.parseReader(TaxiHttpServer.defaultData()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> city : data.getAsJsonObject("cityAddresses").entrySet()) {
            city.getValue().getAsJsonObject().addProperty("tsPort", String.valueOf(dispatch.getPort()));
            if (bank != null)
                city.getValue().getAsJsonObject().addProperty("dpPort", String.valueOf(bank.getPort()));
        }
        return new StringReader(data.toString());
    }

    /** Waits up to 10 s for the condition, running the main looper meanwhile and once more at the end. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits as waitFor does for the supplier to give a value; returns it, or null when none came. */
    public static <T> T waitForValue(Supplier<T> value) {
        AtomicReference<T> result = new AtomicReference<>();
        waitFor(() -> {
            result.set(value.get());
            return result.get() != null;
        });
        return result.get();
    }

}
