/*
 * Screen that collects a phone number, normalizes and validates it, then requests a captcha and
 * returns both to the calling activity as an OK result. Typing in the field and changes to the
 * view model's loading LiveData both run updateButtonsEnabled, which turns the next button and its
 * wrapper on or off. onClick repeats the same normalization before it submits. The view model's
 * isReady flag picks between the regular and day layouts, and when it is false, onCreate paints
 * the bars and toolbar in the day primary color. An isLandscape flag saved at submit time decides
 * whether a configuration change recreates the activity.
 */
package com.jaldario.taxi.bridge.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.jaldario.services.getCaptcha
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.viewmodel.AuthBridgeViewModel
import com.jaldario.taxi.utils.InputValidator
import com.jaldario.taxi.utils.UiUtils
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import keyboard.KeyboardUtils

class RestoreBridgeActivity : AppBaseActivity(), View.OnClickListener {

    /**
     * Keys under which the normalized phone and the captcha status are put in the result Intent.
     */
    companion object {
        const val PHONE_EXTRA = "phone.extra"
        const val CAPTCHA_EXTRA = "captcha.extra"
    }


    @LayoutRes
    override fun getLayoutResId(): Int {
        // True selects the regular layout and false the day variant; the same flag drives the day
        // colors in onCreate.
        return when (authViewModel.isReady()) {
            true -> R.layout.activity_bridge_restore
            false -> R.layout.activity_bridge_restore_day
        }
    }

    override fun shouldRemoveToolbarPadding(): Boolean {
        return false
    }

    override fun onGpsRequired() {
        onPermissionRequired("GPS")
    }

    // EditText телефона
    private var phoneEditText: AppCompatEditText? = null

    // Кнопка на контейнере  далее
    private var nextWrapper: View? = null

    // Кнопка далее
    private var nextButton: TextView? = null

    // Приложение в ландшафтной ориентации
    private var isLandscape = false

    /**
     * Koin-provided view model; its loading LiveData gates the next button, and isReady picks the
     * layout and colors.
     */
    private val authViewModel: AuthBridgeViewModel by viewModel()


    /**
     * Strips dashes, plus signs, brackets and spaces, then turns a leading 8 into 7, so "8 (900)
     * 000-00-00" becomes "79000000000". Both views are enabled only when the validator returns an
     * empty error and loading is true; a null loading value counts as false.
     */
    private fun updateButtonsEnabled() {
        var phoneNumber = phoneEditText?.getText().toString().trim()
        // убираем все - + ( ) и пробелы
        phoneNumber = phoneNumber.replace("-", "")
                .replace("+", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "")

        // если номер начинается на 8, меняем ее на 7
        if (phoneNumber.startsWith("8")) {
            phoneNumber = "7" + phoneNumber.substring(1)
        }

        // номер для проверок
        val phoneForCheck = phoneNumber
        val phoneError = InputValidator.validatePhoneNumberAnyPrefix(this, phoneForCheck)
        val canVerify = authViewModel.loading.value ?: false
        val isEnabled = phoneError.toString().isEmpty() && canVerify
        nextWrapper?.isEnabled = isEnabled
        nextButton?.isEnabled = isEnabled
    }

    override
    /**
     * Only the next button is handled; clicks from any other view are ignored.
     */
    fun onClick(view: View?) {
        if (view?.id == R.id.textButton) {
            // Uses the same normalization as updateButtonsEnabled, so the submitted number matches
            // the one the button state was checked against.
            var phoneNumber = phoneEditText?.getText().toString().trim()
            // убираем все - + ( ) и пробелы
            phoneNumber = phoneNumber.replace("-", "")
                    .replace("+", "")
                    .replace("(", "")
                    .replace(")", "")
                    .replace(" ", "")
            // если номер начинается на 8, меняем ее на 7
            if (phoneNumber.startsWith("8")) {
                phoneNumber = "7" + phoneNumber.substring(1)
            }
            // получим номер для проверки
            val phoneForCheck = phoneNumber
            // проверим номер телефона на ошибки
            val phoneError = InputValidator.validatePhoneNumberAnyPrefix(this, phoneForCheck)
            // если введены все значения верно
            if (phoneError.toString().isEmpty()) {
                // keyboard
                KeyboardUtils.hideKeyboard(this)

                // Saved before the captcha request so that onConfigurationChanged can tell whether
                // submission began in landscape.
                isLandscape = this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                getCaptcha(this@RestoreBridgeActivity) { status, size ->
                    if (status != null) {
                        // On success the result is built 900 ms later, in a task posted on the
                        // button; the captured phoneForCheck is returned, not the field's current
                        // text.
                        nextButton?.postDelayed({

                            val data = Intent()
                            data.putExtra(PHONE_EXTRA, phoneForCheck)
                            data.putExtra(CAPTCHA_EXTRA, status)

                            this.setResult(Activity.RESULT_OK, data)
                            finish()

                        }, 900L)
                    } else {
                        // Codes -1 and -2 get a generic message; any other failure code is
                        // appended to the text.
                        if (size == -2 || size == -1) {
                            // runOnUiThread makes sure the Toast is shown on the main thread,
                            // whichever thread the callback runs on.
                            this.runOnUiThread { Toast.makeText(this, "Ошибка капчи", Toast.LENGTH_LONG).show() }
                        } else {
                            this.runOnUiThread { Toast.makeText(this, "Ошибка капчи: $size", Toast.LENGTH_LONG).show() }
                        }
                    }
                }

            } else {
                // On a validation failure the validator's message is shown in a dialog and no
                // captcha is requested.
                showDialog(1, this.getString(R.string.Error), "" + phoneError, this.getString(android.R.string.ok))
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Unless submission started in landscape, every configuration change rebuilds the
        // activity. A switch to landscape while the flag is set only clears it, so the next change
        // recreates the activity.
        if (!isLandscape) {
            // если мы вышли из условия
            recreate()
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isLandscape) {
                isLandscape = !isLandscape
            }
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setActionBarTitle(getString(R.string.restore_bridge_title))
        setHomeAsUpIcon(null)


        phoneEditText = findViewById(R.id.etPhone)

        nextWrapper = this.findViewById(R.id.wrapperNext)
        nextButton = this.findViewById(R.id.textButton)
        nextButton?.setOnClickListener(this)

        phoneEditText?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this)

        // подставляем значение из модели, если оно положительное
        phoneEditText?.setText(authViewModel.getRemainingAttempts().takeIf { it > 0 }?.toString())

        // invalidate enabled button
        nextWrapper?.isEnabled = false
        // Both views start disabled until the text watcher or the loading observer recomputes
        // them.
        nextButton?.isEnabled = false


        phoneEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateButtonsEnabled()
            }
        })

        // при изменении состояния обновляем доступность кнопок
        authViewModel.loading.observe(this) {
            // The observer is bound to this activity's lifecycle, and each loading change re-runs
            // the check.
            updateButtonsEnabled()
        }


        // Day mode applies the day primary color to the system bars, toolbar and tabs;
        // setSystemBarColors always receives false here.
        if (!authViewModel.isReady()) {
            val colorPrimaryDay = ContextCompat.getColor(this, R.color.primary_day)
            setSystemBarColors(authViewModel.isReady())
            applyToolbarColor(colorPrimaryDay, false)
            setTabLayoutBackground(colorPrimaryDay)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up navigation behaves like back, so the screen closes without setting a result.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
