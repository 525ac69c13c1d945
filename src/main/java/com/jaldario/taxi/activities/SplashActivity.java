/*
 * Entry screen with three buttons: registration, taxi entry and bridge entry. The two entry
 * buttons finish the screen with a result extra that tells the caller which route was chosen.
 * Registration runs as a chain of screens: the selector (request 271), then a taxi or bridge
 * progress screen (27 or 272), then a finish screen (28), and finally an info dialog. On each
 * resume the permissions are checked in a fixed order: runtime permissions first, then the overlay
 * permission, then notification policy access. The permission dialogs call back into onConfirmed,
 * which opens the matching system settings screen or requests the permissions.
 */
package com.jaldario.taxi.activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.registration.RegistrationFinishActivity;
import com.jaldario.taxi.activities.registration.RegistrationProgressActivity;
import com.jaldario.taxi.activities.registration.RegistrationSelectorActivity;
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeFinishActivity;
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeProgressActivity;
import com.jaldario.taxi.ui.PermissionDialog;
import com.jaldario.taxi.ui.LocationProvider;
import com.jaldario.taxi.ui.PermissionDialog2;
import com.jaldario.taxi.utils.PermissionUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SplashActivity extends SplashKtActivity implements View.OnClickListener,
        PermissionDialog2.PermissionDialogListener, PermissionDialog.Listener {
    /**
     * Если установлен флаг, открываем либо основное окно, либо окно водила Бриджа
     * (см. {@link SwitchRoute})
     */
    public static final String SWITCH_ROUTER_EXTRA = "intent.switch.router";
    /**
     * Kept as a field so that a cancelled progress screen can click it again, which reopens the
     * registration selector.
     */
    private View registrationButton;
    /**
     * Runtime-permission dialog; it is kept so a second one is not stacked on top, and onCancelled
     * clears it.
     */
    private PermissionDialog2 registrationHelper;
    /**
     * Set the first time the overlay dialog is shown. After that, checkOverlayPermission returns
     * true without checking again, so onResume goes on to the notification-policy check even if
     * overlay access was refused.
     */
    private boolean overlayRequested;
    private PermissionDialog permissionDialog;

    /**
     * Values read from SWITCH_ROUTER_EXTRA in onCreate; with SOURCE retention the annotation
     * exists only at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwitchRoute {
        int NONE = 0;
        int ENTER = 1;
        int ENTER_BRIDGE = 2;
    }

    /**
     * Проверить разрешение на отображение поверх незаблокированого экрана.
     * Следует запрашивать разрешение только один раз!!!
     */
    private boolean checkOverlayPermission() {
        // Once the overlay dialog has been asked, the check no longer blocks the later checks in
        // onResume.
        if (overlayRequested) return true;
        // When access is not granted, the dialog is shown and false is returned, so onResume skips
        // the notification-policy check on this pass.
        if (!Settings.canDrawOverlays(getApplicationContext())) {
            overlayRequested = true;
            showPermissionDialog(true);
            return false;
        } else {
            dismissPermissionDialog();
            return true;
        }
    }

    /**
     * Shows the dialog only when some settings screen can handle the policy-access intent. When
     * there is no NotificationManager or access is already granted, any open permission dialog is
     * closed instead.
     */
    private void checkNotificationPolicy() {
        final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null && !nm.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            if (intent.resolveActivity(getPackageManager()) != null) {
                showPermissionDialog(false);
            }
        } else {
            dismissPermissionDialog();
        }
    }

    private void openRegistrationFinish(Intent data) {
        // Clears the registered flag and passes the progress screen's result extras on to the
        // finish screen; its result comes back under request 28.
        AppSettings.setRegistered(false);
        final Intent intent = new Intent(this, RegistrationFinishActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, 28);
    }

    private void openBridgeRegistrationFinish(Intent data) {
        AppSettings.setBridgeRegistered(false);
        final Intent intent = new Intent(this, RegistrationBridgeFinishActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, 28);
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    private static void dismissDialog(Dialog d, View v) {
        d.dismiss();
    }

    @SuppressWarnings("SameParameterValue")
    private void showInfoDialog(String title, String msg) {
        final Dialog d = new Dialog(this);
        // With the title removed and the window background made transparent, only the
        // dialog_alert_custom layout's own background is visible.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        d.setContentView(R.layout.dialog_alert_custom);
        final TextView txtTitle = d.findViewById(R.id.text_title);
        final TextView txtMessage = d.findViewById(R.id.text_msg);
        final Button btnOk = d.findViewById(R.id.btn_ok);
        txtTitle.setText(title);
        txtMessage.setText(msg);
        final Typeface openSansRegTypeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf",
                getApplicationContext());
        btnOk.setTypeface(openSansRegTypeface);
        btnOk.setOnClickListener(v -> dismissDialog(d, v));
        d.show();
    }

    private void showRegistrationDialog() {
        // Prevents a dialog from being attached to an activity that is closing.
        if (isFinishing()) return;
        //Чтобы на экране не появлялось несколько одинаковых окон
        if (registrationHelper != null && registrationHelper.isShowing()) return;
        registrationHelper = new PermissionDialog2();
        registrationHelper.show(this, this);
    }

    private void showPermissionDialog(boolean onOverlay) {
        if (isFinishing()) return;
        if (permissionDialog != null && permissionDialog.isShowing()) return;
        final LocationProvider builder = new LocationProvider();
        if (onOverlay) {
            builder.setType("OVERLAY");
        } else {
            builder.setType("ALARM_POLICY");
        }
        // The id tells the two uses apart in onConfirmed(int, LocationProvider): for example,
        // onOverlay true gives 888, which opens the overlay settings, and false gives 999, which
        // opens the notification-policy settings.
        permissionDialog = new PermissionDialog(onOverlay ? 888 : 999, builder);
        permissionDialog.show(this, this);
    }

    @Override
    public void onCancelled() {
        // Dropping both references lets the next showRegistrationDialog or showPermissionDialog
        // create a fresh dialog.
        registrationHelper = null;
        permissionDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Разрешение на отображение поверх незаблокированного экрана
        if (requestCode == 1222) {
            dismissPermissionDialog();
        }
        if (requestCode == 27) {
            if (resultCode == RESULT_OK) {
                openRegistrationFinish(data);
            } else {
                // Any non-OK result from taxi progress clicks the registration button again, which
                // reopens the selector under request 271.
                registrationButton.performClick();
            }
        }
        if (requestCode == 272) {
            if (resultCode == RESULT_OK) {
                openBridgeRegistrationFinish(data);
            } else {
                registrationButton.performClick();
            }
        }
        if (requestCode == 28) {
            // data is null when the finish screen returns without a result intent; the completion
            // dialog appears only when that screen set result.action.reg to true.
            boolean action = data != null
                    && data.getBooleanExtra("result.action.reg", false);
            if (action) {
                showInfoDialog(getString(R.string.Registration_completed),
                        getString(R.string.Registration_completed_text));
            }
        }
        if (requestCode == 271) {
            // reg_type 0 leads to taxi progress (27) and 1 leads to bridge progress (272); any
            // other value, or a missing extra, ends the chain here.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("reg_type")) {
                final int regType = data.getIntExtra("reg_type", 0);
                switch (regType) {
                    case 0:
                        startActivityForResult(new Intent(this, RegistrationProgressActivity.class),
                            27);
                        break;
                    case 1:
                        startActivityForResult(new Intent(this, RegistrationBridgeProgressActivity.class),
                            272);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets the default cancelled result.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter_bridge:
                // Bridge entry only reports the choice to the caller through the result extra and
                // starts nothing itself.
                setResult(RESULT_OK, new Intent().putExtra("action.enter.bridge", true));
                finish();
                break;
            case R.id.btn_enter:
                // Taxi entry starts AuthActivity itself and also reports the choice through the
                // result extra.
                startActivity(AuthActivity.Companion.createIntent(this));
                setResult(RESULT_OK, new Intent().putExtra("action.enter", true));
                finish();
                break;
            case R.id.btn_reg:
                startActivityForResult(new Intent(this, RegistrationSelectorActivity.class),
                    271);
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        registrationButton = findViewById(R.id.btn_reg);
        registrationButton.setOnClickListener(this);
        final View btnBridgeEntrance = findViewById(R.id.btn_enter_bridge);
        btnBridgeEntrance.setOnClickListener(this);
        final View btnEntrance = findViewById(R.id.btn_enter);
        btnEntrance.setOnClickListener(this);
        // The extra can enter a route straight away: ENTER clicks the taxi button and ENTER_BRIDGE
        // clicks the bridge button. The view-model flags below are checked independently of the
        // extra.
        @SwitchRoute final int extra = getIntent().getIntExtra(SWITCH_ROUTER_EXTRA, SwitchRoute.NONE);
        if (extra == SwitchRoute.ENTER) {
            btnEntrance.performClick();
        } else if (extra == SwitchRoute.ENTER_BRIDGE) {
            btnBridgeEntrance.performClick();
        }
        if (getViewModel().isSwitchToBridge()) {
            btnBridgeEntrance.performClick();
        } else if (getViewModel().isSwitchToTaxi()) {
            btnEntrance.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay and notification-policy checks run only once all runtime permissions are
        // granted; until then, the registration-permission dialog is shown on each resume.
        if (!PermissionUtils.hasAllPermissions(this)) {
            showRegistrationDialog();
        } else {
            if (checkOverlayPermission()) {
                checkNotificationPolicy();
            }
        }
    }

    @Override
    public void onConfirmed() {
        try {
            // Requests the missing permissions, including notification permission, under request
            // code 8888. Any exception is printed and ignored, and the next onResume checks again.
            ActivityCompat.requestPermissions(
                    this, PermissionUtils.getMissingPermissionsWithNotifications(this),
                    8888
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfirmed(int id, LocationProvider builder) {
        // 888 opens this package's overlay settings with request 1222, so coming back closes the
        // dialog. 999 records in the view model that the policy dialog was shown and opens the
        // policy settings without waiting for a result.
        if (id == 888) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 1222);
        } else if (id == 999) {
            getViewModel().markPolicyDialogShown();
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        }
    }
}
