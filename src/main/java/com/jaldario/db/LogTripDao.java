/*
 * Room DAO for the log_trip_data table, whose primary key is timestamp. Rows are written one at a
 * time or as a list with REPLACE on conflict. They are read in fixed pages of 50 for one log file,
 * or all at once as LiveData or a Flowable, and they are removed per log file. A file is read page
 * by page by raising offset in steps of 50, and a page past the end comes back empty.
 */
package com.jaldario.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

import com.jaldario.data.LogTripData;

@Dao
public interface LogTripDao {

    /**
     * A row whose timestamp already exists is replaced, so two trips logged at the same timestamp
     * keep only the later write.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLogTripData(@org.jetbrains.annotations.NotNull LogTripData logTrip);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateLogTripData(@org.jetbrains.annotations.NotNull LogTripData logTrip);

    /**
     * offset counts rows, not pages: offset 100 skips the first 100 rows of the file in timestamp
     * order and returns rows 101 to 150. A page with fewer than 50 rows is the last one.
     */
    @Query("SELECT * FROM log_trip_data WHERE log_file_name = :file ORDER BY timestamp ASC LIMIT 50 OFFSET :offset")
    @org.jetbrains.annotations.NotNull
    List<LogTripData> getTripsPageByFile(@org.jetbrains.annotations.NotNull String file, int offset);

    /**
     * This query has no ORDER BY, so rows from all files come back in whatever order SQLite
     * returns.
     */
    @Query(value = "SELECT * FROM log_trip_data")
    @org.jetbrains.annotations.NotNull
    io.reactivex.Flowable<List<LogTripData>> getAllTripsRx();

    @Query("SELECT * FROM log_trip_data")
    @org.jetbrains.annotations.NotNull
    LiveData<List<LogTripData>> getAllTrips();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllLogTrips(@org.jetbrains.annotations.NotNull List<LogTripData> trips);

    @Query("DELETE FROM log_trip_data WHERE log_file_name = :file")
    void deleteByLogFileName(@org.jetbrains.annotations.NotNull String file);
}
