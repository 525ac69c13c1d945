/*
 * Runs the last registration step by handing the upload status and registration data to
 * RegistrationService and redrawing the screen from each status the service sends back. The status
 * comes from the launching intent, or is otherwise built from the documents in the registration
 * data. After recreation it is restored from the saved bundle and the service is not started
 * again. updateViews maps status to text, progress and button states. When it sees a succeeded
 * registration it clears the stored registration data, stops the service and closes the screen
 * itself. Back and Next share onFinishPressed. A failed upload offers either a retry or a cancel
 * dialog that stops the service.
 */
package com.jaldario.taxi.activities.registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;
import com.jaldario.taxi.activities.registration.utils.Document;
import com.jaldario.taxi.bridge.services.BridgeRegistrationUploadStatus;
import com.jaldario.taxi.services.RegistrationService;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.RoundProgressBar;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.event.Event;
import app.event.RegistrationEvent;
import app.event.EventBus;

/**
 * Shows the registration upload, starts RegistrationService and follows its progress through
 * RegistrationEvent on EventBus. On success it returns RESULT_OK with "result.action.reg" set to
 * true.
 */
public class RegistrationFinishActivity extends AppBaseActivity implements View.OnClickListener {
	
	/**
	 * Bundle key under which the serializable upload status survives recreation; it is read back
	 * in onCreate whenever savedInstanceState is non-null.
	 */
	private final static String UPLOAD_STATUS_KEY = "upload_status";
	
	private TextView textAuthentication;
	private TextView progressDescription;
	private TextView textUploading;
	private TextView textDetail;
	private TextView nextButton;
	private TextView tryAgainButton;

	private View nextWrapper;
	private View btnTryWrapper;

	private RoundProgressBar loadingProgress;
	
	/**
	 * Replaced as a whole by every RegistrationEvent and sent to the service on each start, so the
	 * saved state always mirrors the last status reported.
	 */
	private BridgeRegistrationUploadStatus uploadStatus;
	private BridgeRegistrationData registrationData = new BridgeRegistrationData();

	@Override
	protected boolean shouldStopBridgeOnPause() {
		return false;
	}
	
	/**
	 * Back and Next both end up here. Nothing happens until the registration is reported finished.
	 * A finished but failed run asks for cancel confirmation instead of closing, and only a
	 * finished, non-failed run returns RESULT_OK.
	 */
	private void onFinishPressed() {
		if (uploadStatus.isRegistrationFinished()) {
			if (uploadStatus.isFailed())
				showCancelConfirmation();
			else {
				Intent data = new Intent().putExtra("result.action.reg", true);
				setResult(RESULT_OK, data);
				finish();
			}
		} else
			AppLogger.warn("registration service task isn't finished");
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_registration_finish;
	}
	
	@Override
	protected boolean shouldShowLogo() {
		return false;
	}
	
	@Override
	public void onGpsRequired() {
		onPermissionRequired("GPS");
	}
	
	private void showCancelConfirmation() {
		// Tag 1 routes the user's answer to the matching case in onDialogButton.
		showQuestionDialog(1, null, getString(R.string.Registration_cancel_confirmation));
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through the same checks as Next, so the user cannot leave the screen while the
		// upload is still running.
		onFinishPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_next:
			onFinishPressed();
			break;
		
		case R.id.button_try_again :
			// A retry is accepted only after a failure. The status is reset to in-process and
			// redrawn first, so the screen leaves the failed state before the service is started
			// again with that status.
			if (uploadStatus.isFailed()) {
				AppLogger.info("registration service: restart");
				uploadStatus.setInProcess();
				updateViews();
				startUploadService();
			} else
				AppLogger.warn("registration service task isn't failed");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Subscribing before the views exist works because events are delivered through the main
		// thread, which stays busy with onCreate until it returns.
		subscribeToUploadEvents();
		
		setTitle(getString(R.string.Registration_finish_title));
		setHomeAsUpIcon(null);
		
		loadingProgress = findViewById(R.id.loading_progress);
		textAuthentication = findViewById(R.id.text_authentication);
		progressDescription = findViewById(R.id.progress_description);
		textUploading = findViewById(R.id.text_uploading);
		textDetail = findViewById(R.id.text_detail);
		nextButton = findViewById(R.id.button_next);
		nextWrapper = findViewById(R.id.button_next_wrapper);
		btnTryWrapper = findViewById(R.id.btn_try_wrapper);

		nextButton.setOnClickListener(this);
		tryAgainButton = findViewById(R.id.button_try_again);
		tryAgainButton.setOnClickListener(this);

		textAuthentication.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
		nextButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
		tryAgainButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
		
		// The registration data is needed on both paths: to build a fresh status from its
		// documents, and to pass to the service on a later retry.
		registrationData.extractDataFromIntent(getIntent());
		
		// The service is started only on a fresh launch. After recreation only the views are
		// redrawn, and the status keeps arriving through EventBus.
		if (savedInstanceState == null) {
			// A status passed in by the launcher resumes that run. Without one, a new status is
			// built from the documents in the registration data.
			uploadStatus = (BridgeRegistrationUploadStatus)getIntent().getSerializableExtra("registration_intent_service_upload_status");
			if (uploadStatus == null) {
				Document[] documents = registrationData.getDocuments();
				uploadStatus = new BridgeRegistrationUploadStatus(documents);
			}
			updateViews();
			startUploadService();
		} else {
			uploadStatus = (BridgeRegistrationUploadStatus)savedInstanceState.getSerializable(UPLOAD_STATUS_KEY);
			updateViews();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(UPLOAD_STATUS_KEY, uploadStatus);
	}
	
	@Override
	public void onDialogButton(int dialogTag, DialogInterface dialog, DialogSpec builder, int which) {
		switch (dialogTag) {
		case 1:
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				AppLogger.debug("cancelled -> stop service");
				stopService(new Intent(this, RegistrationService.class));
				finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				//продолжаем регистрацию
				break;
			}
			break;
		}
	}
	
