package com.jaldario.taxi.activities.startcarshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.httpserver.BankPaymentServer;
import stubs.httpserver.TaxiHttpServer;

import java.util.ArrayList;

/**
 * Card payment ticked at the shift opening leads to the bank-card registration, which asks the
 * bank-payment stand-in on the city's web port for an SMS code, then registers the code; every request
 * is signed with the taxi login's password, and a wrong code is refused with the service's error.
 */
@RunWith(RobolectricTestRunner.class)
public class CentralKassTest {
    private BankPaymentServer bank;

    @Before
    public void startServer() throws Exception {
        bank = BankPaymentServer.start(0, TaxiHttpServer.defaultData());
        ArrayList<String> ips = new ArrayList<>();
        ips.add("127.0.0.1");
        TaxiPreferences settings = new TaxiPreferences(RuntimeEnvironment.getApplication());
        settings.saveCityAddress(new CityAddressData(String.valueOf(bank.getPort()), "7070", ips));
        settings.setCallId(101); // as the call-sign login leaves them
        settings.setDriverPwd("123456");
    }

    @After
    public void tearDown() {
        bank.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    private void waitForRequests(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (bank.requests.size() < count && System.currentTimeMillis() < end) Thread.sleep(20);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog(Activity screen) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("CustomDialog");
    }

    @Test
    public void smsCodeAndRegistrationReachTheServiceAndAWrongCodeIsRefused() throws Exception {
        // the shift options as the car shift screen opens them for a driver who may take cards
        Intent toOptions = new Intent(RuntimeEnvironment.getApplication(), StartCarShiftOptionsActivity.class)
                .putExtra("can_accept_cards", true).putExtra("driver_id", 11);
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
        assertEquals("sendSmsCode?driverId=11&phone=79001234567", bank.requests.get(0));
        TextView timer = screen.findViewById(R.id.timerConfirmationCode); // the resend lock counts down from 2 minutes
        DispatchLogin.waitFor(() -> timer.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.timer_confirmation_code, "2:00"), timer.getText().toString());

        ((EditText) screen.findViewById(R.id.editTextConfirmationCode)).setText("1111");
        screen.findViewById(R.id.buttonRegister).performClick();
        waitForRequests(2);
        TextView refusal = dialog(screen).getDialog().findViewById(R.id.text_msg);
        assertEquals("WRONG_CODE: wrong confirmation code", refusal.getText().toString());
        dialog(screen).getDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.editTextConfirmationCode)).setText("4321");
        screen.findViewById(R.id.buttonRegister).performClick();
        waitForRequests(3);
        assertEquals("registerDriver.json?driverId=11&phoneCode=4321", bank.requests.get(2));
        dialog(screen).getDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        shadowOf(intro).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(options).receiveResult(start, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertTrue(shadowOf(options).getResultIntent().getBooleanExtra("can_accept_cards", false));
    }
}
