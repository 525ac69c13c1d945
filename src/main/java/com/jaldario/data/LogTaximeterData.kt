package com.jaldario.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jaldario.location.GpsPosition
import com.jaldario.taxi.data.Fare

/**
 * DB row - Local Logging Taximeter Data
 */
@Entity(tableName = "log_tax_data")
data class LogTaximeterData(

    @PrimaryKey
    @ColumnInfo(name = "call_id")
    var callId: Int = 0,
    // City ID
    @ColumnInfo(name = "city_id")
    var cityId: Int = 0,
    // Order ID
    @ColumnInfo(name = "order_id")
    var orderId: Int = 0,
    // Phone
    @ColumnInfo(name = "phone")
    var phone: String = 0.toString(),
    // Meter start time
    @ColumnInfo(name = "start_time")
    var startTime: Long = 0,
    // Meter stop time
    @ColumnInfo(name = "stop_time")
    var stopTime: Long = 0,

    @ColumnInfo(name = "inner_start_time")
    var innerStartTime: Long = 0,
    @ColumnInfo(name = "inner_stop_time")
    var innerStopTime: Long = 0,

    @ColumnInfo(name = "prev_time")
    var prevTime: Long = 0,
    @ColumnInfo(name = "pause_time")
    var pauseTime: Long = 0,
    @ColumnInfo(name = "last_valid_coord_time")
    var lastValidCoordTime: Long = 0,
    // Last access time
    @ColumnInfo(name = "last_access_time")
    var lastAccessTime: Long = 0,

    // Number of valid coordinates
    @ColumnInfo(name = "valid_coord_count")
    var validCoordCount: Int = 0,
    // Current log file name
    @ColumnInfo(name = "log_file_name")
    var logFileName: String = "",
    // Current Tariff data
    @ColumnInfo(name = "tariff_data")
    var tariffData: Fare? = null,

    //// Last position
    @ColumnInfo(name = "last_position")
    var lastPosition: GpsPosition? = null,

    //// The last measurement
    @ColumnInfo(name = "last_measurement")
    var lastMeasurement: Measurement? = null,
)
