package com.jaldario.taxi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.taptaxi.terminal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start screen's overlay prompt: its text and button, and OK reports the dialog id and type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDialogTest {

    @Test
    public void overlayPromptOpensSettingsWithItsId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] confirmed = new String[1];
        PermissionDialog dialog = new PermissionDialog(888, new LocationProvider().setType("OVERLAY"));
        dialog.show(activity, new PermissionDialog.Listener() {
            @Override
            public void onConfirmed(int dialogId, LocationProvider info) {
                confirmed[0] = dialogId + " " + info.getType();
            }

            @Override
            public void onCancelled() {
            }
        });

        Dialog shown = ShadowDialog.getLatestDialog();
        TextView text = shown.findViewById(R.id.text);
        TextView ok = shown.findViewById(R.id.btn_ok);
        assertEquals(activity.getString(R.string.permission_dialog_overlay_small), text.getText().toString());
        assertEquals(activity.getString(R.string.permission_ok_setting), ok.getText().toString());

        ok.performClick();
        assertEquals("888 OVERLAY", confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
