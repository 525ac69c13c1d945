/*
 * Implements the repository on AppDatabase by passing each call to one of three DAOs, fetched from
 * the database on each call rather than kept in a field. Every write runs inside runInTransaction.
 * The bulk replacements clear a table and refill it within that one transaction, so the delete and
 * the insert commit or roll back together. Reads are not wrapped: getAllApps runs its query
 * directly, and the observe methods hand back whatever LiveData or Flowable the DAO returns.
 */
package com.jaldario.db;

import androidx.lifecycle.LiveData;

import com.jaldario.data.AppData;
import com.jaldario.data.CityChannels;
import com.jaldario.data.CityData;
import com.jaldario.db.dao.AppDao;
import com.jaldario.db.dao.CityChannelDao;
import com.jaldario.db.dao.CityDataDao;

import java.util.List;

public class AppCityRepositoryImpl implements AppCityRepository {

    private final AppDatabase appDatabase;

    public AppCityRepositoryImpl(AppDatabase appDatabase) {
        this.appDatabase = appDatabase;
    }

    @Override
    public List<AppData> getAllApps() {
        return appDatabase.appDao().getAllApps();
    }

    @Override
    public void replaceAllApps(List<AppData> apps) {
        // Runs the delete and the insert as one unit, so if insertApps throws, deleteAll is rolled
        // back and the previous app rows remain.
        appDatabase.runInTransaction(() -> replaceAppDataInDb(apps));
    }

    private void replaceAppDataInDb(List<AppData> apps) {
        AppDao appDao = appDatabase.appDao();
        appDao.deleteAll();
        // The array is sized to the list, so toArray fills it in place. An empty list leaves the
        // table empty after deleteAll, and a null list throws here, which rolls back the delete.
        appDao.insertApps(apps.toArray(new AppData[apps.size()]));
    }

    @Override
    public void replaceAllCityData(List<CityData> cityData) {
        appDatabase.runInTransaction(() -> replaceAllCityDataInDb(cityData));
    }

    private void replaceAllCityDataInDb(List<CityData> cityData) {
        CityDataDao cityDao = appDatabase.cityDao();
        cityDao.deleteAll();
        cityDao.insertCities(cityData.toArray(new CityData[cityData.size()]));
    }

    @Override
    public void insertCityChannel(CityChannels city) {
        // Makes the same DAO call as addCityChannels, so both methods insert one channel the same
        // way, and insertCity decides what happens on a duplicate key.
        appDatabase.runInTransaction(() -> insertCityChannelInDb(city));
    }

    private void insertCityChannelInDb(CityChannels city) {
        CityChannelDao taxiCityDao = appDatabase.taxiCityDao();
        taxiCityDao.insertCity(city);
    }

    @Override
    public void replaceAllCityChannels(List<CityChannels> cityChannels) {
        appDatabase.runInTransaction(() -> replaceAllCityChannelsInDb(cityChannels));
    }

    private void replaceAllCityChannelsInDb(List<CityChannels> cityChannels) {
        CityChannelDao taxiCityDao = appDatabase.taxiCityDao();
        taxiCityDao.deleteAll();
        taxiCityDao.insertCities(cityChannels.toArray(new CityChannels[cityChannels.size()]));
    }

    @Override
    public LiveData<List<CityChannels>> observeCityChannels() {
        return appDatabase.taxiCityDao().getAllCities();
    }

    @Override
    public void addCityChannels(CityChannels city) {
        appDatabase.runInTransaction(() -> addCityChannelsInDb(city));
    }

    private void addCityChannelsInDb(CityChannels city) {
        CityChannelDao taxiCityDao = appDatabase.taxiCityDao();
        taxiCityDao.insertCity(city);
    }

    @Override
    public void updateCityChannel(CityChannels city) {
        appDatabase.runInTransaction(() -> updateCityChannelsInDb(city));
    }

    private void updateCityChannelsInDb(CityChannels city) {
        CityChannelDao taxiCityDao = appDatabase.taxiCityDao();
        taxiCityDao.updateCity(city);
    }

    @Override
    public void deleteCityChannel(CityChannels city) {
        // Deletes inline in the lambda instead of through a helper, and the transaction wraps that
        // single statement.
        appDatabase.runInTransaction(() -> appDatabase.taxiCityDao().deleteCity(city));
    }

    @Override
    public void clearCityChannels() {
        // Removes every channel without inserting any, unlike replaceAllCityChannels, which
        // refills the table in the same transaction.
        appDatabase.runInTransaction(() -> clearCityChannelsInDb());
    }

    private void clearCityChannelsInDb() {
        CityChannelDao taxiCityDao = appDatabase.taxiCityDao();
        taxiCityDao.deleteAll();
    }

    @Override
    public LiveData<List<CityData>> observeCityData() {
        return appDatabase.cityDao().getAllCities();
    }

    @Override
    public io.reactivex.Flowable<List<CityData>> observeCityDataRx() {
        return appDatabase.cityDao().getAllCitiesSingle();
    }
}
