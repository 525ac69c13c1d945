package com.jaldario.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.jaldario.data.AppData;
import com.jaldario.data.CityChannels;
import com.jaldario.data.CityData;
import com.jaldario.db.dao.AppDao;
import com.jaldario.db.dao.CityChannelDao;
import com.jaldario.db.dao.CityDataDao;

/**
 * Room database "taxi_local.db": forbidden apps, city data and city channels. AppDatabase_Impl is
 * its implementation.
 */
@Database(entities = {AppData.class, CityData.class, CityChannels.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AppDao appDao();

    public abstract CityDataDao cityDao();

    public abstract CityChannelDao taxiCityDao();
}
