/*
 * Runs the driver-selection step before a car shift is opened. On the first resume it asks
 * NetworkService for drivers and receives them through the RouteResultListener callbacks. It then
 * auto-continues a lone driver or shows a radio list, and checks the driver's password on a
 * separate screen. A wrong password adds to an attempt count that sets an escalating countdown.
 * Depending on shiftType and the loaded data, it then opens the web browser, an options screen, a
 * waybill screen, the camera and a send-file screen, chaining them by request code (13 camera, 14
 * send file, 144 options, 145 waybill, 1444 password). Selection, options, photo paths and
 * counters are shared fields that onSaveInstanceState and onRestoreInstanceState carry across
 * recreation. sendShiftRequest ends the chain by calling openShift and finishing.
 */
package com.jaldario.taxi.activities.startcarshift;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.SendFileActivity;
import com.jaldario.taxi.activities.WebBrowserActivity;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.DriverRadioListAdapter;
import com.jaldario.taxi.utils.UiUtils;
import com.jaldario.taxi.utils.intents.camera.ImageGetter;
import com.jaldario.utils.ArrayUtils;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.callback.RouteResultListener;

import util.ParcelUtils;

/**
 * Acts as the drivers listener of NetworkService only between onResume and onPause, and as the
 * listener for the password-setup fragment and for dialog buttons.
 */
public class DriverSelectActivity extends DriverSelectKtActivity implements RouteResultListener, AdapterView.OnItemClickListener, View.OnClickListener, SetupPasswordDialogFragment.OnPasswordSetListener {
    /**
     * Same key that onCreate reads as a literal; when the key is absent the screen keeps
     * TYPE_SHIFT.
     */
    public static final String EXTRA_TYPE_KEY = "type_key";
    public static final int TYPE_SHIFT = 1;
    /**
     * TYPE_WEBVIEW and TYPE_WEB_BROWSER both lead to WebBrowserActivity; only TYPE_WEBVIEW adds
     * the private_cabinet extra.
     */
    public static final int TYPE_WEBVIEW=2;
    public static final int TYPE_WEB_BROWSER=3;

    /**
     * Set by showDriverList or restored from state, and indexed by selectedDriverIndex in every
     * later step.
     */
    private com.jaldario.taxi.data.Driver[] drivers;
    /**
     * Options passed to openShift; taken from the options screen result (144), or copied from
     * loadedOptions when that screen is skipped.
     */
    private com.jaldario.taxi.data.ShiftOption[] selectedOptions;
    private com.jaldario.taxi.data.ShiftOption[] loadedOptions;
    /**
     * Index of the driver being processed, as distinct from selectedItemIndex, which only tracks
     * the list highlight for restoring it.
     */
    private int selectedDriverIndex;
    /**
     * Comes from the options screen result and is ANDed into the driver's own flag in
     * sendShiftRequest.
     */
    private boolean canAcceptCards;
    private boolean recreateRequested = false;
    private boolean resultPending = false;
    /**
     * needPhoto and skipPassword arrive with the driver list and steer the flow after a driver is
     * chosen.
     */
    private boolean needPhoto;
    private boolean skipPassword;
    private int lastNewsId;

    /**
     * Both paths are filled from the waybill screen result and cleared whenever a camera result
     * arrives, so sendShiftRequest can tell which flow produced the files.
     */
    private String carPhotoPath;
    private String wayBillPhotoPath;

    private int selectedItemIndex;
    private DriverRadioListAdapter driversAdapter;
    private ListView driversListView;
    private TextView errorText;
    private TextView loadingText;
    private ProgressBar loadingProgress;
    private TextView continueButton;
    private View continueWrapper;
    private View continueClickOverlay;
    private Timer countdownTimer;
    /**
     * Remaining lockout seconds; while above zero the continue button is disabled and back is
     * swallowed.
     */
    private int secondsLeft;
    /**
     * Count of failed password checks; every change is also written through
     * AppSettings.saveAttemptsCount.
     */
    private int passwordAttempts;
    /**
     * Saved in instance state, so the drivers request is made once per screen even across
     * recreation.
     */
    private boolean requestSent = false;
    /**
     * Also saved, so the automatic continue for a single driver does not repeat after recreation.
     */
    private boolean autoPressed = false;
    private int shiftType = TYPE_SHIFT;
    private ImageGetter imageGetter = new ImageGetter();

