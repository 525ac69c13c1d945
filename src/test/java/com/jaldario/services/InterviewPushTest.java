package com.jaldario.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.google.firebase.messaging.RemoteMessage;
import com.jaldario.db.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.messages.NewInterviewPushActivity;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.httpserver.TaxiHttpServer;

/** J13: an interview push shows a notification that opens the poll; the rating given goes to the server over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class InterviewPushTest {

    private TaxiHttpServer server;

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        // App sets WorkManager up again in the next test; the previous one is let go first.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    @Test
    public void aRatingGivenInThePushedPollIsSentToTheServer() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        KoinJavaComponent.<AppSettings>get(AppSettings.class).setServerUrl(server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();

        TaxiFirebaseMessagingService service = Robolectric.buildService(TaxiFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push@fcm").addData("text", "Оцените работу диспетчера")
                .addData("interview", "true").addData("id_interview", "7").addData("title_interview", "Опрос")
                .addData("question_interview", "Как вам работа диспетчера?").addData("answer_type_interview", "rating")
                .build());

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent poll = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewInterviewPushActivity.class.getName(), poll.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(NewInterviewPushActivity.class, poll).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating)).setRating(8);
        dialog.findViewById(R.id.btn_send).performClick();

        DispatchLogin.waitFor(() -> !dialog.isShowing());
        Map<String, String> sent = server.polls.get(0);
        assertEquals("7", sent.get("id_poll"));
        assertEquals("8.0", sent.get("value"));
    }
}
