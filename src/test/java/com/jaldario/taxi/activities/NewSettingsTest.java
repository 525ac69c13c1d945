package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaldario.taxi.AppSettings;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the driver changes on the settings screen is stored, and the screen shows it again. */
@RunWith(RobolectricTestRunner.class)
public class NewSettingsTest {

    private static final int[] SWITCHES = {R.id.switch_auto_checking, R.id.switch_confirm, R.id.switch_green_wave, R.id.switch_menu};

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App.onCreate sets WorkManager up again for the next test
    }

    /** As the main menu's settings tile opens it. */
    private static Activity open() {
        return Robolectric.buildActivity(NewSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSettingsActivity.class)).setup().get();
    }

    @Test
    public void changesAreStoredAndShownAgain() {
        Activity settings = open();
        ((CompoundButton) settings.findViewById(R.id.switch_day_mode)).setChecked(false); // night theme
        assertTrue(AppSettings.isNightMode(settings));
        settings = open();
        for (int id : SWITCHES) ((CompoundButton) settings.findViewById(id)).setChecked(true);
        ((TextView) settings.findViewById(R.id.ownPhoneEdit)).setText("79001234567");
        settings.findViewById(R.id.button_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        Activity again = open();
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_day_mode)).isChecked());
        for (int id : SWITCHES) assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        assertEquals("79001234567", ((TextView) again.findViewById(R.id.ownPhoneEdit)).getText().toString());
    }
}
