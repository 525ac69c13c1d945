/*
 * Serializable record grouping telemetry items under one device and track id.
 */
package app.telemetry2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the Kotlin package, identifies this type when serialized.
 */
@Serializable
@SerialName("com.spark.roadvibe.lib.remote.data.DeviceData")
data class DeviceData(
    val device: String,
    val trackId: String,
    val tracks: List<TelemetryItem>,
)
