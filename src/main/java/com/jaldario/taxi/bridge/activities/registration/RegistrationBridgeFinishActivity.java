/*
 * Runs the last registration step: it starts a background service with the collected registration
 * data, listens on the event bus for status updates and shows the authentication outcome, the
 * document upload outcome and the progress. The upload status object is the shared state. It is
 * taken from the launching intent or built from the documents, replaced by every
 * RegistrationEvent, sent to the service on each start and kept in the instance state across
 * recreation. Next returns an OK result only once the task has finished without failure. Try again
 * restarts the service after a failure. Back on a failed task asks to confirm cancelling, and
 * confirming stops the service.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;
import com.jaldario.taxi.bridge.services.BridgeRegistrationService;
import com.jaldario.taxi.bridge.services.BridgeRegistrationUploadStatus;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.RoundProgressBar;
import com.taptaxi.terminal.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.event.Event;
import app.event.EventBus;
import app.event.RegistrationEvent;

public class RegistrationBridgeFinishActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate when the activity is
     * recreated.
     */
    private static final String UPLOAD_STATUS_KEY = "upload_status";
    private static final String REGISTRATION_LOGGED_KEY = "registration_logged";

    /**
     * Filled from the launching intent in onCreate and passed to the service. Its saved copy under
     * "registration_bridge" is cleared once document uploading succeeds.
     */
    private BridgeRegistrationData registrationData = new BridgeRegistrationData();

    private TextView authenticationText;
    private TextView uploadingText;
    private TextView detailText;
    private TextView progressDescription;
    private TextView nextButton;
    private TextView tryAgainButton;
    private View nextButtonWrapper;
    private View tryAgainWrapper;

    private RoundProgressBar progressBar;

    /**
     * Current task state. Every RegistrationEvent replaces the whole object, and updateView,
     * handleBackOrFinish and onClick all read it, so it must be set before any of them runs.
     */
    private BridgeRegistrationUploadStatus uploadStatus;

    /**
     * Saved in the bundle so the analytics event is logged once per registration, even when the
     * activity is recreated after success.
     */
    private boolean registrationLogged;

    /**
     * Shared by Back and Next. A failed task asks before leaving, a finished task returns
     * RESULT_OK with "result.action.reg" set to true, and a running task only logs.
     */
    private void handleBackOrFinish() {
        if (uploadStatus.isFinished()) {
            if (uploadStatus.isFailed())
            {
                showCancelConfirmation();
            } else {
                setResult(Activity.RESULT_OK, new Intent().putExtra("result.action.reg", true));
                finish();
            }
        } else {

            // Next is disabled in this state, so this branch is normally reached through Back.
            AppLogger.warn("registration service task isn't finished");

        }
    }

    // dialog id 1 is the cancel confirmation handled in onDialogButton
    private void showCancelConfirmation() {
        showQuestionDialog(
                1,
                null,
                getString(R.string.Registration_cancel_confirmation)
        );
    }

    @Override
    protected boolean shouldStopBridgeOnPause() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_finish;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    /**
     * Both the wrapper and the text view change their enabled state, and the text switches to the
     * inactive colour so the disabled look matches.
     */
    private void setNextButtonEnabled(boolean enable) {
        nextButtonWrapper.setEnabled(enable);
        nextButton.setTextColor(getResources().getColor(enable ? R.color.white : R.color.inactive_btn_text));
        nextButton.setEnabled(enable);
    }

    private void setTryAgainEnabled(boolean enable) {
        tryAgainWrapper.setEnabled(enable);
        tryAgainButton.setTextColor(getResources().getColor(enable ? R.color.white : R.color.inactive_btn_text));
        tryAgainButton.setEnabled(enable);
    }

    @Override
    public void onBackPressed() {
        handleBackOrFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                handleBackOrFinish();
                break;
            case R.id.button_try_again:
                // Only a failed task can be restarted. The status is marked in process and redrawn
                // before the service starts, so the screen shows the new state at once.
                if (uploadStatus.isFailed()) {

                    AppLogger.info("registration service: restart");
                    uploadStatus.setInProcess();
                    updateView();
                    startRegistrationService();

                } else {

                    AppLogger.warn("registration service task isn't failed");

                }
                break;
        }
    }

    /**
     * The cast holds because onBusEvent forwards only RegistrationEvent instances.
     */
    private void onUploadStatusEvent(Event event) {
        uploadStatus = ((RegistrationEvent)event).getStatus();
        updateView();
    }

    /**
     * The subscription already observes on the main thread, so runOnUiThread runs the update
     * directly. Events that arrive after the activity is destroyed are dropped so no views are
     * touched.
     */
    private void onBusEvent(final Event event) throws Exception {
        if (event instanceof RegistrationEvent) {
            if (!isActivityDestroyed()) {
                runOnUiThread(() -> onUploadStatusEvent(event));
            }
        }
    }

    /**
     * Each start sends the current data and status as extras. These key strings must match the
     * ones the service reads.
     */
    private void startRegistrationService() {
        Intent service = new Intent(this, BridgeRegistrationService.class);
        service.putExtra("bridge_registration_intent_service_registration_data", registrationData);
        service.putExtra("bridge_registration_intent_service_upload_status", uploadStatus);
        startService(service);
    }

    private void subscribeToEvents() {
        // The subscription is kept in disposables together with the activity's other
        // subscriptions.
        disposables.add(EventBus.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onBusEvent(event)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribing before startRegistrationService runs below lets the activity catch the
        // service's first status events.
        subscribeToEvents();

        setActionBarTitle(getString(R.string.Registration_finish_title));
        setHomeAsUpIcon(null);

        progressBar = findViewById(R.id.loading_progress);
        authenticationText = findViewById(R.id.text_authentication);
        progressDescription = findViewById(R.id.progress_description);
        uploadingText = findViewById(R.id.text_uploading);
        detailText = findViewById(R.id.text_detail);
        nextButton = findViewById(R.id.button_next);
        nextButtonWrapper = findViewById(R.id.button_next_wrapper);
        tryAgainWrapper = findViewById(R.id.btn_try_wrapper);

        nextButton.setOnClickListener(this);
        tryAgainButton = findViewById(R.id.button_try_again);
        tryAgainButton.setOnClickListener(this);

        // The registration data is always re-read from the intent, also on recreation, because it
        // is not stored in the bundle.
        registrationData.extractDataFromIntent(getIntent());

        detailText.setMovementMethod(new ScrollingMovementMethod());

        // A fresh start resumes a status passed in the intent, or builds a new one over the
        // documents, and then starts the service. A recreated activity restores its status and
        // logged flag without starting the service again.
        if (savedInstanceState == null) {
            uploadStatus = (BridgeRegistrationUploadStatus) getIntent().getSerializableExtra("bridge_registration_intent_service_upload_status");
            if (uploadStatus == null) {
                uploadStatus = new BridgeRegistrationUploadStatus(registrationData.getDocuments());
            }
            updateView();
            startRegistrationService();
        } else {
            uploadStatus = (BridgeRegistrationUploadStatus) savedInstanceState.getSerializable(UPLOAD_STATUS_KEY);
            registrationLogged = savedInstanceState.getBoolean(REGISTRATION_LOGGED_KEY, false);
            updateView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(UPLOAD_STATUS_KEY, uploadStatus);
        outState.putBoolean(REGISTRATION_LOGGED_KEY, registrationLogged);
    }

    /**
     * Redraws the screen from uploadStatus. It is called after every event, after a restart and at
     * creation, so each step below must be safe to repeat.
     */
    private void updateView() {
        CharSequence authenticationError;
        String uploadingError = "";
        // Authentication line: the error message on failure, HTML success text with the contract
        // number and password on success, and the loading title otherwise.
        if (uploadStatus.getStatus().isFailed()) {
            authenticationError = uploadStatus.getStatus().getErrorMessage(this);
        } else {
            if (uploadStatus.getStatus().isSucceeded()) {
                authenticationError = Html.fromHtml(
                        getString(R.string.Registration_finish_text_success,
                                uploadStatus.getContractNumber(),
                                uploadStatus.getPassword()));
            }
            else {
                authenticationError = getString(R.string.Registration_finish_title_loading);
            }
        }

        authenticationText.setText(authenticationError);

        // The uploading line appears only after document uploading has finished with a clear
        // failure or success. A failure also puts its message into the detail text.
        if (uploadStatus.isDocumentsUploadingFinished()) {
            if (uploadStatus.isDocumentsUploadingFailed()) {
                uploadingText.setVisibility(View.VISIBLE);
                uploadingText.setText(getString(R.string.Registration_finish_documents_uploading_failed));
                uploadingError = uploadStatus.getDocumentsErrorMessage(this);
            } else {
                if (uploadStatus.isDocumentsUploadingSucceeded()) {
                    uploadingText.setVisibility(View.VISIBLE);
                    uploadingText.setText(getString(R.string.Registration_finish_documents_uploading_succeeded));
                    // Clears the saved registration data. This repeats on every redraw while
                    // uploading stays succeeded.
                    registrationData.clear(getApplicationContext(), "registration_bridge");
                } else {
                    uploadingText.setVisibility(View.GONE);
                    uploadingText.setText(null);
                }
            }
        } else {
            uploadingText.setVisibility(View.GONE);
            uploadingText.setText(null);
        }
        detailText.setText(uploadingError);
        // The scrollable detail text is hidden whenever there is no upload error to show, for
        // example after a success.
        detailText.setVisibility(uploadingError.length() == 0 ? View.GONE : View.VISIBLE);

        String progressTitle = uploadStatus.getCurrentProgressTitle(this);
        progressDescription.setText(progressTitle);
        int progressValue = uploadStatus.getCurrentProgress();
        progressBar.setProgress(progressValue);

        // Next turns on once the task is finished, whatever the outcome. Try again turns on only
        // after a failure.
        setNextButtonEnabled(uploadStatus.isFinished());
        setTryAgainEnabled(uploadStatus.isFailed());

        // Also reached on each later event and after recreation while the task has succeeded, so
        // stopService can run more than once; the analytics event is logged only once.
        if (uploadStatus.isSucceeded()) {
            AppLogger.debug("succeeded -> stop service");
            if (!registrationLogged) {
                registrationLogged = true;
                analytics.logEvent("bridge_registration", null);
            }
            Intent service = new Intent(this, BridgeRegistrationService.class);
            stopService(service);
        } else {
            AppLogger.info("registration service task isn't succeeded");
        }
    }

    /**
     * Only the positive button of dialog 1 acts. It stops the service and closes without setting a
     * result.
     */
    @Override
    public void onDialogButton(int id, DialogInterface dialog, DialogSpec builder, int which) {
        if (id == 1) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                AppLogger.debug("cancelled -> stop service");
                Intent service = new Intent(this, BridgeRegistrationService.class);
                stopService(service);
                finish();
            }
        }
    }
}
