package com.jaldario.taxi.activities.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.activities.SplashActivity;
import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.services.RegistrationService;
import com.taptaxi.terminal.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.httpserver.TaxiHttpServer;

/**
 * J14: Register on the start screen, taxi type, the wizard's steps hand their answers back, and the
 * finish screen uploads them through the registration service to the HTTP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private TaxiHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        new TaxiPreferences(RuntimeEnvironment.getApplication()).setServerUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    /** Hands the screen's result to the screen that started it, as the system does. */
    private static void returnResult(Activity from, Activity to, Intent request) {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void registrationIsUploadedAndTheStartScreenHearsOfIt() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_reg).performClick();
        Intent toSelector = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(RegistrationSelectorActivity.class, toSelector).setup().get();
        selector.findViewById(R.id.reg_taxi).performClick();
        returnResult(selector, splash, toSelector);

        Intent toProgress = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationProgressActivity.class.getName(), toProgress.getComponent().getClassName());
        Activity progress = Robolectric.buildActivity(RegistrationProgressActivity.class, toProgress).setup().get();
        Intent toFirstStep = shadowOf(progress).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationStartActivity.class.getName(), toFirstStep.getComponent().getClassName());

        // the last step, with what the steps before it added to the extras
        Intent toLastStep = new Intent(RuntimeEnvironment.getApplication(), RegistrationConfirmationActivity.class)
                .putExtras(toFirstStep)
                .putExtra(BridgeRegistrationData.EXTRA_SURNAME, "Petrov")
                .putExtra(BridgeRegistrationData.EXTRA_NAME, "Ivan")
                .putExtra(BridgeRegistrationData.EXTRA_PATRONYMIC, "")
                .putExtra(BridgeRegistrationData.EXTRA_BIRTHDAY, "01.02.1980")
                .putExtra(BridgeRegistrationData.EXTRA_EMAIL, "")
                .putExtra(BridgeRegistrationData.EXTRA_NOTE, "")
                .putExtra(BridgeRegistrationData.EXTRA_PHONE_NUMBER, "79001234567")
                .putExtra(BridgeRegistrationData.EXTRA_CAR_NUMBER, "A123BC")
                .putExtra(BridgeRegistrationData.EXTRA_HOME_CITY, new HomeCity("Northport", 56.85, 53.2));
        Activity lastStep = Robolectric.buildActivity(RegistrationConfirmationActivity.class, toLastStep).setup().get();
        ((CheckBox) lastStep.findViewById(R.id.checkBoxConfirmation1)).setChecked(true);
        ((CheckBox) lastStep.findViewById(R.id.checkBoxConfirmation2)).setChecked(true);
        lastStep.findViewById(R.id.textButton).performClick();
        returnResult(lastStep, progress, toFirstStep);
        assertTrue(progress.isFinishing());
        returnResult(progress, splash, toProgress);

        Intent toFinish = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity finish = Robolectric.buildActivity(RegistrationFinishActivity.class, toFinish).setup().get();
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!RegistrationService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildService(RegistrationService.class, upload).create().startCommand(0, 1);

        long end = System.currentTimeMillis() + 10_000;
        while (!finish.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(finish).getResultCode());
        assertTrue(shadowOf(finish).getResultIntent().getBooleanExtra("result.action.reg", false));
    }

    @Test
    public void documentStepsWithoutAPhotoOpenWithNextOff() {
        Activity progress = Robolectric.buildActivity(RegistrationProgressActivity.class).setup().get();
        Intent toFirstStep = shadowOf(progress).getNextStartedActivityForResult().intent;
        for (Class<? extends Activity> step : List.of(RegistrationPassportActivity.class, RegistrationDriverLicenseActivity.class,
                RegistrationVehicleRegistrationCertificateActivity.class, RegistrationTaxiLicenseActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), step).putExtras(toFirstStep);
            Activity screen = Robolectric.buildActivity(step, intent).setup().get();
            assertFalse(step.getSimpleName(), screen.findViewById(R.id.textButton).isEnabled());
        }
    }
}
