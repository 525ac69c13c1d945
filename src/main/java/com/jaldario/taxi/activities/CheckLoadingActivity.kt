/*
 * Shows a loading screen while CheckLoadingViewModel runs startup loading, then moves to the next
 * screen. Progress and outcomes arrive as EventBus events. Progress events update the bar and
 * text. Parking, launcher and service-started events open the matching screen, and a login failure
 * stops services and shows an auth message. The ViewModel reports statuses and errors through an
 * ErrorListener, and each error becomes a dialog whose id is the error section. onClick2 maps
 * those dialog buttons to retrying startLoading, going back to login, or finishing. Bridge mode,
 * read from the start intent, changes the progress maximum, which services are stopped and where
 * login leads.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jaldario.log.AppLogger
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.activities.messages.AuthMessageActivity
import com.jaldario.taxi.bridge.activities.AuthBridgeActivity
import com.jaldario.taxi.program.ProgramController
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.viewmodel.CheckLoadingViewModel
import com.jaldario.taxi.viewmodel.ErrorListener
import com.taptaxi.terminal.R
import app.event.EventBus
import app.event.LauncherEvent
import app.event.LoginFailEvent
import app.event.NetworkReadyEvent
import app.event.ParkingsEvent
import app.event.ProgressEvent
import app.event.ServiceStartedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckLoadingActivity : AppBaseActivity() {
    private val viewModel by viewModel<CheckLoadingViewModel>()

    private var progressBar: ProgressBar? = null
    private var progressDescription: TextView? = null
    /**
     * Set from the "is_bridge_mode" intent extra in onCreate. Read by almost every handler to
     * choose between bridge and full behaviour.
     */
    private var m_bridgeMode: Boolean = false

    @LayoutRes
    override fun getLayoutResId(): Int {

        // The layout depends on viewModel.isReady(); this runs during setup, so the ViewModel is
        // created on first access here.
        return if (viewModel.isReady())
            R.layout.activity_load
        else R.layout.activity_load_day

    }

    override fun shouldRemoveToolbarPadding(): Boolean {
        return false
    }

    // the dialog id is the error section code passed to showDialogWithButtons in onError
    override fun onClick2(dialogId: Int, button: Int, value: Int) {

        super.onClick2(dialogId, button, value)

        when (dialogId) {
            // Section 2 errors have no retry button (see onError), so the only real choice is
            // Exit, which here opens the bridge or normal login screen.
            2 -> when (button) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    startActivity(
                    if (m_bridgeMode)
                        AuthBridgeActivity.createIntent(this)
                    else AuthActivity.createIntent(this)
                )
                finish()
            }
            else -> finish()
        }
            // Sections 3 and 4 get a Try again button. Retrying resumes loading with argument 1 or
            // 2 in the same mode instead of restarting from 0.
            3 -> when (button) {
                DialogInterface.BUTTON_POSITIVE -> viewModel.startLoading(1, m_bridgeMode)
                DialogInterface.BUTTON_NEGATIVE -> {
                    startActivity(AuthActivity.createIntent(this))
                    finish()
                }
                else -> finish()
            }
            4 -> when (button) {
                DialogInterface.BUTTON_POSITIVE ->
                    viewModel.startLoading(2, m_bridgeMode)
                DialogInterface.BUTTON_NEGATIVE ->
                    finish()
                else -> finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // result of PreLoaderSettingsActivity
            2024 ->
                if (resultCode == Activity.RESULT_OK)
                    // Returning OK from the settings screen resumes loading with argument 2, the
                    // same as retrying a section 4 error. Any other result closes the loading
                    // screen.
                    viewModel.startLoading(2, m_bridgeMode)
                else finish()
        }
    }

    /**
     * Stops running services before the default back handling finishes the activity. Bridge mode
     * stops only the outer part, other modes stop everything.
     */
    override fun onBackPressed() {
        if (m_bridgeMode) {
            ProgramController.stopOuter(this)
        } else {
            ProgramController.stopAll(this, false)
        }

        super.onBackPressed()
    }

    override fun isOrderAlertEnabled(): Boolean {
        // Order alerts are suppressed while loading in bridge mode.
        return !m_bridgeMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Read before super.onCreate so the mode is already known to any overridden hook the base
        // class calls during its setup.
        m_bridgeMode = intent.getBooleanExtra("is_bridge_mode", false)

        super.onCreate(savedInstanceState)

        progressBar = findViewById(R.id.progressBar)
        progressDescription = findViewById(R.id.progressDescription)
        progressDescription?.text = getString(R.string.Application_is_started, getString(R.string.app_name) )

        // The maximum is the number of loading steps: 3 in bridge mode, 4 otherwise. The
        // progressValue in each ProgressEvent is measured against it.
        progressBar?.max = if (m_bridgeMode)
                        3
                    else
                        4

        // The subscription goes into the base class disposables. Events are moved to the main
        // thread because the handlers touch views and start activities.
        disposables?.add(EventBus.observe().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is ProgressEvent -> {
                    progressBar?.progress = event.progressValue
                    progressDescription?.text = event.text
                }
                is NetworkReadyEvent -> {
                    // Only non-bridge mode reacts, and only when the network service is both
                    // connected and logged in. Otherwise the event is ignored and the screen keeps
                    // waiting for a later event.
                    if (!m_bridgeMode) {
                        val networkService = NetworkService.getInstance()
                        if (    networkService.isConnected &&
                                networkService.isLoggedIn ) {

                            try {
                                this@CheckLoadingActivity.startActivity(AppSettings.createParkingsIntent(this@CheckLoadingActivity))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Finishes even if starting the parkings screen threw, so this branch
                            // always leaves the loading screen once the checks pass.
                            this@CheckLoadingActivity.finish()
                        }
                    }
                }
                is ParkingsEvent -> try {
                    this@CheckLoadingActivity.startActivity(AppSettings.createParkingsIntent(this@CheckLoadingActivity))
                    this@CheckLoadingActivity.finish()
                }
                catch (e: Exception) {
                    AppLogger.error("Error while start parkings activity: $e")
                }

                // the bridge service, once started, opens the bridge orders
                is LauncherEvent, is ServiceStartedEvent -> {
                    this@CheckLoadingActivity.startActivity(AppSettings.createLauncherIntent(this@CheckLoadingActivity, true))
                    this@CheckLoadingActivity.finish()

                }

                is LoginFailEvent -> {

                    // Services are stopped before the auth message is shown, so the failed session
                    // does not keep running behind it.
                    if (m_bridgeMode)
                        ProgramController.stopOuter(this)
                    else ProgramController.stopAll(this, false)

                    try {
                        this@CheckLoadingActivity.startActivity(
                            AuthMessageActivity.createIntent(
                                this@CheckLoadingActivity,
                                event.packet,
                                m_bridgeMode ))

                        this@CheckLoadingActivity.finish()
                    }
                    catch (e: Exception) { AppLogger.error("Error while start new msg activity: $e") }
                }

            }
        })

        viewModel.setErrorListener(object : ErrorListener {
            override fun onStatusChanged(status: Int) {
                when(status) {
                    // Statuses 0 and 1 open PreLoaderSettingsActivity with request code 2024. Its
                    // result is handled in onActivityResult.
                    0, 1 -> {
                                val intent = Intent(this@CheckLoadingActivity, PreLoaderSettingsActivity::class.java)
                                startActivityForResult(intent,
                                                        2024
                                                    )
                            }
                    2 -> if (m_bridgeMode) {
                        }
                }
            }

            override fun onError(error: String?, section_error: Int) {
                error?.let {
                    // Only sections 3 and 4 get a Try again button. Every other section shows Exit
                    // alone. A null error message skips the dialog and closes the activity.
                    if (section_error in 3..4) {
                        showDialog(
                            section_error,
                            getString(R.string.Connection_error),
                            error,
                            getString(R.string.Try_again),
                            getString(R.string.Exit)
                        )
                    } else {
                        showDialog(
                            section_error,
                            getString(R.string.Connection_error),
                            error,
                            null,
                            getString(R.string.Exit)
                        )
                    }
                } ?: finish()

            }
        })

        // Loading starts only on a fresh creation. After recreation savedInstanceState is non-null
        // and the activity-scoped ViewModel, which survives configuration changes, is not told to
        // start again.
        savedInstanceState ?: let { viewModel.startLoading(0, m_bridgeMode) }
    }

    companion object {

        /**
         * Starts the loading screen, but only when called from AuthActivity, AuthBridgeActivity or
         * IntroActivity. From any other context nothing is launched, though bridge mode still
         * stops the outer services first.
         */
        fun start(context: Context, isBridgeMode: Boolean) {

            if (isBridgeMode)
                ProgramController.stopOuter(context)

            try {
                if (context is AuthActivity
                    ||  context is AuthBridgeActivity
                    ||  context is IntroActivity) {
                    val intent = Intent(context, CheckLoadingActivity::class.java).apply {
                        // NEW_TASK lets the activity be started even from a non-activity context.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("is_bridge_mode", isBridgeMode)
                    }

                    context.startActivity(intent)
                }
            } catch (err: Exception) {
            }
        }
    }

}
