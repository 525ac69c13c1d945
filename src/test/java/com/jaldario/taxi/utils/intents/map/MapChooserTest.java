package com.jaldario.taxi.utils.intents.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.jaldario.taxi.activities.MainMenuActivity;
import com.jaldario.taxi.activities.OsmMapActivity;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.MenuButton;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The menu's map tile offers the map apps; picking the in-app map opens OsmMapActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapChooserTest {

    @After
    public void stopKoin() {
        NetworkService.getInstance().onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    private static MenuButton tile(View view, int id) {
        if (view instanceof MenuButton && ((MenuButton) view).getBtnId() == id) return (MenuButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuButton found = tile(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mapTileOffersTheAppsAndTheInAppMapOpens() {
        Robolectric.buildService(NetworkService.class).create();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        tile(menu.getWindow().getDecorView(), 3).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment chooser = (DialogFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(MapChooserDialogFragment.class.getCanonicalName());
        ListView list = chooser.getDialog().findViewById(R.id.listView);
        // the in-app map, then the store entries of the navigators that are not installed
        assertTrue(list.getCount() > 1);
        IntentItem first = (IntentItem) list.getAdapter().getItem(0);
        assertEquals(menu.getString(R.string.Map), first.getLabel());

        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(21, started.requestCode);
        assertEquals(OsmMapActivity.class.getName(), started.intent.getComponent().getClassName());

        OsmMapActivity map = Robolectric.buildActivity(OsmMapActivity.class, started.intent).setup().get();
        assertEquals(menu.getString(R.string.Map), map.getSupportActionBar().getTitle().toString());
        // no current order: no arrival countdown
        assertEquals(View.GONE, map.findViewById(R.id.timer_wrapper).getVisibility());
    }
}
