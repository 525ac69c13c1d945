/*
 * Publishes device telemetry to a RabbitMQ broker and reports reachability and upload progress
 * through a StateFlow of RemoteState. Callers open a session, which stores a TrackPublisher on a
 * new connection under a random UUID, then send DeviceData items as JSON, then close the session.
 * The uploadInProgress flag stays set from openSession until closeSession ends, and while it is
 * set the periodic ping leaves the state alone. Construction starts the ping, which first runs
 * after 500 ms and then every 15 s.
 */
package com.spark.roadvibe.lib.remote.implementation

import android.os.Handler
import app.telemetry2.DeviceData
import app.telemetry2.TrackPublisher
import com.spark.roadvibe.lib.infrastrucure.Logger
import com.rabbitmq.client.ConnectionFactory
import com.spark.roadvibe.lib.remote.data.RemoteState
import com.spark.roadvibe.lib.remote.RemoteTelemetryService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class RemoteTelemetryServiceImpl(
    private val handler: Handler,
    private val connectionFactory: ConnectionFactory,
    private val coroutineScope: CoroutineScope,
    private val logger: Logger
) : RemoteTelemetryService {
    /**
     * Open publishers keyed by session id; an entry lives from openSession until closeSession
     * removes it.
     */
    private val sessions = ConcurrentHashMap<UUID, TrackPublisher>()
    private val uploadInProgress = AtomicBoolean(false)
    private val stateFlow = MutableStateFlow<RemoteState>(RemoteState.Unavailable)

    init {
        doRemotePingPeriodically()
    }

    // Checks broker reachability on a fixed interval while no upload is running.
    private fun doRemotePingPeriodically() {
        coroutineScope.launch {
            val runnable = object : Runnable {
                override fun run() {
                    // The connection test runs in a coroutine so the handler thread does not
                    // block, and the runnable reschedules itself whether or not an upload is
                    // running.
                    coroutineScope.launch {
                        if (!uploadInProgress.get()) {
                            val previous = stateFlow.value
                            val next = if (isConnectionOpen()) {
                                RemoteState.Available
                            } else {
                                RemoteState.Unavailable
                            }
                            // The flag is checked again after the slow connection test, and
                            // compareAndSet drops the result if the state changed meanwhile, for
                            // example to Uploading set by openSession.
                            if (!uploadInProgress.get()) {
                                stateFlow.compareAndSet(previous, next)
                            }
                        }
                    }
                    handler.postDelayed(this, pingIntervalMillis)
                }
            }
            handler.postDelayed(runnable, initialPingDelayMillis)
        }.start()
    }

    /**
     * Opens and closes a short-lived connection; any exception, such as an unreachable broker,
     * counts as closed.
     */
    private fun isConnectionOpen(): Boolean {
        try {
            val connection = connectionFactory.newConnection()
            val isOpen = connection.isOpen
            connection.close()
            return isOpen
        } catch (e: Exception) {
            logger.warn("Issue when checking connection ${e.stackTraceToString()}")
            return false
        }
    }

    override suspend fun sendTelemetry(
        sessionId: UUID,
        item: DeviceData
    ): Boolean {
        return try {
            // An unknown or already closed session id makes this throw, which the catch turns into
            // UploadFailed and false.
            val publisher = sessions[sessionId]!!
            stateFlow.value = RemoteState.Uploading
            logger.info(
                "device: ${item.device}, trackId: ${item.trackId} ${
                    item.tracks.toTypedArray().contentToString()
                }"
            )
            publisher.publish(Json.encodeToString(item))
            true
        } catch (e: Exception) {
            logger.error(e)
            stateFlow.value = RemoteState.UploadFailed
            false
        }
    }

    override suspend fun openSession(attempt: Int): UUID? {
        uploadInProgress.set(true)
        stateFlow.value = RemoteState.Uploading
        return try {
            val sessionId = UUID.randomUUID()
            // If newConnection throws, the flag is cleared and the state falls back to Unavailable
            // so pings update it again.
            sessions[sessionId] = TrackPublisher(connectionFactory.newConnection())
            sessionId
        } catch (e: Exception) {
            logger.error(e)
            uploadInProgress.set(false)
            stateFlow.value = RemoteState.Unavailable
            null
        }
    }

    override fun observeState(): StateFlow<RemoteState> = stateFlow

    override suspend fun closeSession(sessionId: UUID) {
        try {
            val publisher = sessions[sessionId]!!
            sessions.remove(sessionId)
            publisher.close()
            stateFlow.value = RemoteState.Available
        } catch (e: Exception) {
            logger.error(e)
            stateFlow.value = RemoteState.UploadFailed
        } finally {
            // Cleared even when the session id was unknown or closing failed, so the ping can
            // update the state again.
            uploadInProgress.set(false)
        }
    }

    companion object {
        const val pingIntervalMillis = 15_000L
        const val initialPingDelayMillis = 500L
    }
}
