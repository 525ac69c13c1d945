/*
 * Turns a DialogSpec into an on-screen Dialog and routes every way of closing it to a
 * DialogClickListener. show inflates one of four layouts, fills and hides views according to the
 * spec, and wires buttons, list items, the checkbox and cancel. Every exit path stops the
 * countdown timer, dismisses the dialog, then calls a dismiss callback followed by a button
 * callback. The WithMessage variants are used when a NotificationItem was supplied. A background
 * Timer can refresh the message text each second via the main looper. Only the spec is parcelled;
 * the id, message, listener and views are rebuilt by the caller.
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
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import app.callback.NotificationItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.utils.InputValidator;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Builds and shows a custom Dialog from a DialogSpec and forwards its clicks and cancel to a
 * DialogClickListener.
 */
public class DialogWrapper implements Parcelable, DialogInterface.OnCancelListener {

    /**
     * Lets a DialogWrapper be restored from a Parcel through the constructor below.
     */
    public static final Creator<DialogWrapper> CREATOR = new Creator<DialogWrapper>() {
        public DialogWrapper createFromParcel(Parcel in) {
            return new DialogWrapper(in);
        }

        public DialogWrapper[] newArray(int size) {
            return new DialogWrapper[size];
        }
    };
    private TextView messageView;
    /**
     * Non-null only while a countdown runs; cancelTimer clears it, so a new countdown never stacks
     * on an old one.
     */
    private Timer alarmTimer;
    private Dialog dialog;
    /**
     * Stored by show. Button lambdas use the listener passed to show rather than this field, so
     * replacing the field later does not reroute those clicks.
     */
    protected DialogClickListener listener;
    protected int dialogId;
    protected DialogSpec config;
    private NotificationItem message;

    public DialogWrapper(final int dialogId, final DialogSpec builder, final NotificationItem message) {
        this.dialogId = dialogId;
        this.config = builder;
        this.message = message;
    }

    /**
     * Restores only the spec, mirroring writeToParcel. dialogId stays 0 and message and listener
     * stay null until show sets the listener.
     */
    public DialogWrapper(final Parcel in) {
        config = in.readParcelable(DialogSpec.class.getClassLoader());
    }

