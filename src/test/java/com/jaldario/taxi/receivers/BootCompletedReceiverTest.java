package com.jaldario.taxi.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.activities.ParkingsActivity;
import com.jaldario.taxi.datasavers.CryptoDataSaver;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** J20: after a reboot, a saved current order brings the main screen back, past the security checks. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // App initializes WorkManager once per class loader
    }

    @Test
    public void bootWithASavedCurrentOrderOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaxiPreferences settings = new TaxiPreferences(app);
        settings.setCityId(1);
        settings.setCallId(101);
        settings.setDriverPwd("123456");
        new CryptoDataSaver("currentOrder", app, 1, 101, "123456").save("order".getBytes(StandardCharsets.UTF_8));
        Settings.Secure.putString(app.getContentResolver(), "mock_location", "1");

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = null;
        long end = System.currentTimeMillis() + 10_000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }

        assertNotNull(started);
        assertEquals(ParkingsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Disable_mock_locations)));
    }
}
