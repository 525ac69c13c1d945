/*
 * Collects a call id (checked as a contract number), a password and a phone for bridge login,
 * validates them and saves them through the settings view model. It then returns RESULT_OK to the
 * caller; outside request code 7 it also first starts BridgeOuterService with the login action.
 * The request_code extra (default 7) and the request_source extra choose which fields show, which
 * field gets focus, whether back navigation is allowed and whether the registration block appears.
 * Fields are prefilled from saved settings in onCreate and again in onResume. With code 7, a fully
 * filled form is submitted at once by clicking OK from code.
 */
package com.jaldario.taxi.bridge.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeFinishActivity;
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeProgressActivity;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.program.ProgramController;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.utils.InputValidator;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import cleanup.FileCleaner;

/**
 * Настройки для экрана моста
 */
public class SettingsBridgeActivity extends SettingsBridgeKtActivity implements View.OnClickListener {

    private AppCompatEditText passwdEdit;
    private AppCompatEditText ownPhoneEdit;
    private TextView okButton;
    private AppCompatEditText callIdEdit;
    private TextView regButton;
    private View regWrapper;
    /**
     * Copied from the request_code extra in onCreate. The default 7 blocks back navigation, logs
     * analytics on submit and allows auto-submit; 77 shows the registration block.
     */
    private int requestCode;
    /**
     * Saved and restored across recreation. When true, back cancels and finishes instead of taking
     * the default back handling.
     */
    private boolean loginStatus;
    private boolean fromExternalSource;
    /**
     * Set only by the automatic submit in onCreate, and sent as "switching" in the analytics
     * bundle.
     */
    private boolean switching;

    private int chooseLayout () {
        if (AppSettings.isNightMode(this)) {
            return R.layout.activity_bridge_settings;
        } else {
            return R.layout.activity_bridge_settings_day;
        }
    }

    @Override
    protected int getLayoutResId () {
        return chooseLayout();
    }

    @Override
    protected boolean isBridgeMode () {
        return true;
    }

    @Override
    protected boolean shouldShowLogo () {
        return true;
    }