    /**
     * Stops the countdown first, so no queued tick writes into a dialog that is closing. The
     * listener then gets dismiss followed by BUTTON_NEUTRAL.
     */
    private void onNeutralClick(final DialogClickListener listener, final View v) {
        cancelTimer();
        dialog.dismiss();
        if (listener == null) {
            AppLogger.info(getClass().getSimpleName() + ".onClick: listener is null");
        } else {
            listener.onDialogDismiss(dialogId, dialog, config);
            listener.onDialogButton(dialogId, dialog, config, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    /**
     * Keeps the spec in sync with the checkbox, so callbacks can read the final checked state from
     * config.
     */
    private void onCheckboxChanged(final CompoundButton button, final boolean isChecked) {
        config.setChecked(isChecked);
    }

    /**
     * A daemon Timer fires at once and then every 1000 ms. Each tick posts to the main looper,
     * because the message TextView may only be touched on the UI thread.
     */
    private void startCountdown() {
        cancelTimer();
        alarmTimer = new Timer("alarmTimer", true);
        alarmTimer.scheduleAtFixedRate(new TimerTask() {
            private void updateCountdownText() {
                try {
                    // The delay is divided by 1000 for display, so 90000 is shown as 90. Any
                    // exception is swallowed, so a failed tick leaves the previous text in place.
                    final long preliminaryIntercityApplicationDelayInMillis = NetworkService.getInstance().getPreOrdersDelay();
                    if (dialog != null) {
                        messageView.setText(dialog.getContext().getString(R.string.Request_for_preliminary_orders,
                                preliminaryIntercityApplicationDelayInMillis / 1000L));
                    }
                } catch (final Exception ignored) {
                    //suppress
                }
            }

            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(this::updateCountdownText);
            }
        }, 0, 1000);
    }

    /**
     * With isAutoDismiss set, the password is validated first. Any non-empty error message shows a
     * toast and returns with the dialog still open. Otherwise the trimmed password is stored in
     * config before the callbacks, so the listener can read it.
     */
    private void onPositiveClick(final AppCompatEditText editTextPassword, final DialogClickListener listener, final View v) {
        if (config.isAutoDismiss()) {
            final String err = InputValidator.validateDriverPassword(dialog.getContext(), editTextPassword.getText().toString().trim(), null);
            if (err.length() > 0) {
                Toast.makeText(dialog.getContext(), err, Toast.LENGTH_LONG).show();
                return;
            }
            config.setPassword(editTextPassword.getText().toString().trim());
        }
        cancelTimer();
        dialog.dismiss();
        if (listener == null) {
            AppLogger.info(getClass().getSimpleName() + ".onClick: listener is null");
        } else {
            // A supplied NotificationItem switches both callbacks to their WithMessage variants;
            // the order stays dismiss, then BUTTON_POSITIVE.
            if (message == null) {
                listener.onDialogDismiss(dialogId, dialog, config);
                listener.onDialogButton(dialogId, dialog, config, DialogInterface.BUTTON_POSITIVE);
            } else {
                listener.onDialogDismissWithMessage(dialogId, dialog, config, message);
                listener.onDialogButtonWithMessage(dialogId, dialog, config, DialogInterface.BUTTON_POSITIVE, message);
            }
        }
    }

    /**
     * Timer.cancel stops future runs, and purge drops the cancelled task. Nulling the field makes
     * repeated calls harmless.
     */
    private void cancelTimer() {
        if (alarmTimer != null) {
            alarmTimer.cancel();
            alarmTimer.purge();
            alarmTimer = null;
        }
    }

    /**
     * Same sequence as the neutral path, but it reports BUTTON_NEGATIVE.
     */
    private void onNegativeClick(final DialogClickListener listener, final View v) {
        cancelTimer();
        dialog.dismiss();
        if (listener == null) {
            AppLogger.info(getClass().getSimpleName() + ".onClick: listener is null");
        } else {
            listener.onDialogDismiss(dialogId, dialog, config);
            listener.onDialogButton(dialogId, dialog, config, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDialogId() {
        return dialogId;
    }

    /**
     * Public teardown that reports nothing to the listener. Exceptions from Dialog.dismiss are
     * recorded with Crashlytics instead of propagating. A null dialog means show was never called,
     * which is only logged.
     */
    public void dismiss() {
        cancelTimer();
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (final Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            AppLogger.info(getClass().getSimpleName() + ".dismiss: dialog with id " + dialogId + " is null");
        }
    }

    /**
     * Back press or touch outside. The button id reported is 0; a list dialog reports
     * BUTTON_NEGATIVE instead, so that a cancel is not taken for a click on its first item.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        cancelTimer();
        if (listener == null) {
            AppLogger.info(getClass().getSimpleName() + ".onCancel: listener is null");
        } else {
            if (message == null) {
                listener.onDialogDismiss(dialogId, dialog, config);
                listener.onDialogButton(dialogId, dialog, config,
                        config.getItems() != null ? DialogInterface.BUTTON_NEGATIVE : 0);
            } else {
                listener.onDialogDismissWithMessage(dialogId, dialog, config, message);
                // The message path reports 0 whether or not the spec has list items.
                listener.onDialogButtonWithMessage(dialogId, dialog, config, 0, message);
            }
        }
    }

    /**
     * The listener and dialog must be set before the views are wired, because every handler below
     * reads this.dialog.
     */
    public void show(final Context context, final DialogClickListener clickListener) {
        listener = clickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // A tall layout wins over everything else. Otherwise night mode picks the night pair, and
        // isFirstList picks the _f member of the pair. For example, tall false, night true and
        // firstList false gives dialog_alert_custom_night.
        dialog.setContentView(config.isTallLayout() ? R.layout.dialog_alert_custom_tall : config.isNightMode() ? config.isFirstList() ? R.layout.dialog_alert_custom_f_night : R.layout.dialog_alert_custom_night : config.isFirstList() ? R.layout.dialog_alert_custom_f : R.layout.dialog_alert_custom);

        // Each view is used below without a null check, so every one of the four layouts must
        // contain all these ids.
        final TextView textViewTitle = dialog.findViewById(R.id.text_title);
        messageView = dialog.findViewById(R.id.text_msg);
        final ListView list = dialog.findViewById(R.id.list);
        final LinearLayout buttonWrapper = dialog.findViewById(R.id.btn_wrapper);
        final AppCompatCheckBox checkBox = dialog.findViewById(R.id.checkbox);
        final Button btnOK = dialog.findViewById(R.id.btn_ok);
        final Button btnNo = dialog.findViewById(R.id.btn_no);
        final AppCompatEditText editTextPassword = dialog.findViewById(R.id.editTextPassword);
        final LinearLayout wrapper = dialog.findViewById(R.id.wrapper);
        final LinearLayout listWrapper = dialog.findViewById(R.id.list_wrapper);
        final Button btnNeutral = dialog.findViewById(R.id.btn_neutral);

        textViewTitle.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", context));
        messageView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", context));
        checkBox.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", context));
        btnOK.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", context));
        btnNo.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", context));
        btnNeutral.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", context));

        editTextPassword.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", context));
        // TYPE_CLASS_PHONE brings up a phone-number keyboard for the password.
        editTextPassword.setInputType(InputType.TYPE_CLASS_PHONE);

        if (config.isShiftOpen()) {
            buttonWrapper.setOrientation(LinearLayout.VERTICAL);
            btnOK.setTextColor(context.getResources().getColor(R.color.reg_chb_img));
            btnNo.setTextColor(context.getResources().getColor(R.color.accent));
            btnNeutral.setTextColor(context.getResources().getColor(R.color.accent));
        }

        // The password field is shown only in this mode, which is also the only mode in which
        // onPositiveClick validates it.
        if (config.isAutoDismiss()) {
            editTextPassword.setVisibility(View.VISIBLE);
            wrapper.requestFocus();
        }

        if (config.getTitle() != null) {
            textViewTitle.setText(config.getTitle());
            textViewTitle.setVisibility(View.VISIBLE);
        } else {
            textViewTitle.setVisibility(View.GONE);
        }

        if (config.getCheckboxText() != null) {
            checkBox.setText(config.getCheckboxText());
            checkBox.setChecked(config.isChecked());
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        if (config.getMessage() != null) {
            messageView.setText(config.getMessage());
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // A list click reports its position as the button id. Android's BUTTON_POSITIVE,
        // BUTTON_NEGATIVE and BUTTON_NEUTRAL are -1, -2 and -3, so positions 0 and up never clash
        // with them.
        if (config.getItems() != null) {
            listWrapper.setVisibility(View.VISIBLE);
            final DomainListAdapter adapter = new DomainListAdapter(context, config.getItems());
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
                    cancelTimer();
                    dialog.dismiss();
                    if (clickListener == null) {
                        AppLogger.info(getClass().getSimpleName() + ".onClick: listener is null");
                    } else {
                        clickListener.onDialogDismiss(dialogId, dialog, config);
                        clickListener.onDialogButton(dialogId, dialog, config, position);
                    }
                }
            });
        }
        // The listener is attached after setChecked above, so restoring the initial state does not
        // trigger a write back into config.
        if (config.getCheckboxText() != null) {
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckboxChanged(buttonView, isChecked));
        }
        // A button appears only when it has a label and its enabled flag is set. Otherwise it is
        // hidden, and no click handler is attached.
        if (config.getPositiveButton() != null && config.isPositiveEnabled()) {
            btnOK.setText(config.getPositiveButton());
            btnOK.setOnClickListener(v -> onPositiveClick(editTextPassword, clickListener, v));
            btnOK.setVisibility(View.VISIBLE);
        } else {
            btnOK.setVisibility(View.GONE);
        }
        if (config.getNegativeButton() != null && config.isNegativeEnabled()) {
            btnNo.setText(config.getNegativeButton());
            btnNo.setOnClickListener(v -> onNegativeClick(clickListener, v));
            btnNo.setVisibility(View.VISIBLE);
        } else {
            btnNo.setVisibility(View.GONE);
        }
        if (config.getNeutralButton() != null && config.isNeutralEnabled()) {
            btnNeutral.setText(config.getNeutralButton());
            btnNeutral.setOnClickListener(v -> onNeutralClick(clickListener, v));
            btnNeutral.setVisibility(View.VISIBLE);
        } else {
            btnNeutral.setVisibility(View.GONE);
        }

        // The countdown writes into messageView, so the view is forced visible even when the spec
        // has no message.
        if (config.isPreTimer()) {
            startCountdown();
            messageView.setVisibility(View.VISIBLE);
        }
        // Back press or touching outside reaches onCancel through this registration; it must be
        // set before show.
        dialog.setOnCancelListener(this);
        dialog.show();

    }

    /**
     * False before show has been called, as well as after the dialog closes.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the spec is written, matching the parcel constructor's single read.
        dest.writeParcelable(config, 0);
    }
}
