/*
 * Shows a high-priority notification for a pushed message. The builder comes from the utils
 * NotificationHelper, and the standard layout is then replaced by a custom RemoteViews layout that
 * carries the message text. Each call takes a new notification id from a counter kept in the app's
 * SharedPreferences, so successive messages show side by side instead of replacing each other.
 */
package com.jaldario.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jaldario.taxi.AppSettings;
import com.taptaxi.terminal.R;

public class NotificationHelper {

    public static void show(Context context, String message, PendingIntent intent) {
        NotificationCompat.Builder notificationBuilder = com.jaldario.taxi.utils.NotificationHelper.buildNotification(context, message,
                context.getString(R.string.app_name), message, "ic_logo_broadcast", R.raw.broadcast, intent,
                NotificationManager.IMPORTANCE_HIGH);
        // Auto-cancel removes the notification from the shade once the user taps it and its
        // PendingIntent fires.
        notificationBuilder.setAutoCancel(true);

        // override standard notification layout with custom one
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout_info);
        contentView.setTextViewText(R.id.textViewTitle, "Taxi");
        contentView.setTextViewText(R.id.textViewContent, message);

        // Colors must be detected before hasNotificationColors is checked. If nothing is detected,
        // the layout keeps the colors from its own resource.
        com.jaldario.taxi.utils.NotificationHelper.detectNotificationColors(context);
        if (com.jaldario.taxi.utils.NotificationHelper.hasNotificationColors()) {
            // A background color of 0 is fully transparent, so the system's notification
            // background shows through behind the detected title and text colors.
            contentView.setInt(R.id.root, "setBackgroundColor", 0);
            contentView.setTextColor(R.id.textViewTitle, com.jaldario.taxi.utils.NotificationHelper.getTitleColor());
            contentView.setTextColor(R.id.textViewContent, com.jaldario.taxi.utils.NotificationHelper.getTextColor());
        }
        // The title text set above is hidden, and only the message line shows, wrapped to at most
        // three lines.
        contentView.setViewVisibility(R.id.textViewTitle, View.GONE);
        contentView.setInt(R.id.textViewContent, "setMaxLines", 3);

        Notification notification = notificationBuilder.build();
        // The layout is assigned after build() so that it replaces the content view the builder
        // produced.
        notification.contentView = contentView;

        SharedPreferences sharedPreferences = AppSettings.getPreferences(context);
        int listenerNotifyId = sharedPreferences.getInt("notification_id", 0);
        // Example: a stored counter of 0 gives id 1001 and saves 1; the next call gives 1002. With
        // a missing preference the default of 0 applies.
        int notificationId = 1000 + listenerNotifyId + 1;
        sharedPreferences.edit().putInt("notification_id", listenerNotifyId + 1).apply();

        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and in that case the notification is silently not
        // posted.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
