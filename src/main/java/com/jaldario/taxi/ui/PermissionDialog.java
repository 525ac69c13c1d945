/*
 * Shows a small non-cancelable dialog that explains one permission, chosen by the
 * LocationProvider's type string, and reports the user's answer through a Listener. show builds
 * the Dialog and must run before dismiss or isShowing mean anything. Pressing the button dismisses
 * the dialog and calls onConfirmed with this object's id and provider. As a Parcelable it carries
 * only the provider, so a copy rebuilt from a parcel has dialogId 0 and no dialog or listener
 * until show is called.
 */
package com.jaldario.taxi.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class PermissionDialog implements Parcelable, DialogInterface.OnCancelListener {

    public static final Parcelable.Creator<PermissionDialog> CREATOR = new Parcelable.Creator<PermissionDialog>() {

        @Override
        public PermissionDialog[] newArray(int size) {
            return new PermissionDialog[size];
        }

        @Override
        public PermissionDialog createFromParcel(Parcel in) {
            return new PermissionDialog(in);
        }
    };
    protected int dialogId;
    private LocationProvider info;
    private Dialog dialog;
    private Listener listener;

    public PermissionDialog(int dialogId, LocationProvider info) {
        this.dialogId = dialogId;
        this.info = info;
    }

    /**
     * Reads only the provider that writeToParcel wrote; dialogId stays at its default of 0.
     */
    public PermissionDialog(Parcel in) {
        info = in.readParcelable(LocationProvider.class.getClassLoader());
    }

    /**
     * Dismisses first, then notifies. dismiss does not fire the cancel listener, so a click
     * reports only onConfirmed.
     */
    private void handleClick(final Listener listener, View view) {
        dialog.dismiss();
        if (listener == null) {
            AppLogger.info(this.getClass().getSimpleName() + ".onClick: listener is null");
        } else {
            listener.onConfirmed(dialogId, info);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void show(Context context, final Listener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        // Must be called before setContentView, because window features are fixed once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        if (window != null) {
            // A transparent window background leaves only the layout's own drawn background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.dialog_permission_small);
        Button ok = dialog.findViewById(R.id.btn_ok);
        TextView text = dialog.findViewById(R.id.text);
        // The type must not be null, because a switch on a null String throws. A type that matches
        // no case keeps the layout's default text, icon and button label.
        switch (info.getType()) {
            case "CAMERA_STORAGE":
                text.setText(R.string.permission_dialog_camera_memory_small);
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo_perm, 0, 0, 0);
                break;
            case "CAMERA":
                text.setText(R.string.permission_dialog_camera_small);
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo_perm, 0, 0, 0);
                break;
            case "STORAGE":
                text.setText(R.string.permission_dialog_memory_small);
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_folder_perm, 0, 0, 0);
                break;
            case "GPS":
                text.setText(R.string.permission_dialog_location_small);
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gps_perm, 0, 0, 0);
                break;
            case "OVERLAY":
                text.setText(R.string.permission_dialog_overlay_small);
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_24_px, 0, 0, 0);
                // OVERLAY and ALARM_POLICY are the only types that change the button label as well
                // as the text.
                ok.setText(R.string.permission_ok_setting);
                break;
            case "ALARM_POLICY":
                text.setText(R.string.permission_dialog_alarm_small);
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_24_px, 0, 0, 0);
                ok.setText(R.string.permission_ok_setting);
                break;
        }

        ok.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", context));
        ok.setOnClickListener(view -> handleClick(listener, view));
        ok.setVisibility(View.VISIBLE);

        // With cancel disabled, the back key and outside touches don't close the dialog. onCancel
        // therefore runs only if cancel() is called on the dialog directly.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(this);
        dialog.show();
    }

    /**
     * Logs instead of failing when show has not been called yet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            AppLogger.info(this.getClass().getSimpleName() + ".dismiss: alarm dialog with id " + dialogId + " is null");
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public int getDialogId() {
        return dialogId;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener == null) {
            AppLogger.info(this.getClass().getSimpleName() + ".onCancel: listener is null");
        } else {
            listener.onCancelled();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(info, 0);
    }

    /**
     * Callers implement this to learn the outcome: onConfirmed carries the id and provider of the
     * dialog that was answered.
     */
    public interface Listener {
        void onConfirmed(int dialogId, LocationProvider info);

        void onCancelled();

    }
}
