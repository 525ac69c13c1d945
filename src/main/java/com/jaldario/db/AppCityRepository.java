/*
 * Declares the storage operations for app entries, city data and city channels. These are bulk
 * replacements, single-channel insert, update and delete, a synchronous read of all apps, and
 * observable streams of channels and city data as LiveData or an RxJava Flowable.
 */
package com.jaldario.db;

import androidx.lifecycle.LiveData;

import com.jaldario.data.AppData;
import com.jaldario.data.CityChannels;
import com.jaldario.data.CityData;

import java.util.List;

public interface AppCityRepository {
    List<AppData> getAllApps();
    void replaceAllApps(List<AppData> list);
    void replaceAllCityData(List<CityData> list);
    void insertCityChannel(CityChannels city);
    void replaceAllCityChannels(List<CityChannels> cityChannels);
    LiveData<List<CityChannels>> observeCityChannels();
    void addCityChannels(CityChannels city);
    void updateCityChannel(CityChannels city);
    void deleteCityChannel(CityChannels city);
    void clearCityChannels();
    LiveData<List<CityData>> observeCityData();
    io.reactivex.Flowable<List<CityData>> observeCityDataRx();
}
