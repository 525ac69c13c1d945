package com.jaldario.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.jaldario.data.LogTaximeterData;
import com.jaldario.data.LogTripData;

/**
 * Room database "secure_taxi_local.db" with the taximeter log tables; SecureDatabase_Impl is its
 * implementation.
 */
@Database(entities = {LogTripData.class, LogTaximeterData.class}, version = 5)
public abstract class SecureDatabase extends RoomDatabase {
    public abstract LogTaxDataDao logTaxDataDao();

    public abstract LogTripDao logTripDao();
}
