package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.jaldario.taxi.AppSettings;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J24: the desired-city button first explains itself; OK with "don't show again" opens the city
 * picker, and the next press goes to the picker at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeOrdersTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // the App's Koin initializes WorkManager once per class loader
    }

    @Test
    public void desiredCityButtonAsksOnceThenOpensThePicker() {
        BridgeOrdersActivity orders = Robolectric.buildActivity(BridgeOrdersActivity.class,
                AppSettings.createLauncherIntent(RuntimeEnvironment.getApplication(), true)).setup().get();

        orders.findViewById(R.id.buttonDesiredPlace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = fragment(orders, BridgeAskDialogFragment.class).requireDialog();
        ((CheckBox) ask.findViewById(R.id.checkBox)).setChecked(true);
        ask.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment(orders, CityPickerDialogFragment.class).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        orders.findViewById(R.id.buttonDesiredPlace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment(orders, CityPickerDialogFragment.class));
        assertNull(fragment(orders, BridgeAskDialogFragment.class));
    }

    private static DialogFragment fragment(BridgeOrdersActivity activity, Class<?> type) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}
