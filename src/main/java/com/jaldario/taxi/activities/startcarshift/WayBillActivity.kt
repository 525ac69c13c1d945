/*
 * Collects a waybill photo and, unless the intent asks for the waybill only, a car photo before a
 * car shift starts, then returns their file names to the caller. The capture buttons start the
 * camera through ImageGetter with a request code. onActivityResult either stores the photo or
 * shows an error, and a decode error opens a dialog that accepts the photo or retakes it. Stored
 * paths are kept in the private "waybill" preferences: they are written on each capture and in
 * onPause and read back in onResume, so they outlive recreation. Each save or delete redraws the
 * matching photo slot and sets whether Next is enabled, and Next validates the files, returns the
 * names and clears the saved entries.
 */
package com.jaldario.taxi.activities.startcarshift

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.activities.registration.RegistrationBaseActivity
import com.jaldario.taxi.ui.DialogSpec
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.utils.intents.camera.ImageGetter
import com.taptaxi.terminal.R
import util.DimenUtils
import keyboard.KeyboardUtils
import java.io.File

/**
 * Handles configuration changes itself by recreating, and puts that off while a capture started in
 * landscape is still open.
 */
class WayBillActivity : AppBaseActivity(), View.OnClickListener {
    /**
     * One ImageGetter serves both slots; it holds the file path and error state of the latest
     * capture, and onActivityResult and handlePhotoResult read them.
     */
    private val imageGetter = ImageGetter()

    /**
     * Computed on every read and never null: an empty string when carPhotoPath names an existing
     * file, otherwise the localized message plus a newline so several messages can be joined.
     */
    private var carPhotoError: String? = null
        private get() {
            var carPhotoError = ""
            if (carPhotoPath == null || carPhotoPath!!.isEmpty() || !File(carPhotoPath!!).exists()) {
                carPhotoError += resources.getString(R.string.start_car_shift_validate_car_photo_empty) + "\n"
            }
            return carPhotoError
        }

    /**
     * Same rule as carPhotoError, applied to wayBillPhotoPath; validateInputs joins the two
     * results.
     */
    private var wayBillError: String? = null
        private get() {
            var wayBillError = ""
            if (wayBillPhotoPath == null || wayBillPhotoPath!!.isEmpty() || !File(wayBillPhotoPath!!).exists()) {
                wayBillError += resources.getString(R.string.start_car_shift_validate_way_bill_photo_empty) + "\n"
            }
            return wayBillError
        }

    /**
     * Paths of the current photos; null or empty means the slot has no photo and shows the grey
     * placeholder.
     */
    private var wayBillPhotoPath: String? = null
    private var carPhotoPath: String? = null
    private var pendingRequestCode = 0
    /**
     * Set from the intent extra; when true the car slot is hidden and Next needs only the waybill
     * photo.
     */
    private var wayBillOnly = false
    private var frontPhotoButton: View? = null
    private var rearPhotoButton: View? = null
    private var wayBillPictureBg: View? = null
    private var carPictureBg: View? = null
    private var wayBillLabel: TextView? = null
    private var carLabel: TextView? = null
    private var wayBillDeleteButton: TextView? = null
    private var carDeleteButton: TextView? = null
    private var nextButton: TextView? = null
    private var nextWrapper: View? = null
    /**
     * cameraInProgress is true only when a capture was started in landscape. While it is true,
     * onConfigurationChanged sets recreatePending instead of recreating, and onActivityResult
     * performs the deferred recreate.
     */
    private var cameraInProgress = false
    private var recreatePending = false
    /**
     * The wrapper and the button are switched together, and the text colour shows the state.
     */
    private fun setNextButtonEnabled(enabled: Boolean) {
        nextWrapper?.isEnabled = enabled
        nextButton?.setTextColor(ContextCompat.getColor(this, if (enabled) R.color.white else R.color.inactive_btn_text))
        nextButton?.isEnabled = enabled
    }

