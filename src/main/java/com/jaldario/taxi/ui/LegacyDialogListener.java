/*
 * Older callback pair for DialogConfig dialogs: one reports a plain click, the other a clicked
 * position.
 */
package com.jaldario.taxi.ui;

import android.content.DialogInterface;

public interface LegacyDialogListener {

    void onDialogClick(int dialogId, DialogInterface dialog, DialogConfig config);

    void onDialogClickAt(int dialogId, DialogInterface dialog, DialogConfig config, int position);

}
