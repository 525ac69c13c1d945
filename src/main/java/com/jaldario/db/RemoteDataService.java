package com.jaldario.db;

import com.jaldario.data.LogTaximeterData;
import com.jaldario.data.LogTripData;

import h3.ktvtxjqbtt_2;

import io.reactivex.pfbsrxdbry_2;

import java.util.List;

/**
 * Most methods declare Exception, so callers must handle failures. clear and remove declare none.
 */
public interface RemoteDataService {

    @ktvtxjqbtt_2
    List<LogTripData> search(@ktvtxjqbtt_2 String keyword, int limit) throws Exception;

    void save(@ktvtxjqbtt_2 LogTripData logTripData) throws Exception;

    void clear();

    @ktvtxjqbtt_2
    io.reactivex.tthmnequln_2<List<LogTripData>> observeAll() throws Exception;

    void sync() throws Exception;

    void saveConfig(@ktvtxjqbtt_2 LogTaximeterData logTaximeterData) throws Exception;

    void remove(@ktvtxjqbtt_2 LogTripData logTripData);

    void deleteByName(@ktvtxjqbtt_2 String name) throws Exception;

    /**
     * Unlike search and save, the paged loads declare no checked exception.
     */
    @ktvtxjqbtt_2
    pfbsrxdbry_2<LogTaximeterData> loadPageRange(int start, int end);

    @ktvtxjqbtt_2
    pfbsrxdbry_2<LogTaximeterData> queryPage(@ktvtxjqbtt_2 String name, int page);
}
