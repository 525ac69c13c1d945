/*
 * Room entity for one row of the log_trip_data table, holding a snapshot of a trip log for an
 * order: GPS positions, several clock readings, accumulated length and time, current and previous
 * measurements and a tax state string. Every property has a default, so Kotlin also generates a
 * no-argument constructor. The GpsPosition and MeasurementTrip columns are not primitive types, so
 * Room can store them only through registered type converters.
 */
package com.jaldario.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jaldario.location.GpsPosition

/**
 * Because timestamp is the primary key, two rows with the same timestamp value collide, and the
 * DAO's conflict strategy decides whether the insert fails or replaces the earlier row.
 */
@Entity(tableName = "log_trip_data")
data class LogTripData(
    @PrimaryKey
    @ColumnInfo(name = "timestamp") // Ключ, он же id 
    var timestamp: Long = 0L,

    @ColumnInfo(name = "order_id")
    var orderId: Int = 0,

    @ColumnInfo(name = "log_file_name")
    var logFileName: String = "",

    @ColumnInfo(name = "error")
    var error: String = "",

    @ColumnInfo(name = "position")
    var position: GpsPosition? = null,

    @ColumnInfo(name = "last_high_speed_json_pos")
    var lastHighSpeedJsonPos: GpsPosition? = null,

    @ColumnInfo(name = "inner_start_time")
    var innerStartTime: Long = 0L,

    @ColumnInfo(name = "inner_stop_time")
    var innerStopTime: Long = 0L,

    @ColumnInfo(name = "prev_time")
    var prevTime: Long = 0L,

    @ColumnInfo(name = "elapsed_real_time")
    var elapsedRealtime: Long = 0L,

    @ColumnInfo(name = "last_valid_coordTime")
    var lastValidCoordTime: Long = 0L,

    @ColumnInfo(name = "uptime_millis")
    var uptimeMillis: Long = 0L,

    @ColumnInfo(name = "length")
    var length: Double = 0.0,

    @ColumnInfo(name = "time")
    var time: Long = 0L,

    @ColumnInfo(name = "measurement")
    var measurement: MeasurementTrip? = null,

    @ColumnInfo(name = "old_measurement")
    var oldMeasurement: MeasurementTrip? = null,

    @ColumnInfo(name = "tax_state")
    var taxState: String? = null
)
