package com.jaldario.taxi.bridge.activities.registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J27: a first bridge registration opens the start step with the full chain, whose Next goes on to the confirmation step. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationBridgeTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // the App's Koin initializes WorkManager once per class loader
    }

    @Test
    public void firstRegistrationWalksFromStartToTheNextStep() {
        Activity progress = Robolectric.buildActivity(RegistrationBridgeProgressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationBridgeProgressActivity.class)).setup().get();
        Intent start = shadowOf(progress).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationBridgeStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(9, ((java.util.List<?>) start.getSerializableExtra(RegistrationBridgeBaseActivity.EXTRA_ACTIVITIES)).size());

        Activity startStep = Robolectric.buildActivity(RegistrationBridgeStartActivity.class, start).setup().get();
        startStep.findViewById(R.id.text_button).performClick();
        Intent next = shadowOf(startStep).getNextStartedActivity();
        assertEquals(RegistrationBridgeStartConfirmationActivity.class.getName(), next.getComponent().getClassName());
    }
}
