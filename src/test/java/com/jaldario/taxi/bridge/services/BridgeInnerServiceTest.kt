package com.jaldario.taxi.bridge.services

import android.content.Intent
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.google.gson.JsonParser
import com.jaldario.db.TaxiPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.httpserver.TaxiHttpServer
import java.io.StringReader

/** J23: the inner bridge logs in by token over HTTP and then fetches the driver's home city. */
@RunWith(RobolectricTestRunner::class)
class BridgeInnerServiceTest {
    private val server = TaxiHttpServer.start(0, StringReader(data()))

    /** The stand-in's data with fresh cities (a stale list is refetched for ever) and a home city as the app's Gson reads it. */
    private fun data(): String {
        val json = JsonParser.parseReader(TaxiHttpServer.defaultData()).asJsonObject
        json.getAsJsonArray("cities").forEach { it.asJsonObject.addProperty("updatedAt", System.currentTimeMillis()) }
        json.getAsJsonArray("drivers")[0].asJsonObject.add("homeCity", JsonParser.parseString(
            """{"name": "Northport", "longName": "Northport", "pos": {"latitude": 56.85, "longitude": 53.2}}"""))
        return json.toString()
    }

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
        val end = System.currentTimeMillis() + 10_000
        while (binder.homeCity == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("Northport", binder.homeCity?.shortCity)
    }
}
