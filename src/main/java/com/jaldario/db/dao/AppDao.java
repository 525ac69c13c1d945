/*
 * Room data-access interface for the apps table: inserts and updates replace any conflicting row,
 * deleteApp removes one entity, deleteAll empties the table, and getAllApps reads every row
 * synchronously as a plain list.
 */
package com.jaldario.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jaldario.data.AppData;

import java.util.List;

@Dao
public interface AppDao {
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateApp(AppData appData);

    @Query("SELECT * FROM apps")
    List<AppData> getAllApps();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertApp(AppData appData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertApps(AppData... appData);

    @Delete
    void deleteApp(AppData appData);

    @Query("DELETE FROM apps")
    void deleteAll();
}
