/*
 * Declares operations on LogTripData entries (keyword search with a limit, writing, removal,
 * deletion by name, clearing, syncing, and observing every entry as a Flowable) and on
 * LogTaximeterData (saving, plus loading by start and end index or by phone and city id as
 * Singles).
 */
package com.jaldario.db;

import com.jaldario.data.LogTaximeterData;
import com.jaldario.data.LogTripData;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;

import java.util.List;

public interface RemoteDataService {

    @NotNull
    List<LogTripData> search(@NotNull String keyword, int limit) throws Exception;

    void writeLog(@NotNull LogTripData logTripData) throws Exception;

    void clear();

    /**
     * Errors raised after subscription reach subscribers through the Flowable's error signal, not
     * through the declared exception.
     */
    @NotNull
    io.reactivex.Flowable<List<LogTripData>> observeAll() throws Exception;

    void sync() throws Exception;

    void saveConfig(@NotNull LogTaximeterData logTaximeterData) throws Exception;

    void remove(@NotNull LogTripData logTripData);

    void deleteByName(@NotNull String name) throws Exception;

    /**
     * Unlike search and writeLog, the paged loads declare no checked exception.
     */
    @NotNull
    Single<LogTaximeterData> loadPageRange(int start, int end);

    @NotNull
    Single<LogTaximeterData> findByPhone(@NotNull String phone, int cityId);
}
