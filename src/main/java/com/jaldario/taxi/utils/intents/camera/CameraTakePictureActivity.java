/*
 * Full-screen landscape activity that takes one photo from the back camera with CameraX and writes
 * it to the content URI passed in the launching intent's MediaStore.EXTRA_OUTPUT extra. A small
 * state machine drives a single button. onResume resets to START and requests the camera provider,
 * whose listener binds preview and capture and moves to READY. A tap moves to CAPTURING and writes
 * the image, a successful save shows it in VIEW, and a second tap returns RESULT_OK. Every state
 * change goes through setState, which keeps the button text, its enabled flag and the image's
 * visibility in step.
 */
package com.jaldario.taxi.utils.intents.camera;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.jaldario.log.AppLogger;
import com.taptaxi.terminal.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Класс реализации функции камеры
 */
public class CameraTakePictureActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only once use cases are bound; takePhoto does nothing while it is null.
     */
    private ImageCapture imageCapture; // Задание для фиксации изображения
    private ExecutorService cameraExecutor; // Пул потоков

    /**
     * Read by onClick to decide what a tap on either button means; change it only through setState
     * so the UI matches.
     */
    private CameraStates state = CameraStates.START;

    private ImageView pictureView;

    private Button captureButton;

    // Состояния работы камеры
    private enum CameraStates {
        START, READY, CAPTURING, VIEW, SENDING,
    }

    private void bindUseCases(ListenableFuture cameraProviderFuture) {
        ProcessCameraProvider cameraProvider = null;
        try {
            // The listener runs after the future completes, so get() returns at once. If it
            // failed, the provider stays null, the unbindAll call below throws into that block's
            // catch, and the screen stays in START.
            cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Preview preview = new Preview.Builder().build();

        PreviewView previewView = findViewById(R.id.SurfaceView);
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

        // Rotation is read from the display once, when binding, so saved images follow the
        // orientation at that moment.
        imageCapture = new ImageCapture.Builder()
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();

        try {
            // Снимаем прежние привязки перед новой
            cameraProvider.unbindAll();
            // Calling unbindAll first keeps repeated onResume calls from stacking bindings.
            // Binding to this activity's lifecycle lets CameraX stop the camera when the activity
            // stops.
            cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview);
            setState(CameraStates.READY);
        } catch (Exception exc) {
            Log.e("Camera", "Use case binding failed", exc);
        }
    }


    // Обновить статус работы камеры
    private void setState(CameraStates state) {
        this.state = state;

        // Each case sets all three UI properties, so no state keeps leftovers from the previous
        // one. Only VIEW shows the captured image, and only READY and VIEW enable the button.
        switch (state) {
            case START:
                captureButton.setText(R.string.Preparation);
                captureButton.setEnabled(false);
                pictureView.setVisibility(View.GONE);
                break;
            case READY:
                captureButton.setText(R.string.Take_picture);
                captureButton.setEnabled(true);
                pictureView.setVisibility(View.GONE);
                break;
            case CAPTURING:
                captureButton.setText(R.string.Processing);
                captureButton.setEnabled(false);
                pictureView.setVisibility(View.GONE);
                break;
            case VIEW:
                captureButton.setText(R.string.Send);
                captureButton.setEnabled(true);
                pictureView.setVisibility(View.VISIBLE);
                break;
            case SENDING:
                captureButton.setText(R.string.Sending);
                captureButton.setEnabled(false);
                pictureView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Настройка экземпляра cameraProvidera
     */
    private void startCamera() {
        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // Binding runs on the main executor because it touches views and calls setState.
        cameraProviderFuture.addListener(
                () -> bindUseCases(cameraProviderFuture),
                ContextCompat.getMainExecutor(this));
    }

    /**
     * Сделать снимок в переданный через намерение адрес.
     */
    private void takePhoto() {
        // Без привязанного ImageCapture снимать нечем
        if (imageCapture == null) return;

        // The caller decides where the photo goes. Without an EXTRA_OUTPUT URI nothing is captured
        // and the screen returns to READY.
        Uri uri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (uri != null) {
            try {
                // The stream is opened here and handed to CameraX, so each callback below must
                // close it.
                OutputStream fo = getContentResolver().openOutputStream(uri);
                if (fo != null) {
                    ImageCapture.OutputFileOptions outputOptions =
                            new ImageCapture.OutputFileOptions
                                    .Builder(fo)
                                    .build();

                    // Задание спускового механизма фиксации изображения
                    imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
                        @Override
                        public void onError(@NonNull ImageCaptureException exc) {
                            // Исключение обратного вызова
                            closeOutput(fo);
                            Log.e("okh", "Photo capture failed: " + exc.getMessage(), exc);
                            // A failed capture re-enables the button so the user can try again.
                            setState(CameraStates.READY);
                        }

                        @Override
                        public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
                            // Показываем сохранённый снимок
                            closeOutput(fo);
                            try {
                                // VIEW is set before decoding; if reading the file back throws,
                                // the catch drops back to READY.
                                setState(CameraStates.VIEW);

                                // The image is read back from the same URI it was written to, so
                                // what is shown is what the caller will receive.
                                InputStream in = getContentResolver().openInputStream(uri);
                                if (in != null) {
                                    Bitmap b = BitmapFactory.decodeStream(in);
                                    pictureView.setImageBitmap(b);
                                    in.close();
                                }

                            } catch (Exception ex) {
                                setState(CameraStates.READY);
                                ex.printStackTrace();
                            }
                        }
                    });
                } else {
                    setState(CameraStates.READY);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // An unopenable URI also returns to READY rather than leaving the button disabled
                // in CAPTURING.
                setState(CameraStates.READY);
            }
        } else {
            setState(CameraStates.READY);
        }
    }

    private void closeOutput(OutputStream out) {
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String formatMessage(String message) {
        // Produces text like "CameraTakePictureActivity@<hex hash>: capture", so log lines from
        // separate instances can be told apart.
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode()) + ": " + message;
    }

    protected void logError(String message, Throwable cause) {
        AppLogger.error(formatMessage(message), cause);
    }

    public void log(String message) {
        AppLogger.debug(formatMessage(message));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture) {
            log("capture");
            if (state == CameraStates.READY) {
                log("status ready");
                // Switching to CAPTURING before takePhoto disables the button, so a second tap
                // cannot start a parallel capture.
                setState(CameraStates.CAPTURING); //капчурим, включаем режим ожидания
                takePhoto();
            } else if (state == CameraStates.VIEW) {
                log("status view");
                // The photo is already stored at the caller's URI; only the result code changes
                // from the CANCELED set in onCreate.
                setResult(RESULT_OK);
                finish();
            }
        } else if (v.getId() == R.id.back) {
            log("back");
            if (state == CameraStates.VIEW) {
                log("status view");
                // Resource id 0 clears the displayed image; the file at the URI is not touched
                // here.
                pictureView.setImageResource(0);
                setState(CameraStates.READY);
            } else {
                log("other status");
                // Leaving from any other state finishes with RESULT_CANCELED.
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_camera_take_picture);
        // This is the default result, so any exit other than the send tap reports cancellation to
        // the caller.
        setResult(RESULT_CANCELED);

        findViewById(R.id.back).setOnClickListener(this);

        pictureView = findViewById(R.id.pic);

        captureButton = findViewById(R.id.capture);
        captureButton.setOnClickListener(this);

        cameraExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Деструктор.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraExecutor.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to START on every resume disables the button until the camera is bound again.
        setState(CameraStates.START);

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startCamera();

        } catch (Exception e) {
            // Errors thrown synchronously here, such as from getInstance, end the activity with
            // the default CANCELED result. Failures inside the asynchronous binding are only
            // logged.
            logError("Ошибка при создании камеры", e);
            Toast.makeText(this, getString(R.string.Camera_is_not_available_text), Toast.LENGTH_LONG).show();
            finish();
        }

    }
}
