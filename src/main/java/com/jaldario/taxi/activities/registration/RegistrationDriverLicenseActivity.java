/*
 * Collects photos of the front and back of the driver's license, using request code 29 for the
 * front and 30 for the back. An accepted photo replaces the old file, is shown in its rounded
 * background, and its path is written at once to the registration preferences. Each side's update
 * method sets the prompt texts, capture button and delete button from whether the picture could be
 * shown, and both enable the next button only when both sides have one. Before moving on,
 * canProceed validates both paths and addExtrasToIntent passes them to the next step.
 */
package com.jaldario.taxi.activities.registration;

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
 * Экран просит водителя сфотографировать свое водительское удостоверение.
 */
public class RegistrationDriverLicenseActivity extends RegistrationBaseActivity {

    private TextView upperStringFront;
    private TextView upperStringRear;
    private TextView lowerStringFront;
    private TextView lowerStringRear;

    private View frontPictureBg;
    private View rearPictureBg;
    private View frontButton;
    private View rearButton;
    private TextView deleteFrontButton;
    private TextView deleteRearButton;

    /**
     * Paths of the current photo files; an empty string means no photo.
     */
    private String frontPhotoPath;
    private String rearPhotoPath;

    /**
     * Обновляет кнопку нажатия при наличии или отсутствии фотографии фронтальной части водительского удостоверения
     *
     * @param frontPhotoExists Если есть фотографию фронтальной части водительского удостоверения
     * @param rearPhotoExists  если существует фотография задней части водительского удостоверения
     */
    private void updateFrontPhotoUi(boolean frontPhotoExists, boolean rearPhotoExists) {
        // Both update methods compute the same enabled state, so whichever runs last agrees with
        // the other.
        setNextButtonEnabled(frontPhotoExists && rearPhotoExists);

        if (frontPhotoExists) {
            upperStringFront.setVisibility(View.GONE);
            lowerStringFront.setVisibility(View.GONE);
            // With a photo present the capture area stops reacting to taps; the side can be
            // captured again only after the delete button clears it.
            frontButton.setOnClickListener(null);
            frontButton.setClickable(false);
            deleteFrontButton.setVisibility(View.VISIBLE);
        } else {
            // New parameters with wrap_content height keep only the old top margin, undoing the
            // height showPicture set for an earlier photo so the empty placeholder shrinks back.
            ViewGroup.MarginLayoutParams paramsPictureBg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsPictureBg.setMargins(0, ((RelativeLayout.LayoutParams) frontPictureBg.getLayoutParams()).topMargin, 0, 0);
            upperStringFront.setVisibility(View.VISIBLE);
            lowerStringFront.setVisibility(View.VISIBLE);
            frontPictureBg.setLayoutParams(paramsPictureBg);
            frontPictureBg.invalidate();
            frontButton.setOnClickListener(this);
            frontButton.setClickable(true);
            deleteFrontButton.setVisibility(View.GONE);
        }
    }

