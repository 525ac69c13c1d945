/*
 * Shows a countdown alarm dialog built from a DialogConfig and reports how it closed to a
 * LegacyDialogListener. show must run first: it builds the views, stores the listener and starts a
 * one-second Timer whose ticks are posted to the main thread to refresh the message and, once the
 * duration reaches zero, report a timeout and dismiss. OK, No, cancel and timeout all stop the
 * timer and call both onDialogClick and onDialogClickAt, differing only in the button code passed.
 * Only the DialogConfig travels through a Parcel.
 */
package com.jaldario.taxi.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmDialog implements Parcelable, DialogInterface.OnCancelListener {
    /**
     * Rebuilds instances through the Parcel constructor, so only the config is restored.
     */
    public static final Parcelable.Creator<AlarmDialog> CREATOR = new Parcelable.Creator<AlarmDialog>() {
        @Override
        public AlarmDialog[] newArray(int size) {
            return new AlarmDialog[size];
        }

        @Override
        public AlarmDialog createFromParcel(Parcel in) {
            return new AlarmDialog(in);
        }
    };
    protected int dialogId;
    private Dialog dialog;
    private LegacyDialogListener listener;
    private DialogConfig alarmData;
    private TextView messageView;

    private Timer timer;

    public AlarmDialog(int dialogId, DialogConfig builder) {
        this.dialogId = dialogId;
        this.alarmData = builder;
    }

    /**
     * Restores only the DialogConfig; dialogId keeps its default 0, and there is no dialog or
     * listener until show is called.
     */
    public AlarmDialog(Parcel in) {
        this.alarmData = in.readParcelable(DialogConfig.class.getClassLoader());
    }

    /**
     * The null check makes a second call do nothing, which matters because the tick, click, cancel
     * and restart paths can each reach it.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Timeout path. onDialogClickAt sees a timeout the same way as an OK click.
     */
    private void notifyAndDismiss() {
        if (listener != null) {
            listener.onDialogClick(dialogId, dialog, alarmData);
            listener.onDialogClickAt(dialogId, dialog, alarmData, DialogInterface.BUTTON_POSITIVE);
        }
        // This goes through the wrapper, which logs rather than failing when no dialog exists;
        // Dialog.dismiss does not fire the cancel listener, so onCancel is not also reached.
        dismiss();
    }

    private void onOkClicked(LegacyDialogListener listener, View view) {
        stopTimer();

        // The dialog is dismissed before the listener runs, so the listener receives a dialog that
        // is already closed.
        dialog.dismiss();
        if (listener == null) {
            AppLogger.warn(getClass().getSimpleName() + ".onClick: listener is null");
        } else {
            listener.onDialogClick(dialogId, dialog, alarmData);
            listener.onDialogClickAt(dialogId, dialog, alarmData, DialogInterface.BUTTON_POSITIVE);
        }
    }

    private void onNoClicked(LegacyDialogListener listener, View view) {
        stopTimer();

        dialog.dismiss();
        if (listener == null) {
            AppLogger.warn(getClass().getSimpleName() + ".onClick: listener is null");
        } else {
            listener.onDialogClick(dialogId, dialog, alarmData);
            // BUTTON_NEGATIVE is the only thing that separates this path from OK and timeout,
            // which both report BUTTON_POSITIVE.
            listener.onDialogClickAt(dialogId, dialog, alarmData, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void startTimer() {
        // Stopping first keeps at most one timer running if show is called again on the same
        // instance.
        stopTimer();

        timer = new Timer("alarmTimer", true);
        // With delay 0 and period 1000 ms, the first tick runs at once and later ones about every
        // second.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // Post a Runnable with the Handler
                new Handler(Looper.getMainLooper()).post(() -> tickAlarm());
            }

            // Runs on the main thread through the posted Runnable, so it may update the views
            // directly.
            private void tickAlarm() {
                try {
                    AppLogger.debug("Таймер тревоги alarmCount = " + alarmData.getTimerDuration());

                    // The message becomes the alarm string followed by the current duration; for
                    // example, a duration of 5 shows the string with 5 appended.
                    if (dialog != null) {
                        messageView.setText(dialog.getContext().getString(R.string.alarm)
                                .concat(String.valueOf(alarmData.getTimerDuration())));
                    }

                    // Убираем возможность нажать тревогу повторно
                    if (alarmData.getTimerDuration() <= 0) {
                        AppLogger.debug("Диалог: время вышло - убираем возможность нажать тревогу повторно");
                        // The timer is cancelled before the listener is told, so no further ticks
                        // are scheduled after the timeout.
                        stopTimer();
                        notifyAndDismiss();
                    }

                    // tickTimer runs after the check, so each tick shows and tests the value from
                    // before this call.
                    alarmData.tickTimer();
                } catch (Exception e) {
                    AppLogger.error("Ошибка при выполнении таймера тревоги alarmCount = " + alarmData.getTimerDuration(), e);
                }
            }
        }, 0, 1000);
    }

    public void show(Context context, LegacyDialogListener listener) {
        this.listener = listener;

        // A new Dialog is created on each call, and the field then points at it for dismiss,
        // isShowing and the tick.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.dialog_alert_alarm);

        TextView titleView = dialog.findViewById(R.id.text_title);
        messageView = dialog.findViewById(R.id.text_msg);
        Button okButton = dialog.findViewById(R.id.btn_ok);
        Button noButton = dialog.findViewById(R.id.btn_no);

        final String fontBook = "fonts/Roboto-Regular.ttf";
        final String fontMedium = "fonts/Roboto-Medium.ttf";

        titleView.setTypeface(UiUtils.loadTypeface(fontBook, context));
        messageView.setTypeface(UiUtils.loadTypeface(fontBook, context));
        okButton.setTypeface(UiUtils.loadTypeface(fontMedium, context));
        noButton.setTypeface(UiUtils.loadTypeface(fontMedium, context));

        if (alarmData.getTitle() != null) {
            titleView.setText(alarmData.getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // A null label hides that button without attaching a click listener, so its click path
        // can't be reached.
        if (alarmData.getPositiveButton() != null) {
            okButton.setText(alarmData.getPositiveButton());
            okButton.setOnClickListener(v -> onOkClicked(listener, v));
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }

        if (alarmData.getNegativeButton() != null) {
            noButton.setText(alarmData.getNegativeButton());
            noButton.setOnClickListener(v -> onNoClicked(listener, v));
            noButton.setVisibility(View.VISIBLE);
        } else {
            noButton.setVisibility(View.GONE);
        }

        // The dialog stays cancelable by default, so the back key or an outside touch ends up in
        // onCancel.
        dialog.setOnCancelListener(this);

        dialog.show();

        // The timer starts after the views are bound, because its first tick runs at once and
        // writes to messageView.
        startTimer();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            AppLogger.warn(getClass().getSimpleName() + ".dismiss: alarm dialog with id " + dialogId + " is null");
        }
    }

    public boolean isShowing() {
        // False before show has run and after the dialog is dismissed.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        stopTimer();

        if (listener == null) {
            AppLogger.warn(getClass().getSimpleName() + ".onCancel: listener is null");
        } else {
            listener.onDialogClick(dialogId, dialog, alarmData);
            // Cancel reports the code 0 rather than BUTTON_POSITIVE or BUTTON_NEGATIVE, so the
            // listener can tell it apart from a click or a timeout.
            listener.onDialogClickAt(dialogId, dialog, alarmData, 0);
        }
    }

    public int getDialogId() {
        return dialogId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the config is written, matching what the Parcel constructor reads.
        dest.writeParcelable(this.alarmData, 0);
    }
}
