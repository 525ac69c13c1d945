package com.jaldario.taxi.activities.startcarshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.program.TaxiChecker;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubs.dispatch.DispatchServer;

/**
 * J15: the car's drivers come from the dispatch server, the chosen one gives the password and ticks
 * the shift options, the shift opening with the ticked ones goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverSelectTest {
    private DispatchServer server;
    private Activity screen;
    private Intent toPassword;

    @Before
    public void setUp() throws Exception {
        server = DispatchServer.start(0, DispatchServer.defaultData());
        Application app = RuntimeEnvironment.getApplication();
        DispatchLogin.connect(server);

        // as the main screen opens it
        screen = Robolectric.buildActivity(DriverSelectActivity.class, new Intent(app, DriverSelectActivity.class)).setup().get();
        DispatchLogin.waitFor(() -> screen.findViewById(R.id.listViewDrivers).getVisibility() == View.VISIBLE);
        View continueClick = screen.findViewById(R.id.buttonContinueClick);
        (continueClick != null ? continueClick : screen.findViewById(R.id.buttonContinue)).performClick();
        toPassword = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(11, toPassword.getIntExtra("driver_id", 0));
    }

    @After
    public void tearDown() throws Exception {
        NetworkService.getInstance().onDestroy();
        server.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    private void enterPassword(String password) {
        Activity entry = Robolectric.buildActivity(StartCarShiftPasswordActivity.class, toPassword).setup().get();
        ((EditText) entry.findViewById(R.id.editTextPassword)).setText(password);
        View continueClick = entry.findViewById(R.id.buttonContinueClick);
        (continueClick != null ? continueClick : entry.findViewById(R.id.buttonContinue)).performClick();
        shadowOf(screen).receiveResult(toPassword, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
    }

    @Test
    public void theRightPasswordSendsTheShiftOpeningForTheChosenDriver() throws Exception {
        enterPassword("1111");
        Intent toOptions = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity options = Robolectric.buildActivity(StartCarShiftOptionsActivity.class, toOptions).setup().get();
        ListView rows = options.findViewById(R.id.listViewOptions);
        assertEquals(3, rows.getAdapter().getCount()); // the server's two options and card payment
        rows.performItemClick(null, 1, 1); // the second option
        options.findViewById(R.id.buttonContinueClick).performClick();
        shadowOf(screen).receiveResult(toOptions, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());

        DispatchLogin.waitFor(() -> !server.shifts.isEmpty());
        assertEquals(11, (int) server.shifts.get(0));
        assertEquals("2", server.shiftOptions.get(0)); // the ticked option only, no cards
        assertTrue(screen.isFinishing());
        assertTrue(TaxiChecker.isCheckValid(NetworkService.getInstance())); // the taximeter may now run
    }
}
