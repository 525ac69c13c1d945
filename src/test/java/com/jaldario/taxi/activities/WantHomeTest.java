package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.MenuButton;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.dispatch.DispatchServer;

/** The menu's want-home tile opens WantHomeActivity, where a home parking chosen goes to the server; its settings tile opens the settings and their sounds row the sound settings. */
@RunWith(RobolectricTestRunner.class)
public class WantHomeTest {

    private DispatchServer server;

    @After
    public void stopKoin() throws Exception {
        if (NetworkService.instance != null)
            NetworkService.instance.onDestroy();
        DefaultContextExtKt.stopKoin();
        // App sets WorkManager up again in the next test; the previous one is let go first.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        server.stop();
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
        DispatchLogin.connect(server);

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)).setup().get();
        ((ViewGroup) tile(menu.getWindow().getDecorView(), 4)).getChildAt(0).performClick();
        Intent wantHome = shadowOf(menu).getNextStartedActivity();
        assertEquals(WantHomeActivity.class.getName(), wantHome.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(WantHomeActivity.class, wantHome).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View select = screen.findViewById(R.id.btn_select);
        DispatchLogin.waitFor(select::isEnabled);
        assertTrue(select.isEnabled());
        select.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.findViewById(R.id.parking_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.item_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_proceed).performClick();

        DispatchLogin.waitFor(() -> !server.places.isEmpty());
        assertEquals("[1:false]", server.places.toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSettingsTileOpensTheSettingsAndTheirSoundsTheSoundSettings() throws Exception {
        server = DispatchServer.start(0, DispatchServer.defaultData());
        DispatchLogin.connect(server);
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)).setup().get();
        ((ViewGroup) tile(menu.getWindow().getDecorView(), 0)).getChildAt(0).performClick();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(NewSettingsActivity.class.getName(), settings.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(NewSettingsActivity.class, settings).setup().get();
        screen.findViewById(R.id.sounds).performClick();
        Intent sounds = shadowOf(screen).getNextStartedActivity();
        assertEquals(SoundsSettingsActivity.class.getName(), sounds.getComponent().getClassName());
        Activity soundScreen = Robolectric.buildActivity(SoundsSettingsActivity.class, sounds).setup().get();
        assertEquals(2, ((ViewPager) soundScreen.findViewById(R.id.sound_pager)).getAdapter().getCount());
    }
}
