/*
 * Hosts a two-tab authorization screen (phone and legacy) in a ViewPager, plus a settings menu for
 * resetting the app and choosing the camera. The request code in the launching intent decides
 * where the screen goes after login, close or back. In legacy mode (the one createIntent sets), it
 * moves on to CheckLoadingActivity or IntroActivity. Otherwise it asks NetworkService to reconnect
 * and returns RESULT_OK. Tab pages report actions through onRouteClick, which opens dialogs, and
 * dialog answers come back through onClick2, keyed by the DIALOG_ ids. Login progress arrives as
 * NetworkState on viewModel.authState and is handled by onAuthStateChanged.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cleanup.FileCleaner
import com.google.android.material.tabs.TabLayout
import com.jaldario.data.NetworkState
import com.jaldario.data.Status
import com.jaldario.log.AppLogger
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.data.AuthAction
import com.jaldario.taxi.data.NavigationRout
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.ui.AuthPagerAdapter
import com.jaldario.taxi.utils.showLongToast
import com.jaldario.taxi.viewmodel.AuthActivityViewModel
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Экран авторизации и настроек приложения.
 */
class AuthActivity : AppBaseActivity() {

    /**
     * Koin creates this view model lazily, on first access, and scopes it to the activity.
     */
    private val viewModel: AuthActivityViewModel by viewModel()

    /**
     * Starts as REQUEST_DEFAULT and is replaced from the intent in onCreate; only REQUEST_LEGACY
     * changes what back, close and a successful login do.
     */
    private var requestCode = REQUEST_DEFAULT
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null

    /**
     * Picks the layout from isReady: ready gives activity_settings, not ready gives the day
     * variant, which onCreate then recolors with primary_day.
     */
    override fun getLayoutResId(): Int = if (viewModel.isReady()) R.layout.activity_settings else R.layout.activity_settings_day

