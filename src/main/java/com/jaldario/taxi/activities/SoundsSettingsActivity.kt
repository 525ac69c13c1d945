/*
 * Shows sound settings as a pager of two tabs, city and bridge, plus a menu of optional debug
 * screens. A "bridge" intent extra hides the tab strip and is passed on to the pager adapter. The
 * menu items are shown or hidden in onPrepareOptionsMenu by shouldShowOrderNotice and
 * FeatureFlags.enableCrashReports. The same checks are repeated when an item is chosen. The result
 * is set to canceled at start, and this class sets no other result.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jaldario.log.AppLogger
import com.jaldario.taxi.FeatureFlags
import com.jaldario.taxi.TestSoundsActivity
import com.jaldario.taxi.ui.SoundPagerAdapter
import com.jaldario.taxi.viewmodel.SettingsViewModel
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SoundsSettingsActivity : AppBaseActivity() {

    private var pager: ViewPager? = null
    private var tabLayout3: TabLayout? = null

    private val viewModel: SettingsViewModel by viewModel()

    override fun getLayoutResId(): Int = if (viewModel.isReady()) {
            R.layout.activity_sounds_settings
        } else {
            R.layout.activity_sounds_settings_day
        }

    override fun shouldRemoveToolbarPadding(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else so the caller gets canceled by default.
        this.setResult(Activity.RESULT_CANCELED)
        setHomeAsUpIcon(null)
        pager = findViewById(R.id.sound_pager)
        tabLayout3 = findViewById(R.id.tabs)
        // A missing intent and a missing extra both count as false.
        val bridge = intent?.getBooleanExtra("bridge", false) ?: false
        setActionBarTitle(getString(R.string.Application_settings))
        // In bridge mode the tabs are hidden, but the adapter still gets the flag and both titles,
        // in city-then-bridge order.
        tabLayout3?.isVisible = !bridge
        val adapter = SoundPagerAdapter(supportFragmentManager, bridge, arrayListOf(
            getString(R.string.sound_tab_city), getString(R.string.sound_tab_bridge)
        ))
        pager?.adapter = adapter
        // Keeps one page on each side of the current one alive, so with two pages both stay
        // created.
        pager?.offscreenPageLimit = 1
        tabLayout3?.setupWithViewPager(pager)
        if (!viewModel.isReady()) {
            setSystemBarColors(viewModel.isReady())
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
            setTabLayoutBackground(ContextCompat.getColor(this, R.color.primary_day))
        }
    }

    override fun isOrderAlertEnabled(): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.test_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Each action checks again the condition that controls its visibility, so a hidden item does
     * nothing if triggered. The call still returns true, marking the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_test_sounds_activity -> {
            if (FeatureFlags.enableCrashReports) {
                startActivity(Intent(this, TestSoundsActivity::class.java))
            }
            true
        }

        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }

        R.id.menu_error_activity -> {
            if (shouldShowOrderNotice()) {
                val intent = Intent(this, ErrorActivity::class.java).apply {
                    // Passes AppLogger.lastLogs to the error screen under the "lastLogs" key.
                    putExtra("lastLogs", AppLogger.lastLogs)
                }
                startActivity(intent)
            }
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Returns true so the menu is displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_error_activity)?.isVisible = shouldShowOrderNotice()
        menu?.findItem(R.id.menu_test_sounds_activity)?.isVisible = FeatureFlags.enableCrashReports
        return true
    }
}
