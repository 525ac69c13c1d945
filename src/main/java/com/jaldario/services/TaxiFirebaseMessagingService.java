/*
 * Handles incoming push messages and picks one of three outcomes: launching another app, showing
 * an interview notification, or showing a plain message notification. Keys in the data payload
 * choose the case and carry the fields, while a notification payload, when present, supplies the
 * text. Both notification paths wrap their data as extras in an Intent for a push activity, turn
 * it into a PendingIntent and pass it to services.NotificationHelper.show.
 */
package com.jaldario.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldario.taxi.activities.messages.NewInterviewPushActivity;
import com.jaldario.taxi.activities.messages.NewMessagePushActivity;

public class TaxiFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        boolean isGetTaxi = false;
        String text = null;
        String version = null;
        boolean isInterviewMessage = false;

        // With an empty data map, the flags stay false and text and version stay null. Only a
        // notification payload can then supply text.
        boolean hasData = remoteMessage.getData().size() > 0;
        if (hasData) {
            text = remoteMessage.getData().get("text");
            version = remoteMessage.getData().get("version");
            // Boolean.parseBoolean returns true only for "true" in any letter case. A missing key
            // gives null, which parses as false.
            isGetTaxi = Boolean.parseBoolean(remoteMessage.getData().get("gett"));
            isInterviewMessage = Boolean.parseBoolean(remoteMessage.getData().get("interview"));
        }

        if (isGetTaxi) {
            // Launching an activity is posted to the main looper. The early return means a message
            // with this flag never produces a notification, even if it carries text.
            new Handler(Looper.getMainLooper()).post(this::openTaxiApp);
            return;
        }

        // notification payload text takes precedence over data text
        if (remoteMessage.getNotification() != null) {
            // This overwrites any data text, even when the body is null. A message that has a
            // notification payload without a body is therefore dropped by the empty check below.
            text = remoteMessage.getNotification().getBody();
        }

        // TextUtils.isEmpty treats null and "" the same, so both end processing here.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (isInterviewMessage) {
            // Each interview field is read straight from the data map, and absent keys become null
            // extras. This branch skips the version check below.
            String idInterview = remoteMessage.getData().get("id_interview");
            String titleInterview = remoteMessage.getData().get("title_interview");
            String descInterview = remoteMessage.getData().get("desc_interview");
            String questionInterview = remoteMessage.getData().get("question_interview");
            String explainInterview = remoteMessage.getData().get("explain_interview");
            String answerTypeInterview = remoteMessage.getData().get("answer_type_interview");
            String maxValueInterview = remoteMessage.getData().get("max_value_interview");
            String optionsArrayInterview = remoteMessage.getData().get("options_array_interview");
            showInterviewNotification(this, idInterview, titleInterview, descInterview, questionInterview, explainInterview, answerTypeInterview, maxValueInterview, optionsArrayInterview, text);
        } else {
            // Messages without a version always pass. With a version, only an exact
            // case-insensitive match is shown; for example "3.20.0" is dropped.
            if (!TextUtils.isEmpty(version) && !isSupportedVersion(version)) {
                return;
            }
            showMessageNotification(this, text);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    private void openTaxiApp() {
        Intent intent = null;
        try {
            // getLaunchIntentForPackage returns null when that package is not installed or has no
            // launcher activity, and exceptions are swallowed, so in both cases nothing is
            // started.
            intent = getPackageManager().getLaunchIntentForPackage("com.gettaxi.dbx.android");
        } catch (Exception ignored) {
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void showMessageNotification(Context context, String message) {
        Intent i = new Intent(context, NewMessagePushActivity.class);
        i.putExtra("text", message);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A time-based action makes each Intent distinct under Intent.filterEquals. Otherwise,
        // with request code 0 and no update flag, getActivity would hand back an earlier
        // PendingIntent that still holds the old extras.
        i.setAction(String.valueOf(System.currentTimeMillis()));
        // Android 12 (S) and later require an explicit mutability flag. Older versions get no
        // flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);

        NotificationHelper.show(context, message, pendingIntent);
    }

    private void showInterviewNotification(Context context, String idInterview, String titleInterview, String descInterview,
                                           String questionInterview, String explainInterview, String answerTypeInterview,
                                           String maxValueInterview, String optionsArrayInterview, String message) {
        Intent i = new Intent(context, NewInterviewPushActivity.class);
        i.putExtra("text", message);
        i.putExtra("id_interview", idInterview);
        i.putExtra("title_interview", titleInterview);
        i.putExtra("desc_interview", descInterview);
        i.putExtra("question_interview", questionInterview);
        i.putExtra("explain_interview", explainInterview);
        i.putExtra("answer_type_interview", answerTypeInterview);
        i.putExtra("max_value_interview", maxValueInterview);
        i.putExtra("options_array_interview", optionsArrayInterview);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(String.valueOf(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);

        NotificationHelper.show(context, message, pendingIntent);
    }

    /**
     * Only an exact string match counts, ignoring case; there is no range or ordering comparison
     * between versions.
     */
    private boolean isSupportedVersion(String version) {
        return "3.21.0".equalsIgnoreCase(version);
    }
}
