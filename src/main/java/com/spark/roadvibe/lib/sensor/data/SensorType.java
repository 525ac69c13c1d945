/*
 * Kinds of sensor reading, with Unsupported covering any other sensor.
 */
package com.spark.roadvibe.lib.sensor.data;

public enum SensorType {
    Accelerometer, Gyroscope, Unsupported
}