	/**
	 * The wrapper, the button and its text colour are switched together, so the look always
	 * matches the clickable state; setTryAgainEnabled does the same for the retry button.
	 */
	private void setNextEnabled(boolean value) {
		nextWrapper.setEnabled(value);
		nextButton.setTextColor(getResources().getColor(value ? R.color.white :R.color.inactive_btn_text));
		nextButton.setEnabled(value);
	}

	private void setTryAgainEnabled(boolean value) {
		btnTryWrapper.setEnabled(value);
		tryAgainButton.setTextColor(getResources().getColor(value ? R.color.white :R.color.inactive_btn_text));
		tryAgainButton.setEnabled(value);
	}

	private void updateViews() {
		// Headline priority: the failed status's own error message first, then the success text,
		// otherwise the loading title.
		final String status = uploadStatus.getStatus().isFailed() ?
				uploadStatus.getStatus().getErrorMessage(this) :
				uploadStatus.getStatus().isSucceeded() ? getString(R.string.Registration_finish_text_success_taxi) :
		        getString(R.string.Registration_finish_title_loading);
		textAuthentication.setText(status);
		if (uploadStatus.isRegistrationSucceeded()) {
			textUploading.setVisibility(View.VISIBLE);
			final String status2 = getString(R.string.Registration_finish_documents_uploading_succeeded);
			textUploading.setText(status2);
			// Clears the data stored under "registration_bridge" on success; the "registration"
			// store is cleared further down in the same success case.
			registrationData.clear(getApplicationContext(), "registration_bridge");
		} else {
			textUploading.setVisibility(View.GONE);
			textUploading.setText(null);
		}
		textDetail.setVisibility(View.GONE);
		
		final String status3 = uploadStatus.getCurrentProgressTitle(this);
		progressDescription.setText(status3);
        if (uploadStatus.isRegistrationSucceeded()) {
            progressDescription.setVisibility(View.INVISIBLE);
        } else {
            progressDescription.setVisibility(View.VISIBLE);
        }

		final int percent = uploadStatus.getPermanentProgress();
		loadingProgress.setProgress(percent);

		// Next becomes active once the run is finished, whether it succeeded or failed; Try again
		// is active only after a failure.
		setNextEnabled(uploadStatus.isFinished());
		setTryAgainEnabled(uploadStatus.isFailed());

		// On success the screen closes from here without waiting for Next. It logs the home city
		// to Firebase Analytics ("none" when there is no city), clears the "registration" store,
		// stops the service and returns the same result as onFinishPressed. Because onCreate also
		// calls updateViews, a status that has already succeeded closes the screen at once.
		if (uploadStatus.isRegistrationSucceeded()) {
			Bundle bundle = new Bundle();
			bundle.putString("city", registrationData != null && registrationData.getHomeCity() != null ? registrationData.getHomeCity().toString() : "none");
			FirebaseAnalytics.getInstance(this).logEvent("taxi_city_registration", bundle);

			registrationData.clear(getApplicationContext(), "registration");
			AppLogger.debug("succeeded -> stop service");
			stopService(new Intent(this, RegistrationService.class));
			Intent data = new Intent().putExtra("result.action.reg", true);
			setResult(RESULT_OK, data);
			finish();
		} else
            AppLogger.info("registration service task isn't succeeded");
	}

	private void startUploadService() {
		Intent intent = new Intent(this, RegistrationService.class);
		// The service gets both the data and the current status; on a retry this is the status
		// that was just reset to in-process.
		intent.putExtra("registration_intent_service_registration_data", registrationData);
		intent.putExtra("registration_intent_service_upload_status", uploadStatus);
		startService(intent);
	}

	private void subscribeToUploadEvents() {
		disposables.add(EventBus.observe()
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(event -> handleUploadEvent(event)));
	}

	/**
	 * Other event types on the shared bus are ignored, and events that arrive after the activity
	 * is destroyed are dropped, so no views of a dead screen are touched.
	 */
	private void handleUploadEvent(Event event) throws Exception {
        if (event instanceof RegistrationEvent) {
            if (!isActivityDestroyed())
                runOnUiThread(() -> applyUploadStatus(event));
        }
	}

	private void applyUploadStatus(Event event) {
		uploadStatus = ((RegistrationEvent)event).getStatus();
		updateViews();
	}
	
}
