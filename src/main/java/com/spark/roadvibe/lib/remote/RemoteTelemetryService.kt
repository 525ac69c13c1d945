package com.spark.roadvibe.lib.remote

import app.telemetry2.DeviceData
import com.spark.roadvibe.lib.remote.data.RemoteState
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * The remote side that takes telemetry: a session is opened, batches are sent within it, and it
 * is closed.
 */
interface RemoteTelemetryService {

    /** Returns the new session's id, or null when the remote side cannot be reached. */
    suspend fun openSession(attempt: Int): UUID?

    /** Returns whether the remote side took the batch. */
    suspend fun sendTelemetry(sessionId: UUID, item: DeviceData): Boolean

    suspend fun closeSession(sessionId: UUID)

    fun observeState(): StateFlow<RemoteState>
}
