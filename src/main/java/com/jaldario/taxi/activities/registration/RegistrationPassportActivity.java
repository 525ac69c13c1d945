/*
 * Collects one passport photo for registration. The attach button starts the image getter with
 * request code 13. An accepted photo replaces the previous file, which is deleted. The path is
 * kept in the registration preferences under "registration_passport_photo" and passed on under the
 * same extra key. updatePhotoView switches between an empty state, with hints shown and attach
 * active, and a photo state, with attach disabled and delete shown. Next is enabled only while
 * showPicture reports a picture.
 */
package com.jaldario.taxi.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.registration.utils.FormValidator;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import keyboard.KeyboardUtils;

public class RegistrationPassportActivity extends RegistrationBaseActivity {

	private TextView upperText;
	private TextView lowerText;
	private TextView deleteButton;
	private View attachButton;
	private View pictureBackground;
	/**
	 * Path of the current photo; an empty string means no photo, as set by delete and by the
	 * preferences default.
	 */
	private String photoPath;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_registration_passport;
	}

	@Override
	protected int getTitleResId() {
		return R.string.Registration_passport_title;
	}

	@Override
	protected boolean canProceed() {
		// The validator returns empty text for an acceptable photo. On an error, focus moves to
		// the attach button, the keyboard is hidden and the error is shown; otherwise the picture
		// is redrawn. The method returns true only when no error text was collected.
		String error = FormValidator.validatePassportPhoto(this, photoPath);
		String errorMessage = "";

		View invalidView = null;
		if (error.length() > 0) {
            invalidView = attachButton;
            errorMessage += error;
		} else {
            showPicture(pictureBackground, photoPath);
        }

		if (invalidView != null) {
			invalidView.requestFocus();
			KeyboardUtils.hideKeyboard(this, invalidView);
		}
		if (errorMessage.length() > 0) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}

		return (errorMessage.length() == 0);
	}

	@Override
	protected void addExtrasToIntent(Intent intent) {
		intent.putExtra("registration_passport_photo", photoPath);
	}

	@Override
	protected void loadState() {
		SharedPreferences prefs = getRegistrationPreferences(this);
		photoPath = prefs.getString("registration_passport_photo", "");
		// showPicture's result picks the state, so a stored path for which it returns false brings
		// back the empty state with Next disabled.
		boolean isPhoto = showPicture(pictureBackground, photoPath);
		updatePhotoView(isPhoto);
	}

	@Override
	protected void saveState() {
		SharedPreferences prefs = getRegistrationPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_passport_photo", photoPath);
		editor.apply();
	}

    @Override
    public void onGpsRequired() {
		onPermissionRequired("GPS");
    }

	@Override
	protected void onPhotoAccepted(int requestCode) {
		// The old file is deleted before the path is replaced, so only the latest photo is kept.
		// The new path is written to the preferences right away instead of waiting for saveState.
		deleteStoredFile(photoPath);
		photoPath = imageGetter.getFilePath();
		boolean isPhoto = showPicture(pictureBackground, photoPath);
		updatePhotoView(isPhoto);
		SharedPreferences prefs = getRegistrationPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_passport_photo", photoPath);
		editor.apply();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonAttachPassportPhoto:
			pendingRequestCode = 13;
			imageGetter.takePicture(this, 13, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
			break;

		case R.id.delete_btn:
			SharedPreferences prefs = getRegistrationPreferences(this);
			// Removes both the stored preference and its file. The path is then reset to empty so
			// the screen returns to the empty state.
			removeAndDeleteFile(prefs, "registration_passport_photo");
			photoPath = "";
			boolean isPhoto = showPicture(pictureBackground, photoPath);
			updatePhotoView(isPhoto);
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upperText = findViewById(R.id.upper_string);
		lowerText = findViewById(R.id.lower_string);
		deleteButton = findViewById(R.id.delete_btn);

		upperText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
		deleteButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
		lowerText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));

		attachButton = findViewById(R.id.buttonAttachPassportPhoto);
		pictureBackground = findViewById(R.id.picture_bg);
		attachButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	private void updatePhotoView(boolean isPhoto) {
		setNextButtonEnabled(isPhoto);

		if (isPhoto) {
			upperText.setVisibility(View.GONE);
			lowerText.setVisibility(View.GONE);
			// While a photo is shown the attach area ignores taps, so only delete can change the
			// photo.
			attachButton.setOnClickListener(null);
			attachButton.setClickable(false);
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			// Resets the picture background to full width and wrap-content height, keeping its
			// current top margin and setting the other margins to 0.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams curParams = (RelativeLayout.LayoutParams)pictureBackground.getLayoutParams();
			lp.setMargins(0, curParams.topMargin, 0, 0);
			upperText.setVisibility(View.VISIBLE);
			lowerText.setVisibility(View.VISIBLE);
			pictureBackground.setLayoutParams(lp);
			pictureBackground.invalidate();
			attachButton.setOnClickListener(this);
			attachButton.setClickable(true);
			deleteButton.setVisibility(View.GONE);
		}
	}

}
