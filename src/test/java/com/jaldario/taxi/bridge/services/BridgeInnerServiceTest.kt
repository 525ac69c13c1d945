package com.jaldario.taxi.bridge.services

import android.content.Intent
import androidx.work.impl.WorkManagerImpl
import com.jaldario.db.TaxiPreferences
import com.jaldario.taxi.DispatchLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.httpserver.TaxiHttpServer

/** J23: the inner bridge logs in by token over HTTP and then fetches the driver's home city. */
@RunWith(RobolectricTestRunner::class)
class BridgeInnerServiceTest {
    private val server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData())

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        WorkManagerImpl.setDelegate(null) // the App's Koin initializes WorkManager once per class loader
    }

    @Test
    fun tokenLoginOpensASessionAndLoadsTheHomeCity() {
        val app = RuntimeEnvironment.getApplication()
        TaxiPreferences(app).setServerUrl(server.baseUrl())
        val login = Intent(app, BridgeInnerService::class.java).setAction(BridgeInnerService.ACTION_LOGIN)
        BridgeInnerService.putTokenExtras(login, "10000000101", "token-101", 0)

        val service = Robolectric.buildService(BridgeInnerService::class.java, login).create().startCommand(0, 1).get()
        val binder = service.onBind(login) as BridgeMainBinder
        DispatchLogin.waitFor { binder.homeCity != null }
        assertEquals("Northport", binder.homeCity?.shortCity)
    }
}
