/*
 * A login form that collects city, call id, password and, in one mode, a phone number. It
 * validates the input, writes it into the shared AuthActivityViewModel and reports the outcome to
 * the host through getListener().onRouteClick. onViewCreated binds the views and attaches text
 * watchers that enable the OK button only while every input passes validation. It also observes
 * the view model's city list, loading flag and city title. onClick validates again, snapshots the
 * stored city, call id and password, applies the new values and picks a route action from what
 * changed, while a separate path launches a registration progress activity, then a finish
 * activity, and shows a dialog when the finish step reports success.
 */
package com.jaldario.taxi.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import com.jaldario.log.AppLogger
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.activities.registration.RegistrationFinishActivity
import com.jaldario.taxi.activities.registration.RegistrationProgressActivity
import com.jaldario.taxi.data.AuthAction
import com.jaldario.taxi.data.NavigationRout
import com.jaldario.taxi.utils.InputValidator
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.viewmodel.AuthActivityViewModel
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LegacyAuthFragment : ScalableFragment(), View.OnClickListener {

    /**
     * View references stay null until onViewCreated looks them up; every access uses ?. so calls
     * made before then do nothing.
     */
    private var cityIdEdit: TextView? = null
    private var callIdEdit: AppCompatEditText? = null
    private var passwordEdit: AppCompatEditText? = null
    private var ownPhoneEdit: AppCompatEditText? = null
    private var okButton: TextView? = null
    private var regButton: TextView? = null
    private var serverEdit: AppCompatEditText? = null
    private var cityProgress: View? = null
    private var wrapperNext: View? = null
    /**
     * Resolved with sharedViewModel, so the instance is scoped to the hosting activity and shared
     * with anything else in it that asks for the same type; the stored city, call id, password and
     * phone live there, not in this fragment.
     */
    private val viewModel: AuthActivityViewModel by sharedViewModel()

    /**
     * Both launchers are created as property initializers because registerForActivityResult must
     * be called before the fragment reaches the created state, and calling it later throws. This
     * one feeds the progress activity's result to onRegistrationResult.
     */
    private val registrationProgressLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        onRegistrationResult(activityResult)
    }

    /**
     * The finish activity's result goes to onRegistrationFinishResult, which only reads one
     * boolean extra from it.
     */
    private val registrationFinishLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        onRegistrationFinishResult(activityResult)
    }

    companion object {

        /**
         * Stores requestCode under "request_code"; onViewCreated reads it back with a default of
         * 2026, so a fragment created without this factory takes the non-2025 branch and hides the
         * phone field.
         */
        fun newInstance(requestCode: Int): LegacyAuthFragment {
            val instance = LegacyAuthFragment()
            val args = Bundle()
            args.putInt("request_code", requestCode)
            instance.arguments = args
            return instance
        }

    }

    /**
     * Despite its name this registers no observer: it writes the current selected city name into
     * cityTitle, and the cityTitle observer set up in onViewCreated copies it into cityIdEdit. It
     * runs after each city list update so the title follows the new list.
     */
    private fun observeSelectedCity() {
        viewModel.cityTitle.value = viewModel.getSelectedCityName()
    }

    /**
     * The registered flag is cleared before the context check, so it is cleared even when no
     * activity is launched. Any extras returned by the progress activity are copied into the
     * finish intent so that step receives them.
     */
    private fun startRegistrationFinish(registrationData: Intent?) {
        AppSettings.setRegistered(false)
        context?.let { context ->
            val finishRegistrationIntent = Intent(context, RegistrationFinishActivity::class.java)
            registrationData?.let { data ->
                finishRegistrationIntent.putExtras(data)
            }
            registrationFinishLauncher.launch(finishRegistrationIntent)
        }
    }

    /**
     * Any other result code, such as RESULT_CANCELED from a back press, ends the flow here without
     * the finish step.
     */
    private fun onRegistrationResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            startRegistrationFinish(activityResult.data)
        }
    }

    /**
     * When canSelectCity() is false the tap is ignored; otherwise the host receives SELECT_CITY
     * and performs the selection.
     */
    private fun onCityIdClicked(v: View?) {
        if (viewModel.canSelectCity()) {
            getListener()?.onRouteClick(NavigationRout.AUTH, AuthAction.SELECT_CITY, null)
        }
    }

    private fun onRegistrationFinishResult(activityResult: ActivityResult) {
        // A missing result intent gives null, and null == true is false, so the dialog appears
        // only when the extra is present and set to true.
        val finishActionSuccess = activityResult.data?.getBooleanExtra("result.action.reg", false)
        if (finishActionSuccess == true) {
            (activity as? AppBaseActivity)?.showDialog(
                1,
                getString(R.string.Registration_completed),
                getString(R.string.Registration_completed_text),
                getString(android.R.string.ok),
                cancelable = true
            )
        }
    }

    /**
     * isReady() picks which of two layouts is inflated; onViewCreated looks up the same ids in
     * either one.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = if (viewModel.isReady()) {
            inflater.inflate(R.layout.fragment_auth_legacy, container, false)
        } else {
            inflater.inflate(R.layout.fragment_auth_legacy_day, container, false)
        }
        return view
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.okButton -> {
                // Each validator's result is appended, and an empty total is treated as all four
                // checks passing. serverText is not validated. This set differs from
                // updateNextButtonState, which calls validatePassword instead of
                // validateSixDigitPassword, so a press on an enabled button can still produce a
                // message.
                val cityId = viewModel.cityId2
                val callId = callIdEdit?.text.toString().trim()
                val passwd = passwordEdit?.text.toString().trim()
                val ownPhone = ownPhoneEdit?.text.toString().trim()
                val serverText = serverEdit?.text.toString().trim()
                var sMsg = ""
                sMsg += InputValidator.validateCityNumber(requireContext(), cityId)
                sMsg += InputValidator.validateNonZeroCallId(requireContext(), callId)
                sMsg += InputValidator.validateSixDigitPassword(requireContext(), passwd)
                sMsg += InputValidator.validatePhoneNumberAnyPrefix(requireContext(), ownPhone)
                if (sMsg.isNotEmpty()) {
                    // On failure the combined message text is sent in the argument position where
                    // the other calls pass an AuthAction.
                    getListener()?.onRouteClick(NavigationRout.AUTH, sMsg, null)
                } else {
                    // The stored values are read before applyFilters so the when below can compare
                    // old and new; reading them afterwards would compare the new values with
                    // themselves.
                    val tmpCityId = viewModel.repositoryCityId
                    val tmpCityIdSaved = viewModel.savedCityId
                    val tmpPasswd = viewModel.driverPassword
                    viewModel.applyFilters(
                        cityIdText = cityId,
                        sCallId = callId,
                        sPwd = passwd,
                        sMobile = ownPhone,
                        sServer = serverText,
                    )
                    // Branches are tested in order, so only one action is sent even if several
                    // values changed: a city change wins over a call id change, which wins over a
                    // password change. An empty old value never counts as a change; for example,
                    // tmpCityId "" with a new city id skips the first branch and, if nothing else
                    // changed, ends in CLOSE. Each change branch calls updateFlag(true) before
                    // routing.
                    when {
                        tmpCityId != viewModel.repositoryCityId && tmpCityId != "" -> {  // Проверяем смену города
                            AppLogger.info("Изменился город - показываем сообщение о перезапуске программы")
                            viewModel.updateFlag(true)
                            getListener()?.onRouteClick(NavigationRout.AUTH, AuthAction.CHANGE_CITY, null)
                        }
                        tmpCityIdSaved != viewModel.savedCityId && tmpCityIdSaved != "" -> {  // Проверяем смену позывного
                            AppLogger.info("Сменился позывной - показываем сообщение о перезапуске программы")
                            viewModel.updateFlag(true)
                            getListener()?.onRouteClick(NavigationRout.AUTH, AuthAction.CHANGE_DRIVER, null)
                        }
                        tmpPasswd != viewModel.driverPassword && tmpPasswd != "" -> {  // Проверяем смену пароля
                            AppLogger.info("Сменился пароль - показываем сообщение о перезапуске программы")
                            viewModel.updateFlag(true)
                            getListener()?.onRouteClick(NavigationRout.AUTH, AuthAction.CHANGE_PWD, null)
                        }
                        else -> {
                            getListener()?.onRouteClick(NavigationRout.AUTH, AuthAction.CLOSE, null)
                        }
                    }
                }
            }
            R.id.regButton -> {
                // The outcome arrives through registrationProgressLauncher and is handled in
                // onRegistrationResult.
                registrationProgressLauncher.launch(
                    Intent(context, RegistrationProgressActivity::class.java)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cityIdEdit = view.findViewById(R.id.cityIdEdit)
        callIdEdit = view.findViewById(R.id.callidEdit)
        passwordEdit = view.findViewById(R.id.passwdEdit)
        ownPhoneEdit = view.findViewById(R.id.ownPhoneEdit)
        serverEdit = view.findViewById(R.id.server)
        cityProgress = view.findViewById(R.id.city_progress)
        okButton = view.findViewById(R.id.okButton)
        regButton = view.findViewById(R.id.regButton)
        wrapperNext = view.findViewById(R.id.wrapperNext)
        // OK and its wrapper start disabled; the setText calls further down fire the text
        // watchers, which compute the real state from the prefilled values.
        wrapperNext?.isEnabled = false
        okButton?.isEnabled = false

        // A missing arguments bundle or key yields 2026, and only 2025 keeps the phone field
        // visible.
        val dialogAction = arguments?.getInt("request_code", 2026) ?: 2026

        cityIdEdit?.setOnClickListener(::onCityIdClicked)

        // serverEdit is shown only in debug builds, but its text is still read and passed to
        // applyFilters in every build.
        serverEdit?.visibility = if (AppSettings.isDebugBuild()) View.VISIBLE else View.GONE
        val mainLayoutParent = view.findViewById<LinearLayout>(R.id.top)
        // Определяем режим, в остальных режимах скрываем телефон
        if (dialogAction == 2025) {
            // In the 2025 mode the city field gets true as the second applyTextState argument
            // whatever the build type, and focus is moved to the top layout.
            applyTextState(cityIdEdit, true, viewModel.isReady())
            mainLayoutParent.requestFocus()
        } else {
            applyTextState(cityIdEdit, AppSettings.isDebugBuild(), viewModel.isReady())
            // The hidden phone field keeps its prefilled driverPhone text and is still checked by
            // updateNextButtonState and onClick, so an invalid stored phone keeps OK disabled in
            // this mode.
            ownPhoneEdit?.visibility = View.GONE
        }
        cityIdEdit?.typeface =
            UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", view.context)
        callIdEdit?.typeface =
            UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", view.context)
        passwordEdit?.typeface =
            UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", view.context)
        ownPhoneEdit?.typeface =
            UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", view.context)
        serverEdit?.typeface =
            UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", view.context)
        regButton?.let { regButton ->

            val regSpannable1: Spannable = SpannableString(getString(R.string.reg_2))
            // The 1.3x span runs from index 0 up to the length of the reg_3 string but is applied
            // to the reg_2 text; for example, a reg_3 of length 5 enlarges the first five
            // characters of reg_2.
            regSpannable1.setSpan(
                RelativeSizeSpan(1.3f), // 30% больше
                0, getString(R.string.reg_3).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            regButton.text = regSpannable1
        }
        // TYPE_CLASS_PHONE brings up a phone dial pad, and the password transformation masks what
        // is typed.
        passwordEdit?.inputType = InputType.TYPE_CLASS_PHONE
        passwordEdit?.transformationMethod = PasswordTransformationMethod.getInstance()
        // Despite its name, isPortrait is true only in landscape. When the orientation is not
        // landscape, Done submits through okButton.performClick() and consumes the event; in
        // landscape, and for any other action, the listener returns false and default editor
        // handling runs.
        val isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // если редактор в альбомной ориентации не нажимаем готовно
        passwordEdit?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (!isPortrait) {
                        okButton?.performClick()
                        return@setOnEditorActionListener true
                    }
                }
                else -> {}
            }
            false
        }
        // The three watchers revalidate the whole form after each edit; the city has no watcher,
        // and its value is read from viewModel.cityId2 only when one of these fields changes.
        ownPhoneEdit?.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }
        })
        passwordEdit?.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }
        })
        callIdEdit?.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }

        })
        okButton?.setOnClickListener(this)
        regButton?.setOnClickListener(this)
        // These setText calls run after the watchers are attached, which is what first evaluates
        // updateNextButtonState; done earlier, OK would stay disabled until the user edits.
        // callIdEdit is filled from savedCityId, the value onClick compares as tmpCityIdSaved.
        callIdEdit?.setText(viewModel.savedCityId)
        passwordEdit?.setText(viewModel.driverPassword)
        ownPhoneEdit?.setText(viewModel.driverPhone)
        // The progress view is shown only for a "LOADING" message, and any other message or a null
        // resource hides it. "SUCCESS" and "ERROR" are handled alike, so cached data delivered
        // with an error is still used; null data clears the list, and in both cases the title is
        // refreshed.
        viewModel.getCities().observe(viewLifecycleOwner) { resource ->
            cityProgress?.visibility =
                if (resource?.message == "LOADING") View.VISIBLE else View.GONE
            // если успешные данные пришли обрабатываем их
            if (resource?.message == "SUCCESS") {
                if (resource.data != null) {
                    viewModel.setActualCities(resource.data)
                } else {
                    viewModel.clearCities()
                }
                observeSelectedCity()
            }
            // если есть сохраненные и пришли ошибочные данные, тогло тоже можно их обработать
            if (resource?.message == "ERROR") {
                if (resource.data != null) {
                    viewModel.setActualCities(resource.data)
                } else {
                    viewModel.clearCities()
                }
                observeSelectedCity()
            }
        }
        // applyTextState is re-run for the call id and password fields each time loading emits a
        // non-null value, with the current isReady() as the third argument.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading != null) {
                applyTextState(callIdEdit, loading, viewModel.isReady())
                applyTextState(passwordEdit, loading, viewModel.isReady())
            }
        }
        // Null titles are skipped, so the field keeps its previous text.
        viewModel.cityTitle.observe(viewLifecycleOwner) { cityTitle ->
            if (cityTitle != null) {
                cityIdEdit?.text = cityTitle
            }
        }
    }

    /**
     * Unlike onClick this only toggles enabling and never routes a message. The city check reads
     * viewModel.cityId2 rather than a view, so it reflects the city chosen at the moment one of
     * the watched fields last changed.
     */
    private fun updateNextButtonState() {
        val cityIdText: String = viewModel.cityId2
        val passwdText: String = passwordEdit?.text.toString().trim()
        val ownPhoneText: String = ownPhoneEdit?.text.toString().trim()
        val callIdText = callIdEdit?.text.toString().trim()
        var sMsg = ""
        sMsg += InputValidator.validatePassword(requireContext(), passwdText)
        sMsg += InputValidator.validatePhoneNumberAnyPrefix(requireContext(), ownPhoneText)
        sMsg += InputValidator.validateCityNumber(requireContext(), cityIdText)
        sMsg += InputValidator.validateNonZeroCallId(requireContext(), callIdText)
        okButton?.isEnabled = sMsg.isEmpty()
        wrapperNext?.isEnabled = sMsg.isEmpty()
    }

}
