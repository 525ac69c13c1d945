package com.jaldario.taxi.activities.startcarshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaldario.data.CityAddressData;
import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.DispatchLogin;
import com.sun.net.httpserver.HttpServer;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J16: card payment ticked at the shift opening leads to the bank-card registration, which asks the
 * bank-payment service on the city's web port for an SMS code, then registers the code.
 */
@RunWith(RobolectricTestRunner.class)
public class CentralKassTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "{\"isSuccess\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ArrayList<String> ips = new ArrayList<>();
        ips.add("127.0.0.1");
        new TaxiPreferences(RuntimeEnvironment.getApplication())
                .saveCityAddress(new CityAddressData(String.valueOf(server.getAddress().getPort()), "7070", ips));
    }

    @After
    public void tearDown() {
        server.stop(0);
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    private void waitForRequests(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (requests.size() < count && System.currentTimeMillis() < end) Thread.sleep(20);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsCodeAndRegistrationReachTheServiceAndEndWithOk() throws Exception {
        // the shift options as the car shift screen opens them for a driver who may take cards
        Intent toOptions = new Intent(RuntimeEnvironment.getApplication(), StartCarShiftOptionsActivity.class)
                .putExtra("can_accept_cards", true).putExtra("driver_id", 77);
        Activity options = Robolectric.buildActivity(StartCarShiftOptionsActivity.class, toOptions).setup().get();
        ((ListView) options.findViewById(R.id.listViewOptions)).performItemClick(null, 0, 0); // card payment
        options.findViewById(R.id.buttonContinueClick).performClick();
        Intent start = shadowOf(options).getNextStartedActivityForResult().intent;
        Activity intro = Robolectric.buildActivity(CentralKassStartActivity.class, start).setup().get();
        intro.findViewById(R.id.buttonContinue).performClick();
        Intent next = shadowOf(intro).getNextStartedActivityForResult().intent;

        Activity screen = Robolectric.buildActivity(CentralKassRegistrationActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.editTextPhone)).setText("8 (900) 123-45-67");
        screen.findViewById(R.id.buttonReceiveConfirmationCode).performClick();
        waitForRequests(1);
        assertEquals("/TaxiWebOrder/taxi/bank_payment/sendSmsCode?driverId=77&phone=79001234567", requests.get(0));
        TextView timer = screen.findViewById(R.id.timerConfirmationCode); // the resend lock counts down from 2 minutes
        DispatchLogin.waitFor(() -> timer.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.timer_confirmation_code, "2:00"), timer.getText().toString());

        ((EditText) screen.findViewById(R.id.editTextConfirmationCode)).setText("4321");
        screen.findViewById(R.id.buttonRegister).performClick();
        waitForRequests(2);
        assertEquals("/TaxiWebOrder/taxi/bank_payment/registerDriver.json?driverId=77&phoneCode=4321", requests.get(1));

        DialogFragment success = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("CustomDialog");
        success.getDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        shadowOf(intro).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(options).receiveResult(start, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertTrue(shadowOf(options).getResultIntent().getBooleanExtra("can_accept_cards", false));
    }
}
