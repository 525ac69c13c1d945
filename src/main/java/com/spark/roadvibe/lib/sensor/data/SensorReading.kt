package com.spark.roadvibe.lib.sensor.data

import android.hardware.Sensor

/**
 * One set of sensor values taken at the same moment, keyed by the sensor that gave them.
 */
class SensorReading(
    val timestamp: Long,
    val data: Map<SensorType, DoubleArray>,
)

/**
 * Builds a reading stamped now from values keyed by Android sensor type.
 */
fun createSensorReading(values: Map<Int, DoubleArray>) = SensorReading(
    System.currentTimeMillis(),
    values.mapKeys { (type, _) ->
        when (type) {
            Sensor.TYPE_ACCELEROMETER -> SensorType.Accelerometer
            Sensor.TYPE_GYROSCOPE -> SensorType.Gyroscope
            else -> SensorType.Unsupported
        }
    },
)
