/*
 * Converts sensor readings into telemetry items tagged with a device id and a trip id, one item
 * per reading in the same order.
 */
package app.telemetry2

import app.telemetry.SensorReading
import kotlin.math.truncate

fun List<SensorReading>.toRecords(deviceId: String, tripId: String): List<TelemetryItem> {
    return map {
        it.toRecord(deviceId, tripId)
    }
}

// Measured values are truncated to five decimal places.
fun SensorReading.toRecord(deviceId: String, tripId: String): TelemetryItem {
    // Truncation goes toward zero, so -1.234567 becomes -1.23456, not -1.23457.
    return TelemetryItem(
        timestamp,
        truncate(lat * 100000.0) / 100000.0,
        truncate(lon * 100000.0) / 100000.0,
        truncate(ax * 100000.0) / 100000.0,
        truncate(ay * 100000.0) / 100000.0,
        truncate(az * 100000.0) / 100000.0,
        truncate(speed * 100000.0) / 100000.0,
        deviceId,
        tripId
    )
}
