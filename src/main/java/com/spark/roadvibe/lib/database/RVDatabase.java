package com.spark.roadvibe.lib.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.spark.roadvibe.lib.database.dao.TelemetryTrackPointDao;

import com.spark.roadvibe.lib.database.model.TelemetryTrackPoint;

import org.jetbrains.annotations.NotNull;

/**
 * Room database storing the collected telemetry track points.
 */
@Database(
	entities = {TelemetryTrackPoint.class},
	version = 1,
	exportSchema = true
)
public abstract class RVDatabase extends RoomDatabase {
	/**
	 * Provides access to the {@link TelemetryTrackPointDao}.
	 */
	@NotNull
	public abstract TelemetryTrackPointDao getTelemetryTrackPointDao();
}