    /**
     * Обновляет кнопку нажатия при наличии или отсутствии фотографии задней части водительского удостоверения
     *
     * @param rearPhotoExists  Если есть фотографию задней части водительского удостоверения
     * @param frontPhotoExists Если есть фотографию фронтальной части водительского удостоверения
     */
    private void updateRearPhotoUi(boolean rearPhotoExists, boolean frontPhotoExists) {
        setNextButtonEnabled(frontPhotoExists && rearPhotoExists);

        if (rearPhotoExists) {
            // Mirrors the front update for the back side.
            upperStringRear.setVisibility(View.GONE);
            lowerStringRear.setVisibility(View.GONE);
            rearButton.setOnClickListener(null);
            rearButton.setClickable(false);
            deleteRearButton.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams paramsPictureBg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsPictureBg.setMargins(0, ((RelativeLayout.LayoutParams) rearPictureBg.getLayoutParams()).topMargin, 0, 0);
            // The rear background also stays positioned below the front delete button.
            paramsPictureBg.addRule(RelativeLayout.BELOW, R.id.delete_btn);
            upperStringRear.setVisibility(View.VISIBLE);
            lowerStringRear.setVisibility(View.VISIBLE);
            rearPictureBg.setLayoutParams(paramsPictureBg);
            rearPictureBg.invalidate();
            rearButton.setOnClickListener(this);
            rearButton.setClickable(true);
            deleteRearButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_driver_license;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_driver_license_title;
    }

    @Override
    protected boolean canProceed() {
        // Messages from both checks are concatenated, and focus goes to the first failing view,
        // the front button taking precedence over the rear.
        String validationResult = "";
        View errorView = null;

        String validateError = FormValidator.validateDriverLicenseFrontPhoto(this, frontPhotoPath);
        if (validateError.length() > 0) {
            errorView = frontButton;
            validationResult += validateError;
        } else {
            // A passing path is shown again, refreshing its picture.
            showPicture(frontPictureBg, frontPhotoPath);
        }

        validateError = FormValidator.validateDriverLicenseBackPhoto(this, rearPhotoPath);
        if (validateError.length() > 0) {
            if (errorView == null) {
                errorView = rearButton;
            }
            validationResult += validateError;
        } else {
            showPicture(rearPictureBg, rearPhotoPath);
        }

        if (errorView != null) {
            errorView.requestFocus();
            KeyboardUtils.hideKeyboard(this, errorView);
        }

        if (validationResult.length() > 0) {
            Toast.makeText(this, validationResult, Toast.LENGTH_LONG).show();
        }

        // Proceeds only when neither validator reported anything.
        return validationResult.length() == 0;
    }

    @Override
    protected void addExtrasToIntent(Intent intent) {
        // Keys match the preference keys, so the next step receives the same paths that were
        // persisted.
        intent.putExtra("registration_driver_license_front_photo", frontPhotoPath);
        intent.putExtra("registration_driver_license_back_photo", rearPhotoPath);
    }

    @Override
    protected void loadState() {
        SharedPreferences prefs = getRegistrationPreferences(this);

        frontPhotoPath = prefs.getString("registration_driver_license_front_photo", "");
        rearPhotoPath = prefs.getString("registration_driver_license_back_photo", "");

        // Each update method decodes both files itself to learn whether each side exists; a
        // missing or undecodable file counts as absent.
        updateFrontPhotoUi(showPicture(frontPictureBg, frontPhotoPath), showPicture(rearPictureBg, rearPhotoPath));
        updateRearPhotoUi(showPicture(rearPictureBg, rearPhotoPath), showPicture(frontPictureBg, frontPhotoPath));
    }

    @Override
    protected void saveState() {
        SharedPreferences.Editor prefs = getRegistrationPreferences(this).edit();

        // Empty paths are written as well, so a deleted photo stays deleted after the next load.
        prefs.putString("registration_driver_license_front_photo", frontPhotoPath);
        prefs.putString("registration_driver_license_back_photo", rearPhotoPath);

        prefs.apply();
    }

    @Override
    protected void onPhotoAccepted(int requestCode) {
        // Other request codes are ignored by this step.
        if (requestCode == 29) {
            // The previous file for this side is deleted before its path is overwritten, so only
            // the newest capture stays on disk.
            deleteStoredFile(frontPhotoPath);
            frontPhotoPath = imageGetter.getFilePath();
            updateFrontPhotoUi(showPicture(frontPictureBg, frontPhotoPath), showPicture(rearPictureBg, rearPhotoPath));
            // Written immediately rather than on pause, because the delete button reads the path
            // from the preferences and must find this file.
            getRegistrationPreferences(this).edit().putString("registration_driver_license_front_photo", frontPhotoPath).apply();

        } else if (requestCode == 30) {
            deleteStoredFile(rearPhotoPath);
            rearPhotoPath = imageGetter.getFilePath();
            updateRearPhotoUi(showPicture(rearPictureBg, rearPhotoPath), showPicture(frontPictureBg, frontPhotoPath));
            getRegistrationPreferences(this).edit().putString("registration_driver_license_back_photo", rearPhotoPath).apply();
        }
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonAttachDriverPhotoFront:
                // pendingRequestCode is set before capture so onCameraRequested and the
                // decode-error dialog use the same code.
                pendingRequestCode = 29;
                imageGetter.takePicture(this, pendingRequestCode, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
                break;

            case R.id.buttonAttachDriverPhotoRear:
                pendingRequestCode = 30;
                imageGetter.takePicture(this, pendingRequestCode, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
                break;

            case R.id.delete_btn:
                // Deletes the file recorded in the preferences, which onPhotoAccepted keeps in
                // step with the field, then clears the field so the side shows as empty.
                removeAndDeleteFile(getRegistrationPreferences(this), "registration_driver_license_front_photo");
                frontPhotoPath = "";
                updateFrontPhotoUi(showPicture(frontPictureBg, frontPhotoPath), showPicture(rearPictureBg, rearPhotoPath));
                break;

            case R.id.delete_btn_2:
                removeAndDeleteFile(getRegistrationPreferences(this), "registration_driver_license_back_photo");
                rearPhotoPath = "";
                updateRearPhotoUi(showPicture(rearPictureBg, rearPhotoPath), showPicture(frontPictureBg, frontPhotoPath));
                break;

            default:
                // Anything else, including the next button, goes to the base handler.
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upperStringFront = (TextView) findViewById(R.id.upper_string);
        upperStringRear = (TextView) findViewById(R.id.upper_string_2);
        lowerStringFront = (TextView) findViewById(R.id.lower_string);
        lowerStringRear = (TextView) findViewById(R.id.lower_string_2);

        deleteFrontButton = (TextView) findViewById(R.id.delete_btn);
        deleteRearButton = (TextView) findViewById(R.id.delete_btn_2);
        upperStringFront.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        upperStringRear.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));

        deleteFrontButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        deleteRearButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));

        lowerStringFront.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        lowerStringRear.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));

        frontButton = findViewById(R.id.buttonAttachDriverPhotoFront);
        frontPictureBg = findViewById(R.id.picture_bg);
        // Delete listeners are attached once here; the capture listeners are later removed or
        // restored by the update methods.
        frontButton.setOnClickListener(this);
        deleteFrontButton.setOnClickListener(this);

        rearButton = findViewById(R.id.buttonAttachDriverPhotoRear);
        rearPictureBg = findViewById(R.id.picture_bg_2);
        rearButton.setOnClickListener(this);
        deleteRearButton.setOnClickListener(this);
    }
}
