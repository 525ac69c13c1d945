/*
 * Base for a chain of driver-registration steps, each an activity that reads the ordered list of
 * step classes from its starting intent and, on Next, starts the following step with the same
 * extras plus its own. Results flow back: a step that gets RESULT_OK from the step it started
 * under request code 272 passes it up and finishes, and the final step marks the bridge as
 * registered. Form state goes to the "registration_bridge" preferences on every pause and is
 * reloaded on every resume through two abstract hooks. Camera results from a shared ImageGetter
 * are checked here and handed to onPhotoRequestFailed when accepted.
 */
package com.jaldario.taxi.bridge.activities.registration;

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
import com.jaldario.network.responses.CheckDriverRegistrationResponse;
import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.utils.intents.camera.ImageGetter;
import com.taptaxi.terminal.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import util.DimenUtils;

public abstract class RegistrationBridgeBaseActivity extends AppBaseActivity implements View.OnClickListener {

    private static final int DIALOG_ID_PHOTO_ERROR = 2;

    public static final String EXTRA_RESPONSE_CHECK_DRIVER_REGISTRATION = "RegistrationActivity.extra_response_check_driver_registration";
    public static final String PREFS_NAME = "registration_bridge";
    public static final String EXTRA_ACTIVITIES = "RegistrationBridgeBaseActivity.extra_activities";

    /**
     * Ordered step classes read from EXTRA_ACTIVITIES; the position of this activity's class in
     * the list decides which step comes next.
     */
    private ArrayList<Class<? extends RegistrationBridgeBaseActivity>> activityChain;

    protected CheckDriverRegistrationResponse driverRegistrationResponse;

    protected ImageGetter imageGetter = new ImageGetter();
    /**
     * Request code of the last camera launch, kept so onCameraRequested can launch the camera
     * again under the same code.
     */
    protected int pendingRequestCode;
    protected TextView nextButton;
    private View nextButtonWrapper;

    @Override
    protected boolean shouldStopBridgeOnPause() {
        return false;
    }

    protected abstract int getTitleResId();

    /**
     * Toggles both the wrapper and the label and swaps the text colour, so a disabled Next both
     * looks and behaves inactive.
     */
    protected void setNextEnabled(boolean enable) {
        nextButtonWrapper.setEnabled(enable);
        nextButton.setTextColor(getResources().getColor(enable ? R.color.white : R.color.inactive_btn_text));
        nextButton.setEnabled(enable);
    }

    /**
     * Returns the class after the first entry equal to this class; the loop stops one short of the
     * end, so the last entry has no successor. With chain [A, B, C], B yields C, while C, or a
     * class not in the chain, yields null, which onClick treats as the final step.
     */
    protected Class<? extends RegistrationBridgeBaseActivity> getNextActivityClass() {
        for (int i = 0; i < activityChain.size() - 1; i++) {
            if (activityChain.get(i) == this.getClass()) {
                return activityChain.get(i + 1);
            }
        }
        return null;
    }

    /**
     * Clears any earlier filter, such as the error tint from markEditTextError, before applying
     * the focused or unfocused tint.
     */
    protected void tintEditTextFocus(EditText editText) {
        editText.getBackground().clearColorFilter();
        if (editText.isFocused()) {
            editText.getBackground().setColorFilter(getResources().getColor(R.color.et_active), PorterDuff.Mode.SRC_IN);
        } else {
            editText.getBackground().setColorFilter(getResources().getColor(R.color.inactive_btn), PorterDuff.Mode.SRC_IN);
        }
    }

    protected void markEditTextError(EditText editText){
        editText.getBackground().setColorFilter(getResources().getColor(R.color.et_error), PorterDuff.Mode.SRC_IN);
    }

    public static SharedPreferences getRegistrationPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    /**
     * Does nothing when the key is absent or empty; otherwise removes the key first and then
     * deletes the file it pointed to.
     */
    public static void clearSavedPhotoPath(SharedPreferences prefs, String key) {
        String photoPath = prefs.getString(key, "");
        if (photoPath.length() > 0) {
            prefs.edit().remove(key).apply();
            deletePhotoFile(photoPath);
        }
    }

