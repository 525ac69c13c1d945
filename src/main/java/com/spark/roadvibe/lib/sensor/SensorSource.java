/*
 * A contract for any supplier of sensor readings, exposed as a coroutine Flow that callers
 * collect.
 */
package com.spark.roadvibe.lib.sensor;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.Flow;

import com.spark.roadvibe.lib.sensor.data.SensorReading;

public interface SensorSource {
    // stream of sensor readings
    @NotNull Flow<SensorReading> samples();
}
