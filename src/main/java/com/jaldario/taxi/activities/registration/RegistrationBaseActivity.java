/*
 * Base screen for a chain of registration steps: each subclass supplies a title and keeps its own
 * fields with loadState on resume and saveState on pause, backed by the shared "registration"
 * preferences. The ordered list of step classes travels in the intent extras. The next button
 * either starts the following step for result with code 27 or, on the last step, marks the app
 * registered and finishes with RESULT_OK; each parent then finishes with the same result, so the
 * whole chain closes. Photo steps go through imageGetter, whose capture result returns to
 * onActivityResult and ends in onPhotoAccepted or a retake dialog.
 */
package com.jaldario.taxi.activities.registration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.utils.UiUtils;
import com.jaldario.taxi.utils.intents.camera.ImageGetter;
import com.taptaxi.terminal.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import util.DimenUtils;

public abstract class RegistrationBaseActivity extends AppBaseActivity implements View.OnClickListener {
	/**
	 * Dialog id for the decode-error prompt; onDialogButton reacts only to this id.
	 */
	private static final int REGISTRATION_DIALOG_ID_PHOTO = 2;
	/**
	 * Key of the ordered list of step classes; because each next intent copies all extras of the
	 * current one, every step receives the same list.
	 */
	public static final String EXTRA_ACTIVITIES	= "RegistrationBaseActivity.extra_activities";
	public static final String PREFS_NAME = "registration";
	protected TextView nextButton;
	private View nextWrapper;

	/**
	 * Holds the capture state across the camera round trip; it is saved in onSaveInstanceState and
	 * replaced in onRestoreInstanceState, so a recreated activity still finds the file being
	 * captured.
	 */
	protected ImageGetter imageGetter = new ImageGetter();
	/**
	 * Request code of the capture in progress; onCameraRequested and a retake both start capture
	 * with it, so it must be set before either runs.
	 */
	protected int pendingRequestCode;
	private ArrayList<Class<? extends RegistrationBaseActivity>> activities;

	protected abstract int getTitleResId();
	protected abstract void loadState();
	protected abstract void saveState();

	/**
	 * Checked only when a next step exists; subclasses return false to stay on the screen.
	 */
	protected boolean canProceed() {
		return true;
	}

	/**
	 * Reads the path stored under key and, only when it is non-empty, removes the key and deletes
	 * the file, so a missing key leaves both preferences and disk untouched.
	 */
	public static void removeAndDeleteFile(SharedPreferences prefs, String key) {
		String path = prefs.getString(key, "");
		if (path.length() > 0) {
			prefs.edit().remove(key).apply();
			deleteStoredFile(path);
		}
	}

	public static void deleteStoredFile(String name) {
		// Null or empty names are ignored; a failed delete is only logged, never thrown.
		if (name == null || name.length() == 0)
			return;

		File file = new File(name);
		boolean deleted = file.delete();
		AppLogger.debug("file "+name+" was"+(deleted?"":"n't")+" deleted");
	}

