/*
 * Room data access for stored telemetry track points: it reads points of one scope, counts rows
 * overall and per scope, inserts batches that replace conflicting rows, and deletes points by
 * their ts value.
 */
package com.spark.roadvibe.lib.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import com.spark.roadvibe.lib.database.model.ScopeCount
import com.spark.roadvibe.lib.database.model.TelemetryTrackPoint
import java.util.UUID

@Dao
interface TelemetryTrackPointDao {

    @Transaction
    @androidx.room.Query(
        """
            SELECT * FROM telemetry_trackpoint
            WHERE scId = :scopeId
            LIMIT :limit
        """
    )
    fun getPointsByScope(scopeId: UUID, limit: Int): List<TelemetryTrackPoint>

    @androidx.room.Query(
        """
            SELECT COUNT(*) FROM telemetry_trackpoint
        """
    )
    fun countPoints(): Int

    @androidx.room.Query("DELETE FROM telemetry_trackpoint WHERE ts = :id")
    suspend fun deletePoint(id: Long): Int

    @androidx.room.Query(
        """
            SELECT scId, COUNT(scId) as count FROM telemetry_trackpoint GROUP BY scId
        """
    )
    /**
     * The query yields scId and count columns, which Room maps onto ScopeCount by name.
     */
    fun getScopeCounts(): List<ScopeCount>

    @Transaction
    suspend fun removePointsOrIgnore(ids: List<Long>) {
        ids.forEach { deletePoint(it) }
    }

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPoints(points: List<TelemetryTrackPoint>): List<Long>
}
