/*
 * Lets the user pick one item from a searchable list and returns it to the calling activity as a
 * result. The category comes from the FEATURE_TYPE_EXTRA intent extra, which sets the screen texts
 * and is passed to FeaturesViewModel. The view model then drives the screen. Its data rebuilds the
 * list, list taps set the selected item, and that selection turns the confirm button on or off.
 * Typing in the search field updates the view model's filter query. Confirming returns the
 * selection under SELECTED_VALUE_EXTRA and closes the screen.
 */
package com.jaldario.taxi.activities.registration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.activities.registration.utils.FeatureAdapter
import com.jaldario.taxi.ui.CustomEditText
import com.jaldario.taxi.viewmodel.FeaturesViewModel
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationSelectFeatureActivity : AppBaseActivity() {

    private val viewModel by viewModel<FeaturesViewModel>()

    override fun shouldStopBridgeOnPause() = false

    override fun getLayoutResId() = R.layout.activity_features_car

    override fun shouldShowLogo() = false

    override fun onGpsRequired() {
        onPermissionRequired("GPS")
    }


    companion object {
        const val SELECTED_VALUE_EXTRA = "selected.value.extra"
        const val FEATURE_TYPE_EXTRA = "type.feature.extra"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result defaults to canceled, so leaving by any path other than the confirm button
        // reports no selection.
        setResult(RESULT_CANCELED)
        val etSearch = findViewById<CustomEditText>(R.id.etSearch)
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        val tvSubtitle = findViewById<TextView>(R.id.tvSubtitle)
        val textButton = findViewById<TextView>(R.id.textButton)
        // A missing extra reads as 0 and takes this branch. Values other than 0 and 1 leave the
        // title and subtitle unchanged.
        if (intent?.getIntExtra(FEATURE_TYPE_EXTRA, 0) == 0) {
            setActionBarTitle(getString(R.string.Registration_car_auto))
            tvSubtitle?.setText(getString(R.string.registration_feature_auto))
        } else if (intent?.getIntExtra(FEATURE_TYPE_EXTRA, 0) == 1) {
            setActionBarTitle(getString(R.string.Registration_car_color))
            tvSubtitle?.setText(getString(R.string.registration_feature_color))
        }
        setHomeAsUpIcon(null)
        viewModel.setCategory(intent?.getIntExtra(FEATURE_TYPE_EXTRA, 0))
        viewModel.data.observe(this) {
            // A new adapter is built on every emission, and a null list shows as empty.
            rvList?.adapter = FeatureAdapter(it ?: emptyList(), viewModel) {
                viewModel.setSelectedItem(it)
            }
        }
        // The confirm button stays disabled until an item is selected
        textButton?.isEnabled = false
        viewModel.selectedItemLiveData.observe(this) {
            // Null or empty selections both count as no selection.
            textButton?.isEnabled = !(it == null || it.isEmpty())
        }
        textButton?.setOnClickListener {
            val selected = viewModel.getSelectedItem()
            // Returns OK with the value only when a selection exists, otherwise canceled.
            if (selected != null) {
                setResult(RESULT_OK, Intent().putExtra(SELECTED_VALUE_EXTRA, selected))
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Trimming means leading and trailing spaces never affect the filter.
                viewModel.setFilterQuery(p0.toString().trim())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

    }
}
