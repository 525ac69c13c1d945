package com.spark.roadvibe.lib.remote

/**
 * Sends the stored telemetry to the remote side.
 */
interface TelemetryUploader {
    suspend fun uploadTelemetry()
}
