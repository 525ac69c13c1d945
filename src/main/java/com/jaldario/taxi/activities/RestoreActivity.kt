/*
 * Collects a phone number and a city and hands them back to the calling screen as an activity
 * result. onCreate binds the views, pre-fills the phone from the view model and observes three
 * sources: city loading state, the selected city and canCall. Every change from these, and every
 * phone edit, re-runs the same validation in updateButtons to enable or disable the next button.
 * The city field opens a chooser whose result is posted into the view model, which then drives the
 * selectedCity observer. The button validates once more, then shows an error dialog or, after a
 * 900 ms delay, finishes with phone, city id and domain extras.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.jaldario.data.CityChannel
import com.jaldario.data.CitySelection
import com.jaldario.taxi.utils.InputValidator
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.viewmodel.AuthActivityViewModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import keyboard.KeyboardUtils
import com.taptaxi.terminal.R

class RestoreActivity : AppBaseActivity(), View.OnClickListener {

    private val viewModel: AuthActivityViewModel by viewModel()

    private var etPhone: AppCompatEditText? = null
    private var textButton: TextView? = null
    private var wrapperNext: View? = null
    private var cityIdEdit: TextView? = null
    private var city_progress: View? = null
    private var city_ready: View? = null

    /**
     * Registered as a field initializer so registration happens before the activity starts. A
     * cancelled chooser or missing extra gives null, which is still posted to the view model.
     */
    private val cityItemChooser = registerForActivityResult(StartActivityForResult()) { activityResult ->
        val desiredItem = activityResult?.data?.getParcelableExtra<CityChannel>("position.extra")
        viewModel.postSelectedCityItem(desiredItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBarTitle = getString(R.string.restore_title)
        setActionBarTitle(actionBarTitle)
        setHomeAsUpIcon(null)
        etPhone = findViewById(R.id.etPhone)
        wrapperNext = findViewById(R.id.wrapperNext)
        textButton = findViewById(R.id.textButton)
        cityIdEdit = findViewById(R.id.cityIdEdit)
        city_progress = findViewById(R.id.city_progress)
        city_ready = findViewById(R.id.city_ready)
        textButton?.setOnClickListener(this)
        cityIdEdit?.setOnClickListener(this)
        cityIdEdit?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this)
        etPhone?.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this)
        // This runs before the TextWatcher is attached, so the pre-filled number does not trigger
        // updateButtons by itself. The observers below re-check the buttons once they deliver
        // values.
        etPhone?.setText(viewModel.driverPhone)
        // Both controls start disabled and are only enabled by updateButtons.
        wrapperNext?.isEnabled = false
        textButton?.isEnabled = false
        etPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateButtons()
            }
        })
        // The progress view shows only while message is "LOADING", and city_ready is its exact
        // inverse. A null result therefore hides progress and shows the ready view.
        viewModel.getCities().observe(this) { returnCityResult ->

            city_progress?.visibility = if (returnCityResult?.message == "LOADING") {
                View.VISIBLE
            } else {
                View.GONE
            }

            city_ready?.visibility = if (returnCityResult?.message == "LOADING") {
                View.GONE
            } else {
                View.VISIBLE
            }

            // SUCCESS and ERROR take the same path. Any delivered list replaces the cities, a null
            // list clears them, and the city title is then refreshed.
            if (returnCityResult?.message == "SUCCESS") {
                val mutableListCityChannel = returnCityResult.data
                if (mutableListCityChannel != null) {
                    viewModel.setActualCities(mutableListCityChannel)
                } else {
                    viewModel.clearCities()
                }
                requestCities()
            }
            if (returnCityResult?.message == "ERROR") {
                val mutableListCityChannel = returnCityResult.data
                if (mutableListCityChannel != null) {
                    viewModel.setActualCities(mutableListCityChannel)
                } else {
                    viewModel.clearCities()
                }
                requestCities()
            }
        }
        viewModel.selectedCity.observe(this) { item ->
            cityIdEdit?.text = item?.channelName
            updateButtons()
        }
        viewModel.canCall.observe(this, {
            updateButtons()
        })

        // Inside this branch isReady is always false, so the bars get the non-ready colours along
        // with the day primary colour. This matches the day layout chosen in getLayoutResId.
        if (!viewModel.isReady()) {
            val isReady = viewModel.isReady()
            setSystemBarColors(isReady)
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
            setTabLayoutBackground(ContextCompat.getColor(this, R.color.primary_day))
        }
    }

    /**
     * Picks activity_restore when the view model is ready and activity_restore_day otherwise.
     */
    @LayoutRes
    override fun getLayoutResId(): Int {
        return if (viewModel.isReady()) {
            R.layout.activity_restore
        } else {
            R.layout.activity_restore_day
        }
    }

    override fun shouldRemoveToolbarPadding(): Boolean {
        return false
    }

    override fun onGpsRequired() {
        onPermissionRequired("GPS")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cityIdEdit -> {
                // The chooser receives the current city list and the current selection, which may
                // be null.
                if (viewModel.canSelectCity()) {
                    cityItemChooser.launch(
                            RestoreCityActivity.createIntent(
                                this, CitySelection(viewModel.getCityItems(), viewModel.selectedCity.value)
                            )
                    )
                }
            }
            R.id.textButton -> {
                // With no selected city the id is "", which is passed to the validator as is. Each
                // validator's output is appended, and an empty combined string means both checks
                // passed.
                val cityId = viewModel.selectedCity.value?.id?.toString().orEmpty()
                val phoneNumber = etPhone?.text.toString().trim()
                val errorMessage = StringBuilder().apply {
                    append(InputValidator.validateCityNumber(this@RestoreActivity, cityId))
                    append(InputValidator.validatePhoneNumberAnyPrefix(this@RestoreActivity, phoneNumber))
                }.toString()
                if (errorMessage.isNotEmpty()) {
                    showDialog(
                        1,
                        getString(R.string.Error),
                        errorMessage,
                        getString(android.R.string.ok)
                    )
                } else {
                    KeyboardUtils.hideKeyboard(this)
                    // The result is returned 900 ms after hiding the keyboard, posted on the
                    // button's message queue.
                    textButton?.postDelayed({
                        returnResult()
                    }, 900)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Repeats the onClick validation and also requires canCall. Example: a valid phone and city
     * with canCall still null leads to isReady false, so both controls stay disabled.
     */
    private fun updateButtons() {
        val cityId = viewModel.selectedCity.value?.id?.toString().orEmpty()
        val phoneNumber = etPhone?.text.toString().trim()
        val errorMessage = StringBuilder().apply {
            append(InputValidator.validateCityNumber(this@RestoreActivity, cityId))
            append(InputValidator.validatePhoneNumberAnyPrefix(this@RestoreActivity, phoneNumber))
        }.toString()
        val isReady = viewModel.canCall.value ?: false
        wrapperNext?.isEnabled = errorMessage.isEmpty() && isReady == true
        textButton?.isEnabled = errorMessage.isEmpty() && isReady == true
    }

    /**
     * postValue lets the view model publish the selected city name to cityTitle observers on the
     * main thread.
     */
    private fun requestCities() {
        viewModel.cityTitle.postValue(
            viewModel.getSelectedCityName()
        )
    }

    /**
     * Phone text is trimmed. City id and domain fall back to empty strings when no city is
     * selected.
     */
    private fun returnResult() {
        val result = Intent().apply {
            putExtra(PHONE_EXTRA, etPhone?.text.toString().trim())
            val selectedCityID = viewModel.selectedCity.value?.id?.toString().orEmpty()
            putExtra(CITY_EXTRA, selectedCityID)
            val domain = viewModel.selectedCity.value?.domain.orEmpty()
            putExtra(DOMAIN_EXTRA, domain)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Intent extra keys under which returnResult stores the phone, city id and domain.
     */
    companion object {

        const val PHONE_EXTRA = "phone.extra"
        const val CITY_EXTRA = "city.extra"

        const val DOMAIN_EXTRA = "domain.extra"

    }

}