    /**
     * Null or empty paths are ignored, and a failed delete is only logged, never reported to the
     * caller.
     */
    public static void deletePhotoFile(String photoPath) {
        if (photoPath == null || photoPath.length() == 0) return;
        var file = new File(photoPath);
        var deleted = file.delete();
        AppLogger.debug("file " + photoPath + " was" + (deleted ? "" : "n't") + " deleted");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 13 and 29 to 34 are photo requests; 272 is the code used to start the next step.
        // When that step returns RESULT_OK this one passes the same result and data up and
        // finishes, so a successful last step closes the whole chain back to its starter; a
        // cancelled step leaves this one open.
        switch (requestCode) {
            case 13:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                onPhotoResult(requestCode, resultCode);
                break;
            case 272:
                if (resultCode == RESULT_OK) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
        }
    }

    /**
     * Subclass hook, called when a photo is accepted, either with no processing error or through
     * Send as is; the new file path is read from imageGetter.
     */
    protected void onPhotoRequestFailed(int requestCode) {
    }

    private void onPhotoResult(int requestCode, int resultCode) {
        // The gallery copy is removed in every outcome, before the result is inspected.
        imageGetter.removeCopyOfImageFromGallery(RegistrationBridgeBaseActivity.this);
        if (resultCode == RESULT_OK) {
            imageGetter.processPhoto();
            // A non-zero error is a string resource id. Decode errors offer a retake or keeping
            // the photo as is, with the request code stored as the dialog tag so the choice can be
            // routed back; other errors only show a message.
            if (imageGetter.getErrorMessage() != 0) {
                String message = getString(imageGetter.getErrorMessage());
                if (imageGetter.isDecodeError()) {
                    DialogSpec config = new DialogSpec();
                    config.setMessage(message);
                    config.setIcon(R.drawable.icon);
                    config.setPositiveButton(getString(R.string.Return));
                    config.setNegativeButton(getString(R.string.Send_as_is));
                    config.setTag(requestCode);
                    showDialog(DIALOG_ID_PHOTO_ERROR, config);
                } else {
                    showDialog(0, getString(R.string.Error), message);
                }
            } else {
                AppLogger.debug("Ошибок нет, отправляем файл.");
                onPhotoRequestFailed(requestCode);
            }
        } else {
            // A cancelled or failed shot leaves no file behind.
            imageGetter.deleteFile();
            Toast.makeText(RegistrationBridgeBaseActivity.this, R.string.Shooting_was_cancelled_or_camera_error, Toast.LENGTH_LONG).show();
        }
    }

    protected abstract void restoreFormState();

