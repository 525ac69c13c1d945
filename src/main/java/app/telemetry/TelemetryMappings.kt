package app.telemetry

import com.spark.roadvibe.lib.database.model.TelemetryTrackPoint
import java.util.UUID

/**
 * Keeps the reading's timestamp, which is the row's key, so rows and readings share ids.
 */
fun SensorReading.toEntity(scopeId: UUID) = TelemetryTrackPoint(
    timestamp = timestamp,
    scopeId = scopeId,
    gx = gx,
    gy = gy,
    gz = gz,
    ax = ax,
    ay = ay,
    az = az,
    lat = lat,
    lon = lon,
    alt = alt,
    speed = speed,
)

/**
 * scopeId is not passed back; callers must track it.
 */
fun TelemetryTrackPoint.toDomain() = SensorReading(
    timestamp = timestamp,
    gx = gx,
    gy = gy,
    gz = gz,
    ax = ax,
    ay = ay,
    az = az,
    lat = lat,
    lon = lon,
    alt = alt,
    speed = speed,
)