    override fun getLayoutResId(): Int {
        return if (AppSettings.isNightMode(this)) R.layout.activity_way_bill else R.layout.activity_way_bill_day
    }

    override fun shouldRemoveToolbarPadding(): Boolean {
        return false
    }

    /**
     * Value 1 on the intro dialog turns off "way_dialog", so onResume stops showing the
     * dialog.
     */
    override fun onClick2(requestCode: Int, button: Int, value: Int) {
        super.onClick2(requestCode, button, value)
        if (requestCode == DIALOG_REQUEST_CODE && value == 1) {
            val prefs = getWayBillPrefs(this)
            val edit = prefs.edit()
            edit?.putBoolean("way_dialog", false)
            edit?.apply()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes are left to the base class.
        if (requestCode == FRONT_PHOTO_REQUEST || requestCode == REAR_PHOTO_REQUEST) {
            // The gallery copy is removed whatever the result code is.
            imageGetter.removeCopyOfImageFromGallery(this)
            if (resultCode == RESULT_OK) {
                imageGetter.processPhoto()
                // A nonzero errorMessage is a string resource id; zero means the photo is usable.
                if (imageGetter.errorMessage != 0) {
                    val errorText = getString(imageGetter.errorMessage)
                    // The dialog tag carries the request code, so handleDialogAction knows which
                    // slot the photo belongs to when the user picks Return or Send as is.
                    if (imageGetter.isDecodeError) {
                        val dialogConfig = DialogSpec()
                        dialogConfig.setMessage(errorText)
                        dialogConfig.setIcon(R.drawable.icon)
                        dialogConfig.setPositiveButton(getString(R.string.Return))
                        dialogConfig.setNegativeButton(getString(R.string.Send_as_is))
                        dialogConfig.setTag(requestCode)
                        showDialog(DECODE_ERROR_DIALOG, dialogConfig)
                    } else {
                        // Other errors only show a message, and the slot keeps its previous photo.
                        showDialog(0, getString(R.string.Error), errorText)
                    }
                } else {
                    handlePhotoResult(requestCode)
                }
            } else {
                // On cancel or camera failure the new file is deleted and the stored path is left
                // unchanged.
                imageGetter.deleteFile()
                Toast.makeText(this, R.string.Shooting_was_cancelled_or_camera_error, Toast.LENGTH_LONG).show()
            }
            // Cleared on every camera result so that later configuration changes recreate at once
            // again.
            cameraInProgress = false
            if (recreatePending) {
                recreatePending = false
                recreate()
            }
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.buttonAttachDriverPhotoFront) {
            // In portrait the flag stays false, so a rotation during capture recreates
            // immediately.
            cameraInProgress = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            pendingRequestCode = FRONT_PHOTO_REQUEST
            imageGetter.takePicture(this, FRONT_PHOTO_REQUEST, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon)
        } else if (view?.id == R.id.buttonAttachDriverPhotoRear) {
            cameraInProgress = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            pendingRequestCode = REAR_PHOTO_REQUEST
            imageGetter.takePicture(this, REAR_PHOTO_REQUEST, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon)
        } else if (view?.id == R.id.delete_btn) {
            // The preference entry and the file are both removed. Passing a null path draws the
            // placeholder and returns false, so Next becomes disabled.
            RegistrationBaseActivity.removeAndDeleteFile(getWayBillPrefs(this), EXTRA_WAY_BILL_PHOTO)
            wayBillPhotoPath = null
            updateWayBillSection(setPhotoBackground(wayBillPictureBg, null), setPhotoBackground(carPictureBg, carPhotoPath))
        } else if (view?.id == R.id.delete_btn_2) {
            RegistrationBaseActivity.removeAndDeleteFile(getWayBillPrefs(this), EXTRA_CAR_PHOTO)
            carPhotoPath = null
            updateCarSection(setPhotoBackground(carPictureBg, null), setPhotoBackground(wayBillPictureBg, wayBillPhotoPath))
        } else if (view?.id == R.id.textButton) {
            // validateInputs checks that the files exist on disk, not just that the paths are set.
            if (validateInputs()) {
                val intent = Intent()
                // Only file names are returned, not full paths.
                intent.putExtra(EXTRA_WAY_BILL_PHOTO, File(wayBillPhotoPath ?: "").getName())
                if (!wayBillOnly) {
                    intent.putExtra(EXTRA_CAR_PHOTO, File(carPhotoPath ?: "").getName())
                }
                setResult(RESULT_OK, intent)
                // The saved entries are cleared so the next launch starts empty. The fields are
                // nulled as well because onPause runs after finish and would otherwise save the
                // old paths again.
                val prefs = getWayBillPrefs(this)
                val editor = prefs.edit()
                editor?.remove(EXTRA_WAY_BILL_PHOTO)
                editor?.remove(EXTRA_CAR_PHOTO)
                editor?.apply()
                wayBillPhotoPath = null
                carPhotoPath = null
                finish()
            }
        }
    }

    /**
     * Outside a landscape capture the activity is recreated, which reloads the layout for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!cameraInProgress) {
            recreate()
        } else {
            recreatePending = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wayBillTitle = getString(R.string.start_car_shift_way_bill_title)
        setActionBarTitle(wayBillTitle)
        setHomeAsUpIcon(null)
        val intent = intent
        // Defaults to false when the extra is absent, so both photos are required.
        wayBillOnly = intent?.getBooleanExtra(EXTRA_WAY_BILL_MODE, false) ?: false
        wayBillLabel = findViewById(R.id.upper_string)
        carLabel = findViewById(R.id.upper_string_2)
        wayBillDeleteButton = findViewById(R.id.delete_btn)
        carDeleteButton = findViewById(R.id.delete_btn_2)
        frontPhotoButton = findViewById(R.id.buttonAttachDriverPhotoFront)
        wayBillPictureBg = findViewById(R.id.picture_bg)
        rearPhotoButton = findViewById(R.id.buttonAttachDriverPhotoRear)
        carPictureBg = findViewById(R.id.picture_bg_2)
        nextWrapper = findViewById(R.id.wrapperNext)
        nextButton = findViewById(R.id.textButton)
        // The same font file is loaded for each labelled view.
        wayBillLabel?.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", applicationContext)
        carLabel?.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", applicationContext)
        wayBillDeleteButton?.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", applicationContext)
        carDeleteButton?.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", applicationContext)
        nextButton?.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", applicationContext)
        nextButton?.setOnClickListener(this)
        frontPhotoButton?.setOnClickListener(this)
        wayBillDeleteButton?.setOnClickListener(this)
        rearPhotoButton?.setOnClickListener(this)
        carDeleteButton?.setOnClickListener(this)
        // Night mode keeps the default bar colours, while day mode uses the day primary colour for
        // the toolbar.
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(AppSettings.isNightMode(this))
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Saves both paths so the photos survive recreation and leaving the screen. A null path
     * written with putString removes the key.
     */
    override fun onPause() {
        super.onPause()
        val prefs = getWayBillPrefs(this)
        val editor = prefs.edit()
        editor?.putString(EXTRA_WAY_BILL_PHOTO, wayBillPhotoPath)
        editor?.putString(EXTRA_CAR_PHOTO, carPhotoPath)
        editor?.apply()
    }

    /**
     * The paths are reread from preferences, not from fields, so state restored after recreation
     * comes only from storage.
     */
    override fun onResume() {
        super.onResume()
        val prefs = getWayBillPrefs(this)
        wayBillPhotoPath = prefs.getString(EXTRA_WAY_BILL_PHOTO, null)
        carPhotoPath = prefs.getString(EXTRA_CAR_PHOTO, null)
        // Both sections are redrawn and both set Next. For example, with wayBillOnly false, a
        // waybill photo and no car photo, both formulas give false.
        updateWayBillSection(setPhotoBackground(wayBillPictureBg, wayBillPhotoPath), setPhotoBackground(carPictureBg, carPhotoPath))
        updateCarSection(setPhotoBackground(carPictureBg, carPhotoPath), setPhotoBackground(wayBillPictureBg, wayBillPhotoPath))
        val wayPrefs = getWayBillPrefs(this)
        // The intro dialog shows on every resume while "way_dialog" is true, which is its default.
        val neverAsk = wayPrefs.getBoolean("way_dialog", true)
        if (neverAsk) {
            val messageText = getString(R.string.way_bill_dialog_desc)
            val checkBoxText = getString(R.string.way_bill_dialog_cb)
            showDialog(
                DIALOG_REQUEST_CODE,
                null,
                message = messageText,
                positiveButtonText = getString(android.R.string.ok),
                checkBoxText = checkBoxText
            )
        }
    }

    /**
     * Draws an antialiased rounded rectangle on a transparent canvas, then draws the source with
     * SRC_IN, so only the pixels inside the rounded shape are kept. Returns null for a null
     * source, and callers treat that as no photo.
     */
    private fun roundCorners(source: Bitmap?, pixels: Int): Bitmap? {
        if (source == null) {
            return null
        }
        var rounded: Bitmap?
        // Fall back to RGB_565 when there is not enough free memory for ARGB_8888
        val canUseArgb8888 = Runtime.getRuntime().freeMemory() > source.width * source.height * 4
        rounded = Bitmap.createBitmap(source.width, source.height,
                if (canUseArgb8888) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        val canvas = Canvas(rounded)

        // The paint colour only serves as the mask for the SRC_IN pass.
        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, source.width, source.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, rect, rect, paint)
        return rounded
    }

    /**
     * All shared state goes through the private "waybill" file: both paths and the "way_dialog"
     * flag.
     */
    private fun getWayBillPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
    }

