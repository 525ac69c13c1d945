/*
 * Runs a two-step phone confirmation for the driver id passed in the intent. The typed phone
 * number is cleaned and sent to request an SMS code, and the entered code is then sent for
 * registration. Requests go through the shared Requester, and its success and failure callbacks
 * are posted to the UI thread and routed by action string. A successful SMS request unlocks the
 * code field and starts a two-minute resend countdown kept in secondsLeft, which survives pauses
 * and recreation. RESULT_OK is set only when the success dialog is confirmed.
 */
package com.jaldario.taxi.activities.startcarshift;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.http.Requester;
import com.jaldario.taxi.http.Response;
import com.jaldario.taxi.http.protocol.ResponseRegistration;
import com.jaldario.taxi.http.protocol.ResponseSendSms;
import com.jaldario.taxi.utils.InputValidator;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.Timer;
import java.util.TimerTask;

public class CentralKassRegistrationActivity extends CentralKassRegistrationKtActivity implements View.OnClickListener,
		Requester.Listener {

	/**
	 * Resend lockout after a successful SMS request, in seconds (120, shown as 2:00).
	 */
	private static final int RESEND_TIMEOUT_SECONDS = 2 * 60;

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate, so an unlocked code
	 * field and the remaining countdown survive recreation.
	 */
	private static final String CODE_RECEIVED_KEY = "confirmation_code_received";
	private static final String SECONDS_LEFT_KEY = "seconds_left";
	/**
	 * Only dialogs shown with this id finish the activity in onClick2; error dialogs use id 0 and
	 * just close.
	 */
	private static final int DIALOG_ID_SUCCESS = 1;

	/**
	 * Remaining resend lockout, lowered by one on each tick and left at -1 after the timer stops,
	 * so any value above zero blocks requestConfirmationCode.
	 */
	private int secondsLeft;
	private Timer timer;
	private AppCompatEditText phoneInput;
	private AppCompatEditText codeInput;
	private TextView timerText;
	private LinearLayout registerWrapper;
	private LinearLayout confirmWrapper;
	private int driverId;
	/**
	 * Set once an SMS request succeeds; gates the code field and the register button.
	 */
	private boolean codeReceived;

	/**
	 * Styles a wrapper layout as an enabled or disabled button. Its first child is taken as the
	 * label, which is recoloured and toggled only if present. The wrapper's background always
	 * changes, and the disabled drawable depends on night mode.
	 */
	private void setButtonEnabled(boolean enabled, LinearLayout wrapper) {
		TextView textView = (TextView) wrapper.getChildAt(0);
		int buttonRes;
		if (enabled) {
			buttonRes = R.drawable.next_button;
		} else {
			buttonRes = AppSettings.isNightMode(this) ? R.drawable.dark_button : R.drawable.dark_button_day;
		}
		wrapper.setBackgroundResource(buttonRes);
		if (textView != null) {
			int colorRes = enabled ? R.color.white : R.color.main_background;
			textView.setTextColor(getResources().getColor(colorRes));
			textView.setEnabled(enabled);
		}
	}

	/**
	 * Recomputes field state from scratch: the code field is editable only after a code was sent,
	 * register needs that plus a nonempty code, and the receive-code button needs a nonempty
	 * phone. While time remains, countdown ticks override the receive-code button.
	 */
	private void refreshFields() {
		codeInput.setEnabled(codeReceived);
		setButtonEnabled(codeReceived && !TextUtils.isEmpty(codeInput.getText()), registerWrapper);
		setButtonEnabled(!TextUtils.isEmpty(phoneInput.getText()), confirmWrapper);
	}

	/**
	 * Cancels any running timer first, so a resume or a second SMS never leaves two timers
	 * ticking. Ticks fire at once and then every second on the Timer's thread, and each is posted
	 * to the UI thread because it touches views.
	 */
	private void startCountdown() {
		stopCountdown();
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			private void tick() {
				// Example: from 120 the ticks show 2:00, 1:59 ... 0:01. The next tick finds 0,
				// re-enables the button if a phone is typed, hides the timer and stops, leaving
				// secondsLeft at -1.
				if (secondsLeft > 0) {
					setButtonEnabled(false, confirmWrapper);
					timerText.setText(String.format(getString(R.string.timer_confirmation_code), formatTime(secondsLeft)));
					timerText.setVisibility(View.VISIBLE);
				} else {
					setButtonEnabled(!TextUtils.isEmpty(phoneInput.getText()), confirmWrapper);
					timerText.setVisibility(View.GONE);
					stopCountdown();
				}
				secondsLeft--;
			}

			@Override
			public void run() {
				runOnUiThread(() -> tick());
			}
		}, 0, 1000);
	}

	private void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * 45 gives "0:45", 5 gives "0:05", and 90 gives "1:30".
	 */
	private String formatTime(int seconds) {
		if (seconds < 60) {
			return "0:" + String.format("%02d", seconds);
		}
		// Minutes are not zero-padded, so 120 yields 2:00.
		int minutes = seconds / 60;
		return String.valueOf(minutes) + ":" + String.format("%02d", seconds - minutes * 60);
	}

	/**
	 * Lets the keyboard's Done key on the code field submit like the register button; any other
	 * action returns false and gets default handling.
	 */
	private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitRegistration();
			return true;
		}
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return AppSettings.isNightMode(this) ? R.layout.activity_central_kass_registration : R.layout.activity_central_kass_registration_day;
	}

	@Override
	protected boolean shouldShowLogo() {
		return false;
	}

	@Override
	public void onGpsRequired() {
		onPermissionRequired("GPS");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonReceiveConfirmationCode:
			requestConfirmationCode();
			break;
		case R.id.buttonRegister:
			submitRegistration();
			break;
		}
	}

	/**
	 * Action names that route Requester callbacks and are queried with isPending in onResume.
	 */
	private static final String ACTION_REGISTRATION = "REGISTRATION";
	private static final String ACTION_SEND_SMS = "SEND_SMS";

	/**
	 * Both actions fail the same way: the progress dialog is closed and a generic no-connection
	 * error is shown.
	 */
	private void onRequestFailed(String action) {
		if (ACTION_REGISTRATION.equals(action)) {
			dismissProgressDialog();
			showDialog(0, getString(R.string.Error), getString(R.string.error_no_connection));
		} else if (ACTION_SEND_SMS.equals(action)) {
			dismissProgressDialog();
			showDialog(0, getString(R.string.Error), getString(R.string.error_no_connection));
		}
	}

	@Override
	public void onFailure(String action, Response response) {
		// Callbacks are posted to the UI thread before dialogs are touched.
		runOnUiThread(() -> onRequestFailed(action));
	}

	/**
	 * The response is cast to the class that matches its action, so each action must arrive with
	 * its own response type.
	 */
	private void onRequestResult(String action, Response response) {
		if (ACTION_REGISTRATION.equals(action)) {
			dismissProgressDialog();
			handleRegistrationResponse((ResponseRegistration) response);
		} else if (ACTION_SEND_SMS.equals(action)) {
			dismissProgressDialog();
			handleSmsResponse((ResponseSendSms) response);
		}
	}

	@Override
	public void onSuccess(String action, Response response) {
		runOnUiThread(() -> onRequestResult(action, response));
	}

	@Override
	public void onClick2(int dialogId, int button, int checked) {
		if (dialogId == DIALOG_ID_SUCCESS) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Error text is built as "code: description" from the server response.
	 */
	private void handleRegistrationResponse(ResponseRegistration response) {
		if (response.isSuccess()) {
			showDialog(DIALOG_ID_SUCCESS, null, getString(R.string.registration_success));
		} else {
			showDialog(0, getString(R.string.Error), response.getErrorCode() + ": " + response.getErrorDescription());
		}
	}

	private void handleSmsResponse(ResponseSendSms response) {
		if (response.isSuccess()) {
			codeReceived = true;
			refreshFields();

			// The lockout is set before startCountdown, so the first immediate tick already shows
			// 2:00 and disables the receive button.
			secondsLeft = RESEND_TIMEOUT_SECONDS;
			startCountdown();
		} else {
			showDialog(0, getString(R.string.Error), response.getErrorCode() + ": " + response.getErrorDescription());
		}
	}

	private void requestConfirmationCode() {
		// Ignores taps while the resend lockout is running.
		if (secondsLeft > 0) {
			return;
		}

		// Strips formatting characters, e.g. "+7 (900) 123-45-67" becomes "79001234567".
		String phone = phoneInput.getText().toString().replace("-", "").replace("+", "").replace("(", "").replace(")", "").replace(" ", "");

		// The validator sees the stripped number before the prefix rewrite; a nonempty result is
		// an error message to show.
		String result = "" + InputValidator.validateMobilePhoneNumber(getApplicationContext(), phone);
		// A leading 8 is replaced by the 7 country prefix
		if (phone.startsWith("8")) {
			phone = "7" + phone.substring(1);
		}
		if (result.length() > 0) {
			showDialog(0, getString(R.string.Error), result);
		} else {
			// Focus moves to the code field while the request runs; the countdown starts only when
			// handleSmsResponse sees success.
			codeInput.requestFocus();
			getRequester().sendDriverPhone(driverId, phone);

			showProgressMessage(getString(R.string.receive_confirmation_code_progress));
		}
	}

	private void submitRegistration() {
		// firstName holds the trimmed confirmation code, which is validated and then sent with
		// driverId.
		String firstName = codeInput.getText().toString().trim();

		String result = "" + InputValidator.validateConfirmationCode(getApplicationContext(), firstName);
		if (result.length() > 0) {
			showDialog(0, getString(R.string.Error), result);
		} else {

			getRequester().sendDriverCode(driverId, firstName);

			showProgressMessage(getString(R.string.registration_progress));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Default result, so leaving by back or because of a missing driver id reports a cancel to
		// the caller.
		setResult(RESULT_CANCELED);

		setHomeAsUpIcon(null);

		setActionBarTitle(getString(R.string.central_kass_registration_title));
		TextView textHeader = (TextView) findViewById(R.id.textView);
		timerText = (TextView) findViewById(R.id.timerConfirmationCode);
		textHeader.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
		timerText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
		textHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(textHeader.getTextSize()));
		timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(timerText.getTextSize()));

		phoneInput = (AppCompatEditText) findViewById(R.id.editTextPhone);
		phoneInput.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
		phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(phoneInput.getTextSize()));

		codeInput = (AppCompatEditText) findViewById(R.id.editTextConfirmationCode);
		codeInput.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
		codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(codeInput.getTextSize()));
		codeInput.setOnEditorActionListener((textView, actionId, event) -> handleEditorAction(textView, actionId, event));

		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Enables the receive-code button only when no countdown is showing. Neither
				// watcher disables a button; that is left to refreshFields and the timer.
				if (s.length() > 0 && timerText.getVisibility() == View.GONE) {
					setButtonEnabled(true, confirmWrapper);
				}
			}
		});

		codeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing enables register only after a code was sent.
				if (s.length() > 0 && codeReceived) {
					setButtonEnabled(true, registerWrapper);
				}
			}
		});

		confirmWrapper = (LinearLayout) findViewById(R.id.wrapperConfirm);
		registerWrapper = (LinearLayout) findViewById(R.id.wrapperRegister);

		TextView buttonReceiveConfirmationCode = (TextView) findViewById(R.id.buttonReceiveConfirmationCode);

		buttonReceiveConfirmationCode.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
		buttonReceiveConfirmationCode.setOnClickListener(this);
		buttonReceiveConfirmationCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(buttonReceiveConfirmationCode.getTextSize()));

		TextView buttonRegister = (TextView) findViewById(R.id.buttonRegister);
		buttonRegister.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
		buttonRegister.setOnClickListener(this);
		buttonRegister.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(buttonRegister.getTextSize()));

		// A missing driver_id extra reads as 0 and closes the screen before state is restored or
		// fields are refreshed.
		driverId = getIntent().getIntExtra("driver_id", 0);
		if (driverId == 0) {
			finish();
			return;
		}

		// Restores the lockout and code state; the countdown itself restarts in onResume.
		if (savedInstanceState != null) {
			codeReceived = savedInstanceState.getBoolean(CODE_RECEIVED_KEY);
			secondsLeft = savedInstanceState.getInt(SECONDS_LEFT_KEY);
		}

		refreshFields();
		if (!AppSettings.isNightMode(this)) {
			setSystemBarColors(false);
			applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaches this activity from the Requester and stops the timer. onResume reattaches,
		// shows progress again for any request still pending, and restarts the countdown from
		// secondsLeft.
		getRequester().setListener(null);
		dismissProgressDialog();
		stopCountdown();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getRequester().setListener(this);
		if (getRequester().isPending(ACTION_REGISTRATION)) {
			showProgressMessage(getString(R.string.registration_progress));
		}
		if (getRequester().isPending(ACTION_SEND_SMS)) {
			showProgressMessage(getString(R.string.receive_confirmation_code_progress));
		}
		// Always restarted; if secondsLeft is not positive, the first tick just hides the timer
		// and stops it again.
		startCountdown();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CODE_RECEIVED_KEY, codeReceived);
		outState.putInt(SECONDS_LEFT_KEY, secondsLeft);
	}
}
