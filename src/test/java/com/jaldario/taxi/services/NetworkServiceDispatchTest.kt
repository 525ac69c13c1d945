package com.jaldario.taxi.services

import android.app.Application
import android.content.Context
import app.repository.DataRepository
import app.repository.SystemHelper
import com.jaldario.taxi.net.ApiClient
import com.jaldario.taxi.net.ApiClientImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.dispatch.DispatchServer
import java.lang.reflect.Proxy

/** The dispatch connection end to end: NetworkService against the stand-in server on a free port. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class NetworkServiceDispatchTest {

    private lateinit var server: DispatchServer

    /** A repository answering only what the connection reads: where to connect and who logs in. */
    private fun repository(context: Context, port: Int, password: String) = proxy(DataRepository::class.java) { name ->
        when (name) {
            "getContext" -> context
            "getHost" -> "localhost"
            "getPort" -> port
            "getCallId" -> 101
            "getCityId" -> 1
            "getPassword" -> password
            "getAuthToken" -> ""
            else -> null
        }
    }

    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            answer(method.name) ?: when (method.returnType) {
                Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Short::class.javaPrimitiveType,
                Byte::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> false
                String::class.java -> ""
                else -> null
            }
        })

    private fun startService(password: String): NetworkService {
        val context = RuntimeEnvironment.getApplication()
        val repository = repository(context, server.port, password)
        val helper = proxy(SystemHelper::class.java) { null }
        stopKoin() // another test's App may have started one in this class loader
        startKoin {
            modules(module {
                single<DataRepository> { repository }
                single<SystemHelper> { helper }
                factory<ApiClient> { ApiClientImpl(get()) }
            })
        }
        return Robolectric.buildService(NetworkService::class.java).create().startCommand(0, 1).get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Before
    fun setUp() {
        server = DispatchServer.start(0, DispatchServer.defaultData())
    }

    @After
    fun tearDown() {
        NetworkService.getInstance()?.onDestroy()
        stopKoin()
        server.stop()
    }

    @Test
    fun logsInReceivesParkingsAndGetsItsMessageAcknowledged() {
        val service = startService("123456")

        waitFor { service.parkings.isNotEmpty() && service.orders != null }
        assertEquals(listOf("101"), server.logins)
        assertEquals(2, service.parkings.size)
        assertEquals("Вокзал", service.parkings[0].name)
        assertTrue(service.isOnline)
        assertEquals(5001, service.orders.orders[0].id)

        assertTrue(service.sendMessage(0, "Еду на вокзал"))
        waitFor { server.acknowledged.any { it.startsWith("5:") } }
        assertEquals(listOf("Еду на вокзал"), server.chat)
        assertEquals(1, server.acknowledged.count { it.startsWith("5:") })
    }

    @Test
    fun goOnLineSendsTheCarStatusThatTheServerAcknowledges() {
        val service = startService("123456")
        waitFor { service.isOnline }

        val before = server.acknowledged.count { it.startsWith("7:") }
        service.goOnLine(-1, null)
        waitFor { server.acknowledged.count { it.startsWith("7:") } > before }
        assertEquals(before + 1, server.acknowledged.count { it.startsWith("7:") })
    }
}
