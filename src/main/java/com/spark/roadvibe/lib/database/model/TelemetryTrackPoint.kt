package com.spark.roadvibe.lib.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * A stored telemetry sample: gyroscope and accelerometer values with the location and speed of
 * the moment, under the id of the recording (scope) it belongs to.
 */
@Entity(tableName = "telemetry_trackpoint")
data class TelemetryTrackPoint(
    @PrimaryKey @ColumnInfo(name = "ts") val timestamp: Long,
    @ColumnInfo(name = "scId") val scopeId: UUID?,
    val gx: Double,
    val gy: Double,
    val gz: Double,
    val ax: Double,
    val ay: Double,
    val az: Double,
    val lat: Double,
    val lon: Double,
    val alt: Double,
    @ColumnInfo(name = "sp") val speed: Double,
)
