package com.jaldario.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.jaldario.data.LogTaximeterData;

import h3.ktvtxjqbtt_2;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface LogTaxDataDao {
    /**
     * Strategy 1 is REPLACE. A row with the same key is deleted and rewritten rather than
     * rejected.
     */
    @Insert(onConflict = 1)
    void insert(@ktvtxjqbtt_2 LogTaximeterData logTaximeterData);

    @Insert(onConflict = 1)
    void insertAll(@ktvtxjqbtt_2 List<LogTaximeterData> list);

    @Update(onConflict = 1)
    void update(@ktvtxjqbtt_2 LogTaximeterData logTaximeterData);

    /**
     * When no row matches, the Single ends in an error instead of emitting null.
     */
    @Query("SELECT * FROM log_tax_data WHERE call_id = :callId AND city_id = :cityId")
    @ktvtxjqbtt_2
    Single<LogTaximeterData> findLogTrip(int callId, int cityId);

    @Query("DELETE FROM log_tax_data")
    void deleteAll();

    @Query("SELECT * FROM log_tax_data WHERE phone = :phone AND city_id = :cityId")
    @ktvtxjqbtt_2
    Single<LogTaximeterData> findLogTripsByPhone(@ktvtxjqbtt_2 String phone, int cityId);
}
