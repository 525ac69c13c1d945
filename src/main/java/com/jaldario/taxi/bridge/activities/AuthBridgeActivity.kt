/*
 * Collects a contract number, a password and a phone number, and keeps the OK button disabled
 * until all three pass validation. A valid submit hands the values to AuthBridgeViewModel.login
 * and closes the screen. The request code read in onCreate picks between two paths, both in
 * onClick and in onBackPressed: one opens CheckLoadingActivity, the other asks BridgeOuterService
 * to log in again. Registration and restore screens are started from here and their results come
 * back through onActivityResult and captchaLauncher. The options menu offers a camera choice and a
 * full settings reset, and the dialogs for these are answered in onClick2.
 */
package com.jaldario.taxi.bridge.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.jaldario.log.AppLogger
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.activities.CheckLoadingActivity
import com.jaldario.taxi.activities.IntroActivity
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeFinishActivity
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeProgressActivity
import com.jaldario.taxi.bridge.services.BridgeOuterService
import com.jaldario.taxi.bridge.viewmodel.AuthBridgeViewModel
import com.jaldario.taxi.utils.InputValidator
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.utils.showLongToast
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import cleanup.FileCleaner
import keyboard.KeyboardUtils

class AuthBridgeActivity : AppBaseActivity(), View.OnClickListener {

    /**
     * The views are nullable and only assigned in onCreate by findViewById, so every later access
     * goes through a safe call and skips its step when the view is absent.
     */
    private var callIdEdit: AppCompatEditText? = null
    private var passwdEdit: AppCompatEditText? = null
    private var ownPhoneEdit: AppCompatEditText? = null
    private var okButton: TextView? = null
    private var regButton: TextView? = null
    private var wrapperReg: View? = null
    private var wrapperNext: View? = null
    private val viewModel: AuthBridgeViewModel by viewModel()

    // код запроса авторизации
    private var requestCode = 2026