    protected abstract void saveFormState();

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    /**
     * Subclasses override this to validate before moving on; returning false keeps the user on
     * this step.
     */
    protected boolean canProceed() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_button:
                Class<? extends RegistrationBridgeBaseActivity> nextActivityClass = getNextActivityClass();
                // No successor means this is the last step: registration is flagged and the
                // incoming extras are returned with RESULT_OK, without calling canProceed.
                if (nextActivityClass == null) {
                    AppSettings.setBridgeRegistered(true);
                    setResult(RESULT_OK, new Intent().putExtras(getIntent()));
                    finish();
                } else if (canProceed()) {
                    // The next step gets all of this intent's extras, including the chain and the
                    // registration response, so it can find its own place in the chain.
                    Intent intent = new Intent(this, nextActivityClass);
                    intent.putExtras(getIntent());
                    addExtrasToIntent(intent);
                    startActivityForResult(intent, 272);
                }
                break;
        }
    }

    protected void addExtrasToIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default result, so leaving a step with Back reports cancellation to the step before it.
        setResult(RESULT_CANCELED);

        setActionBarTitle(getString(getTitleResId()));
        setHomeAsUpIcon(null);

        driverRegistrationResponse = (CheckDriverRegistrationResponse) getIntent().getSerializableExtra(EXTRA_RESPONSE_CHECK_DRIVER_REGISTRATION);

        readActivityChain();

        nextButtonWrapper = findViewById(R.id.wrapper_next);

        nextButton = (TextView) findViewById(R.id.text_button);
        // A layout without the text_button view is tolerated here, but setNextEnabled needs both
        // it and the wrapper.
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
    }

    @SuppressWarnings("unchecked")
    private void readActivityChain() {
        activityChain = ((ArrayList<Class<? extends RegistrationBridgeBaseActivity>>) getIntent().getSerializableExtra(EXTRA_ACTIVITIES));
    }

    /**
     * Returns true only when a non-empty path decodes; otherwise the panel falls back to the grey
     * background. The file is decoded with a sample size of 3, about a third of each dimension,
     * then rounded, and the panel height is scaled to fill the screen width at the same aspect
     * ratio: a 600x800 bitmap on a 1080 pixel wide screen gives 1080*800/600 = 1440.
     */
    protected boolean loadPhotoInto(View photoPanel, String path) {
        if (path == null || path.length() == 0) {
            photoPanel.setBackgroundResource(R.drawable.grey_bg);
            return false;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            options.inSampleSize = 3;

            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            bitmap = makeRoundedBitmap(bitmap, getResources().getDimensionPixelSize(R.dimen.round_bg_reg));

            if (bitmap == null) {
                photoPanel.setBackgroundResource(R.drawable.grey_bg);
                return false;
            } else {
                float screenSize = DimenUtils.getScreenWidth(this);
                float width = bitmap.getWidth();
                int resultHeight = (int) (screenSize * bitmap.getHeight() / width);

                photoPanel.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                photoPanel.getLayoutParams().height = resultHeight;
                return true;
            }
        }
    }

    /**
     * Paints an opaque rounded rectangle, then draws the source with SRC_IN so only pixels inside
     * that shape are kept, trimming the corners. ARGB_4444 is chosen when free heap exceeds
     * width*height*4 bytes, e.g. 480000 for 400x300, otherwise RGB_565.
     */
    private static Bitmap makeRoundedBitmap(Bitmap bitmap, int roundPx) {
        if (bitmap == null) return null;

        boolean use4444 = Runtime.getRuntime().freeMemory() > (bitmap.getWidth() * bitmap.getHeight() * 4);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), use4444 ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: the form is written to preferences on every pause and read back on
        // every resume.
        saveFormState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the fresh ImageGetter with the one saved in onSaveInstanceState, so a photo in
        // progress survives activity recreation.
        imageGetter = (ImageGetter) savedInstanceState.get("image_getter");
    }

    @Override
    protected void onResume() {
        super.onResume();

        restoreFormState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("image_getter", imageGetter);
    }

    @Override
    public void onDialogButton(int dialogId, DialogInterface dialog, DialogSpec config, int which) {
        if (dialogId == DIALOG_ID_PHOTO_ERROR) {
            onPhotoDialogChoice(config.getTag(), which);
        }
    }

    /**
     * The negative button (Send as is) accepts the flawed photo; any other button deletes it and
     * takes a new one under the same request code.
     */
    private void onPhotoDialogChoice(int requestCode, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            onPhotoRequestFailed(requestCode);
        } else {
            pendingRequestCode = requestCode;
            imageGetter.deleteFile();
            imageGetter.takePicture(RegistrationBridgeBaseActivity.this, requestCode, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
        }
    }

    @Override
    protected void onCameraRequested() {
        imageGetter.takePicture(RegistrationBridgeBaseActivity.this, pendingRequestCode, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon);
    }

    /**
     * If serialization fails the stored value is null. Only the editor is written to, so the
     * caller must apply or commit it.
     */
    public static void saveHomeCity(SharedPreferences.Editor prefs, HomeCity homeCity) {
        String json = null;
        try {
            JSONObject o = new JSONObject();
            homeCity.saveToJson(o);
            json = o.toString();
        } catch (Exception e) {
            AppLogger.error("can't save home city", e);
        }
        prefs.putString("registration_home_city", json);
    }

    /**
     * A missing key yields an empty string, which JSONObject rejects with JSONException, so the
     * result is null and an error is logged.
     */
    public static HomeCity loadHomeCity(SharedPreferences prefs) {
        HomeCity homeCity = null;
        String json = prefs.getString("registration_home_city", "");
        try {
            homeCity = new HomeCity(new JSONObject(json));
        } catch (JSONException e) {
            AppLogger.error("can't load home city", e);
        }
        return homeCity;
    }
}
