package app.telemetry

import java.util.UUID

/**
 * Local store of recorded readings, grouped by the id of the recording (scope).
 */
interface TelemetryRepository {
    suspend fun getTrackPointCounts(): List<Pair<UUID, Int>>

    suspend fun deleteTrackPoints(ids: List<Long>)

    suspend fun saveTrackPoints(scopeId: UUID, points: List<SensorReading>)

    suspend fun getTrackPoints(scopeId: UUID, limit: Int): List<SensorReading>

    suspend fun countTrackPoints(): Int
}
