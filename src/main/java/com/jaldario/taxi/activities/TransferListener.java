/*
 * Receives the callbacks for the second upload, which SendFileActivity enqueues after the first
 * completes, and updates that activity's views the same way. Progress sets the activity's bar and
 * text, success finishes it with RESULT_OK and a toast, and an error opens its
 * FILE_ERROR_DIALOG_ID dialog.
 */
package com.jaldario.taxi.activities;

import android.app.Activity;
import android.widget.Toast;

import com.jaldario.log.AppLogger;
import com.taptaxi.terminal.R;

import app.callback.TaskCallback;

import format.ByteFormatter;

class TransferListener implements TaskCallback {
    final SendFileActivity activity;

    TransferListener(SendFileActivity activity) {
        this.activity = activity;
    }

    private void updateProgress(long current, long full) {
        // Every handler here runs on the UI thread via runOnUiThread. Each first returns if the
        // activity has finished or been destroyed, since callbacks can arrive after that.
        if (activity.isFinishing() || activity.isActivityDestroyed()) return;
        // Same rounding as the activity: 1 of 3 bytes gives 33.33, shown as 33.
        int percent = (int) Math.round((double) current / (double) full * 100);
        this.activity.progressBar.setProgress(percent);

        String message = ByteFormatter.formatBytes(current) + "\n" + "из" + " " + ByteFormatter.formatBytes(full);
        this.activity.descriptionView.setText(message);
    }

    private void onTransferSuccess() {
        if (activity.isFinishing() || activity.isActivityDestroyed()) return;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        try {
            Toast.makeText(activity, R.string.File_successfully_sent, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    private void showTransferError(String errorMessage) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) return;
        // Any button on this dialog finishes the activity.
        activity.showDialog(SendFileActivity.FILE_ERROR_DIALOG_ID, activity.getString(R.string.Error),
                activity.getString(R.string.An_error_occurred_while_file_sending) + "\n" + errorMessage);
    }

    @Override
    public void complete() {
        activity.runOnUiThread(this::onTransferSuccess);
    }

    @Override
    public void error(String errorString) {
        // Uses the same log text as SendFileActivity, so errors from either upload look alike in
        // the log.
        AppLogger.info("SendFileActivity поток завершился с ошибкой: " + errorString);
        activity.runOnUiThread(() -> showTransferError(errorString));
    }

    @Override
    public void onProgress(long current, long full) {
        activity.runOnUiThread(() -> updateProgress(current, full));
    }


}