    /**
     * Returns true only when the photo was decoded and set as the background. An empty path or an
     * undecodable file falls back to the day or night placeholder and returns false, and callers
     * feed that result into the Next button state.
     */
    private fun setPhotoBackground(bgView: View?, photoPath: String?): Boolean {
        if (photoPath == null || photoPath.isEmpty()) {
            if (AppSettings.isNightMode(this)) {
                bgView?.setBackgroundResource(R.drawable.grey_bg)
            } else {
                bgView?.setBackgroundResource(R.drawable.light_grey_bg)
            }
            return false
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inDither = true
        // A sample size of 2 halves each dimension, for example a 4000×3000 file decodes to
        // 2000×1500, a quarter of the pixels.
        options.inSampleSize = 2
        var image = BitmapFactory.decodeFile(photoPath, options)
        image = roundCorners(image, resources.getDimensionPixelSize(R.dimen.round_bg_reg))
        if (image == null) {
            if (AppSettings.isNightMode(this)) {
                bgView?.setBackgroundResource(R.drawable.grey_bg)
            } else {
                bgView?.setBackgroundResource(R.drawable.light_grey_bg)
            }
            return false
        }
        // The width follows the current orientation so the background spans the screen.
        val width = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            DimenUtils.getLandscapeWidth(this) else DimenUtils.getPortraitWidth(this)
        val ratio = image.width.toFloat()
        // Keep the photo's aspect ratio for the background height
        val height = (width * image.height / ratio).toInt()
        val bgDrawable = BitmapDrawable(resources, image)
        bgView?.background = bgDrawable
        // Without layout params the background is still set and only the height is skipped.
        val lp = bgView?.layoutParams ?: return true
        lp.height = height
        return true
    }

    /**
     * Next is enabled when the waybill photo is set and either only the waybill is needed or the
     * car photo is set too. A filled slot stops its capture button from taking a new photo, so the
     * user must delete first.
     */
    private fun updateWayBillSection(photoSet: Boolean, carPhotoSet: Boolean) {
        setNextButtonEnabled(photoSet && (wayBillOnly || carPhotoSet))
        if (photoSet) {
            wayBillLabel?.visibility = View.GONE
            frontPhotoButton?.setOnClickListener(null)
            frontPhotoButton?.isClickable = false
            frontPhotoButton?.isFocusable = false
            wayBillDeleteButton?.visibility = View.VISIBLE
        } else {
            // Fresh wrap-content params replace the fixed height that setPhotoBackground set, and
            // only the old top margin is carried over.
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val oldParams = wayBillPictureBg?.layoutParams
            var oldTopMargin = 0
            if (oldParams is RelativeLayout.LayoutParams) {
                oldTopMargin = oldParams.topMargin
            }
            params.setMargins(0, oldTopMargin, 0, 0)
            wayBillLabel?.visibility = View.VISIBLE
            wayBillPictureBg?.layoutParams = params
            wayBillPictureBg?.invalidate()
            frontPhotoButton?.setOnClickListener(this)
            frontPhotoButton?.isClickable = true
            frontPhotoButton?.isFocusable = true
            wayBillDeleteButton?.visibility = View.GONE
        }
    }

    /**
     * Same enable rule as updateWayBillSection, written from the car slot's side; in waybill-only
     * mode the car slot and its delete button are hidden whatever photoSet says.
     */
    private fun updateCarSection(photoSet: Boolean, wayBillPhotoSet: Boolean) {
        setNextButtonEnabled((wayBillOnly || photoSet) && wayBillPhotoSet)
        if (wayBillOnly) {
            carPictureBg?.visibility = View.GONE
            carDeleteButton?.visibility = View.GONE
        } else {
            carPictureBg?.visibility = View.VISIBLE
            if (photoSet) {
                carLabel?.visibility = View.GONE
                rearPhotoButton?.setOnClickListener(null)
                rearPhotoButton?.isClickable = false
                rearPhotoButton?.isFocusable = false
                carDeleteButton?.visibility = View.VISIBLE
            } else {
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val oldParams = carPictureBg?.layoutParams
                var oldTopMargin = 0
                if (oldParams is RelativeLayout.LayoutParams) {
                    oldTopMargin = oldParams.topMargin
                }
                params.setMargins(0, oldTopMargin, 0, 0)
                // The fresh params have no rules, so the position below the waybill delete button
                // must be set again.
                params.addRule(RelativeLayout.BELOW, R.id.delete_btn)
                carLabel?.visibility = View.VISIBLE
                carPictureBg?.layoutParams = params
                carPictureBg?.invalidate()
                rearPhotoButton?.setOnClickListener(this)
                rearPhotoButton?.isClickable = true
                rearPhotoButton?.isFocusable = true
                carDeleteButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Collects a message for each missing or vanished file and focuses the first failing capture
     * button, waybill before car. All messages are shown in one toast. Valid slots are redrawn.
     * Returns true only when the joined text is empty, so in waybill-only mode the car photo is
     * never checked.
     */
    private fun validateInputs(): Boolean {
        val stringBuilder = StringBuilder()
        var focusView: View? = null
        // The getter never returns null, so the assertion cannot fail here.
        if (!wayBillError!!.isEmpty()) {
            stringBuilder.append(wayBillError)
            focusView = frontPhotoButton
        } else {
            setPhotoBackground(wayBillPictureBg, wayBillPhotoPath)
        }
        if (!wayBillOnly) {
            val carError = carPhotoError!!
            if (carError.isNotEmpty()) {
                stringBuilder.append(carError)
                if (focusView == null) {
                    focusView = rearPhotoButton
                }
            } else {
                setPhotoBackground(carPictureBg, carPhotoPath)
            }
        }
        if (focusView != null) {
            focusView.requestFocus()
            KeyboardUtils.showKeyboard(this, focusView)
        }
        val error = stringBuilder.toString()
        if (!error.isEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }
        return error.isEmpty()
    }

    /**
     * Only the decode-error dialog is routed here; its tag is the request code set in
     * onActivityResult.
     */
    override fun onDialogButton(
        requestCode: Int,
        dialog: DialogInterface?,
        config: DialogSpec?,
        mode: Int
    ) {
        if (requestCode == DECODE_ERROR_DIALOG) {
            val errorTag = config?.getTag()
            handleDialogAction(errorTag, mode)
        }
    }

    /**
     * A null tag does nothing. Send as is (the negative button) keeps the photo that failed to
     * decode. Any other button deletes the new file and starts the camera again with the same
     * request code.
     */
    private fun handleDialogAction(errorTag: Int?, mode: Int) {
        if (errorTag == null) {
            return
        }
        if (mode == DialogInterface.BUTTON_NEGATIVE) {
            handlePhotoResult(errorTag)
        } else {
            pendingRequestCode = errorTag
            imageGetter.deleteFile()
            imageGetter.takePicture(this@WayBillActivity, errorTag, AppSettings.isTestMode, AppSettings.MAP_CLICK_LISTENER, R.drawable.icon)
        }
    }

    /**
     * The file the slot held before is deleted before the new path replaces it. The path is saved
     * right away, not only in onPause, and then the slot is redrawn, which also updates Next.
     */
    private fun handlePhotoResult(requestCode: Int) {
        if (requestCode == FRONT_PHOTO_REQUEST) {
            RegistrationBaseActivity.deleteStoredFile(wayBillPhotoPath)
            wayBillPhotoPath = imageGetter.filePath
            val prefs = getWayBillPrefs(this)
            val editor = prefs.edit()
            editor?.putString(EXTRA_WAY_BILL_PHOTO, wayBillPhotoPath)
            editor?.apply()
            updateWayBillSection(setPhotoBackground(wayBillPictureBg, wayBillPhotoPath), setPhotoBackground(carPictureBg, carPhotoPath))
        } else if (requestCode == REAR_PHOTO_REQUEST) {
            RegistrationBaseActivity.deleteStoredFile(carPhotoPath)
            carPhotoPath = imageGetter.filePath
            val prefs = getWayBillPrefs(this)
            val editor = prefs.edit()
            editor?.putString(EXTRA_CAR_PHOTO, carPhotoPath)
            editor?.apply()
            updateCarSection(setPhotoBackground(carPictureBg, carPhotoPath), setPhotoBackground(wayBillPictureBg, wayBillPhotoPath))
        }
    }

    /**
     * The two EXTRA_ photo keys serve as result extras for the caller and as preference keys here.
     * Request codes 1010 and 1020 select the slot, and 2 and 4 identify the dialogs.
     */
    companion object {
        private const val PREFS_NAME = "waybill"
        const val EXTRA_CAR_PHOTO = "CAR_PHOTO_EXTRA"
        const val EXTRA_WAY_BILL_PHOTO = "WAY_BILL_PHOTO_EXTRA"
        private const val EXTRA_WAY_BILL_MODE = "WAY_BILL_EXTRA"
        private const val FRONT_PHOTO_REQUEST = 1010
        private const val REAR_PHOTO_REQUEST = 1020
        private const val DECODE_ERROR_DIALOG = 2
        private const val DIALOG_REQUEST_CODE = 4
        /**
         * Passing true for isWayBill opens the screen in waybill-only mode.
         */
        fun createIntent(ctx: Context, isWayBill: Boolean): Intent {
            val intent = Intent(ctx, WayBillActivity::class.java)
            intent.putExtra(EXTRA_WAY_BILL_MODE, isWayBill)
            return intent
        }

    }
}