    /**
     * The launcher is registered while the activity is being constructed, because
     * registerForActivityResult must be called before the activity reaches STARTED. The restore
     * screen's result is forwarded to onCaptchaResult.
     */
    private val captchaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCaptchaResult(result)
        }

    /**
     * The same isReady flag also decides later in onCreate whether day toolbar and system bar
     * colours are applied and how styleTextButton renders the fields.
     */
    override fun getLayoutResId(): Int {
        return if (viewModel.isReady()) { R.layout.activity_bridge_settings } else { R.layout.activity_bridge_settings_day }
    }

    /**
     * The dialog ids match the showDialog calls in onOptionsItemSelected. Id 3 is the reset notice
     * and restarts through IntroActivity. Id 5 is the camera question and stores true only for the
     * positive button, so any other button stores false.
     */
    override fun onClick2(dialogId: Int, which: Int, extra: Int) {
        super.onClick2(dialogId, which, extra)
        when {
            dialogId == 3 -> {
                startActivity(IntroActivity.createIntent(this, true))
                finish()
            }
            dialogId == 5 -> {
                viewModel.setUseOldCamera(which == DialogInterface.BUTTON_POSITIVE)
            }
        }
    }

    override fun isOrderAlertEnabled(): Boolean {
        return false
    }

    override fun shouldRemoveToolbarPadding() = true

    /**
     * This links the registration steps: a successful result from the screen started with 2032 in
     * onClick passes all its extras to the finish screen, which is started with 2033. A result
     * without data is dropped, and results for 2033 are not handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2032 && resultCode == RESULT_OK) {
            if (data != null) {
                val finishIntent = Intent(this, RegistrationBridgeFinishActivity::class.java)
                finishIntent.putExtras(data)
                startActivityForResult(finishIntent, 2033)
            }
        }
    }

    /**
     * On the 2025 path, back tells the view model to go back and reopens the intro screen instead
     * of just closing.
     */
    override fun onBackPressed() {
        if (requestCode == 2025) {
            viewModel.goBack()
            val introIntent = IntroActivity.createIntent(this, true)
            startActivity(introIntent)
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.okButton -> {
                val callId = callIdEdit?.text.toString().trim()
                val passwd = passwdEdit?.text.toString().trim()
                // удаляем все символы, которые не нужны
                var ownPhone = ownPhoneEdit?.text.toString().trim().replace("-", "").replace("+", "").replace("(", "").replace(")","").replace(" ", "")
                // Each validator's message is appended, so an empty string means every check
                // passed. Example of the stripping above: "+7 (912) 345-67-89" becomes
                // "79123456789".
                var hasError = ""

                // далее валидируем данные и проверяем разные условия
                hasError += InputValidator.validateContractNumber(applicationContext, callId)
                hasError += InputValidator.validateMinSixPassword(applicationContext, passwd)
                hasError += InputValidator.validatePhoneNumber(applicationContext, ownPhone)

                //хак для учета 8-ки
                if (ownPhone.startsWith("8")) {
                    // The leading 8 is rewritten only after validation, so validatePhoneNumber
                    // sees the number as typed. Example: "89123456789" is validated and then sent
                    // to login as "79123456789".
                    ownPhone = "7" + ownPhone.substring(1)
                }

                // All messages go into one dialog with id 1, and onClick2 here has no branch for
                // that id.
                if (hasError.isNotEmpty()) {
                    showDialog(1, getString(R.string.Error), hasError, getString(android.R.string.ok))
                } else {

                    // все проверки пройдены, выполняем авторизацию
                    KeyboardUtils.hideKeyboard(this)
                    // Login is requested before the branch, and both branches then finish this
                    // activity.
                    viewModel.login(callId, passwd, ownPhone)
                    // On the 2025 path an analytics event carrying call_id is logged and the
                    // loading screen opens. On any other code the service receives the login
                    // action and a reconnecting toast is shown.
                    if (requestCode == 2025) {
                        val params = Bundle()
                        params.putString("call_id", callId)
                        analytics?.logEvent("bridge_authorization", params)

                        CheckLoadingActivity.start(this, true)
                    } else {
                        val intent = Intent(this, BridgeOuterService::class.java)
                        intent.action = BridgeOuterService.actionLogin
                        startService(intent)
                        showLongToast(R.string.Reconnecting_to_server)
                    }
                    finish()
                }
            }
            R.id.regButton -> {
                val regIntent= Intent(this, RegistrationBridgeProgressActivity::class.java)
                // The registration result is handled in onActivityResult under code 2032.
                startActivityForResult(regIntent, 2032)
            }
            R.id.forgot -> {
                captchaLauncher.launch(Intent(view!!.context, RestoreBridgeActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In debug builds the version code is appended, for example "1.4 (57)". Otherwise only the
        // version name is shown.
        val subtitle = "${viewModel.getVersionName()}${if (AppSettings.isDebugBuild()) " (${viewModel.getVersionCode()})" else ""}"
        val fullTitle =
            getString(R.string.Application_settings_with_version, subtitle)
        setActionBarTitle(fullTitle)
        setHomeAsUpIcon(null)
        // If the extra is missing, the value falls back to 2025, so the field's initial 2026 only
        // applies before onCreate runs.
        requestCode = intent.getIntExtra("request_code", 2025)

        callIdEdit = findViewById(R.id.callidEdit)
        passwdEdit = findViewById(R.id.passwdEdit)
        ownPhoneEdit = findViewById(R.id.ownPhoneEdit)
        okButton = findViewById(R.id.okButton)
        regButton = findViewById(R.id.regButton)
        wrapperReg = findViewById(R.id.wrapperReg)
        wrapperNext = findViewById(R.id.wrapperNext)
        val forgot = findViewById<TextView>(R.id.forgot)
        //нач.состояние
        wrapperNext?.isEnabled = false
        // Both controls start disabled. The setText calls further down fire the text watchers
        // registered before them, so prefilled valid values enable the controls straight away.
        okButton?.isEnabled = false
        wrapperReg?.visibility = View.VISIBLE
        regButton?.let { btn ->
            val regFaceText = getString(R.string.reg_2)
            val str = SpannableString(regFaceText)
            // Enlarges the first characters of reg_2 by a factor of 1.3. How many characters are
            // enlarged is the length of the reg_3 string.
            str.setSpan(RelativeSizeSpan(1.3f),0,getString(R.string.reg_3).length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            btn.text = str
        }
        callIdEdit?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", applicationContext)
        passwdEdit?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", applicationContext)
        ownPhoneEdit?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", applicationContext)
        // The orientation is read once here and captured by the editor action listener.
        val isLandscape = (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        // The phone input class brings up a numeric keypad, and the password transformation masks
        // what is typed.
        passwdEdit?.inputType = InputType.TYPE_CLASS_PHONE
        passwdEdit?.transformationMethod = PasswordTransformationMethod.getInstance()
        // In portrait, the Done action on the phone field submits through the OK button. In
        // landscape the listener returns false and the default handling applies.
        ownPhoneEdit?.setOnEditorActionListener { view, actionId, event -> handleEditorAction(isLandscape, view, actionId, event) }
        // Each of the three watchers re-runs updateButtons after every edit, so the button state
        // follows the current contents of all fields.
        ownPhoneEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtons()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        callIdEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtons()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        passwdEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtons()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        okButton?.setOnClickListener(this)
        regButton?.setOnClickListener(this)
        forgot?.setOnClickListener(this)

        val remainingAttempts = viewModel.getRemainingAttempts()
        // The call id field gets the remaining attempts value when it is positive and is left
        // empty otherwise.
        callIdEdit?.setText(if (remainingAttempts <= 0) null else remainingAttempts.toString())
        passwdEdit?.setText(viewModel.getSavedPassword())
        ownPhoneEdit?.setText(viewModel.getSavedPhone())

        // On the 2025 path the call id field gets focus with the cursor at the end of its text,
        // and the phone field is shown. Otherwise the phone field is hidden and the two remaining
        // fields are restyled.
        if (requestCode == 2025) {
            callIdEdit?.requestFocus()
            val text = callIdEdit?.text
            val length = callIdEdit?.length()
            if (text != null && length != null) Selection.setSelection(text, length)
            ownPhoneEdit?.visibility = View.VISIBLE
        } else {
            ownPhoneEdit?.visibility = View.GONE
            styleTextButton(callIdEdit, AppSettings.isDebugBuild(), viewModel.isReady())
            styleTextButton(passwdEdit, AppSettings.isDebugBuild(), viewModel.isReady())
        }

        if (!viewModel.isReady()) {
            setSystemBarColors(viewModel.isReady())
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
        }
        // Error events from the view model are shown as long toasts while this activity's
        // lifecycle is active.
        viewModel.getErrorEventLiveData().observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.settings_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuItemChooseCamera -> {
                AppLogger.info("Показываем окно с вопросом о камере")
                showDialog(5, null, message = getString(R.string.Use_old_camera_question), positiveButtonText = getString(R.string.Yes), negativeButtonText = getString(R.string.No))
                return true
            }
            R.id.menuItemReset -> {
                // Order of the reset: files are cleaned, then settings are reset, then the user is
                // logged out, and finally the non-cancelable dialog 3 appears. Its button restarts
                // the app through onClick2.
                FileCleaner.clean(this)
                AppSettings.resetSettings(this, null)
                viewModel.logout()
                showDialog(3, title = getString(R.string.Reset),
                    message = getString(R.string.Settings_reset_occurred) + " " + getString(R.string.Application_will_be_restarted),
                    positiveButtonText = getString(R.string.Yes), cancelable = false)
                true
            }
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Обработчик действий в полях ввода
     */
    private fun handleEditorAction(
        isLandscape: Boolean, view: TextView, actionId: Int, event: KeyEvent?
    ): Boolean {
        // Returning true marks the action as consumed, so the keyboard's own Done handling does
        // not run.
        if (actionId == EditorInfo.IME_ACTION_DONE && !isLandscape) {
            okButton?.performClick()
            return true
        }
        return false
    }

    /**
     * Mirrors the checks in onClick, with two differences: the 8 prefix is rewritten before
     * validation, and the any-prefix phone validator is used. This only gates the buttons. onClick
     * validates again on submit.
     */
    private fun updateButtons() {
        //проверка полей и включение кнопки
        val ownPhone = ownPhoneEdit?.text.toString().trim()
        val callId = callIdEdit?.text.toString().trim()
        val passwd = passwdEdit?.text.toString().trim()

        //ownPhoneEdit
        var strippedPhone: String =
            ownPhone.replace("-", "")
                .replace("+", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "")
        //хак для учета 8-ки
        if (strippedPhone.startsWith("8")) {
            strippedPhone = "7" + strippedPhone.substring(1)
        }
        var hasError = ""
        hasError += InputValidator.validatePhoneNumberAnyPrefix(this, strippedPhone)
        hasError += InputValidator.validateContractNumber(this, callId)
        hasError += InputValidator.validateMinSixPassword(this, passwd)
        wrapperNext?.isEnabled = hasError.isEmpty()
        okButton?.isEnabled = hasError.isEmpty()
    }

    private fun onCaptchaResult(result: ActivityResult) {
        // Both extras are required. A cancelled restore or a missing extra means no call is
        // requested.
        val phone = result.data?.getStringExtra("phone.extra")
        val captcha = result.data?.getStringExtra("captcha.extra")
        if (phone != null && captcha != null) {
            viewModel.requestCall(phone, captcha)
        }
    }

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. The 2025 extra
         * selects the intro-style path in onCreate, onClick and onBackPressed.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, AuthBridgeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("request_code", 2025)
            return intent
        }

    }

}
