package com.jaldario.taxi.bridge.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.registration.utils.FormValidator;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;
import keyboard.KeyboardUtils;

/**
 * Screen for the front and back photos of the vehicle registration certificate. Both must be
 * present before the next button is enabled.
 */
public class RegistrationBridgeVehicleRegistrationCertificateActivity extends RegistrationBridgeBaseActivity {
    private View frontPhotoButton;
    private View frontPictureBg;
    private View backPhotoButton;
    private View backPictureBg;
    private String frontPhotoPath;
    private String backPhotoPath;
    private TextView upperText, upperText2, lowerText, lowerText2;
    private TextView frontDeleteButton, backDeleteButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_vehicle_registration_certificate;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_vehicle_registration_certificate_title;
    }

    @Override
    protected boolean canProceed() {
        String errorMessage = "";
        View viewWithError = null;

        // The front error starts the message. The back error is appended after it, so one toast
        // can list both problems.
        errorMessage = FormValidator.validateVrcFrontPhoto(this, frontPhotoPath);

        if (errorMessage.length() > 0) {
            viewWithError = frontPhotoButton;
        } else {
            loadPhotoInto(frontPictureBg, frontPhotoPath);
        }

        
        String backPhotoError = FormValidator.validateVrcBackPhoto(this, backPhotoPath);

        if (backPhotoError.length() > 0) {
            if (viewWithError == null)
                viewWithError = backPhotoButton;
            errorMessage += backPhotoError;
        } else {
            loadPhotoInto(backPictureBg, backPhotoPath);
        }
        
        if (viewWithError != null) {
            viewWithError.requestFocus();
            KeyboardUtils.showKeyboard(this, viewWithError);
        }

        if (errorMessage.length() > 0) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }

        // Passes only when neither validator returned text.
        return errorMessage.length() == 0;
    }

    @Override
    protected void addExtrasToIntent(Intent intent) {
        // These extra keys are the same ones used for preferences in restoreFormState and saveFormState.
        intent.putExtra("registration_vrc_front_photo", frontPhotoPath);
        intent.putExtra("registration_vrc_back_photo", backPhotoPath);
    }

    @Override
    protected void restoreFormState() {
        SharedPreferences prefs = getRegistrationPrefs(this);

        // A missing key yields an empty path, which is treated like having no photo.
        frontPhotoPath = prefs.getString("registration_vrc_front_photo", "");
        backPhotoPath = prefs.getString("registration_vrc_back_photo", "");
        
        // Each update method needs both flags because either one can set the next button's state.
        updateFrontPhotoViews(loadPhotoInto(frontPictureBg, frontPhotoPath), loadPhotoInto(backPictureBg, backPhotoPath));
        updateBackPhotoViews(loadPhotoInto(backPictureBg, backPhotoPath), loadPhotoInto(frontPictureBg, frontPhotoPath));
    }

    @Override
    protected void saveFormState() {
        SharedPreferences.Editor editor = getRegistrationPrefs(this).edit();

        editor.putString("registration_vrc_front_photo", frontPhotoPath);
        editor.putString("registration_vrc_back_photo", backPhotoPath);
        editor.apply();
    }

    @Override
    protected void onPhotoRequestFailed(int requestCode) {
        // Request codes 31 (front) and 32 (back) must match the values onClick puts in
        // pendingRequestCode.
        if (requestCode == 31) {
            // The previous file is deleted before the path is replaced, so retaking a photo leaves
            // no orphaned file behind.
            deletePhotoFile(frontPhotoPath);
            frontPhotoPath = imageGetter.getFilePath();
            boolean hasFrontPhoto = loadPhotoInto(frontPictureBg, frontPhotoPath);
            // The other side is re-checked too, because the next button's state depends on both
            // photos.
            boolean hasBackPhoto = loadPhotoInto(backPictureBg, backPhotoPath);
            updateFrontPhotoViews(hasFrontPhoto, hasBackPhoto);
            // The new path is written to preferences at once rather than waiting for saveFormState.
            getRegistrationPrefs(this).edit().putString("registration_vrc_front_photo", frontPhotoPath).apply();
        } else if (requestCode == 32) {
            deletePhotoFile(backPhotoPath);
            backPhotoPath = imageGetter.getFilePath();
            boolean hasBackPhotoPath = loadPhotoInto(backPictureBg, backPhotoPath);
            boolean hasFrontPhotoPath = loadPhotoInto(frontPictureBg, frontPhotoPath);
            updateBackPhotoViews(hasBackPhotoPath, hasFrontPhotoPath);
            getRegistrationPrefs(this).edit().putString("registration_vrc_back_photo", backPhotoPath).apply();
        }
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        upperText = (TextView) findViewById(R.id.upper_string);
        upperText2 = (TextView) findViewById(R.id.upper_string_2);
        lowerText = (TextView) findViewById(R.id.lower_string);
        lowerText2 = (TextView) findViewById(R.id.lower_string_2);
        frontDeleteButton = (TextView) findViewById(R.id.delete_btn);
        backDeleteButton = (TextView) findViewById(R.id.delete_btn_2);
        
        upperText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        upperText2.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        frontDeleteButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        backDeleteButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        lowerText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        lowerText2.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        
        frontPhotoButton = findViewById(R.id.buttonAttachVRCFrontPhoto);
        frontPictureBg = findViewById(R.id.picture_bg);
        frontPhotoButton.setOnClickListener(this);
        frontDeleteButton.setOnClickListener(this);
        backPhotoButton = findViewById(R.id.buttonAttachVRCBackPhoto);
        backPictureBg = findViewById(R.id.picture_bg_2);
        backPhotoButton.setOnClickListener(this);
        backDeleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.buttonAttachVRCFrontPhoto:
            pendingRequestCode = 31;
            imageGetter.takePicture(this, pendingRequestCode, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
            break;
        case R.id.buttonAttachVRCBackPhoto:
            pendingRequestCode = 32;
            imageGetter.takePicture(this, pendingRequestCode, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
            break;
        case R.id.delete_btn:
            // Clears the stored front path through its preferences key, then refreshes both flags
            // for the next button.
            clearSavedPhotoPath(getRegistrationPrefs(this), "registration_vrc_front_photo");
            frontPhotoPath = "";
            boolean hasFrontPhoto = loadPhotoInto(frontPictureBg, frontPhotoPath);
            boolean hasBackPhoto = loadPhotoInto(backPictureBg, backPhotoPath);
            updateFrontPhotoViews(hasFrontPhoto, hasBackPhoto);
            break;
        case R.id.delete_btn_2:
            clearSavedPhotoPath(getRegistrationPrefs(this), "registration_vrc_back_photo");
            backPhotoPath = "";
            boolean hasBackPhotoVehicleRegistrationCertificate = loadPhotoInto(backPictureBg, backPhotoPath);
            boolean hasFrontPhotoVehicleRegistrationCertificate = loadPhotoInto(frontPictureBg, frontPhotoPath);
            updateBackPhotoViews(hasBackPhotoVehicleRegistrationCertificate, hasFrontPhotoVehicleRegistrationCertificate);
            break;
        default:
            super.onClick(v);
        }
    }

    
    private void updateBackPhotoViews(boolean hasBackPhoto, boolean hasFrontPhoto) {
        // This is the same condition updateFrontPhotoViews uses, so calling either one leaves the
        // next button consistent.
        setNextEnabled(hasBackPhoto && hasFrontPhoto);
        if (hasBackPhoto) {
            upperText2.setVisibility(View.GONE);
            lowerText2.setVisibility(View.GONE);
            // While a photo is shown, the attach button is disabled. A photo can only be replaced
            // after pressing delete.
            backPhotoButton.setOnClickListener(null);
            backPhotoButton.setClickable(false);
            backDeleteButton.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ((RelativeLayout.LayoutParams) backPictureBg.getLayoutParams()).topMargin, 0, 0);
            // Places the back picture area below the front delete button when the back photo is
            // empty.
            params.addRule(RelativeLayout.BELOW, R.id.delete_btn);
            
            upperText2.setVisibility(View.VISIBLE);
            lowerText2.setVisibility(View.VISIBLE);
            backPictureBg.setLayoutParams(params);
            backPictureBg.invalidate();
            backPhotoButton.setOnClickListener(this);
            backPhotoButton.setClickable(true);
            backDeleteButton.setVisibility(View.GONE);
        }
    }

    
    private void updateFrontPhotoViews(boolean hasFrontPhoto, boolean hasBackPhoto) {
        setNextEnabled(hasFrontPhoto && hasBackPhoto);
        if (hasFrontPhoto) {
            upperText.setVisibility(View.GONE);
            lowerText.setVisibility(View.GONE);
            frontPhotoButton.setOnClickListener(null);
            frontPhotoButton.setClickable(false);
            frontDeleteButton.setVisibility(View.VISIBLE);
        } else {
            // Rebuilds the layout params while keeping the existing top margin. Unlike the back
            // side, no BELOW rule is added.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ((RelativeLayout.LayoutParams) frontPictureBg.getLayoutParams()).topMargin, 0, 0);
            upperText.setVisibility(View.VISIBLE);
            lowerText.setVisibility(View.VISIBLE);
            frontPictureBg.setLayoutParams(params);
            frontPictureBg.invalidate();
            frontPhotoButton.setOnClickListener(this);
            frontPhotoButton.setClickable(true);
            frontDeleteButton.setVisibility(View.GONE);
        }
    }

}
