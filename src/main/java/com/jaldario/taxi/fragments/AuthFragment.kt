/*
 * Runs the login screen: a phone number and password (plus a server field shown only in debug
 * builds) are checked as the user types, and then handed to the shared view model to get an auth
 * token. Two text watchers re-run the same validation on every edit to enable or disable the OK
 * button and its wrapper, and onClick checks again before submitting. Three activity-result
 * launchers handle the other paths. Password restore returns phone, city and domain for a call
 * request, and registration, once it succeeds, chains into a finish screen whose result can show a
 * completion dialog.
 */
package com.jaldario.taxi.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.AppCompatEditText
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.activities.RestoreActivity
import com.jaldario.taxi.activities.registration.RegistrationFinishActivity
import com.jaldario.taxi.activities.registration.RegistrationProgressActivity
import com.jaldario.taxi.data.NavigationRout
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.utils.InputValidator
import com.jaldario.taxi.viewmodel.AuthActivityViewModel
import com.taptaxi.terminal.R
import keyboard.KeyboardUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Clicks on OK, forgot and register all go through this fragment's onClick, which tells them apart
 * by view id.
 */
class AuthFragment : ScalableFragment(), View.OnClickListener {

    private var serverEdit: AppCompatEditText? = null
    private var phoneEdit: AppCompatEditText? = null
    private var regButton: TextView? = null
    private var passwordEdit: AppCompatEditText? = null
    private var nextWrapper: View? = null
    private var okButton: TextView? = null

    /**
     * Shared with the host activity, so token and call requests made here are seen by the
     * activity's own scope.
     */
    private val authViewModel: AuthActivityViewModel by sharedViewModel()

    /**
     * The launchers are property initializers because registerForActivityResult must be called
     * before the fragment is created, not later from a click handler.
     */
    private val restore = registerForActivityResult(StartActivityForResult()) { result ->
        phoneData(result)
    }

    private val reg = registerForActivityResult(StartActivityForResult()) { result ->
        regResult(result)
    }

    private val regCompleted = registerForActivityResult(StartActivityForResult()) {
        showRegCompleted(it)
    }

    /**
     * The form is valid only when both validator results joined together give an empty string. For
     * example, an empty message for the password plus a non-empty one for the phone still disables
     * both views.
     */
    private fun updateButtonState() {
        val passwd = passwordEdit?.text.toString().trim()
        val phoneNumber = phoneEdit?.text.toString().trim()
        val error = "" + InputValidator.validatePassword(requireContext(), passwd) +
                InputValidator.validatePhoneNumberAnyPrefix(requireContext(), phoneNumber)
        okButton?.isEnabled = error.isEmpty()
        nextWrapper?.isEnabled = error.isEmpty()
    }

