/*
 * Recording lifecycle states reported by TelemetryRecorder.getState.
 */
package com.spark.roadvibe.lib.data;

public enum RvsState {
        STOPPED,
        PAUSED,
        RECORDING
    }
