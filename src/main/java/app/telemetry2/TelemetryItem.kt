package app.telemetry2

import kotlinx.serialization.Serializable

/**
 * One sample as it is sent to the server.
 */
@Serializable
data class TelemetryItem(
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val accelerationX: Double,
    val accelerationY: Double,
    val accelerationZ: Double,
    val speed: Double,
    val deviceId: String,
    val tripId: String,
)
