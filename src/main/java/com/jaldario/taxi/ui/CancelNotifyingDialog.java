/*
 * Dialog wrapper that, on cancel, reports to its listener first as a dismissal and then as a
 * button press with index -1, or only logs when no listener is set.
 */
package com.jaldario.taxi.ui;

import android.content.DialogInterface;

import com.jaldario.log.AppLogger;

public class CancelNotifyingDialog extends DialogWrapper {

    public CancelNotifyingDialog(int dialog_id, DialogSpec conf) {
        super(dialog_id, conf, null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(listener == null) {
            AppLogger.info(getClass().getSimpleName()+".onCancel: listener is null");
            return;
        }
        listener.onDialogDismiss(dialogId, dialog, config);
        listener.onDialogButton(dialogId, dialog, config, -1);
    }

}
