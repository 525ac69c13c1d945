/*
 * Shows a non-cancelable dialog that states whether camera, storage and location permissions are
 * granted, and reports the outcome to a PermissionDialogListener. show builds the dialog and
 * stores the listener; the OK button dismisses the dialog and calls onConfirmed, while onCancelled
 * is tied to the dialog's cancel event. The three statuses are read once, when show runs, and are
 * not refreshed while the dialog stays open.
 */
package com.jaldario.taxi.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.utils.PermissionUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class PermissionDialog2 implements DialogInterface.OnCancelListener {
    private Dialog dialog;
    private PermissionDialogListener listener;

    private void onOkClicked(PermissionDialogListener listener, View view) {
        // The dialog is dismissed before onConfirmed, so the listener acts after the dialog has
        // closed.
        dialog.dismiss();
        if (listener == null) {
            AppLogger.warn(getClass().getSimpleName() + ".onClick: listener is null");
        } else {
            listener.onConfirmed();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            AppLogger.warn(getClass().getSimpleName() + ".dismiss: permission dialog is null");
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener == null) {
            AppLogger.warn(getClass().getSimpleName() + ".onCancel: listener is null");
        } else {
            listener.onCancelled();
        }
    }

    public void show(Context context, PermissionDialogListener listener) {
        this.listener = listener;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.dialog_permission);

        PermissionRow cameraRow = dialog.findViewById(R.id.camera);
        PermissionRow storageRow = dialog.findViewById(R.id.memory);
        PermissionRow locationRow = dialog.findViewById(R.id.location);

        cameraRow.setStatus(PermissionUtils.hasCameraPermission(context));
        storageRow.setStatus(PermissionUtils.hasStoragePermission(context));
        locationRow.setStatus(PermissionUtils.hasLocationPermission(context));

        Button okButton = dialog.findViewById(R.id.btn_ok);

        final String fontMedium = "fonts/Roboto-Medium.ttf";

        okButton.setTypeface(UiUtils.loadTypeface(fontMedium, context));

        // The lambda uses the listener passed to this call, which is the same one just stored in
        // the field.
        okButton.setOnClickListener(v -> onOkClicked(listener, v));
        okButton.setVisibility(View.VISIBLE);

        // Because the dialog is not cancelable, neither the back key nor an outside touch cancels
        // it, so onCancel and onCancelled fire only if the dialog is cancelled in code.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(this);

        dialog.show();
    }

    public interface PermissionDialogListener {
        void onConfirmed();

        void onCancelled();
    }
}
