package com.jaldario.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.jaldario.db.AppSettings;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.messages.NewInterviewPushActivity;
import com.jaldario.taxi.activities.messages.NewMessagePushActivity;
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
import java.util.TreeMap;

import stubs.httpserver.TaxiHttpServer;

/** Pushes show notifications that open their screens; the rating given in a pushed poll goes to the server over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private TaxiHttpServer server;

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        // App sets WorkManager up again in the next test; the previous one is let go first.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        if (server != null)
            server.stop();
    }

    /** Pushes a poll with the answer type and opens its notification's screen, as the driver's tap does. */
    private static Dialog openPoll(String id, String answerType, String options) {
        Robolectric.buildService(TaxiFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("push@fcm").addData("text", "Опрос водителей")
                .addData("interview", "true").addData("id_interview", id).addData("title_interview", "Опрос")
                .addData("question_interview", "Как вам работа диспетчера?").addData("answer_type_interview", answerType)
                .addData("options_array_interview", options).build());
        Context app = RuntimeEnvironment.getApplication();
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            Intent poll = shadowOf(notification.contentIntent).getSavedIntent();
            if (id.equals(poll.getStringExtra("id_interview"))) {
                assertEquals(NewInterviewPushActivity.class.getName(), poll.getComponent().getClassName());
                Robolectric.buildActivity(NewInterviewPushActivity.class, poll).setup();
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theAnswersToPushedPollsAreSentToTheServerWithTheDriversId() throws Exception {
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        AppSettings settings = KoinJavaComponent.get(AppSettings.class);
        settings.setServerUrl(server.baseUrl());
        settings.setCityId(12);
        settings.setCallId(101); // as the login leaves it

        Dialog rating = openPoll("7", "rating", null);
        ((RatingBar) rating.findViewById(R.id.dialog_rating)).setRating(8);
        rating.findViewById(R.id.btn_send).performClick();
        DispatchLogin.waitFor(() -> !rating.isShowing());
        Map<String, String> sent = server.polls.get(0);
        assertEquals("7", sent.get("id_poll"));
        assertEquals("8.0", sent.get("value"));
        assertEquals("101", sent.get("id_driver"));
        assertEquals("12", sent.get("id_city"));

        // an options poll: a button for each option after the hidden Send; the second is sent as 2
        Dialog options = openPoll("9", "options", "Да|Нет|Не знаю");
        ViewGroup buttons = options.findViewById(R.id.btn_wrapper);
        assertEquals("Нет", ((TextView) buttons.getChildAt(2)).getText().toString());
        buttons.getChildAt(2).performClick();
        DispatchLogin.waitFor(() -> !options.isShowing());
        assertEquals("{id_city=12, id_driver=101, id_poll=9, value=2.0}", new TreeMap<>(server.polls.get(1)).toString());
    }

    @Test
    public void aMessagePushOpensItsTextWithTheAppClosed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        Robolectric.buildService(TaxiFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("push@fcm").addData("text", "Завтра собрание в 10:00").build());

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent message = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewMessagePushActivity.class.getName(), message.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(NewMessagePushActivity.class, message).setup().get();
        assertEquals("Завтра собрание в 10:00", ((TextView) screen.findViewById(R.id.messageText)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wrapperAdditional).getVisibility());
    }
}
