package app.telemetry2

import app.telemetry.SensorReading
import kotlin.math.floor

fun List<SensorReading>.toRecords(): List<TelemetryItem> {
    return map {
        it.toRecord()
    }
}

// Measured values are truncated to five decimal places.
fun SensorReading.toRecord(): TelemetryItem {
    return TelemetryItem(
        timestamp,
        floor(latitude * 100000.0) / 100000.0,
        floor(longitude * 100000.0) / 100000.0,
        floor(accelerationX * 100000.0) / 100000.0,
        floor(accelerationY * 100000.0) / 100000.0,
        floor(accelerationZ * 100000.0) / 100000.0,
        floor(speed * 100000.0) / 100000.0,
        deviceId,
        tripId,
        floor(vibration * 100000.0) / 100000.0
    )
}