    // The IME "done" action submits the form only in portrait orientation.
    private fun handleEditorAction(isLandscape: Boolean, actionId: Int): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isLandscape) {
                false
            } else {
                okButton?.performClick()
                true
            }
        } else {
            false
        }
    }

    /**
     * Clears the registered flag before the finish screen starts. Every extra from the
     * registration result is copied onto that screen's intent. If the fragment is detached
     * (context is null), nothing is launched.
     */
    private fun startRegistrationFinish(data: Intent?) {
        AppSettings.setRegistered(false)
        context?.let {
            val intent = Intent(it, RegistrationFinishActivity::class.java)
            data?.let { firstIntent -> intent.putExtras(firstIntent) }
            regCompleted.launch(intent)
        }
    }

    /**
     * Cancelled or failed registrations are ignored, so only RESULT_OK moves on to the finish
     * step.
     */
    private fun regResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            startRegistrationFinish(result.data)
        }
    }

    /**
     * All three extras must be present for a call to be requested. If any one is missing, or data
     * is null, nothing happens, whatever the result code.
     */
    private fun phoneData(result: ActivityResult) {
        val data = result.data
        data?.getStringExtra("phone.extra")?.let { phone ->
            data.getStringExtra("city.extra")?.let { city ->
                data.getStringExtra("domain.extra")?.let { domain ->
                    authViewModel.requestCall(phone, city, domain)
                }
            }
        }
    }

    private fun showRegCompleted(result: ActivityResult) {
        // A missing result intent or a missing flag both count as not completed.
        val completed = result.data?.getBooleanExtra("result.action.reg", false) ?: false
        if (completed) {
            (activity as? AppBaseActivity)?.let { baseActivity ->
                baseActivity.showDialog(
                    1,
                    getString(R.string.Registration_completed),
                    getString(R.string.Registration_completed_text),
                    getString(android.R.string.ok),
                    cancelable = true
                )
            }
        }
    }

    companion object {
        /**
         * Stores the request code under "request_code" in the fragment arguments, so it survives
         * the fragment being recreated.
         */
        fun newInstance(requestCode: Int): AuthFragment = AuthFragment().apply {
            arguments = Bundle().apply {
                putInt("request_code", requestCode)
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The layout is picked once, when the view is created, from the view model's isReady
        // state.
        val rootView = if (authViewModel.isReady()) {
            inflater.inflate(R.layout.fragment_auth, container, false)
        } else {
            inflater.inflate(R.layout.fragment_auth_day, container, false)
        }
        return rootView
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.okButton -> {
                val passwd = passwordEdit?.text.toString().trim()
                val phoneNumber = phoneEdit?.text.toString().trim()
                val login = serverEdit?.text.toString().trim()
                // Validation runs again at submit time, using the same rule as updateButtonState.
                // The login value is passed on as is, even when the server field is hidden.
                val error = "" + InputValidator.validatePassword(requireContext(), passwd) +
                        InputValidator.validatePhoneNumberAnyPrefix(requireContext(), phoneNumber)
                if (error.isEmpty()) {
                    KeyboardUtils.hideKeyboard(activity)
                    authViewModel.getAuthToken(phoneNumber, passwd, login)
                } else {
                    // The joined validation text goes to the listener under the AUTH route and is
                    // not shown directly here.
                    getListener()?.onRouteClick(NavigationRout.AUTH, error, null)
                }
            }

            R.id.forgot -> {
                restore.launch(Intent(v.context, RestoreActivity::class.java))
            }

            R.id.regButton -> {
                reg.launch(Intent(context, RegistrationProgressActivity::class.java))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        passwordEdit = view.findViewById(R.id.passwdEdit)
        phoneEdit = view.findViewById(R.id.ownPhoneEdit)
        serverEdit = view.findViewById(R.id.server)
        okButton = view.findViewById(R.id.okButton)
        regButton = view.findViewById(R.id.regButton)
        nextWrapper = view.findViewById(R.id.wrapperNext)
        val forgot = view.findViewById<TextView>(R.id.forgot)
        // Both views start disabled until a watcher runs validation.
        nextWrapper?.isEnabled = false
        okButton?.isEnabled = false
        serverEdit?.visibility = if (AppSettings.isDebugBuild()) View.VISIBLE else View.GONE
        regButton?.apply {
            val ss = SpannableString(getString(R.string.reg_2))
            // The span covers the first reg_3.length characters of reg_2, so reg_3 must not be
            // longer than reg_2 or setSpan throws.
            ss.setSpan(RelativeSizeSpan(1.3f), 0, getString(R.string.reg_3).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        passwordEdit?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", view.context)
        phoneEdit?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", view.context)
        serverEdit?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", view.context)
        // Orientation is read once here and captured by the editor listener below.
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Uses the phone input class so a numeric keypad is shown, while the transformation method
        // masks the digits.
        passwordEdit?.inputType = InputType.TYPE_CLASS_PHONE
        passwordEdit?.transformationMethod = PasswordTransformationMethod.getInstance()
        passwordEdit?.setOnEditorActionListener { _, actionId, _ ->
            handleEditorAction(isLandscape, actionId)
        }
        // Watchers are added before setText below, so a prefilled phone number also triggers
        // validation.
        phoneEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        passwordEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        okButton?.setOnClickListener(this)
        regButton?.setOnClickListener(this)
        forgot?.setOnClickListener(this)
        // Prefills the number the view model holds, then focuses the field.
        phoneEdit?.setText(authViewModel.driverPhone)
        phoneEdit?.requestFocus()
        // Puts the cursor after the prefilled number so typing continues at its end.
        phoneEdit?.text?.let { text ->
            phoneEdit?.length()?.let { length ->
                Selection.setSelection(text, length)
            }
        }
    }
}
