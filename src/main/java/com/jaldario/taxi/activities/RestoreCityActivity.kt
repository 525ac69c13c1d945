/*
 * Shows a searchable list of city backups and returns the one the user picks to the calling
 * screen. The caller builds the intent with createIntent, and onCreate hands that CitySelection to
 * the view model. Typing in the search field narrows the list through the view model. The filtered
 * list rebuilds the adapter, and a row click stores the selection. The selection in turn enables
 * the button, which sends the selection back with RESULT_OK.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.data.CitySelection
import com.jaldario.taxi.ui.CustomEditText
import com.jaldario.taxi.ui.RestoreCityAdapter
import com.jaldario.taxi.viewmodel.RestoreViewModel
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class RestoreCityActivity : AppBaseActivity() {
    companion object {
        /**
         * Key for the chosen backup in the result intent. It is public so the caller can read the
         * result back.
         */
        const val POSITION_EXTRA = "position.extra"
        private const val STATE_EXTRA = "state.extra"

        /**
         * The selection goes in as an extra and onCreate reads it back as a Parcelable under the
         * same key.
         */
        fun createIntent(ctx: Context, state: CitySelection) = Intent(ctx, RestoreCityActivity::class.java).apply {
            putExtra(STATE_EXTRA, state)
        }
    }

    private val viewModel: RestoreViewModel by viewModel()

    /**
     * The base class reads this to inflate the screen. The choice depends on viewModel.isReady(), so
     * the view model is created as soon as the layout is chosen.
     */
        @LayoutRes
    override fun getLayoutResId(): Int = if (viewModel.isReady()) {
            R.layout.activity_restore_city
        } else {
            R.layout.activity_restore_city_day
        }

    override fun shouldRemoveToolbarPadding(): Boolean = false

    override fun onGpsRequired() {
        this.onPermissionRequired("GPS")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(getString(R.string.restore_cities_title))
        setHomeAsUpIcon(null)

        val etSearch: CustomEditText? = findViewById(R.id.etSearch)
        val rvList: RecyclerView? = findViewById(R.id.rvList)
        val textButton = findViewById<TextView?>(R.id.textButton)
        // Each update of the filtered list replaces the whole adapter, and a null list shows as
        // empty. Row clicks store the choice in the view model.
        viewModel.filteredBackups.observe(this) { backups ->
            rvList?.adapter = RestoreCityAdapter(backups.orEmpty(), viewModel) { viewModel.setSelectedBackup(it) }
        }
        // Starts disabled so nothing can be returned before a backup is picked.
        textButton?.isEnabled = false
        // Enabled only when the selected backup has a non-null, non-empty channelName. A null
        // backup or an empty name keeps it disabled.
        viewModel.selectedBackupLiveData.observe(this) { b ->
            textButton?.isEnabled = b?.channelName.isNullOrEmpty().not()
        }
        textButton?.setOnClickListener {
            // Returns whatever getSelectedBackup holds at click time under POSITION_EXTRA.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(POSITION_EXTRA, viewModel.getSelectedBackup())
            })
            this.finish()
        }

        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The query is trimmed, so " abc " and "abc" filter the same way.
                viewModel.setFilterQuery(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Runs after the observers are attached, so updates it triggers reach the list and the
        // button.
        viewModel.applyResult(intent?.getParcelableExtra(STATE_EXTRA))


        // When not ready, the day colours go on the system bars, toolbar and tabs, matching the
        // day layout picked in getLayoutResId.
        if (!viewModel.isReady()) {
            setSystemBarColors(viewModel.isReady())
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
            setTabLayoutBackground(ContextCompat.getColor(this, R.color.primary_day))
        }
    }

    /**
     * The toolbar Up arrow behaves like the system Back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }
}
