package com.jalnevik.sent.soft.strategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalnevik.sent.soft.strategy.Strategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The strategy activities forward their life cycle to strategies, and keys on to fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrategyActivitiesTest {
    static final List<String> calls = new ArrayList<>();

    static class Recorder extends Strategy {
        private final int key;

        Recorder(String tag, int key) {
            super(tag);
            this.key = key;
        }

        @Override public void onCreate(Bundle state) { calls.add(getTag() + ":create"); }
        @Override public void onResume() { calls.add(getTag() + ":resume"); }
        @Override public void onDestroy() { calls.add(getTag() + ":destroy"); }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            calls.add(getTag() + ":key" + keyCode);
            return keyCode == key;
        }
    }

    public static class HostActivity extends NewStrategyFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void onInitStrategies() {
            addStrategy(new Recorder("activity", KeyEvent.KEYCODE_A));
        }
    }

    public static class KeyFragment extends StrategyFragment {
        @Override
        protected void onInitStrategies() {
            addStrategy(new Recorder("fragment", KeyEvent.KEYCODE_B));
        }
    }

    @Test
    public void lifeCycleAndKeysReachStrategiesThenFragments() {
        calls.clear();
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(new KeyFragment(), "keys").commitNow();
        assertTrue(activity.findStrategy("activity") != null);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_B, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        controller.pause().stop().destroy();

        assertEquals(List.of("activity:create", "activity:resume", "fragment:create", "fragment:resume",
                "activity:key30", "fragment:key30", "activity:key29",
                "activity:destroy", "fragment:destroy"), calls);
    }
}
