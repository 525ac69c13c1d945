package com.jaldario.taxi.activities.startcarshift;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The waybill screen, as the shift screen opens it, starts without photos and its attach area opens the camera. */
@RunWith(RobolectricTestRunner.class)
public class WayBillTest {

    @After
    public void tearDown() {
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void opensWithNextOffAndTheAttachAreaOpensTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity screen = Robolectric.buildActivity(WayBillActivity.class,
                WayBillActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        assertFalse(screen.findViewById(R.id.textButton).isEnabled());

        screen.findViewById(R.id.buttonAttachDriverPhotoFront).performClick();
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
