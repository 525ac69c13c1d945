package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.repository.DataRepository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


import stubs.dispatch.DispatchServer;

/**
 * A fare picked for the current order (one without a destination) starts the meter (trip start
 * sent to the server, foreground notification, meter screen); pausing, continuing and completing by
 * taps on the meter's buttons open the results, which wait for a card order's payment as the server tells it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the fare's width is measured in the meter's font
public class TaximeterTest {

    private DispatchServer server;

    /** The dispatch stand-in giving the driver an order (no destination) with the given extra fields and payment. */
    private NetworkService connect(String orderFields, String payment) throws Exception {
        JsonObject data = DispatchServer.defaultData();
        data.add("currentOrder", JsonParser.parseString("{\"order\": {\"id\": 7001, \"tariff\": \"Город\"," + orderFields
                + " \"address\": {\"street\": \"Ленина\", \"building\": \"1\"}}, \"tariffs\": [], \"timeToOrder\": 300}"));
        if (payment != null)
            data.add("payment", JsonParser.parseString(payment));
        server = DispatchServer.start(0, data);
        NetworkService network = DispatchLogin.connect(server);
        DispatchLogin.waitFor(CurrentOrder::isActive);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // its screen, where the driver picks the meter
        return network;
    }

    /**
     * The fare list as the current order opens it: the server's first fare, tapped, asks for the meter
     * (its intent is returned) and closes the list with RESULT_OK.
     */
    public static Intent pickFare(NetworkService network) {
        // the shift's opening as TaxiChecker records it, as opening a shift leaves it (DriverSelectTest opens one)
        com.jaldario.taxi.program.TaxiChecker.checkStatus = -1;
        com.jaldario.taxi.program.TaxiChecker.sendCurrentTime(network, network.getCurrentTime());
        TariffSelectorActivity selector = Robolectric.buildActivity(TariffSelectorActivity.class).setup().get();
        ListView list = selector.findViewById(R.id.tariffSelectorGrid);
        DispatchLogin.waitFor(() -> list.getCount() > 1); // the server's tariffs, asked for by the screen
        list.performItemClick(null, 1, 0); // row 0 is the spacer header
        Intent meter;
        do meter = shadowOf(selector).getNextStartedService(); // the base screen also starts the bridge service
        while (meter != null && !TaximeterService.class.getName().equals(meter.getComponent().getClassName()));
        assertNotNull(meter);
        assertEquals(3, ((Fare) meter.getSerializableExtra("tariff")).getId());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        return meter;
    }

    @After
    public void tearDown() throws Exception {
        CurrentOrder.stopOrderMode(KoinJavaComponent.get(DataRepository.class), false); // static: later tests start without it
        NetworkService.getInstance().onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    /** A finger on the middle of the view where it is drawn: the tap area on top there takes it. */
    private static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedFareStartsTheMeterAndCompletingShowsTheResults() throws Exception {
        Intent meter = pickFare(connect("", null));

        TaximeterService service = Robolectric.buildService(TaximeterService.class, meter).create().startCommand(0, 1).get();
        DispatchLogin.waitFor(() -> server.acknowledged.stream().anyMatch(a -> a.startsWith("86:")));
        assertTrue(server.acknowledged.toString(), server.acknowledged.stream().anyMatch(a -> a.startsWith("86:")));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaximeterActivity.class.getName(), form.getComponent().getClassName());

        TaximeterActivity screen = Robolectric.buildActivity(TaximeterActivity.class, form).setup().get();
        tap(screen, R.id.right); // pause
        assertTrue(service.isPaused());
        tap(screen, R.id.left); // continue
        assertFalse(service.isPaused());
        tap(screen, R.id.right); // pause
        tap(screen, R.id.right); // complete
        DispatchLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaximeterResultsActivity.class.getName(), results.getComponent().getClassName());
        TaximeterResultsActivity resultsScreen = Robolectric.buildActivity(TaximeterResultsActivity.class, results).setup().get();
        resultsScreen.findViewById(R.id.right_click).performClick(); // reads its button's label: Start, not yet enabled
        DispatchLogin.waitFor(() -> server.acknowledged.stream().anyMatch(a -> a.startsWith("20:")));
        assertTrue(server.acknowledged.toString(), server.acknowledged.stream().anyMatch(a -> a.startsWith("20:"))); // trip end
    }

    /** The meter of an order without a destination, started from the picked fare, and its screen. */
    private TaximeterActivity meterScreen() throws Exception {
        Robolectric.buildService(TaximeterService.class, pickFare(connect("", null))).create().startCommand(0, 1);
        DispatchLogin.waitFor(() -> server.acknowledged.stream().anyMatch(a -> a.startsWith("86:"))); // the trip started
        return Robolectric.buildActivity(TaximeterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aTripCompletedFromPauseLeavesTheTimePausedOutOfItsTime() throws Exception {
        TaximeterActivity screen = meterScreen();
        tap(screen, R.id.right); // pause
        int tripTime = TaximeterService.getInstance().getWaitingSeconds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)); // the client away, the meter paused
        tap(screen, R.id.right); // complete
        assertEquals(tripTime, TaximeterService.getInstance().getWaitingSeconds());
    }

    @Test
    public void anAlarmQuestionCancelledSendsNoAlarmAndTheAlarmButtonAsksAgain() throws Exception {
        TaximeterActivity screen = meterScreen();
        tap(screen, R.id.alarm);
        android.app.Dialog question = ShadowDialog.getLatestDialog();
        question.cancel(); // Back on the question
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(4000); // past the question's 3 s count-down
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkService.getInstance().isAlarmActive());
        tap(screen, R.id.alarm);
        assertTrue(ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A card order's trip (fixed price 185, over a minute): the meter's fare, then the results as the stand-in tells the payment. */
    private TaximeterResultsActivity cardOrderTrip(String payment) throws Exception {
        Intent meter = pickFare(connect("\"paymentType\": 2, \"fixPrice\": 185,", payment));
        Robolectric.buildService(TaximeterService.class, meter).create().startCommand(0, 1);
        TaximeterActivity screen = Robolectric.buildActivity(TaximeterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // a trip of over a minute ends with its payment
        TextView fare = screen.findViewById(R.id.costValueLabel);
        assertEquals("185", fare.getText().toString());
        assertEquals(3, fare.getLayout().getLineEnd(0)); // its one line holds every digit at the size the meter sets
        tap(screen, R.id.right); // pause
        tap(screen, R.id.right); // complete
        DispatchLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TaximeterResultsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cardOrderWaitsForThePaymentAndClosesOncePaidByCard() throws Exception {
        TaximeterResultsActivity results = cardOrderTrip("{\"by\": \"card\", \"seconds\": 2}");
        View counter = results.findViewById(R.id.messageLabelCounter);
        DispatchLogin.waitFor(counter::isShown); // the card payment's count-down; Close waits
        assertTrue(counter.isShown());
        assertFalse(results.findViewById(R.id.left_click).isEnabled());
        DispatchLogin.waitFor(() -> results.findViewById(R.id.left_click).isEnabled());
        assertEquals(results.getString(R.string.order_was_paid_by_bank_card), ((TextView) results.findViewById(R.id.messageLabel)).getText().toString());
        assertTrue(results.findViewById(R.id.right_click).isEnabled());
    }

    @Test
    public void cashChoiceEnablesTakeCashAndItsConfirmationClosesTheOrder() throws Exception {
        TaximeterResultsActivity results = cardOrderTrip("{\"by\": \"cash\"}");
        TextView takeCash = results.findViewById(R.id.right);
        DispatchLogin.waitFor(() -> results.findViewById(R.id.right_click).isEnabled());
        assertEquals(results.getString(R.string.Take_cash), takeCash.getText().toString());
        assertFalse(results.findViewById(R.id.left_click).isEnabled());
        tap(results, R.id.right_click);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // the cash was taken
        DispatchLogin.waitFor(() -> results.findViewById(R.id.left_click).isEnabled());
        assertEquals(results.getString(R.string.order_was_paid_by_cash), ((TextView) results.findViewById(R.id.messageLabel)).getText().toString());
    }
}
