package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldario.log.AppLogger;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: the error report screen, opened as the settings menu opens it, relaunches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    private ErrorActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class)
                .putExtra("lastLogs", AppLogger.getLastLogs());
        return Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
    }

    @Test
    public void launchOpensTheMainScreenAndCloses() {
        ErrorActivity activity = start();
        activity.findViewById(R.id.launchButton).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(activity.isFinishing());
    }
}
