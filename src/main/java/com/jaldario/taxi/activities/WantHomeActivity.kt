/*
 * Hosts the want-to-go-home flow inside a navigation host and picks its layout from the view
 * model's readiness. onCreate marks the result cancelled, looks up the NavController and keeps the
 * action bar title in step with the state and parking destinations. A back press on the parking
 * destination navigates through a generated direction and falls back to default back handling if
 * that throws. A debug menu is inflated; onPrepareOptionsMenu hides its entries unless their
 * conditions hold, and onOptionsItemSelected checks the same conditions again before launching the
 * error or test-sounds screen.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jaldario.log.AppLogger
import com.jaldario.taxi.FeatureFlags
import com.jaldario.taxi.ParkingDirections
import com.jaldario.taxi.TestSoundsActivity
import com.jaldario.taxi.viewmodel.WantHomeViewModel
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class WantHomeActivity : AppBaseActivity() {
    private val viewModel: WantHomeViewModel by viewModel()
    /**
     * Null until onCreate finds the NavHostFragment, and it stays null if that fragment is missing
     * or of another type, so every use goes through safe calls.
     */
    private var navController: NavController? = null

    /**
     * The layout depends on viewModel.isReady(), and onCreate recolours the bars only for the
     * non-ready layout.
     */
    override fun getLayoutResId(): Int = when {
        viewModel.isReady() -> R.layout.activity_want_home
        else -> R.layout.activity_want_home_day
    }

    override fun shouldRemoveToolbarPadding() = false

    fun showErrorDialog() {
        showDialog(
            2,
            getString(R.string.Error),
            getString(R.string.Choose_home_parkigns_or_click_back)
        )
    }

    fun showMessageDialog(text: String) {
        showDialog(
            5,
            null,
            message = text,
            positiveButtonText = getString(R.string.Ok),
            checkBoxText = getString(R.string.dont_show_again)
        )
    }

    override fun onBackPressed() {
        when {
            navController?.currentDestination?.id == R.id.parking_fragment ->
                try {
                    navController?.navigate(ParkingDirections.toParkingBack())
                } catch (e: Exception) {
                    super.onBackPressed()
                }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelled is the default result, and a caller sees it unless something later in the flow
        // sets a different one.
        setResult(RESULT_CANCELED)

        setHomeAsUpIcon(null)
        setActionBarTitle(getString(R.string.Want_to_go_home))

        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)?.navController

        // Only the two known destinations change the title; any other destination keeps whichever
        // title was set last.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.state_fragment -> setActionBarTitle(getString(R.string.Want_to_go_home))
                R.id.parking_fragment -> setActionBarTitle(getString(R.string.want_home_parking_title))
            }
        }
        if (!viewModel.isReady()) {
            // This branch runs only when isReady() is false, so setSystemBarColors always receives
            // false here.
            setSystemBarColors(viewModel.isReady())
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.test_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_error_activity -> {
                // This repeats the visibility check from onPrepareOptionsMenu, so a menu item that
                // is already shown cannot open the screen once the check turns false.
                if (shouldShowOrderNotice()) {
                    val intent = Intent(this, ErrorActivity::class.java)
                    // Recent logs travel to ErrorActivity under the extra key lastLogs.
                    intent.putExtra("lastLogs", AppLogger.lastLogs)
                    startActivity(intent)
                }
                return true
            }
            R.id.menu_test_sounds_activity -> {
                if (FeatureFlags.enableCrashReports) startActivity(Intent(this, TestSoundsActivity::class.java))
                return true
            }
            android.R.id.home -> {
                // The up arrow reuses onBackPressed, so it gets the same parking-aware back
                // navigation.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_error_activity)?.isVisible = shouldShowOrderNotice()
        menu?.findItem(R.id.menu_test_sounds_activity)?.isVisible = FeatureFlags.enableCrashReports
        // Returning true keeps the menu displayed, and item visibility is recomputed each time the
        // menu is prepared.
        return true
    }
}
