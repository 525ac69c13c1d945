package com.jaldario.taxi.activities.startcarshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.SendFileActivity;
import com.jaldario.taxi.program.TaxiChecker;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import stubs.dispatch.DispatchServer;

/**
 * The car's drivers come from the dispatch server, the chosen one gives the password and ticks
 * the shift options, the shift opening with the ticked ones goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverSelectTest {
    private DispatchServer server;
    private Activity screen;
    private Intent toPassword;

    /** The shift screen on the stand-in with this data, its first driver chosen. */
    private void openShiftScreen(JsonObject data) throws Exception {
        server = DispatchServer.start(0, data);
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

    /** The right password, then the second of the server's options ticked. */
    private void enterPasswordAndTickTheSecondOption() {
        enterPassword("1111");
        Intent toOptions = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity options = Robolectric.buildActivity(StartCarShiftOptionsActivity.class, toOptions).setup().get();
        ListView rows = options.findViewById(R.id.listViewOptions);
        assertEquals(3, rows.getAdapter().getCount()); // the server's two options and card payment
        rows.performItemClick(null, 1, 1); // the second option
        options.findViewById(R.id.buttonContinueClick).performClick();
        shadowOf(screen).receiveResult(toOptions, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    @Test
    public void theRightPasswordSendsTheShiftOpeningForTheChosenDriver() throws Exception {
        openShiftScreen(DispatchServer.defaultData());
        enterPasswordAndTickTheSecondOption();

        DispatchLogin.waitFor(() -> !server.shifts.isEmpty());
        assertEquals(11, (int) server.shifts.get(0));
        assertEquals("2", server.shiftOptions.get(0)); // the ticked option only, no cards
        assertTrue(screen.isFinishing());
        assertTrue(TaxiChecker.isCheckValid(NetworkService.getInstance())); // the taximeter may now run
    }

    /** The toolbar's Up arrow, as the base screen shows it, does what Back does: it leaves, but not while a wrong password holds the screen. */
    @Test
    public void theUpArrowLeavesAsBackDoesExceptWhileAWrongPasswordHoldsTheScreen() throws Exception {
        openShiftScreen(DispatchServer.defaultData());
        enterPassword("0000");
        tapUp(screen);
        assertFalse(screen.isFinishing());

        Activity again = Robolectric.buildActivity(DriverSelectActivity.class).setup().get();
        tapUp(again);
        assertTrue(again.isFinishing());
    }

    private static void tapUp(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
    }

    @Test
    public void aServerThatAsksForTheWayBillAndPhotoGetsBothFilesWithTheShift() throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.add("timeSettings", JsonParser.parseString("{\"notComingTime\": 360, \"notComingAgainTime\": 240, \"callOffOrderTime\": 120,"
                + " \"notComingAgainCallOffTime\": 180, \"reachRadius\": 200, \"taxStartedUIAccessibleTime\": 10,"
                + " \"taxPausedUIAccessibleTime\": 20, \"requestWayBill\": 1}"));
        data.addProperty("shiftPhoto", true);
        openShiftScreen(data);
        enterPasswordAndTickTheSecondOption();

        Intent toWayBill = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WayBillActivity.class.getName(), toWayBill.getComponent().getClassName());
        assertFalse(toWayBill.getBooleanExtra("WAY_BILL_EXTRA", true)); // the way bill and the car's photo
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        for (String name : new String[]{"waybill.jpg", "car.jpg"})
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
        shadowOf(screen).receiveResult(toWayBill, Activity.RESULT_OK,
                new Intent().putExtra("WAY_BILL_PHOTO_EXTRA", "waybill.jpg").putExtra("CAR_PHOTO_EXTRA", "car.jpg"));

        Intent toUpload = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity upload = Robolectric.buildActivity(SendFileActivity.class, toUpload).setup().get();
        DispatchLogin.waitFor(upload::isFinishing);
        shadowOf(screen).receiveResult(toUpload, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        DispatchLogin.waitFor(() -> !server.shifts.isEmpty());
        assertEquals(2, server.files.size());
        assertEquals(11, (int) server.shifts.get(0));
    }
}
