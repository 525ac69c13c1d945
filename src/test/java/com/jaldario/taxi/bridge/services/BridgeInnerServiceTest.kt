package com.jaldario.taxi.bridge.services

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import app.repository.DataRepository
import com.jaldario.db.TaxiPreferences
import com.jaldario.taxi.DispatchLogin
import com.jaldario.taxi.bridge.activities.BridgeOrdersActivity
import com.jaldario.taxi.loadSteps.NetworkStartStage
import com.jaldario.taxi.ui.dialog.CustomDialog
import com.taptaxi.terminal.R
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.httpserver.TaxiHttpServer

/**
 * The loading's start of the taxi program also logs the inner bridge in as the driver: by the
 * phone login's token it opens a session and fetches the home city; by call sign and city, the bridge
 * orders that the main screen's Bridge button opens ask to enter the bridge, and Yes lists the
 * stand-in's orders; a call sign the server refuses is named there.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeInnerServiceTest {
    private val server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData())
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = TaxiPreferences(app).apply { setServerUrl(server.baseUrl()) }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        WorkManagerImpl.setDelegate(null) // the App's Koin initializes WorkManager once per class loader
    }

    /** The loading's last stage runs; the system creates the inner bridge it starts. */
    private fun startInnerBridge(): ServiceController<BridgeInnerService> {
        Completable.wrap(NetworkStartStage(KoinJavaComponent.get(DataRepository::class.java))).blockingAwait()
        return Robolectric.buildService(BridgeInnerService::class.java, nextStarted(BridgeInnerService.ACTION_LOGIN)).create().startCommand(0, 1)
    }

    private fun nextStarted(action: String): Intent? {
        var intent: Intent?
        do intent = shadowOf(app).nextStartedService while (intent != null && intent.action != action)
        return intent
    }

    @Test
    fun tokenLoginOpensASessionAndLoadsTheHomeCity() {
        prefs.setDriverToken("token-101")
        prefs.setDriverPhone("10000000101")
        val binder = startInnerBridge().get().onBind(null) as BridgeMainBinder
        DispatchLogin.waitFor { binder.homeCity != null }
        assertEquals("Northport", binder.homeCity?.shortCity)
    }

    /** The inner bridge logging in by call sign (city 1, password 123456), bound when a screen binds it. */
    private fun startInnerBridgeByCallSign(callId: Int): ServiceController<BridgeInnerService> {
        prefs.setCityId(1)
        prefs.setCallId(callId)
        prefs.setDriverPwd("123456")
        val service = startInnerBridge()
        shadowOf(app).setComponentNameAndServiceForBindService(service.intent.component, service.get().onBind(null))
        return service
    }

    /** The bridge orders as the main screen's Bridge button opens them. */
    private fun openTaxiBridgeScreen(): BridgeOrdersActivity {
        val bridge = Intent(app, BridgeOrdersActivity::class.java).putExtra("source", "taxi")
        val orders = Robolectric.buildActivity(BridgeOrdersActivity::class.java, bridge).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return orders
    }

    @Test
    fun callSignLoginListsTheBridgeOrdersOnTheTaxiBridgeScreen() {
        val service = startInnerBridgeByCallSign(101)
        val binder = service.get().onBind(null) as BridgeMainBinder
        DispatchLogin.waitFor { binder.isBridgeEnabled }

        val orders = openTaxiBridgeScreen()
        val question = orders.supportFragmentManager.findFragmentByTag(CustomDialog::class.java.simpleName) as DialogFragment
        question.requireDialog().findViewById<View>(R.id.btn_ok).performClick()
        prefs.setLongValue("repository.lastRequestTime", 0) // the poll interval has passed
        service.withIntent(nextStarted(BridgeInnerService.ACTION_BRIDGE_ON)).startCommand(0, 2)
        val list = orders.findViewById<RecyclerView>(R.id.listView)
        DispatchLogin.waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter?.itemCount)
    }

    @Test
    fun aCallSignTheServerDoesNotKnowIsNamedOnTheTaxiBridgeScreen() {
        val binder = startInnerBridgeByCallSign(999).get().onBind(null) as BridgeMainBinder
        DispatchLogin.waitFor { binder.dataSource != null } // the login refused

        val orders = openTaxiBridgeScreen()
        assertEquals(app.getString(R.string.BAEC_DRIVER_WRONG_CALLSIGN_OR_CITY_ID), orders.findViewById<TextView>(R.id.loadingText).text.toString())
    }
}
