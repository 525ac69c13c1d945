/*
 * Contract for a coroutine-scoped telemetry recorder: lifecycle calls move it between RvsState
 * values, readings arrive as a Flow, and upload status is observable as a StateFlow.
 */
package com.spark.roadvibe.lib;

import com.spark.roadvibe.lib.data.RvsState;
import com.spark.roadvibe.lib.remote.data.RemoteState;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import com.spark.roadvibe.lib.sensor.data.SensorReading;

public interface TelemetryRecorder extends CoroutineScope {
	
	/**
	 * May throw IllegalStateException when the recorder cannot start.
	 */
	void start() throws IllegalStateException;
	void stop();
	void pause();
	void complete();
	void uploadTelemetry();

	@NotNull
	RvsState getState();
	
	@NotNull
	Flow<SensorReading> getTelemetryFlow();

	@NotNull
	StateFlow<RemoteState> getRemoteStateFlow();
}
