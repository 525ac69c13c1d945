/*
 * Driver-license step that collects a front photo under request code 29 and a rear photo under 30.
 * Each accepted path is saved to the registration preferences at once and on every pause, reloaded
 * on resume, and passed to the next step as an extra. Each photo slot toggles between an empty
 * state, where tapping opens the camera, and a loaded state with a delete button. Next is enabled
 * only when both photos load, and canProceed validates both paths before moving on.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldario.taxi.activities.registration.utils.FormValidator;
import com.jaldario.taxi.AppSettings;
import com.taptaxi.terminal.R;

import keyboard.KeyboardUtils;

public class RegistrationBridgeDriverLicenseActivity extends RegistrationBridgeBaseActivity {
    /**
     * Paths of the saved front and rear images; an empty string means no photo.
     */
    private String frontPhotoPath;
    private View frontPhotoButton;
    private TextView frontUpperText;
    private TextView frontLowerText;
    private View frontPhotoBackground;
    private TextView frontDeleteButton;
    private String rearPhotoPath;
    private View rearPhotoButton;
    private TextView rearUpperText;
    private TextView rearLowerText;
    private View rearPhotoBackground;
    private TextView rearDeleteButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_driver_license;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_driver_license_title;
    }

    @Override
    protected boolean canProceed() {
        // Both photos are always checked so the toast lists every problem, and focus goes to the
        // first invalid slot. For a missing front and a valid rear, the front button gets focus
        // and only the rear panel is reloaded.
        String errors = FormValidator.validateDriverLicenseFrontPhoto(this, frontPhotoPath);
        View firstInvalidView = null;
        if (errors.length() > 0) {
            firstInvalidView = frontPhotoButton;
        } else {
            loadPhotoInto(frontPhotoBackground, frontPhotoPath);
        }
        String backErrors = FormValidator.validateDriverLicenseBackPhoto(this, rearPhotoPath);
        if (backErrors.length() > 0) {
            errors += backErrors;
            if (firstInvalidView == null) firstInvalidView = rearPhotoButton;
        } else {
            loadPhotoInto(rearPhotoBackground,rearPhotoPath);
        }
        if (firstInvalidView != null) {
            firstInvalidView.requestFocus();
            KeyboardUtils.hideKeyboard(this, firstInvalidView);
        }
        if (errors.length() > 0) {
            Toast.makeText(this, errors, Toast.LENGTH_LONG).show();
        }
        return errors.length() == 0;
    }

    @Override
    protected void addExtrasToIntent(Intent intent) {
        // The paths travel to the next step under the same keys used in preferences.
        intent.putExtra("registration_driver_license_front_photo", frontPhotoPath);
        intent.putExtra("registration_driver_license_back_photo", rearPhotoPath);
    }

    @Override
    protected void restoreFormState() {
        SharedPreferences prefs = getRegistrationPrefs(this);
        frontPhotoPath = prefs.getString("registration_driver_license_front_photo", "");
        rearPhotoPath = prefs.getString("registration_driver_license_back_photo", "");
        // Each update needs both load results, so each photo is decoded twice; both calls compute
        // the same Next state.
        updateFrontPhotoUi( loadPhotoInto(frontPhotoBackground, frontPhotoPath),  loadPhotoInto(rearPhotoBackground, rearPhotoPath));
        updateRearPhotoUi( loadPhotoInto(rearPhotoBackground, rearPhotoPath),  loadPhotoInto(frontPhotoBackground, frontPhotoPath));
    }

    @Override
    protected void saveFormState() {
        SharedPreferences.Editor prefs = getRegistrationPrefs(this).edit();
        // Written on every pause; empty strings are stored when no photo was taken.
        prefs.putString("registration_driver_license_front_photo", frontPhotoPath);
        prefs.putString("registration_driver_license_back_photo", rearPhotoPath);
        prefs.apply();
    }

    @Override
    protected void onPhotoRequestFailed(int requestCode) {
        if (requestCode == 29) {
            deletePhotoFile(frontPhotoPath);
            frontPhotoPath = imageGetter.getFilePath();
            updateFrontPhotoUi(loadPhotoInto(frontPhotoBackground,frontPhotoPath),loadPhotoInto(rearPhotoBackground,rearPhotoPath));
            getRegistrationPrefs(this).edit().putString("registration_driver_license_front_photo", frontPhotoPath).apply();
        } else if (requestCode == 30) {
            deletePhotoFile(rearPhotoPath);
            rearPhotoPath = imageGetter.getFilePath();
            updateRearPhotoUi(loadPhotoInto(rearPhotoBackground,rearPhotoPath),loadPhotoInto(frontPhotoBackground,frontPhotoPath));
            getRegistrationPrefs(this).edit().putString("registration_driver_license_back_photo", rearPhotoPath).apply();
        }
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    public void onClick(View v) {
        // Photo buttons record the request code before launching, so onCameraRequested can
        // relaunch the same slot.
        switch (v.getId()) {
            case R.id.buttonAttachDriverPhotoFront:
                pendingRequestCode = 29;
                imageGetter.takePicture(RegistrationBridgeDriverLicenseActivity.this, 29, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
                break;
            case R.id.buttonAttachDriverPhotoRear:
                pendingRequestCode = 30;
                imageGetter.takePicture(RegistrationBridgeDriverLicenseActivity.this, 30, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
                break;
            case R.id.delete_btn:
                // Removes the stored path and deletes its file before the field is cleared.
                clearSavedPhotoPath(getRegistrationPrefs(this),"registration_driver_license_front_photo");
                this.frontPhotoPath = "";
                // The panel reloads from the cleared field, so the slot shows its empty state.
                updateFrontPhotoUi(loadPhotoInto(frontPhotoBackground, this.frontPhotoPath), loadPhotoInto(rearPhotoBackground, this.rearPhotoPath));
                break;
            case R.id.delete_btn_2:
                clearSavedPhotoPath(getRegistrationPrefs(this), "registration_driver_license_back_photo");
                this.rearPhotoPath = "";
                updateRearPhotoUi(loadPhotoInto(rearPhotoBackground,this.rearPhotoPath),loadPhotoInto(frontPhotoBackground,this.frontPhotoPath));
                break;
            default:
                // Anything else, including Next, goes to the base handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        frontUpperText = (TextView) findViewById(R.id.upper_string);
        rearUpperText = (TextView) findViewById(R.id.upper_string_2);
        frontLowerText = (TextView) findViewById(R.id.lower_string);
        rearLowerText = (TextView) findViewById(R.id.lower_string_2);
        frontDeleteButton = (TextView) findViewById(R.id.delete_btn);
        rearDeleteButton = (TextView) findViewById(R.id.delete_btn_2);
        frontPhotoButton = findViewById(R.id.buttonAttachDriverPhotoFront);
        frontPhotoBackground = findViewById(R.id.picture_bg);
        // Listeners set here are later detached or reattached by the two update methods as photos
        // load or are deleted.
        frontPhotoButton.setOnClickListener(this);
        frontDeleteButton.setOnClickListener(this);
        rearPhotoButton = findViewById(R.id.buttonAttachDriverPhotoRear);
        rearPhotoBackground =findViewById(R.id.picture_bg_2);
        rearPhotoButton.setOnClickListener(this);
        rearDeleteButton.setOnClickListener(this);
    }

    /**
     * Loaded: the hint texts hide and the photo button stops taking taps, leaving delete as the
     * only action. Empty: new layout params with match-parent width and wrap-content height,
     * keeping only the old top margin, replace the height set by loadPhotoInto, and the button
     * becomes tappable again.
     */
    private void updateFrontPhotoUi(boolean isFrontImageLoaded, boolean isRearImageLoaded) {
        setNextEnabled(isFrontImageLoaded && isRearImageLoaded);
        if(isFrontImageLoaded){
            frontUpperText.setVisibility(View.GONE);
            frontLowerText.setVisibility(View.GONE);
            frontPhotoButton.setOnClickListener(null);
            frontPhotoButton.setClickable(false);
            frontDeleteButton.setVisibility(View.VISIBLE);
        } else {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ((android.widget.RelativeLayout.LayoutParams) frontPhotoBackground.getLayoutParams()).topMargin, 0,0 );
            frontUpperText.setVisibility(View.VISIBLE);
            frontLowerText.setVisibility(View.VISIBLE);
            frontPhotoBackground.setLayoutParams(params);
            frontPhotoBackground.invalidate();
            frontPhotoButton.setOnClickListener(this);
            frontPhotoButton.setClickable(true);
            frontDeleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the front slot, except that the rebuilt layout params also place the rear panel
     * below the front delete button.
     */
    private void updateRearPhotoUi(boolean isRearImageLoaded, boolean isFrontImageLoaded) {
        setNextEnabled(isFrontImageLoaded && isRearImageLoaded);
        if(isRearImageLoaded){
            rearUpperText.setVisibility(View.GONE);
            rearLowerText.setVisibility(View.GONE);
            rearPhotoButton.setOnClickListener(null);
            rearPhotoButton.setClickable(false);
            rearDeleteButton.setVisibility(View.VISIBLE);
        } else {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ((android.widget.RelativeLayout.LayoutParams) rearPhotoBackground.getLayoutParams()).topMargin, 0,0 );
            params.addRule(RelativeLayout.BELOW,R.id.delete_btn);
            rearUpperText.setVisibility(View.VISIBLE);
            rearLowerText.setVisibility(View.VISIBLE);
            rearPhotoBackground.setLayoutParams(params);
            rearPhotoBackground.invalidate();
            rearPhotoButton.setOnClickListener(this);
            rearPhotoButton.setClickable(true);
            rearDeleteButton.setVisibility(View.GONE);
        }
    }
}