    /**
     * Called from onResume: a lockout left over from a wrong password (or restored state) restarts
     * the countdown, otherwise the button is reset to its plain enabled state.
     */
    private void updateContinueButton() {
        if (this.secondsLeft > 0) {
            this.startCountdown();
        } else {
            this.setContinueEnabled(true);
            this.continueButton.setText(R.string.Continue);
            this.stopCountdown();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreating rebuilds the views from getLayoutResId; the screen's fields survive through
        // onSaveInstanceState and onRestoreInstanceState.
        if (!this.resultPending) {
            this.recreate();
        } else {
            this.recreateRequested = true;
        }

    }

    protected void setContinueEnabled(boolean enable) {
        this.continueWrapper.setEnabled(enable);
        this.continueButton.setTextColor(this.getResources().getColor(enable ? R.color.white : R.color.inactive_btn_text));
        this.continueButton.setEnabled(enable);
        // The overlay is optional, since the layout chosen for the current mode may not contain
        // it.
        if (this.continueClickOverlay != null) {
            this.continueClickOverlay.setEnabled(enable);
        }
    }

    private int getLayoutId() {
        // The layout depends on night mode, so a mode change needs a recreate to take effect.
        return AppSettings.isNightMode(this) ? R.layout.activity_start_car_shift : R.layout.activity_start_car_shift_day;
    }

    @Override
    protected int getLayoutResId() {
        return this.getLayoutId();
    }

    @Override
    protected void onCameraRequested() {
        // Request code 13 routes the camera result to the photo branch of onActivityResult.
        this.imageGetter.takePicture(this, 13, getViewModel().isUseOldCamera(), AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers see a cancel unless showError later sets result 1.
        this.setResult(RESULT_CANCELED);
        if (this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("type_key")) {
            this.shiftType = this.getIntent().getExtras().getInt("type_key");
        }

        // Any type other than TYPE_SHIFT gets the webview title.
        this.setActionBarTitle(this.getString(this.shiftType == TYPE_SHIFT ? R.string.Shift_openning: R.string.Webview_openning));
        this.setHomeAsUpIcon(null);
        this.driversListView = this.findViewById(R.id.listViewDrivers);
        this.errorText = this.findViewById(R.id.errorText);
        this.scaleTextSize(this.errorText);
        this.loadingText = this.findViewById(R.id.loadingText);
        this.loadingText.setText(R.string.Request_for_shift_openning);
        this.loadingProgress = this.findViewById(R.id.loadingProgress);
        this.continueButton = this.findViewById(R.id.buttonContinue);
        this.continueWrapper = this.findViewById(R.id.wrapperNext);
        // Starting from the stored count keeps earlier failures, so the next wrong password
        // lengthens the lockout instead of starting again at 30 seconds.
        this.passwordAttempts = AppSettings.getAttemptsCount(this);
        this.loadingText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this.getApplicationContext()));
        this.continueButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this.getApplicationContext()));
        this.continueClickOverlay = this.findViewById(R.id.buttonContinueClick);
        this.scaleTextSize(this.loadingText);
        this.scaleTextSize(this.continueButton);
        if (!AppSettings.isNightMode(this)) {
            this.setSystemBarColors(false);
            this.applyToolbarColor(this.getResources().getColor(R.color.primary_day), false);
        }

    }


    @Override
    public void onMessage(final String s) {
        // Server messages go straight to showError, which may close the screen as well as display
        // them.
        this.showError(s);
    }

    @Override
    public void onGpsRequired() {
        this.onPermissionRequired("GPS");
    }

    @Override
    public void onRoutesFound(final com.jaldario.taxi.data.Driver[] drivers, final com.jaldario.taxi.data.ShiftOption[] options, final int lastNewsId, boolean needPhoto, boolean skipPassword) {
        // An empty list is shown as an error naming the car and never reaches showDriverList.
        if (drivers.length == 0) {
            DriverSelectActivity.this.showError(DriverSelectActivity.this.getString(R.string.Drivers_list_is_empty, DriverSelectActivity.this.getViewModel().getCarName()));
        } else {
                // These flags are stored before showDriverList because it may continue at once,
                // and onContinueClicked reads skipPassword.
                DriverSelectActivity.this.needPhoto = needPhoto;
                DriverSelectActivity.this.skipPassword = skipPassword;
                DriverSelectActivity.this.showDriverList(drivers, options, lastNewsId);
        }
    }

    /**
     * Decides where the chosen driver goes next. Example: TYPE_SHIFT, no loaded options, driver
     * cannot accept cards, no waybill required, needPhoto true: the options screen is skipped,
     * selectedOptions becomes the empty loadedOptions, and the camera opens with code 13.
     */
    private void continueWithDriver(com.jaldario.taxi.data.Driver driver) {
        if (this.loadedOptions.length != 0 || driver.canAcceptCards || this.shiftType == TYPE_WEBVIEW || this.shiftType == TYPE_WEB_BROWSER) {
            int i =this.shiftType;
                // Web types finish this screen right away; only the shift type waits for the
                // options result (144).
                if ((i == TYPE_WEBVIEW) || (i == TYPE_WEB_BROWSER)) {
                    Intent intent = new Intent(this, WebBrowserActivity.class);
                        if (this.shiftType == TYPE_WEBVIEW) {
                            intent.putExtra("private_cabinet", "private_cabinet");
                        }
                    this.startActivity(intent);
                    this.finish();
                } else {
            Intent intent = new Intent(this, StartCarShiftOptionsActivity.class);
            intent.putExtra("options", this.loadedOptions);
            intent.putExtra("can_accept_cards", driver.canAcceptCards);
            intent.putExtra("last_news_id", this.lastNewsId);
            intent.putExtra("driver_id", driver.id);
            intent.putExtra("driver_password", driver.password);
            this.startActivityForResult(intent, 144);
                }
        } else {
            // Copies the empty options array, so sendShiftRequest lists no options.
            this.selectedOptions = this.loadedOptions;

            // A required waybill takes priority over the single photo; the same order is repeated
            // after the options result.
            if (this.getViewModel().isWayBillRequired()) {
                this.startActivityForResult(WayBillActivity.Companion.createIntent(this, !this.needPhoto), 145);
            } else if (this.needPhoto) {
                this.imageGetter.takePicture(this , 13, this.getViewModel().isUseOldCamera(), AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
            } else {
                this.sendShiftRequest();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result. The paths are cleared so sendShiftRequest falls back to the imageGetter
        // file instead of stale waybill paths.
        if (requestCode == 13) {
            this.wayBillPhotoPath = null;
            this.carPhotoPath = null;
            this.imageGetter.removeCopyOfImageFromGallery(this);
            if (resultCode == RESULT_OK) {
                this.imageGetter.processPhoto();
                // An error message id of 0 means the photo processed without problems.
                if (this.imageGetter.getErrorMessage() != 0) {
                    String msg = this.getString(this.imageGetter.getErrorMessage());
                    // A decode error opens dialog 2, where the user can retake the photo or send
                    // it as it is; onDialogButton handles the choice.
                    if (this.imageGetter.isDecodeError()) {
                        DialogSpec config = new DialogSpec();
                        config.setMessage(msg);
                        config.setIcon(R.drawable.icon);
                        config.setPositiveButton(this.getString(R.string.Return));
                        config.setNegativeButton(this.getString(R.string.Send_as_is));
                        this.showDialog(2, config);
                    } else {
                        this.showDialog(0, this.getString(R.string.Error), msg);
                    }
                } else {
                    AppLogger.info("Ошибок нет, отправляем файл.");
                    this.openSendFileScreen();
                }
            } else {
                this.imageGetter.deleteFile();
                Toast.makeText(this, R.string.Shooting_was_cancelled_or_camera_error, Toast.LENGTH_LONG).show();
                // With a single driver and skipPassword no list is ever shown, so cancelling
                // leaves nothing to pick from and the screen closes.
                if (this.drivers != null && this.drivers.length == 1 && this.skipPassword) {
                    this.finish();
                }
            }
        } else if (requestCode == 14) {
            if (this.wayBillPhotoPath == null || this.wayBillPhotoPath.isEmpty()) {
                this.imageGetter.deleteFile();
            }
            if (resultCode == RESULT_OK) {
                this.sendShiftRequest();
            } else {
                if (this.drivers != null && this.drivers.length == 1 && this.skipPassword) {
                    this.finish();
                }
            }
        } else if (requestCode == 145) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, SendFileActivity.class);
                this.wayBillPhotoPath = data.getStringExtra("WAY_BILL_PHOTO_EXTRA");
                this.carPhotoPath = data.getStringExtra("CAR_PHOTO_EXTRA");
                intent.putExtra("file_name", this.wayBillPhotoPath);
                intent.putExtra("file_name_2", this.carPhotoPath);
                this.startActivityForResult(intent, 14);
            } else {
                Toast.makeText(this, R.string.Shooting_was_cancelled_or_camera_error, Toast.LENGTH_LONG).show();
                if (this.drivers != null && this.drivers.length == 1 && this.skipPassword) {
                    this.finish();
                } else {
                    // Recreating resets the screen so another driver can be picked.
                    this.resultPending = false;
                    this.recreate();
                }
            }
        } else if(requestCode == 144) {
            if (resultCode == RESULT_OK) {
                Parcelable[] tmp = data.getParcelableArrayExtra("options");
                this.selectedOptions = ParcelUtils.castArray(tmp, new com.jaldario.taxi.data.ShiftOption[tmp.length]);
                this.canAcceptCards = data.getBooleanExtra("can_accept_cards", false);
                if (this.getViewModel().isWayBillRequired()) {
                    this.startActivityForResult(WayBillActivity.Companion.createIntent(this, !this.needPhoto), 145);
                } else if (this.needPhoto) {
                    this.imageGetter.takePicture(this, 13, this.getViewModel().isUseOldCamera(), AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
                } else {
                    this.sendShiftRequest();
                }
            } else {
                if (this.drivers != null && this.drivers.length == 1 && this.skipPassword) {
                    this.finish();
                }
            }
        } else if (requestCode == 1444) {
            if (resultCode == RESULT_OK) {
                String pass = data != null ? data.getStringExtra("password") : null;
                boolean needToChange = data != null && data.getBooleanExtra("need_to_change_password", false);
                com.jaldario.taxi.data.Driver driver = this.drivers[this.selectedDriverIndex];
                if (driver.password.equals(pass)) {
                    // A correct password resets the failure count both in memory and in
                    // AppSettings.
                    this.passwordAttempts = 0;
                    AppSettings.saveAttemptsCount(this, 0);
                    int id = driver.id;
                    // A requested change goes through dialog 5, but only for drivers with a
                    // positive id.
                    if (needToChange && id > 0) {
                        this.showContinueDialog(5, getString(R.string.new_password_title), getString(R.string.new_password_message));
                    } else {
                        this.continueWithDriver(driver);
                    }
                } else {
                    this.passwordAttempts++;
                    AppSettings.saveAttemptsCount(this, this.passwordAttempts);
                    // Lockout grows with the number of failed attempts
                    if (this.passwordAttempts == 1) {
                        // Worked values: attempt 1 gives 30 s, attempt 2 gives 60 s, attempt 3
                        // gives 180 s, and attempt 4 or later gives 300 s. The countdown itself
                        // starts in onResume, which follows this result.
                        this.secondsLeft = 30;
                    } else if (this.passwordAttempts == 2) {
                        this.secondsLeft = 60;
                    } else if (this.passwordAttempts == 3) {
                        this.secondsLeft = 180;
                    } else {
                        this.secondsLeft = 300;
                    }
                    Toast.makeText(this, R.string.invalid_password, Toast.LENGTH_LONG).show();
                }
            } else {
                // Cancelling the password screen closes a one-driver screen whether or not
                // skipPassword is set.
                if (this.drivers != null && this.drivers.length == 1) {
                    this.finish();
                }
            }
        }
    }

    private void openSendFileScreen() {
        // Sends only the camera file; the waybill branch passes two files instead.
        Intent intent = new Intent(this, SendFileActivity.class);
        intent.putExtra("file_name", this.imageGetter.getFileName());
        this.startActivityForResult(intent, 14);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a lockout, so the countdown cannot be escaped this way.
        if (this.secondsLeft <= 0) {
            super.onBackPressed();
        }

    }

    private void showDriverList(final com.jaldario.taxi.data.Driver[] drivers, final com.jaldario.taxi.data.ShiftOption[] options, final int lastNewsId) {
        this.drivers = drivers;
        this.loadedOptions = options;
        this.lastNewsId = lastNewsId;
            // A single driver is auto-selected once; later calls fall through to the list unless
            // skipPassword is also set.
            if (drivers.length == 1 && !this.autoPressed) {
                this.autoPressed = true;
                this.selectedDriverIndex = 0;
                this.onContinueClicked();
            } else if (!(drivers.length == 1 && this.skipPassword)){
                this.loadingText.setText(this.shiftType == TYPE_SHIFT ? R.string.Choose_driver_to_open_shift : R.string.Choose_driver_webview);
                this.loadingProgress.setVisibility(View.GONE);
                this.driversAdapter = new DriverRadioListAdapter(this, drivers, AppSettings.isNightMode(this), this.textScale);
                // Restores the highlight the user had before recreation.
                this.driversAdapter.setSelectedPosition(this.selectedItemIndex);
                this.driversListView.setAdapter(this.driversAdapter);
                this.driversListView.setOnItemClickListener(this);
                this.driversListView.setVisibility(View.VISIBLE);
                this.continueButton.setOnClickListener(this);
                // When the overlay exists it alone receives clicks, and the button's listener is
                // removed.
                if (this.continueClickOverlay != null) {
                    this.continueButton.setOnClickListener(null);
                    this.continueClickOverlay.setOnClickListener(this);
                }
                this.setContinueEnabled(true);
            }
    }

    private void showError(String message) {
        // An unavailable tariff plan closes the screen with result 1
        if (message != null && message.toLowerCase().contains("тарифный план") && message.toLowerCase().contains("недоступен")) {
            this.setResult(1);
            this.finish();
        } else {
            this.loadingText.setText(R.string.Error);
            this.loadingProgress.setVisibility(View.GONE);
            this.errorText.setText(message);
            this.errorText.setVisibility(View.VISIBLE);
            // Disabling continue leaves back as the only way out of the error state.
            this.setContinueEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a lockout the back key is reported as handled (true), matching onBackPressed.
        return keyCode == KeyEvent.KEYCODE_BACK ? (this.secondsLeft > 0 || super.onKeyDown(keyCode, event)) : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The index is taken from the adapter at click time rather than from selectedItemIndex.
        this.selectedDriverIndex = this.driversAdapter.getSelectedPosition();
        this.onContinueClicked();
    }

    /**
     * Order of checks: skipPassword continues at once; a non-empty password opens the password
     * screen (1444); an empty password with a positive id asks for a new one through dialog 5;
     * otherwise it continues without a password.
     */
    private void onContinueClicked() {
        com.jaldario.taxi.data.Driver driver = this.drivers[this.selectedDriverIndex];
        if (this.skipPassword) {
            this.continueWithDriver(driver);
        } else if (driver.password.length() > 0) {
            Intent intent = new Intent(this, StartCarShiftPasswordActivity.class);
            intent.putExtra("driver_id", driver.id);
            intent.putExtra("driver_name", driver.name);
            startActivityForResult(intent, 1444);
        } else if (driver.id > 0) {
            this.showContinueDialog(5, this.getString(R.string.new_password_title), this.getString(R.string.new_password_message));
        } else {
            this.continueWithDriver(driver);
        }
    }

    private void openDriverPassword(int driverId) {
        this.showFragmentDialog(SetupPasswordDialogFragment.class, SetupPasswordDialogFragment.newInstance(driverId));
    }

    /**
     * Ticks once per second, the first immediately, on the UI thread. Example with secondsLeft 3:
     * it shows (3), (2), (1), then on the fourth tick re-enables continue and stops, leaving -1,
     * which every check still treats as no lockout.
     */
    private void startCountdown() {
        // Cancelling any running timer first keeps only one countdown decrementing secondsLeft.
        this.stopCountdown();
        this.countdownTimer = new Timer();
        this.countdownTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                DriverSelectActivity.this.runOnUiThread(() -> {
                    if (DriverSelectActivity.this.secondsLeft > 0) {
                        DriverSelectActivity.this.setContinueEnabled(false);
                        DriverSelectActivity.this.continueButton.setText(DriverSelectActivity.this.getString(R.string.Continue) + " (" + DriverSelectActivity.this.secondsLeft + ")");
                    } else {
                        DriverSelectActivity.this.setContinueEnabled(true);
                        DriverSelectActivity.this.continueButton.setText(R.string.Continue);
                        DriverSelectActivity.this.stopCountdown();
                    }

                    // The decrement comes after display, so the shown number is the value before
                    // this tick.
                    DriverSelectActivity.this.secondsLeft--;
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is detached while paused; onResume attaches it again and restarts the
        // countdown from the remaining secondsLeft.
        this.stopCountdown();
        NetworkService.getInstance().setDriversListener(null);
    }

    /**
     * Opens the shift with whichever files the flow produced, then shows a toast listing the
     * checked options and card acceptance, and closes the screen.
     */
    private void sendShiftRequest() {
        com.jaldario.taxi.data.Driver driver = this.drivers[this.selectedDriverIndex];
        String driverName = driver.name;
        // Card acceptance survives only if both the driver data and the options screen allow it;
        // when that screen was skipped the field keeps its false default.
        driver.canAcceptCards &= this.canAcceptCards;
        if (this.wayBillPhotoPath != null && !this.wayBillPhotoPath.isEmpty()) {
            NetworkService service = NetworkService.getInstance();
            // An empty car photo path is sent as null, while the waybill path is always present in
            // this branch.
            service.openShift(driver, this.carPhotoPath != null && !this.carPhotoPath.isEmpty() ? this.carPhotoPath : null, this.wayBillPhotoPath, this.selectedOptions);
        } else {
            NetworkService.getInstance().openShift(driver, this.imageGetter.getFileName(), null, this.selectedOptions);
        }

        List optNames = new ArrayList();
        if (this.selectedOptions != null && this.selectedOptions.length > 0) {
            com.jaldario.taxi.data.ShiftOption[] options = this.selectedOptions;
            int count = this.selectedOptions.length;

            for(int i = 0; i < count; ++i) {
                com.jaldario.taxi.data.ShiftOption option = options[i];
                // Only checked options are named in the toast.
                if (option.checked) {
                    optNames.add(option.name);
                }
            }
        }

        if (driver.canAcceptCards) {
            optNames.add(this.getString(R.string.Accept_card_payment));
        }

        StringBuilder header = new StringBuilder();
        // Example: options A checked and B unchecked with card acceptance on gives a newline
        // followed by A and the card payment text joined by ArrayUtils.join.
        if (optNames.size() > 0) {
            header.append("\n");
            header.append(ArrayUtils.join(optNames, false));
        }

        Toast.makeText(this, this.getString(R.string.Request_for_shift_openning_was_sent,
                driverName)+header.toString(), Toast.LENGTH_LONG).show();
        this.finish();
    }

    private void stopCountdown() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            // Setting the field to null lets the next stopCountdown call skip cancelling.
            this.countdownTimer.purge();
            this.countdownTimer = null;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the drivers list change the selection; selectedItemIndex mirrors the
        // adapter so it can be saved.
        if (parent.getId() == R.id.listViewDrivers) {
            this.driversAdapter.setSelectedPosition(position);
            this.selectedItemIndex = this.driversAdapter.getSelectedPosition();
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.autoPressed = savedInstanceState.getBoolean("autopressed");
        this.requestSent = savedInstanceState.getBoolean("requestSended");
        this.canAcceptCards = savedInstanceState.getBoolean("can_accept_cards");
        // Restoring imageGetter keeps the camera file name that onActivityResult and
        // sendShiftRequest need after recreation.
        this.imageGetter = (ImageGetter)savedInstanceState.getSerializable("image_getter");
        this.selectedDriverIndex = savedInstanceState.getInt("selectedDriverPosition");
        Parcelable[] tmp = savedInstanceState.getParcelableArray("selectedOptions");
        if (tmp != null) {
            this.selectedOptions = ParcelUtils.castArray(tmp, new com.jaldario.taxi.data.ShiftOption[tmp.length]);
        }

        tmp = savedInstanceState.getParcelableArray("loadedOptions");
        if (tmp != null) {
            this.loadedOptions = ParcelUtils.castArray(tmp, new com.jaldario.taxi.data.ShiftOption[tmp.length]);
        }

        tmp = savedInstanceState.getParcelableArray("loadedDrivers");
        if (tmp != null) {
            this.drivers = ParcelUtils.castArray(tmp, new com.jaldario.taxi.data.Driver[tmp.length]);
        }

        this.selectedItemIndex = savedInstanceState.getInt("selectedItemIndex");
        this.secondsLeft = savedInstanceState.getInt("secondsLeft");
        int attempts = savedInstanceState.getInt("attemptsCount");
        int defaultAttempts = AppSettings.getAttemptsCount(this);
        // Keeps the larger of the saved and stored counts, so no failure is lost. Example: bundle
        // 2 and stored 1 give 2, which is then written back.
        this.passwordAttempts = Math.max(attempts, defaultAttempts);
        if(this.passwordAttempts != defaultAttempts) {
            AppSettings.saveAttemptsCount(this, this.passwordAttempts);
        }

        this.lastNewsId = savedInstanceState.getInt("last_news_id");
        this.needPhoto = savedInstanceState.getBoolean("needPhoto");
        this.skipPassword = savedInstanceState.getBoolean("skipPassword");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("requestSended", this.requestSent);
        outState.putBoolean("autopressed", this.autoPressed);
        outState.putBoolean("can_accept_cards", this.canAcceptCards);
        outState.putSerializable("image_getter", this.imageGetter);
        outState.putInt("selectedDriverPosition", this.selectedDriverIndex);
        outState.putParcelableArray("selectedOptions", this.selectedOptions);
        outState.putParcelableArray("loadedOptions", this.loadedOptions);
        outState.putParcelableArray("loadedDrivers", this.drivers);
        // Without an adapter the key is not written, and restore then reads selectedItemIndex as
        // 0.
        if (this.driversAdapter != null) {
            int checked = this.driversAdapter.getSelectedPosition();
            outState.putInt("selectedItemIndex", checked);
        }

        outState.putInt("secondsLeft", this.secondsLeft);
        outState.putInt("attemptsCount", this.passwordAttempts);
        outState.putInt("last_news_id", this.lastNewsId);
        outState.putBoolean("needPhoto", this.needPhoto);
        outState.putBoolean("skipPassword", this.skipPassword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for drivers only once; the result arrives through onRoutesFound or onMessage once
        // the listener below is set.
        if (!this.requestSent) {
            NetworkService.getInstance().requestDrivers();
            this.requestSent = true;
        }

        NetworkService.getInstance().setDriversListener(this);
        this.updateContinueButton();
    }

    @Override
    public void onPasswordSet(int driverId, String password) {
        com.jaldario.taxi.data.Driver driver = this.drivers[this.selectedDriverIndex];
        driver.password = password;
        NetworkService.getInstance().setDriverPassword(driverId, password);
        this.continueWithDriver(driver);
    }

    @Override
    public void onDialogButton(int id, DialogInterface dialog, DialogSpec config, int which) {
        // Dialog 5 is the new-password prompt; only its positive button saves config's password
        // and continues.
        if (id != 2) {
            if(id == 5 && which == DialogInterface.BUTTON_POSITIVE){
                com.jaldario.taxi.data.Driver driver = this.drivers[this.selectedDriverIndex];
                driver.password = config.getPassword();
                NetworkService.getInstance().setDriverPassword(driver.id, driver.password);
                this.continueWithDriver(driver);
            }
        } else if (which != DialogInterface.BUTTON_NEGATIVE) {
            this.imageGetter.deleteFile();
            this.imageGetter.takePicture(this, 13, this.getViewModel().isUseOldCamera(), AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
        } else {
            this.openSendFileScreen();
        }

    }
}
