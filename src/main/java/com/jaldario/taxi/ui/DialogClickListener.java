/*
 * Callback contract for dialog outcomes. The dismiss methods report that a dialog closed. The
 * button methods add the button id or list position chosen. The WithMessage variants also carry a
 * NotificationItem.
 */
package com.jaldario.taxi.ui;

import android.content.DialogInterface;

import app.callback.NotificationItem;

public interface DialogClickListener {
    void onDialogDismissWithMessage(int dialogId, DialogInterface dialog, DialogSpec config, NotificationItem message);

    void onDialogButtonWithMessage(int dialogId, DialogInterface dialog, DialogSpec config, int buttonPressedId, NotificationItem message);

    void onDialogDismiss(int dialogId, DialogInterface dialog, DialogSpec config);

    void onDialogButton(int dialogId, DialogInterface dialog, DialogSpec config, int buttonPressedId);
}
