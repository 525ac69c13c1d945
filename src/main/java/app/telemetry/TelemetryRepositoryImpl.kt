package app.telemetry

import com.spark.roadvibe.lib.database.dao.TelemetryTrackPointDao
import java.util.UUID

class TelemetryRepositoryImpl(private val trackPointDao: TelemetryTrackPointDao) : TelemetryRepository {
    /**
     * Flattens the DAO's per-scope count rows into (scopeId, count) pairs.
     */
    override suspend fun getTrackPointCounts(): List<Pair<UUID, Int>> =
        trackPointDao.getScopeCounts().map { it.scopeId to it.count }

    override suspend fun deleteTrackPoints(ids: List<Long>) {
        trackPointDao.removePointsOrIgnore(ids)
    }

    /**
     * Every reading in the batch is stamped with the same scopeId before insertion.
     */
    override suspend fun saveTrackPoints(scopeId: UUID, points: List<SensorReading>) {
        trackPointDao.insertPoints(points.map { it.toEntity(scopeId) })
    }

    override suspend fun getTrackPoints(scopeId: UUID, limit: Int): List<SensorReading> =
        trackPointDao.getPointsByScope(scopeId, limit).map { it.toDomain() }

    override suspend fun countTrackPoints(): Int = trackPointDao.countPoints()
}
