/*
 * Handles the passport photo step: the user takes a picture through imageGetter, it is shown in
 * the picture background, and Next is enabled only while a photo is loaded. The photo path is kept
 * in the registration preferences under "registration_passport_photo". It is written when the form
 * state is saved and by the photo result handler, read back on restore and cleared by the delete
 * button. Proceeding validates the path and passes it on as an intent extra.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.registration.utils.FormValidator;
import com.taptaxi.terminal.R;
import keyboard.KeyboardUtils;

public class RegistrationBridgePassportActivity extends RegistrationBridgeBaseActivity {

    private TextView deleteButton;

    private TextView upperText;
    private TextView lowerText;
    private View pictureBackground;
    private View attachPhotoView;

    /**
     * File path of the current photo, where an empty string means no photo. It mirrors the
     * preference entry with the same key.
     */
    private String photoPath;

    /**
     * photoSelected is the result of loadPhotoInto. With a photo, the prompts hide, the attach
     * view stops reacting to taps and the delete button appears. Without one, the prompts and the
     * tap handler come back.
     */
    private void updatePhotoState(boolean photoSelected) {
        setNextEnabled(photoSelected);
        if (photoSelected) {
            upperText.setVisibility(View.GONE);
            lowerText.setVisibility(View.GONE);
            attachPhotoView.setOnClickListener(null);
            attachPhotoView.setClickable(false);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            // The new parameters are full width and wrap content, and they keep only the current
            // top margin, which resets the picture area's size after a removed photo.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int topMargin = ((RelativeLayout.LayoutParams)pictureBackground.getLayoutParams()).topMargin;
            layoutParams.setMargins(0, topMargin, 0, 0);
            upperText.setVisibility(View.VISIBLE);
            lowerText.setVisibility(View.VISIBLE);
            pictureBackground.setLayoutParams(layoutParams);
            pictureBackground.invalidate();
            attachPhotoView.setOnClickListener(this);
            attachPhotoView.setClickable(true);
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_passport;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_passport_title;
    }

    @Override
    protected boolean canProceed() {
        // The validator returns an empty string for a valid path. Any other text becomes the
        // toast, and the attach view gets focus.
        String errorString = FormValidator.validatePassportPhoto(this, photoPath);
        View focusTarget = null;
        String toastText = "";

        if (errorString.length() > 0) {
            toastText += errorString;
            focusTarget = attachPhotoView;
        } else {
            // On success the photo is loaded into the background again before the step proceeds.
            loadPhotoInto(pictureBackground, photoPath);
        }

        if (focusTarget != null) {
            focusTarget.requestFocus();
            KeyboardUtils.hideKeyboard(this, focusTarget);
        }

        if (toastText.length() > 0) {
            Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();
        }
        return toastText.length() == 0;
    }

    @Override
    protected void addExtrasToIntent(Intent intent) {
        intent.putExtra("registration_passport_photo", photoPath);
    }

    @Override
    protected void restoreFormState() {
        SharedPreferences prefs = RegistrationBridgeBaseActivity.getRegistrationPrefs(this);
        // Defaults to an empty path when nothing is stored, and the load result then drives the
        // displayed state.
        photoPath = prefs.getString("registration_passport_photo", "");
        updatePhotoState(loadPhotoInto(pictureBackground, photoPath));
    }

    @Override
    protected void saveFormState() {
        SharedPreferences prefs = RegistrationBridgeBaseActivity.getRegistrationPrefs(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_passport_photo", photoPath);
        editor.apply();
    }

    @Override
    protected void onPhotoRequestFailed(int requestCode) {
        // Deletes the file at the previous path, takes imageGetter's current file path, redraws
        // and stores the new path in preferences right away.
        RegistrationBridgeBaseActivity.deletePhotoFile(photoPath);
        photoPath = imageGetter.getFilePath();
        updatePhotoState(loadPhotoInto(pictureBackground, photoPath));
        SharedPreferences prefs = RegistrationBridgeBaseActivity.getRegistrationPrefs(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_passport_photo", photoPath);
        editor.apply();
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonAttachPassportPhoto:
                // 13 is the request code of the passport photo
                pendingRequestCode = 13;
                imageGetter.takePicture(
                        this,
                        13,
                        AppSettings.isTestMode,
                        AppSettings.MAP_CLICK_LISTENER,
                        R.drawable.icon);
                break;

            case R.id.delete_btn:
                // Delete removes the stored path, empties the field and redraws from the load
                // result, so Next is disabled again if no photo is loaded.
                RegistrationBridgeBaseActivity.clearSavedPhotoPath(RegistrationBridgeBaseActivity.getRegistrationPrefs(this), "registration_passport_photo");
                photoPath = "";
                updatePhotoState(loadPhotoInto(pictureBackground, photoPath));
                break;

            // All other views, including any shared buttons, are handled by the base class.
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upperText = (TextView)findViewById(R.id.upper_string);
        lowerText = (TextView)findViewById(R.id.lower_string);
        deleteButton = (TextView) findViewById(R.id.delete_btn);
        attachPhotoView = findViewById(R.id.buttonAttachPassportPhoto);
        pictureBackground = findViewById(R.id.picture_bg);

        attachPhotoView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }
}
