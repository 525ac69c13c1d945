/*
 * Room data-access interface for the cities table of CityChannels entities. Writes replace
 * conflicting rows, deletes go by entity or clear the table, and getAllCities returns LiveData
 * that re-reads the table after each change.
 */
package com.jaldario.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jaldario.data.CityChannels;

import java.util.List;

@Dao
public interface CityChannelDao {
  @Update(onConflict = OnConflictStrategy.REPLACE)
  void updateCity(CityChannels cityChannel);

  @Query("SELECT * FROM cities")
  LiveData<List<CityChannels>> getAllCities();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertCities(CityChannels... cities);

  @Delete
  void deleteCity(CityChannels city);

  @Query("DELETE FROM cities")
  void deleteAll();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertCity(CityChannels cityChannels);
}
