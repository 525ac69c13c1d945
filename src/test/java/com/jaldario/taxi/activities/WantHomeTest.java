package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.db.AppSettings;
import com.jaldario.network.responses.CityDataResponse;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.MenuButton;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.dispatch.DispatchServer;

/** J11: the menu's want-home tile opens WantHomeActivity; a home parking chosen there goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class WantHomeTest {

    private DispatchServer server;

    @After
    public void stopKoin() throws Exception {
        if (NetworkService.getInstance() != null)
            NetworkService.getInstance().onDestroy();
        DefaultContextExtKt.stopKoin();
        server.stop();
    }

    /** The driver's settings point at the stand-in server, as the city data and login leave them. */
    static NetworkService connect(DispatchServer server) throws Exception {
        // A device has an Android id; the login names the device by it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppSettings settings = KoinJavaComponent.get(AppSettings.class);
        settings.saveCityData(new Gson().fromJson("{\"data\":{\"ips\":[\"127.0.0.1\"],\"tsPort\":\""
                + server.getPort() + "\",\"dpPort\":\"0\"}}", CityDataResponse.class));
        settings.setCallId(101);
        settings.setDriverPwd("1234");
        NetworkService service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1).get();
        waitFor(() -> service.isOnline() && service.getParkings().length > 0 && service.getRemainedWH() > 0);
        return service;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MenuButton tile(View view, int id) {
        if (view instanceof MenuButton && ((MenuButton) view).getBtnId() == id)
            return (MenuButton) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuButton found = tile(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void aHomeParkingChosenFromTheMenuIsSentToTheServer() throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.add("wantHome", JsonParser.parseString("{\"balance\":150,\"freeRides\":2,\"rejections\":3}"));
        server = DispatchServer.start(0, data);
        connect(server);

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)).setup().get();
        ((ViewGroup) tile(menu.getWindow().getDecorView(), 4)).getChildAt(0).performClick();
        Intent wantHome = shadowOf(menu).getNextStartedActivity();
        assertEquals(WantHomeActivity.class.getName(), wantHome.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(WantHomeActivity.class, wantHome).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View select = screen.findViewById(R.id.btn_select);
        assertTrue(select.isEnabled());
        select.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.findViewById(R.id.parking_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.item_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_proceed).performClick();

        waitFor(() -> !server.places.isEmpty());
        assertEquals("[1:false]", server.places.toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
