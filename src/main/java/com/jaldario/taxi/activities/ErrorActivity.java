/*
 * Shows a crash screen with three choices: open the app's store page, relaunch the main screen, or
 * email an error report to support. The send button steps through prepared, resultReceived and
 * success: the first press shows a continue prompt, the second builds and sends the report, and
 * the third confirms the result. The sender is kept in a static field so it outlives this
 * instance. onPause detaches it and onResume reattaches it, while onComplete sends the result back
 * to the UI thread. The three flags are saved in the instance state and restored in onCreate.
 */
package com.jaldario.taxi.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jaldario.log.AppLogger;
import com.jaldario.mail.MailSender;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.ui.DialogClickListener;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import token.TokenProvider;

public class ErrorActivity extends ErrorKtActivity implements View.OnClickListener, DialogClickListener, MailSender.Listener {

    private static final String KEY_PREPARE = "key.prepare";
    private static final String KEY_SUCCESS = "key.success";
    private static final String KEY_RESULT = "key.result";

    /**
     * Static, so a send started before a configuration change can be picked up by the recreated
     * activity in onResume. Null means no send is running, which sendReport, onBackPressed and
     * onPause all check.
     */
    private static MailSender mailSender;
    private View buttonWrapper;
    private TextView errorText;
    private Button sendErrorButton;
    private View progressView;
    private TextView titleText;
    private Button updateButton;
    private Button launchButton;

    /**
     * prepared is set by the first press of the send button, and together with resultReceived it
     * picks the branch onClick takes.
     */
    private boolean prepared;
    private boolean success;
    private boolean resultReceived;

    @Override
    public void onBackPressed() {
        // While the field is set, Back never leaves the screen. The field is cleared once a
        // result arrives, so this holds only while a send is running.
        if (ErrorActivity.mailSender != null) {
            ErrorActivity.mailSender.stopSend();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Starts the launcher intent built for the current bridge mode, then closes the error
        // screen.
        if (id == R.id.launchButton) {
            AppLogger.error("Выбран запуск главного активити");
            startActivity(AppSettings.createLauncherIntent(this, getViewModel().isBridgeMode()));
            finish();
        } else if (id == R.id.sendErrorButton) {
            // Example trace: a fresh screen has prepared false, so the press shows the continue
            // prompt. The next press sends the report. After a result arrives, the press either
            // finishes (success) or goes back to the first screen.
            if (prepared) {
                if (resultReceived) {    //Подтверждение
                    if (success) {
                        finish();
                    }
                    else {
                        // Clearing both flags returns to the starting state, so the next press
                        // shows the continue prompt again rather than resending at once.
                        resultReceived = false;
                        prepared = false;
                        showErrorOptions();
                    }
                } else { // Отправка ошибки
                    // Drops any sender still set, because sendReport does nothing while the
                    // field is set.
                    if (mailSender != null) {
                        mailSender.detach();
                        mailSender = null;
                    }
                    sendReport();
                }
            } else { //Продолжить
                showContinueState();
            }
        } else if (id == R.id.updateButton) { // Обновить
            AppLogger.error("Выбрано обновление, пытаемся считать сохраненные параметры.");
            // The market scheme works only when a store app handles it. On
            // ActivityNotFoundException the web page is used instead, started only if some
            // activity resolves it, so a second exception can't occur. The screen finishes either
            // way.
            try {
                startActivity(
                    new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.jaldario.taptaxi")
                    )
                );
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.jaldario.taptaxi")
                );
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            finish();
        }
    }

    @Override
    protected boolean isBridgeMode() {
        return getViewModel().isBridgeMode();
    }

    @Override
    protected boolean shouldStopBridgeOnPause() {
        return false;
    }

    /**
     * Hides the update and launch buttons as well as the progress view, so after a send only the
     * text and the send button stay visible.
     */
    @Override
    protected void dismissProgressDialog() {
        errorText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        buttonWrapper.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);
        launchButton.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Hides everything but the progress view while the report is being sent.
     */
    @Override
    protected void showProgress() {
        errorText.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        buttonWrapper.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        launchButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    public void onComplete(final MailSender.Result result, String message) {
        // The message argument is not used. Only the result is shown, and showSendResult is posted
        // to the UI thread because it changes views.
        runOnUiThread(() -> showSendResult(result));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_error;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window back = getWindow();
        if (back != null) back.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        // No other line sets a result, so the caller always gets RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        setTitle("");
        progressView = findViewById(R.id.progress);
        buttonWrapper = findViewById(R.id.btn_wrapper);
        titleText = (TextView) findViewById(R.id.text_title);
        errorText = (TextView) findViewById(R.id.errorText);

        titleText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        errorText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));

        errorText.setText(getString(R.string.Application_error_occurred) + "\n" + getString(R.string.Select_next_steps));
        errorText.setMovementMethod(new ScrollingMovementMethod());

        sendErrorButton = (Button) findViewById(R.id.sendErrorButton);
        sendErrorButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        sendErrorButton.setOnClickListener(this);

        updateButton = (Button) findViewById(R.id.updateButton);
        updateButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        updateButton.setOnClickListener(this);

        launchButton = (Button) findViewById(R.id.launchButton);
        launchButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        launchButton.setOnClickListener(this);

