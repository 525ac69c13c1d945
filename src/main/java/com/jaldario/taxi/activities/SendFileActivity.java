/*
 * Uploads a file from the app's files directory and shows its progress, optionally followed by a
 * second file. onCreate reads the names from the intent; if the first file is missing it finishes
 * with a toast, otherwise it enqueues the file with this activity as the callback. The uploader's
 * complete, error and onProgress calls are posted to the UI thread. On completion the activity
 * either finishes with RESULT_OK or enqueues the second file with a TransferListener, which then
 * drives the same views. Back asks before cancelling, and errors show a dialog whose button
 * finishes the activity.
 */
package com.jaldario.taxi.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.RoundProgressBar;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.io.File;

import app.callback.TaskCallback;
import format.ByteFormatter;

// цель диалога - отправить файл и показывать прогресс {@see onProgress(long, long)}

public class SendFileActivity extends AppBaseActivity implements TaskCallback {

    /**
     * Ids routed in onDialogButton. TransferListener opens its error dialog with FILE_ERROR_DIALOG_ID.
     */
    static final int FILE_ERROR_DIALOG_ID = 1;
    /**
     * Question dialog raised by the back key; only its positive button cancels the upload.
     */
    private static final int FILE_CANCEL_DIALOG_ID = 2;
    private String fileName;
    private String tempFileName;
    /**
     * Package-private so TransferListener can update the same views during the second upload.
     */
    TextView descriptionView;
    RoundProgressBar progressBar;

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays RESULT_CANCELED unless an upload reaches its success path.
        setResult(RESULT_CANCELED);
        setActionBarTitle(getString(R.string.File_sending));
        hideActionBarBack();
        fileName = getIntent().getStringExtra("file_name");
        // Optional; when it is absent or empty, onTransferComplete ends after the first upload.
        tempFileName = getIntent().getStringExtra("file_name_2");

        boolean delete = getIntent().getBooleanExtra("delete_on_complete", false);

        File fileDir = getFilesDir();
        // The check uses the same files directory as the upload path. If that directory is
        // unavailable or the file is missing, the activity finishes before any view is looked up
        // or any upload is enqueued, though the colouring below still runs.
        if (fileDir == null || !new File(fileDir.getPath() + "/" + fileName).exists()) {
            //если файл которые нужно отправить, не существует
            AppLogger.error("Отправляемый файл не существует");
            try {
                Toast.makeText(this, getString(R.string.File_not_found), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
            finish();
        } else {
            descriptionView = (TextView) findViewById(R.id.progressDescription);
            descriptionView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
            progressBar = (RoundProgressBar) findViewById(R.id.loadingProgress);

            //запуск отправки файла
            NetworkService.getInstance().getFileUploader().enqueue(new File(getFilesDir(), fileName).getAbsolutePath(), delete, 1, false, this);
        }

        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    // в процессе отправки файла, назад нельзя, поэтому диалог с вопросом
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumes the key so the activity stays open until the user answers.
                showQuestionDialog(FILE_CANCEL_DIALOG_ID, getString(R.string.Confirmation), getString(R.string.Cancel_file_sending_question));
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The NetworkService callback is registered only while the activity is in the foreground
        // and is cleared on pause.
        NetworkService.getInstance().setTaskCallback(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkService.getInstance().setTaskCallback(this);
    }

    @Override
    public void onDialogButton(int dialogType, DialogInterface dialog, DialogSpec tag, int which) {
        switch (dialogType) {
            case FILE_ERROR_DIALOG_ID:
                finish();
                break;
            case FILE_CANCEL_DIALOG_ID:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Cancellation is requested by the first file's name, and the activity then
                    // finishes.
                    NetworkService.getInstance().getFileUploader().cancel(fileName);
                    finish();
                }
                break;
        }

    }

    private void onTransferComplete() {
        // Callbacks are posted from the uploader and can arrive after the activity has finished,
        // so each UI handler returns early in that case.
        if (isFinishing() || isActivityDestroyed()) return;
        if (tempFileName == null || tempFileName.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            try {
                Toast.makeText(this, R.string.File_successfully_sent, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        } else {
            File fileDir = getFilesDir();
            // The second file is sent with false as the delete argument. Its callbacks go to a
            // TransferListener rather than to this activity.
            NetworkService.getInstance().getFileUploader()
                    .enqueue(new File(fileDir, tempFileName).getAbsolutePath(), false, 1, false, new TransferListener(this));
        }
    }

    private void showTransferError(String errorMessage) {
        if (isFinishing() || isActivityDestroyed()) return;
        showDialog(FILE_ERROR_DIALOG_ID, getString(R.string.Error),
                getString(R.string.An_error_occurred_while_file_sending) + "\n" + errorMessage);
    }

    private void updateProgress(long current, long full) {
        if (isFinishing() || isActivityDestroyed()) return;
        // Rounds the ratio to a whole percent; for example, 512 of 2048 bytes gives 0.25 × 100 =
        // 25. The text below shows both sizes from ByteFormatter on two lines.
        int percent = (int) Math.round((double) current / (double) full * 100);
        this.progressBar.setProgress(percent);

        String message = ByteFormatter.formatBytes(current) + "\n" + "из" + " " + ByteFormatter.formatBytes(full);
        descriptionView.setText(message);
    }

    @Override
    public void complete() {
        AppLogger.debug("SendFileActivity поток завершился удачно");
        // Marshalled with runOnUiThread because the handler touches views and finishes the
        // activity.
        this.runOnUiThread(this::onTransferComplete);
    }

    @Override
    public void error(String errorString) {
        AppLogger.info("SendFileActivity поток завершился с ошибкой: " + errorString);
        this.runOnUiThread(() -> showTransferError(errorString));
    }

    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_send_file : R.layout.activity_send_file_day;
    }

    @Override
    public void onProgress(long current, long full) {
        this.runOnUiThread(() -> updateProgress(current, full));
    }
}