    @Override
    public void onGpsRequired () {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onBridgeStateUpdated () {
        // Once the bridge is connected, call id and password are locked; this method never
        // re-enables them.
        if (bridgeService.isConnected()) {
            callIdEdit.setEnabled(false);
            passwdEdit.setEnabled(false);
        }
    }

    @Override
    protected boolean canNavigateBack () {
        // Returns false only for request code 7, which is also the default when no request_code
        // extra is given.
        return requestCode != 7;
    }

    /**
     * Action ids 6 and 5 are the platform's IME_ACTION_DONE and IME_ACTION_NEXT. In portrait
     * either one submits the form by clicking OK; in landscape the key keeps its default behavior.
     */
    private boolean onCallIdEditorAction (boolean twoPan, TextView v, int actionId, KeyEvent event) {
        if ((actionId == 6 || actionId == 5) && !twoPan) {
            okButton.performClick();
            return true;
        }
        return false;
    }

    private boolean onPhoneEditorAction (boolean twoPan, TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE (6) submits here, so a Next action on the phone field is left to
        // the keyboard's default.
        if (actionId == 6 && !twoPan) {
            okButton.performClick();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful registration-progress result (272) is forwarded with all its extras to the
        // finish screen, under request code 28.
        if (requestCode == 272) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, RegistrationBridgeFinishActivity.class);
                intent.putExtras(data);
                startActivityForResult(intent, 28);
            }
        }
    }

    @Override
    public void onBackPressed () {
        if (loginStatus) {
            loginStatus = false;
            setResult(RESULT_CANCELED);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.okButton:
                String callId = callIdEdit.getText().toString().trim();
                String password = passwdEdit.getText().toString().trim();
                // Separators are stripped before validation, so "+7 (912) 345-67-89" becomes
                // "79123456789".
                String phone = ownPhoneEdit.getText().toString().trim().replace("-", "")
                        .replace("+", "").replace("(", "").replace(")", "").replace(" ", "");
                // Each validator's text is appended in turn. The form counts as valid only when
                // the joined text is empty, and the error dialog then shows every message at once.
                String errMessage = "";
                errMessage += InputValidator.validateContractNumber(getApplicationContext(), callId);
                errMessage += InputValidator.validateMinSixPassword(getApplicationContext(), password);
                errMessage += InputValidator.validatePhoneNumber(getApplicationContext(), phone);

                // A leading 8 is swapped for 7 after validation, so "89123456789" is checked as
                // typed and saved as "79123456789".
                if (phone.startsWith("8")) phone = "7" + phone.substring(1);

                if (errMessage.length() > 0) {
                    showDialog(1, getString(R.string.Error), errMessage);
                } else {
                    getSettingsViewModel().saveCredentials(callId, password, phone);
                    // With request code 7 the caller gets RESULT_OK after an analytics event. Any
                    // other code also starts the login action on BridgeOuterService and shows a
                    // reconnecting toast.
                    if (requestCode == 7) {
                        Bundle bundle = new Bundle();
                        bundle.putString("call_id", String.valueOf(callId));
                        bundle.putBoolean("switching", switching);
                        analytics.logEvent("bridge_authorization", bundle);
                        setResult(RESULT_OK);
                    } else {
                        Intent intent = new Intent(this, BridgeOuterService.class);
                        intent.setAction(BridgeOuterService.Companion.getActionLogin());
                        startService(intent);
                        Toast.makeText(this, R.string.Reconnecting_to_server, Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;
            case R.id.regButton:
                startActivityForResult(new Intent(this, RegistrationBridgeProgressActivity.class), 272);
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        String title = getString(R.string.Application_settings_with_version, this.getSettingsViewModel().getAppInfo().getVersion() + "");
        setActionBarTitle(title);
        setSubtitle(null);
        // A missing request_code extra yields 7, the code that blocks back navigation and allows
        // auto-submit.
        requestCode = getIntent().getIntExtra("request_code", 7);
        fromExternalSource = getIntent().getBooleanExtra("request_source", false);
        callIdEdit = findViewById(R.id.callidEdit);
        passwdEdit = findViewById(R.id.passwdEdit);
        // The password uses the phone keypad but is masked like a password field.
        passwdEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        passwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ownPhoneEdit = findViewById(R.id.ownPhoneEdit);

        int orientation = getResources().getConfiguration().orientation;
        // Here landscape alone counts as two-pane, unlike the tablet resource the main menu uses.
        // Being two-pane turns off submitting from the keyboard.
        boolean twoPan = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Only one field submits from the keyboard: the password when request_source is set,
        // otherwise the phone field.
        if (fromExternalSource) {
            passwdEdit.setOnEditorActionListener((view, actionId, keyEvent) -> onCallIdEditorAction(twoPan, view, actionId, keyEvent));
        } else {
            ownPhoneEdit.setOnEditorActionListener((view, actionId, keyEvent) -> onPhoneEditorAction(twoPan, view, actionId, keyEvent));
        }
        callIdEdit.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        passwdEdit.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        ownPhoneEdit.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        okButton = findViewById(R.id.okButton);
        okButton.setOnClickListener(this);
        if (getSettingsViewModel().isConfigOk()) {
            AppLogger.info("config is ok");
            callIdEdit.setText(String.valueOf(getSettingsViewModel().getCallId()));
            passwdEdit.setText(getSettingsViewModel().getPassword());
            ownPhoneEdit.setText(getSettingsViewModel().getPhone());
        } else {
            // Without a complete config, each stored value is shown only if present, and a stored
            // phone overwrites the saved phone. For example, with no password, a saved phone and
            // an empty phone, the phone field shows the saved phone.
            if (getSettingsViewModel().getCallId() > 0) {
                callIdEdit.setText(String.valueOf(getSettingsViewModel().getCallId()));
            }
            if (!TextUtils.isEmpty(getSettingsViewModel().getPassword())) {
                passwdEdit.setText(getSettingsViewModel().getPassword());
            } else if (!TextUtils.isEmpty(getSettingsViewModel().getSavedPhone())) {
                ownPhoneEdit.setText(getSettingsViewModel().getSavedPhone());
            }
            if (!TextUtils.isEmpty(getSettingsViewModel().getPhone())) {
                ownPhoneEdit.setText(getSettingsViewModel().getPhone());
            }
        }
        regButton = findViewById(R.id.regButton);
        regWrapper = findViewById(R.id.wrapperReg);
        regButton.setOnClickListener(this);
        // The registration block is shown only for request code 77 here, though onResume shows it
        // whenever the config is complete.
        regWrapper.setVisibility(requestCode != 77 ? View.GONE : View.VISIBLE);
        // Code 7 focuses the call id. Otherwise, an external source hides the phone field and
        // restyles the other two, and the normal case focuses the phone field with the cursor at
        // its end.
        if (requestCode == 7) {
            callIdEdit.requestFocus();
            Selection.setSelection(callIdEdit.getText(), callIdEdit.length());
        } else if (fromExternalSource) {
            ownPhoneEdit.setVisibility(View.GONE);
            styleTextButton(callIdEdit, false, AppSettings.isNightMode(this));
            styleTextButton(passwdEdit, false, AppSettings.isNightMode(this));
        } else {
            ownPhoneEdit.setVisibility(View.VISIBLE);
            ownPhoneEdit.requestFocus();
            Selection.setSelection(ownPhoneEdit.getText(), ownPhoneEdit.length());
        }
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
        // Все поля уже заполнены при авторизации — отправляем форму сразу
        boolean filled = !TextUtils.isEmpty(callIdEdit.getText().toString().trim());
        filled = filled && !TextUtils.isEmpty(passwdEdit.getText().toString().trim());
        filled = filled && !TextUtils.isEmpty(ownPhoneEdit.getText().toString().trim());
        // The flag is set before the programmatic click so the analytics bundle records an
        // automatic submit. A failed validation here shows the error dialog instead of finishing.
        if (requestCode == 7 && filled) {
            switching = true;
            okButton.performClick();
        }
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() == R.id.menuItemReset) {
            // Files, app settings and the stored config are all cleared before the dialog appears.
            // Stopping the outer program and result code 3 follow in onDialogButton.
            FileCleaner.clean(this);
            AppSettings.resetSettings(this, null);
            getSettingsViewModel().clearConfig(null);
            String messageText = getString(R.string.Settings_reset_occurred) + " " + getString(R.string.Application_will_be_restarted);
            showDialog(3, getString(R.string.Reset), messageText);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRestoreInstanceState (Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        loginStatus = savedInstanceState.getBoolean("login_status");
    }

    @Override
    protected void onResume () {
        super.onResume();
        // onResume runs after onCreate and on every return. With a complete config it resets the
        // fields to stored values, replacing any unsaved edits, and focuses the phone field even
        // for code 7. It also shows the registration block for every request code.
        if (getSettingsViewModel().isConfigOk()) {
            AppLogger.info("config is ok");
            callIdEdit.setText(String.valueOf(getSettingsViewModel().getCallId()));
            passwdEdit.setText(getSettingsViewModel().getPassword());
            ownPhoneEdit.setText(getSettingsViewModel().getPhone());
            if (fromExternalSource) {
                ownPhoneEdit.setVisibility(View.GONE);
            } else {
                ownPhoneEdit.setVisibility(View.VISIBLE);
                ownPhoneEdit.requestFocus();
                Selection.setSelection(ownPhoneEdit.getText(), ownPhoneEdit.length());
            }
            regWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState (Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Pairs with onRestoreInstanceState so that loginStatus survives recreation.
        savedInstanceState.putBoolean("login_status", loginStatus);
    }

    @Override
    public void onDialogButton (int dialogId, DialogInterface dialog, DialogSpec dialogSpec, int which) {
        switch (dialogId) {
            // Dialog 3 acts on any button, not only the positive one: it stops the outer program
            // through ProgramController and finishes with result code 3.
            case 3:
                AppLogger.warn("Перезапускаем программу");
                ProgramController.stopOuter(this);
                setResult(3);
                finish();
                break;
        }
    }

}
