/*
 * Declares Room's access to the log_tax_data table: upserting and updating LogTaximeterData rows,
 * deleting all rows or those for one log file name, and fetching a single row by call and city or
 * by phone and city as an RxJava Single.
 */
package com.jaldario.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jaldario.data.LogTaximeterData;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface LogTaxDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull LogTaximeterData logTaximeterData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NotNull List<LogTaximeterData> list);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(@NotNull LogTaximeterData logTaximeterData);

    /**
     * Emits the first matching row, or fails with EmptyResultSetException when no row matches.
     */
    @Query("SELECT * FROM log_tax_data WHERE call_id = :callId AND city_id = :cityId")
    @NotNull
    Single<LogTaximeterData> findLogTrip(int callId, int cityId);

    @Query("DELETE FROM log_tax_data")
    void deleteAll();

    @Query("DELETE FROM log_tax_data WHERE log_file_name = :file")
    void deleteByLogFileName(@NotNull String file);

    /**
     * Returns at most one row, the first match, despite the plural in the name.
     */
    @Query("SELECT * FROM log_tax_data WHERE phone = :phone AND city_id = :cityId")
    @NotNull
    Single<LogTaximeterData> findLogTripsByPhone(@NotNull String phone, int cityId);
}