    override fun shouldRemoveToolbarPadding(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Debug builds show the version name and code, e.g. name 1.2 and code 34 give "v1.2 (34)";
        // other builds show only "v1.2".
        val version = if (AppSettings.isDebugBuild()) {
            "v${viewModel.getVersionName()} (${viewModel.getVersionCode()})"
        } else {
            "v${viewModel.getVersionName()}"
        }
        setActionBarTitle(getString(R.string.Application_settings_with_version, version))
        setHomeAsUpIcon(null)

        viewPager = findViewById(R.id.auth_pager)
        tabLayout = findViewById(R.id.tabs)

        // A null intent or a missing extra both fall back to REQUEST_DEFAULT.
        requestCode = intent?.getIntExtra(REQUEST_CODE_KEY, REQUEST_DEFAULT) ?: REQUEST_DEFAULT

        // When not ready, the system bars, toolbar and tabs all get primary_day so they match the
        // day layout.
        if (!viewModel.isReady()) {
            setSystemBarColors(viewModel.isReady())
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
            setTabLayoutBackground(ContextCompat.getColor(this, R.color.primary_day))
        }

        val fragmentManager: FragmentManager = supportFragmentManager
        val titles = arrayListOf(
            getString(R.string.auth_tab_phone),
            getString(R.string.auth_tab_legacy)
        )
        // The adapter receives requestCode so its pages know the mode; titles are given in tab
        // order: phone, then legacy.
        val adapter = AuthPagerAdapter(fragmentManager, requestCode, titles)
        viewPager?.adapter = adapter
        // With two pages and a limit of 1, both pages stay created while the user switches tabs.
        viewPager?.offscreenPageLimit = 1

        // Builds the tabs from the adapter's page titles.
        tabLayout?.setupWithViewPager(viewPager)

        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // active.
        viewModel.authState.observe(this) { networkState -> onAuthStateChanged(networkState) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.menuItemReset -> {
                // Reset order: files are cleaned, the flag is set, settings are reset, and then a
                // restart dialog opens whose Yes leads to IntroActivity through onClick2.
                FileCleaner.clean(this)
                viewModel.updateFlag(true)
                AppSettings.resetSettings(this, "")
                showDialog(
                    DIALOG_RESTART,
                    getString(R.string.Reset),
                    getString(R.string.Settings_reset_occurred) + " " + getString(R.string.Application_will_be_restarted),
                    getString(R.string.Yes), null, null,
                    true
                )
                true
            }

            R.id.menuItemChooseCamera -> {
                AppLogger.info("Показываем окно с вопросом о камере")
                // onClick2 stores true only for the positive button; any other button stores
                // false.
                showDialog(
                    DIALOG_CAMERA,
                    null,
                    getString(R.string.Use_old_camera_question),
                    getString(R.string.Yes), getString(R.string.No)
                )
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * In legacy mode, back does not return to a caller; it resets the auth step, opens
     * IntroActivity and finishes this screen.
     */
    override fun onBackPressed() {
        if (requestCode == REQUEST_LEGACY) {
            viewModel.resetAuthStep()
            startActivity(IntroActivity.createIntent(this, false))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * DIALOG_RESTART restarts no matter which button was pressed; DIALOG_ERROR has no branch here,
     * so only the base class handles it.
     */
    override fun onClick2(dialogId: Int, button: Int, value: Int) {
        super.onClick2(dialogId, button, value)
        when (dialogId) {
            DIALOG_RESTART -> {
                startActivity(IntroActivity.createIntent(this, false))
                finish()
            }

            DIALOG_CAMERA -> viewModel.setRepositoryFlag(button == DialogInterface.BUTTON_POSITIVE)

            // A negative value means no city was picked; if selecting the index throws, the view
            // model is reset instead of the error spreading.
            DIALOG_CITY_SELECT -> if (value >= 0) {
                try {
                    viewModel.selectCityByIndex(value)
                } catch (e: Exception) {
                    viewModel.reset()
                }
            }
        }
    }

    override fun applyTitleAndColor(title: Int, primaryDark: Int) {
        super.applyTitleAndColor(title, primaryDark)
        applyToolbarColor(ContextCompat.getColor(this, primaryDark), false)
        // Loading is always on in debug builds; otherwise it is on until the dispatch connection
        // is online (the service runs only once loading has started it).
        viewModel.loading.value = AppSettings.isDebugBuild() ||
                !NetworkService.isOnline(NetworkService.getInstance()?.connectionState)
    }

    override fun onRouteClick(route: NavigationRout, click: Any?, extra: Any?) {
        super.onRouteClick(route, click, extra)
        // Only AUTH routes are handled; click is either an AuthAction or an error message String,
        // and other types are ignored.
        if (route != NavigationRout.AUTH) return
        when (click) {
            is AuthAction -> when (click) {
                // City, driver and password changes all reuse DIALOG_RESTART, so confirming any of
                // them restarts through IntroActivity.
                AuthAction.CHANGE_CITY -> showDialog(
                    DIALOG_RESTART,
                    getString(R.string.City_change),
                    getString(R.string.City_change_text) + " " + getString(R.string.Application_will_be_restarted),
                    getString(R.string.Yes)
                )

                AuthAction.CHANGE_DRIVER -> showDialog(
                    DIALOG_RESTART,
                    getString(R.string.Call_id_change),
                    getString(R.string.Call_id_change_text) + " " + getString(R.string.Application_will_be_restarted),
                    getString(R.string.Yes)
                )

                AuthAction.CHANGE_PWD -> showDialog(
                    DIALOG_RESTART,
                    getString(R.string.Pwd_change),
                    getString(R.string.Pwd_change_text) + " " + getString(R.string.Application_will_be_restarted),
                    getString(R.string.Yes)
                )

                // The chosen index returns as value in onClick2 under DIALOG_CITY_SELECT.
                AuthAction.SELECT_CITY -> showSelectDialog(
                    DIALOG_CITY_SELECT,
                    viewModel.cityNamesForSelector,
                    null, null, null, null, null,
                    false
                )

                // Unlike a successful login, close reconnects with false, and in legacy mode it
                // logs the city name and saved id rather than the phone.
                AuthAction.CLOSE -> {
                    if (requestCode != REQUEST_LEGACY) {
                        NetworkService.getInstance().reconnect(false)
                        showLongToast(R.string.Reconnecting_to_server)
                        setResult(RESULT_OK)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("city", viewModel.getSelectedCityName())
                        bundle.putString("call_id", viewModel.savedCityId)
                        analytics?.logEvent("taxi_city_authorization", bundle)
                        CheckLoadingActivity.start(this, false)
                    }
                    finish()
                }

                else -> {}
            }

            is String -> showDialog(
                DIALOG_ERROR,
                getString(R.string.Error), click,
                getString(android.R.string.ok)
            )
        }
    }

    /**
     * RUNNING shows progress; SUCCESS and FAILED dismiss it and clear the state; null or any other
     * status does nothing.
     */
    private fun onAuthStateChanged(networkState: NetworkState?) {
        when (networkState?.status) {
            Status.RUNNING -> showProgressMessage(getString(R.string.auth_progress))

            Status.SUCCESS -> {
                dismissProgressDialog()
                // Clearing to null makes the next delivery fall into the empty branch, so a
                // completed result is not handled a second time.
                viewModel.authState.value = null
                // The message "resign" or "recity" means a restart is needed after clearing the
                // flag; any other message finishes the login.
                when (networkState.msg) {
                    "resign" -> {
                        viewModel.updateFlag(false)
                        showDialog(
                            DIALOG_RESTART,
                            getString(R.string.Call_id_change),
                            getString(R.string.Call_id_change_text) + " " + getString(R.string.Application_will_be_restarted),
                            getString(R.string.Yes)
                        )
                    }

                    "recity" -> {
                        viewModel.updateFlag(false)
                        showDialog(
                            DIALOG_RESTART,
                            getString(R.string.City_change),
                            getString(R.string.City_change_text) + " " + getString(R.string.Application_will_be_restarted),
                            getString(R.string.Yes)
                        )
                    }

                    else -> {
                        if (requestCode != REQUEST_LEGACY) {
                            // Reconnects with true here, whereas closing without logging in passes
                            // false.
                            NetworkService.getInstance().reconnect(true)
                            showLongToast(R.string.Reconnecting_to_server)
                            setResult(RESULT_OK)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("phone", viewModel.driverPhone)
                            analytics?.logEvent("taxi_city_authorization", bundle)
                            CheckLoadingActivity.start(this, false)
                        }
                        finish()
                    }
                }
            }

            Status.FAILED -> {
                dismissProgressDialog()
                // On failure, the server's message text is shown directly as the toast.
                showLongToast(networkState.msg)
                viewModel.authState.value = null
            }

            else -> {}
        }
    }

    companion object {
        /**
         * Ids that tell the dialogs apart when their answers reach onClick2.
         */
        private const val DIALOG_ERROR = 1
        private const val DIALOG_RESTART = 3
        private const val DIALOG_CAMERA = 5
        private const val DIALOG_CITY_SELECT = 8

        private const val REQUEST_CODE_KEY = "request_code"
        /**
         * Only equality with REQUEST_LEGACY matters; every other value behaves as the default.
         */
        private const val REQUEST_DEFAULT = 2026
        private const val REQUEST_LEGACY = 2025

        /** Intent for opening the screen as a new task in the legacy request mode. */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, AuthActivity::class.java)
            // NEW_TASK lets the screen start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(REQUEST_CODE_KEY, REQUEST_LEGACY)
            return intent
        }
    }
}