        // The flags come back after recreation so the send button resumes its step. When prepared
        // is set, the continue prompt is redrawn over the default text set above.
        if (savedInstanceState != null) {
            prepared = savedInstanceState.getBoolean(KEY_PREPARE);
            success = savedInstanceState.getBoolean(KEY_SUCCESS);
            resultReceived = savedInstanceState.getBoolean(KEY_RESULT);
            if (prepared) {
                showContinueState();
            }
        }
    }

    /**
     * Detaching stops the sender from calling a paused activity. If the activity is only being
     * recreated, the send goes on and the next instance reattaches it. If it is finishing, the
     * send is stopped and the field cleared, so no later instance finds it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mailSender != null) {
            mailSender.detach();
            dismissProgressDialog();
            if (isFinishing()) {
                mailSender.stopSend();
                mailSender = null;
            }
        }
    }

    /**
     * A sender still set here means a send is in progress, so the progress view comes back and
     * results are routed to this instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mailSender != null) {
            showProgress();
            mailSender.attach(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_PREPARE, prepared);
        outState.putBoolean(KEY_SUCCESS, success);
        outState.putBoolean(KEY_RESULT, resultReceived);
    }

    /**
     * Builds the body from the launching intent's "exception" and "lastLogs" extras. It writes
     * header lines with the device IDs and device info, which takes the token, then the exception
     * message and stack trace. Next come two blank lines and the logs, one per line. A missing
     * extra is replaced by a notice line.
     */
    private String buildReport(String token) {
        Intent intent = getIntent();
        Throwable e = (Throwable)intent.getSerializableExtra("exception");
        List<String> lastLogs = (List<String>)intent.getSerializableExtra("lastLogs");
        StringBuilder sb = new StringBuilder()
            .append("ADMIN = ").append(false).append('\n')
            .append("Device GUID = ").append(getViewModel().getDeviceInfo().getDeviceId()).append("\n")
            .append("Device IMEI = ").append(getViewModel().getDeviceInfo().getDeviceImei()).append("\n")
            .append(AppLogger.buildDeviceInfo(this, token)).append('\n');
        if (e == null) {
            sb.append("Параметр exception не задан!\n");
        } else {
            sb.append(e.getMessage()).append("\n")
                .append(AppLogger.getStackTraceString(e)).append("\n");
        }
        sb.append("\n\n");
        if (lastLogs == null) {
            sb.append("Массив последних логов пуст!\n");
        }else {
            for (String log : lastLogs) {
                sb.append(log).append("\n");
            }
        }
        sb.append("\n\n");
        return sb.toString();
    }

    /**
     * The null check drops any result that arrives after the field was cleared, as onPause does
     * when finishing. Every case relabels the button OK, so the next press goes to the
     * confirmation branch, and only SUCCESS sets success, which lets that press finish.
     */
    private void showSendResult(MailSender.Result result) {
        if (mailSender != null) {
            dismissProgressDialog();
            resultReceived = true;
            mailSender.detach();
            mailSender = null;
            switch (result) {
                case SUCCESS:
                    errorText.setText(getString(R.string.Error_report_success));
                    sendErrorButton.setText(android.R.string.ok);
                    success = true;
                    break;
                case ERROR:
                    errorText.setText(getString(R.string.Error_report_error));
                    sendErrorButton.setText(android.R.string.ok);
                    break;
                case INTERRUPTED:
                    errorText.setText(getString(R.string.Error_report_interrupted));
                    sendErrorButton.setText(android.R.string.ok);
                    break;
            }
        }
    }

    /**
     * Setting prepared here means the next press of the send button sends the report.
     */
    private void showContinueState() {
        prepared = true;
        errorText.setText(getString(R.string.Error_report_continue));
        sendErrorButton.setText(getString(R.string.Continue));
        updateButton.setVisibility(View.GONE);
        launchButton.setVisibility(View.GONE);
    }

    /**
     * Puts back the starting screen with the same text onCreate sets, used after a failed or
     * interrupted send.
     */
    private void showErrorOptions() {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(getString(R.string.Application_error_occurred) + "\n" + getString(R.string.Select_next_steps));
        titleText.setVisibility(View.VISIBLE);
        buttonWrapper.setVisibility(View.VISIBLE);
        sendErrorButton.setText(getString(R.string.Send_message_to_developers));
        updateButton.setVisibility(View.VISIBLE);
        launchButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Does nothing while a sender exists. The token is fetched through a callback, and only inside
     * it are the subject and body built.
     */
    private void sendReport() {
        if (mailSender == null) {
            // The report is built once the token has been obtained
            TokenProvider.requestToken(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    showProgress();
                    String support = AppSettings.getAndroidSupportEmail();
                    String myEmail = AppSettings.getQaEmail();
                    String key = AppSettings.getAuxKey();
                    // The subject combines version name and code, the call sign number in bridge
                    // mode or the call sign otherwise, and the city. Setting the static field is
                    // what lets onBackPressed, onPause and onResume see the send as running.
                    ErrorActivity.mailSender = new MailSender(
                        "Версия " + getViewModel().getDeviceInfo().getVersionName() + " (" + getViewModel().getDeviceInfo().getVersionCode() + ")  позывной "
                            + (isBridgeMode() ? getViewModel().getCallSignNumber() : getViewModel().getCallSign()) + " город " + getViewModel().getCity(),
                        buildReport(s),
                        support,
                        myEmail,
                        support,
                        key,
                        ErrorActivity.this
                    );
                    return null;
                }
            });

        }
    }
}
