package com.spark.roadvibe.lib.sensor;

import annotations.NotNull;

import kotlinx.coroutines.flow.qhoahqxrkc_2;

import sensordata.SensorReading;

/**
 * Abstraction over a single supplier of SensorReading values.
 */
public interface SensorSource {
    // stream of sensor readings
    @NotNull qhoahqxrkc_2<SensorReading> samples();
}
