package app.telemetry2

import app.telemetry.SensorReading
import kotlin.math.floor

fun List<SensorReading>.toRecords(deviceId: String, tripId: String): List<TelemetryItem> {
    return map {
        it.toRecord(deviceId, tripId)
    }
}

// Measured values are truncated to five decimal places.
fun SensorReading.toRecord(deviceId: String, tripId: String): TelemetryItem {
    return TelemetryItem(
        timestamp,
        floor(lat * 100000.0) / 100000.0,
        floor(lon * 100000.0) / 100000.0,
        floor(ax * 100000.0) / 100000.0,
        floor(ay * 100000.0) / 100000.0,
        floor(az * 100000.0) / 100000.0,
        floor(speed * 100000.0) / 100000.0,
        deviceId,
        tripId
    )
}
