package com.jaldario.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.StartApp;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.security.Security;

import jakarta.mail.internet.MimeMessage;

/** The error report screen, opened as the settings menu opens it, relaunches the main screen, opens the store page and mails the report. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the local mail server's TLS runs on the JDK's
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

    @Test
    public void updateOpensTheStorePageAndCloses() {
        ErrorActivity activity = start();
        activity.findViewById(R.id.updateButton).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=com.jaldario.taptaxi", next.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendMailsTheReportFromTheSupportAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName()); // trusts the mail server's own certificate
        StartApp.startProcess(); // the app starts Firebase from its manifest
        KoinJavaComponent.<com.jaldario.db.AppSettings>get(com.jaldario.db.AppSettings.class).setCallId(101); // as the login leaves it
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTPS.dynamicPort());
        smtp.start();
        smtp.setUser(AppSettings.getAndroidSupportEmail(), AppSettings.getAndroidSupportEmail(), AppSettings.getAuxKey());
        AppSettings.getPreferences(app).edit().putString("mail.smtp.host", "127.0.0.1")
                .putString("mail.smtp.port", String.valueOf(smtp.getSmtps().getPort())).apply();
        try {
            ErrorActivity activity = start();
            TextView text = activity.findViewById(R.id.errorText);
            activity.findViewById(R.id.sendErrorButton).performClick(); // continue
            activity.findViewById(R.id.sendErrorButton).performClick(); // send
            DispatchLogin.waitFor(() -> text.getText().toString().equals(activity.getString(R.string.Error_report_success)));

            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals(AppSettings.getQaEmail(), mail.getAllRecipients()[0].toString());
            assertTrue(mail.getSubject(), mail.getSubject().startsWith("Версия") && mail.getSubject().contains("позывной 101 "));
            assertTrue(mail.getContent().toString().contains("Device GUID = "));
            assertEquals(activity.getString(R.string.Error_report_success), text.getText().toString());
        } finally {
            smtp.stop();
        }
    }
}
