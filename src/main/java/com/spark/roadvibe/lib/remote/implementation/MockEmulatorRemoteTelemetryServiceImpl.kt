/*
 * Fakes a remote telemetry backend. Sessions are random UUID keys in a concurrent map, and sending
 * waits five seconds before returning a random result. Closing fails at random. Every outcome is
 * written to one MutableStateFlow, which callers read through observeState. Building the object
 * starts a main-looper ping loop that sets Available or Unavailable at random until the first
 * openSession sets the upload flag.
 */
package com.spark.roadvibe.lib.remote.implementation

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.spark.roadvibe.lib.common.coroutine.CoroutineLauncher
import com.spark.roadvibe.lib.remote.data.RemoteState
import com.spark.roadvibe.lib.remote.RemoteTelemetryService
import app.telemetry2.DeviceData
import java.time.Duration
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MockEmulatorRemoteTelemetryServiceImpl : RemoteTelemetryService {

    companion object {
        const val pingIntervalMillis = 15000L
        const val initialPingDelayMillis = 500L
    }

    private val scope = CoroutineLauncher(Dispatchers.Main)
    /**
     * Only the presence of a key matters; the stored values are never read, and lookups use !!, so
     * an unknown ID throws.
     */
    private val transactions = ConcurrentHashMap<UUID, Any>()
    private val uploadStarted = AtomicBoolean(false)
    private val state = MutableStateFlow<RemoteState>(RemoteState.Unavailable)

    init {
        doRemotePingPeriodicallyMock()
    }

    override suspend fun openSession(attempt: Int): UUID {
        uploadStarted.set(true)
        state.value = RemoteState.Uploading

        val transactionId = UUID.randomUUID()
        transactions[transactionId] = Any()

        return transactionId
    }

    override suspend fun sendTelemetry(
        transactionId: UUID,
        telemetry: DeviceData
    ): Boolean {
        return try {
            // An unknown or already closed ID throws here; the generic catch then sets Unavailable
            // and returns false.
            transactions[transactionId]!!
            state.value = RemoteState.Uploading
            delay(Duration.ofSeconds(5).toMillis())
            Random.nextBoolean()
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation of the caller's coroutine from being reported as a
            // failed send.
            throw e
        } catch (e: Exception) {
            state.value = RemoteState.Unavailable
            false
        }
    }

    override suspend fun closeSession(transactionId: UUID) {
        try {
            transactions[transactionId]!!

            // The key is removed before the random failure, so a session ends even when closing
            // reports UploadFailed; an unknown ID also ends in UploadFailed.
            transactions.remove(transactionId)

            if (Random.nextBoolean()) {
                throw Exception("Mock fail")
            }

        } catch (e: Exception) {
            state.value = RemoteState.UploadFailed
        }
    }

    override fun observeState(): StateFlow<RemoteState> = state

    // Simulates a periodic connectivity check as long as no upload has started.
    private fun doRemotePingPeriodicallyMock() {
        scope.launch {
            val handler = Handler(Looper.getMainLooper())

            // The Runnable reposts itself every pingIntervalMillis whether or not an upload has
            // started, so the loop runs as long as the main looper does.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    scope.launch {
                        // Nothing shown clears this flag, so after the first openSession the
                        // pings stop changing the state.
                        if (!uploadStarted.get()) {
                            val connState = if (checkConnection()) {
                                RemoteState.Available
                            } else {
                                RemoteState.Unavailable
                            }

                            state.value = connState
                        }
                    }

                    handler.postDelayed(this, pingIntervalMillis)
                }

            }, initialPingDelayMillis)
        }.start()
    }

    /**
     * Returns true or false with even odds, standing in for a real reachability check.
     */
    private fun checkConnection(): Boolean {
        return try {
            Random.nextBoolean()
        } catch (e: Exception) {
            Log.w("RemoteTelemetryService", "Issue when checking connection", e)
            false
        }
    }
}
