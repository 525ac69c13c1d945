package app.telemetry

import entity.TelemetryTrackPoint
import java.util.UUID

/**
 * Keeps the reading's id, so rows and readings share ids.
 */
fun SensorReading.toEntity(scopeId: UUID) = TelemetryTrackPoint(
    id = id,
    scopeId = scopeId,
    accuracy = accuracy,
    timestamp = timestamp,
    latitude = latitude,
    roll = roll,
    altitude = altitude,
    velocity = velocity,
    longitude = longitude,
    heading = heading,
    yaw = yaw,
    pitch = pitch,
)

/**
 * scopeId is not passed back; callers must track it.
 */
fun TelemetryTrackPoint.toDomain() = SensorReading(
    id = id,
    timestamp = timestamp,
    latitude = latitude,
    longitude = longitude,
    altitude = altitude,
    velocity = velocity,
    accuracy = accuracy,
    heading = heading,
    pitch = pitch,
    roll = roll,
    yaw = yaw,
)