	public static SharedPreferences getRegistrationPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Draws a bitmap clipped to a rounded rectangle into a new bitmap
	 * @param bitmap Bitmap to round
	 * @param radius Radius of border corner
	 * @return Bitmap with rounded corners
	 */
	private static Bitmap toRoundedBitmap(Bitmap bitmap, int radius) {
		// Null input, such as a failed decode, passes through as null so the caller can fall back
		// to its placeholder.
		if(bitmap == null)
			return null;

		// Estimated bytes of a 4-byte-per-pixel copy, e.g. 1000 x 750 gives 3,000,000; ARGB_4444
		// is chosen only when free heap exceeds that, otherwise RGB_565.
		long heapThreshold = bitmap.getWidth() * bitmap.getHeight() * 4;
		long freeMemory = Runtime.getRuntime().freeMemory();
		boolean useMoreMemory = freeMemory > heapThreshold;

		Bitmap result = Bitmap.createBitmap(
			bitmap.getWidth(),
			bitmap.getHeight(),
			useMoreMemory? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565
		);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// Paints an opaque rounded rectangle as the mask; with SRC_IN the following draw keeps
		// source pixels only where that mask already covers the canvas, so the corners stay
		// unpainted.
		canvas.drawRoundRect(rectF, (float) radius, (float) radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return result;
	}

	private void loadActivityList() {
		// The extra is a serializable list cast without checks; it is null when the starting
		// intent did not carry EXTRA_ACTIVITIES.
		activities = (ArrayList<Class<? extends RegistrationBaseActivity>>) getIntent().getSerializableExtra(EXTRA_ACTIVITIES);
	}

	public static HomeCity loadHomeCity(SharedPreferences prefs) {
		// An empty or missing value makes JSONObject throw, which is logged and yields null, so
		// callers must handle a null city.
		String stringCity = prefs.getString("registration_home_city", "");

		HomeCity city = null;
		try {
			JSONObject obj = new JSONObject(stringCity);
			city = new HomeCity(obj);
		} catch (JSONException e) {
			AppLogger.error("can't load home city", e);
		}

		return city;
	}

	public static void saveHomeCity(SharedPreferences.Editor editor, HomeCity city) {
		String stringCity;
		try {
			JSONObject obj = new JSONObject();
			city.saveToJson(obj);
			stringCity = obj.toString();
		} catch (Exception e) {
			AppLogger.error("can't save home city", e);
			// On any failure, including a null city, null is written under the key instead of
			// leaving the old value.
			stringCity = null;
		}

		editor.putString("registration_home_city", stringCity);
	}

	@Override
	protected boolean shouldShowLogo() {
		return false;
	}

	private void handlePhotoResult(int requestCode, int resultCode) {
		// The gallery copy is removed before the result is checked, so it is cleaned up on success
		// and on cancel alike.
		imageGetter.removeCopyOfImageFromGallery(this);

		if (resultCode == RESULT_OK) {
			imageGetter.processPhoto();

			// The error message is a string resource id, with 0 meaning the photo was processed
			// without error.
			if (imageGetter.getErrorMessage() == 0) {
				AppLogger.debug("Ошибок нет, отправляем файл.");
				onPhotoAccepted(requestCode);

			} else {
				String error = getString(imageGetter.getErrorMessage());

				if (imageGetter.isDecodeError()) {
					DialogSpec dialogConfig = new DialogSpec();
					dialogConfig.setMessage(error);
					dialogConfig.setIcon(R.drawable.icon);
					dialogConfig.setPositiveButton(getString(R.string.Return));
					dialogConfig.setNegativeButton(getString(R.string.Send_as_is));
					// The tag carries the request code so handlePhotoDialogButton knows which
					// photo slot the retake or accept applies to.
					dialogConfig.setTag(requestCode);
					showDialog(REGISTRATION_DIALOG_ID_PHOTO, dialogConfig);

				} else {
					showDialog(0, getString(R.string.Error), error);
				}
			}
		} else {
			// On cancel or camera failure the captured file is discarded.
			imageGetter.deleteFile();
			Toast.makeText(this, R.string.Shooting_was_cancelled_or_camera_error, Toast.LENGTH_LONG).show();
		}
	}

	protected void onPhotoAccepted(int requestCode) {
		// override if needed
	}

	private void handlePhotoDialogButton(int requestCode, int button) {
		// The negative button accepts the photo despite the decode error. Any other button retakes
		// it. pendingRequestCode is stored first so onCameraRequested reuses the same code.
		if (button == DialogInterface.BUTTON_NEGATIVE) {
			onPhotoAccepted(requestCode);
		} else {
			pendingRequestCode = requestCode;
			imageGetter.deleteFile();
			imageGetter.takePicture(this, pendingRequestCode, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Codes 13 and 29 to 34 are photo captures; 27 is the code onClick uses when starting the
		// next step.
		switch (requestCode) {
			// photo requests
			case 13:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				handlePhotoResult(requestCode, resultCode);
				break;

			// next registration activity
			case 27:
				// A cancelled child leaves this step open so the user can go back and edit it.
				if (resultCode == RESULT_OK) {
					// current activity stream is complete here, so we have to pass up
					setResult(resultCode, intent);
					finish();
				}
				break;

			default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Default result, so leaving via back reports RESULT_CANCELED to the previous step.
		setResult(RESULT_CANCELED);
		setActionBarTitle(getString(getTitleResId()));
		setHomeAsUpIcon(null);

		// Must run before getNextActivityClass, which the next button depends on.
		loadActivityList();
		nextWrapper = findViewById(R.id.wrapperNext);
		nextButton = (TextView) findViewById(R.id.textButton);

		// Layouts without the button are tolerated here, but setNextButtonEnabled later requires
		// both the button and its wrapper.
		if(nextButton != null){
			nextButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
			nextButton.setOnClickListener(this);
		}
	}

	protected void setNextButtonEnabled(boolean enabled) {
		nextWrapper.setEnabled(enabled);
		nextButton.setTextColor(getResources().getColor(enabled? R.color.white : R.color.inactive_btn_text));
		nextButton.setEnabled(enabled);
	}

	protected void addExtrasToIntent(Intent nextActivityIntent) {
		// override if needed
	}

	protected Class<? extends RegistrationBaseActivity> getNextActivityClass() {
		// Searches all but the last entry for the current class and returns its successor; with
		// [A, B, C] and current B it returns C, while C or a class not in the list gives null,
		// which onClick treats as the end of registration.
		for (int i=0; i<activities.size()-1; i++) {
			if (activities.get(i) == getClass()) {
				return activities.get(i+1);
			}
		}

		return null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.textButton:
				Class<? extends RegistrationBaseActivity> nextClass =  getNextActivityClass();
				if (nextClass == null) {
					AppSettings.setRegistered(true);
					// Passes the incoming extras back so the caller receives everything the steps
					// accumulated.
					setResult(RESULT_OK, new Intent().putExtras(getIntent()));
					finish();
				} else if (canProceed()) {
					Intent intent = new Intent(this, nextClass);
					// Copies all current extras, including the activity list, before the subclass
					// adds its own.
					intent.putExtras(getIntent());
					addExtrasToIntent(intent);
					startActivityForResult(intent, 27);
				}
				break;
		}
	}

	@Override
	protected boolean shouldStopBridgeOnPause() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on pause pairs with loadState on resume, so fields survive a switch to the camera
		// app and back.
		saveState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadState();
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// Requires the getter to be Serializable.
		out.putSerializable("image_getter", imageGetter);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imageGetter = (ImageGetter) savedInstanceState.get("image_getter");
	}

	@Override
	public void onDialogButton(int dialogId, DialogInterface dialogInterface, DialogSpec config, int button) {
		if (dialogId == REGISTRATION_DIALOG_ID_PHOTO) {
			handlePhotoDialogButton(config.getTag(), button);
		}
	}

	@Override
	protected void onCameraRequested() {
		// Uses whatever pendingRequestCode the last capture request set.
		imageGetter.takePicture(this, pendingRequestCode, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
	}

	protected void markEditTextError(EditText editText) {
		// Tints the field background with the error color until updateEditTextColor clears it.
		editText.getBackground().setColorFilter(this.getResources().getColor(R.color.et_error), PorterDuff.Mode.SRC_IN);
	}

	protected void updateEditTextColor(EditText editText) {
		// Clears any error tint first, then applies the active color when focused and the inactive
		// one otherwise.
		editText.getBackground().clearColorFilter();
		if (editText.isFocused()) {
			editText.getBackground().setColorFilter(this.getResources().getColor(R.color.et_active), PorterDuff.Mode.SRC_IN);
		} else {
			editText.getBackground().setColorFilter(this.getResources().getColor(R.color.inactive_btn), PorterDuff.Mode.SRC_IN);
		}
	}

	protected boolean showPicture(View bgView, String path) {
		// An empty path shows the grey placeholder and returns false, which callers read as no
		// photo.
		if (path == null || path.length() == 0) {
			bgView.setBackgroundResource(R.drawable.grey_bg);
			return false;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = true;
		// Decodes at one third of each dimension, about a ninth of the pixels, in 16-bit color to
		// keep memory low.
		options.inSampleSize = 3;

		Bitmap b = BitmapFactory.decodeFile(path, options);
		b = toRoundedBitmap(b, getResources().getDimensionPixelSize(R.dimen.round_bg_reg));
		if (b == null) {
			bgView.setBackgroundResource(R.drawable.grey_bg);
			return false;
		}

		// Height that keeps the aspect ratio at full screen width, e.g. screen width 1080 and a
		// 600 x 400 bitmap give 720.
		float scale = (float) DimenUtils.getScreenWidth(this) * b.getHeight() / b.getWidth();
		bgView.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
		bgView.getLayoutParams().height = (int) scale;

		return true;
	}
}
