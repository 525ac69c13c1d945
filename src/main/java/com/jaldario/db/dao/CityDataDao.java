/*
 * Room data-access interface for the taxi_cities table of CityData entities. Writes replace
 * conflicting rows, deletes go by entity or clear the table, and the two read methods return the
 * same rows through observable types that emit again after the table changes.
 */
package com.jaldario.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jaldario.data.CityData;

import io.reactivex.Flowable;

import java.util.List;

/**
 * city Dao
 */
@Dao
public interface CityDataDao {
  @Update(onConflict = OnConflictStrategy.REPLACE)
  void updateCity(CityData weatherData);

  @Query("SELECT * FROM taxi_cities")
  LiveData<List<CityData>> getAllCities();

  /**
   * Reads the same table as getAllCities, but returns Flowable instead of LiveData.
   */
  @Query("SELECT * FROM taxi_cities")
  Flowable<List<CityData>> getAllCitiesSingle();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertCities(CityData... cities);

  @Query("DELETE FROM taxi_cities")
  void deleteAll();

  @Delete
  void deleteCity(CityData city);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertCity(CityData cityData);
}
