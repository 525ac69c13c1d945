package com.jaldario.taxi.activities.registration;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.SplashActivity;
import com.jaldario.taxi.services.RegistrationService;
import com.taptaxi.terminal.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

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
 * Register on the start screen, taxi type, every wizard step filled and its photos taken, and the
 * finish screen uploads the form and the zipped photos through the registration service to the HTTP
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private TaxiHttpServer server;
    /** The screens from the start screen to the open step, each started by the one before it. */
    private final List<Activity> chain = new ArrayList<>();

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

    /** Presses the step's Next button and opens the step it starts with its intent. */
    private Activity next(Activity step, Class<? extends Activity> expected) {
        step.findViewById(R.id.textButton).performClick();
        Intent intent = shadowOf(step).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        chain.add(screen);
        return screen;
    }

    /** Presses the attach button and answers the capture intent as a camera app: a picture in its output. */
    private static void photo(Activity step, int attachButton) throws Exception {
        Thread.sleep(1000 - System.currentTimeMillis() % 1000); // a person takes one photo a second at most
        step.findViewById(attachButton).performClick();
        Intent capture = shadowOf(step).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the FileProvider's "photos" path is the files folder
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", new File(step.getFilesDir(), output.getLastPathSegment()));
        shadowOf(step).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Taps the field, picks the row of the server's list in the picker it opens and hands the choice back. */
    private static void pick(Activity step, int field, int row) {
        step.findViewById(field).performClick();
        Intent request = shadowOf(step).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(RegistrationSelectFeatureActivity.class, request).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rvList);
        DispatchLogin.waitFor(() -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
        picker.findViewById(R.id.textButton).performClick();
        returnResult(picker, step, request);
    }

    private static void type(Activity step, int field, String text) {
        ((EditText) step.findViewById(field)).setText(text);
    }

    @Test
    public void newDriverFillsEveryStepAndTheFormAndPhotosAreUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_reg).performClick();
        Intent toSelector = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(RegistrationSelectorActivity.class, toSelector).setup().get();
        selector.findViewById(R.id.reg_taxi).performClick();
        returnResult(selector, splash, toSelector);

        Intent toProgress = shadowOf(splash).getNextStartedActivityForResult().intent;
        chain.add(splash);
        chain.add(Robolectric.buildActivity(RegistrationProgressActivity.class, toProgress).setup().get());
        Intent toStart = shadowOf(chain.get(1)).getNextStartedActivityForResult().intent;
        Activity step = Robolectric.buildActivity(RegistrationStartActivity.class, toStart).setup().get();
        chain.add(step);

        step = next(step, RegistrationPersonalActivity.class);
        type(step, R.id.editTextSurname, "Petrov");
        type(step, R.id.editTextName, "Ivan");
        type(step, R.id.editTextBirthday, "01021980");
        type(step, R.id.editTextPhoneNumber, "8 (900) 123-45-67");
        step = next(step, RegistrationHomeCityActivity.class);
        ListView cities = step.findViewById(R.id.listView);
        DispatchLogin.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        cities.performItemClick(null, 0, 0);
        step = next(step, RegistrationCarActivity.class);
        pick(step, R.id.editTextModel, 1);
        pick(step, R.id.editTextColor, 0);
        type(step, R.id.editTextNumber, "а123вс77");
        type(step, R.id.editTextYear, "2015");
        step = next(step, RegistrationStartConfirmationActivity.class);
        TextView agreement = step.findViewById(R.id.textViewConfirmation);
        URLSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), URLSpan.class);
        assertEquals("https://northport.cabservice.example/drivers?page=agreement", links[0].getURL());
        ((CheckBox) step.findViewById(R.id.checkBoxConfirmation)).setChecked(true);
        step = next(step, RegistrationPassportActivity.class);
        photo(step, R.id.buttonAttachPassportPhoto);
        // a deleted photo stays deleted when the step pauses
        step.findViewById(R.id.delete_btn).performClick();
        getInstrumentation().callActivityOnPause(step);
        assertEquals("", RegistrationBaseActivity.getRegistrationPreferences(step).getString("registration_passport_photo", null));
        getInstrumentation().callActivityOnResume(step);
        photo(step, R.id.buttonAttachPassportPhoto);
        step = next(step, RegistrationDriverLicenseActivity.class);
        photo(step, R.id.buttonAttachDriverPhotoFront);
        photo(step, R.id.buttonAttachDriverPhotoRear);
        step = next(step, RegistrationVehicleRegistrationCertificateActivity.class);
        photo(step, R.id.buttonAttachVRCFrontPhoto);
        photo(step, R.id.buttonAttachVRCBackPhoto);
        step = next(step, RegistrationTaxiLicenseActivity.class);
        photo(step, R.id.buttonAttachTaxiLicenseFrontPhoto);
        photo(step, R.id.buttonAttachTaxiLicenseBackPhoto);
        step = next(step, RegistrationConfirmationActivity.class);
        ((CheckBox) step.findViewById(R.id.checkBoxConfirmation1)).setChecked(true);
        ((CheckBox) step.findViewById(R.id.checkBoxConfirmation2)).setChecked(true);
        step.findViewById(R.id.textButton).performClick();
        // the last step's result goes back through every step and the host to the start screen
        for (int i = chain.size() - 1; i > 0; i--) {
            assertTrue(chain.get(i).isFinishing());
            returnResult(chain.get(i), chain.get(i - 1), chain.get(i).getIntent());
        }

        Intent toFinish = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity finish = Robolectric.buildActivity(RegistrationFinishActivity.class, toFinish).setup().get();
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!RegistrationService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildService(RegistrationService.class, upload).create().startCommand(0, 1);
        DispatchLogin.waitFor(finish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(finish).getResultCode());
        assertTrue(shadowOf(finish).getResultIntent().getBooleanExtra("result.action.reg", false));

        assertEquals(1, server.uploads.size());
        Map<String, String> form = server.uploads.get(0).getKey();
        assertEquals("Northport", form.get("city"));
        assertEquals("Petrov", form.get("surname"));
        assertEquals("01-02-1980", form.get("birthDate"));
        assertEquals("79001234567", form.get("phone"));
        assertEquals("а123вс/77", form.get("number"));
        assertEquals("Kia Rio", form.get("model"));
        assertEquals("White", form.get("color"));
        assertEquals("01-01-2015", form.get("productionDate"));
        byte[] body = server.uploads.get(0).getValue();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body, text.indexOf("PK\3\4"), body.length));
        int photos = 0;
        for (; zip.getNextEntry() != null; photos++) {
            assertTrue(zip.readAllBytes().length > 0);
        }
        assertEquals(7, photos);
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
