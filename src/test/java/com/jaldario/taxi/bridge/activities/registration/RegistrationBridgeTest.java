package com.jaldario.taxi.bridge.activities.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.SplashActivity;
import com.jaldario.taxi.bridge.services.BridgeRegistrationService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.httpserver.TaxiHttpServer;

/**
 * Register in bridge mode on the start screen, every step of the wizard (the photos answered as
 * the camera app does), and the finish screen's service registers the driver and uploads each photo
 * to the HTTP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TaxiHttpServer server;
    /** The screens opened so far with the intents that opened them, the latest first. */
    private final Deque<Object[]> screens = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        new TaxiPreferences(app).setServerUrl(server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // the App's Koin initializes WorkManager once per class loader
    }

    /** Opens the screen the given one started for a result. */
    private Activity open(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        screens.push(new Object[]{screen, intent});
        return screen;
    }

    /** Presses Next and opens the step it starts. */
    private Activity next(Activity step) throws ClassNotFoundException {
        step.findViewById(R.id.text_button).performClick();
        return open(step);
    }

    /** Presses the photo slot and answers the capture intent as the camera app does: a JPEG into its output URI. */
    private void takePhoto(Activity step, int slotId) throws Exception {
        step.findViewById(slotId).performClick();
        IntentForResult capture = shadowOf(step).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file behind the FileProvider URI (files-path "."), written directly: closing a provider stream needs JDK opens
        try (OutputStream out = new FileOutputStream(new File(app.getFilesDir(), output.getLastPathSegment()))) {
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(step).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void newDriverCompletesTheWizardAndTheServerGetsTheRegistrationAndEachPhoto() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_reg).performClick();
        Activity selector = open(splash);
        selector.findViewById(R.id.reg_bridge).performClick();
        shadowOf(splash).receiveResult((Intent) screens.pop()[1], shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        Activity progress = open(splash);
        Activity step = next(open(progress));
        ((CheckBox) step.findViewById(R.id.check_box_confirmation)).setChecked(true);
        step = next(step);
        ((TextView) step.findViewById(R.id.edit_text_surname)).setText("Petrov");
        ((TextView) step.findViewById(R.id.edit_text_name)).setText("Ivan");
        ((TextView) step.findViewById(R.id.edit_text_phone_number)).setText("+7 (900) 123-45-67");
        step = next(step);
        ((TextView) step.findViewById(R.id.edit_text_search)).setText("North");
        ListView cities = step.findViewById(R.id.list_view);
        DispatchLogin.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        cities.performItemClick(null, 0, cities.getAdapter().getItemId(0));
        step = next(step);
        takePhoto(step, R.id.buttonAttachPassportPhoto);
        step = next(step);
        takePhoto(step, R.id.buttonAttachDriverPhotoFront);
        takePhoto(step, R.id.buttonAttachDriverPhotoRear);
        step = next(step);
        takePhoto(step, R.id.buttonAttachVRCFrontPhoto);
        takePhoto(step, R.id.buttonAttachVRCBackPhoto);
        step = next(step);
        takePhoto(step, R.id.buttonAttachTaxiLicenseFrontPhoto);
        takePhoto(step, R.id.buttonAttachTaxiLicenseBackPhoto);
        step = next(step);
        ((CheckBox) step.findViewById(R.id.checkBoxConfirmation1)).setChecked(true);
        ((CheckBox) step.findViewById(R.id.checkBoxConfirmation2)).setChecked(true);
        step.findViewById(R.id.text_button).performClick();
        // each step hands the last one's result back to the screen that opened it, down to the start screen
        while (!screens.isEmpty()) {
            Object[] top = screens.pop();
            Activity from = (Activity) top[0];
            Activity to = screens.isEmpty() ? splash : (Activity) screens.peek()[0];
            assertTrue(from.getClass().getSimpleName(), from.isFinishing());
            shadowOf(to).receiveResult((Intent) top[1], shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        }

        Activity finish = open(splash);
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!BridgeRegistrationService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(BridgeRegistrationService.class, service).create().startCommand(0, 1);
        DispatchLogin.waitFor(() -> finish.findViewById(R.id.button_next).isEnabled());

        assertEquals(1, server.registrations.size());
        JsonObject registration = server.registrations.get(0);
        assertEquals("Petrov", registration.get("surname").getAsString());
        assertEquals("79001234567", registration.get("mobilePhone").getAsString());
        assertEquals("Northport, North Region", registration.get("homeCityName").getAsString());
        List<String> documents = new ArrayList<>();
        for (Map.Entry<Map<String, String>, byte[]> sent : server.uploads) {
            Map<String, String> upload = sent.getKey();
            assertEquals(registration.get("contractNumber").getAsString(), upload.get("contractNumber"));
            documents.add(upload.get("documentType"));
        }
        Collections.sort(documents);
        assertEquals(List.of("CAR_GAI_REGISTRATION", "CAR_GAI_REGISTRATION", "DRIVER_LICENCE", "DRIVER_LICENCE",
                "PASSPORT", "TAXI_LICENCE", "TAXI_LICENCE"), documents);
        finish.findViewById(R.id.button_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(finish).getResultCode());
    }

    /** The check of a saved session's registration answered with the data but no review state: the full chain, the data kept. */
    @Test
    public void registrationCheckWithoutAStateOpensTheFullChain() throws Exception {
        JsonObject registration = new JsonObject();
        registration.addProperty("contractNumber", "100001");
        registration.addProperty("password", "pw1");
        registration.addProperty("surname", "Petrov");
        server.registrations.add(registration);
        TaxiPreferences settings = new TaxiPreferences(app); // the saved session, as the bridge login leaves it
        settings.setDriverToken("token-101");
        settings.saveDriverCredentials("100001", "pw1", "79001234567");

        Activity progress = Robolectric.buildActivity(RegistrationBridgeProgressActivity.class).setup().get();
        DispatchLogin.waitFor(() -> shadowOf(progress).peekNextStartedActivityForResult() != null);
        Activity start = open(progress);
        assertEquals(9, ((List<?>) start.getIntent().getSerializableExtra(RegistrationBridgeBaseActivity.EXTRA_ACTIVITIES)).size());
        assertEquals("Petrov", RegistrationBridgeBaseActivity.getRegistrationPrefs(app).getString("registration_surname", null));
    }
}
