/*
 * Room-style data access for the `taxi_cities` table, mapping CityData to six columns: id, name, a
 * center point stored as a string, radius, an invisible flag and an update time. A shared
 * GeoPointConverter turns the center into a string when binding and back into a point when
 * reading. Writes run inside a database transaction through insertion, deletion and update
 * adapters or a shared DELETE statement. Two read methods run the same SELECT * query, one as
 * LiveData and one as an RxJava Flowable, and both re-run it when the table changes.
 */
package com.jaldario.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RxRoom;

import com.jaldario.data.CityData;
import com.jaldario.data.compatibility.GeoPointConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CityDaoImpl implements CityDataDao {
    /**
     * One converter instance serves every adapter and both queries. Writes use serializeGeoPoint
     * and reads use parseGeoPoint, so the two must stay inverse for a center to survive a round
     * trip.
     */
    private final GeoPointConverter converter = new GeoPointConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CityData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CityData> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<CityData> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public CityDaoImpl(RoomDatabase db) {
        this.database = db;

        this.insertionAdapter = new EntityInsertionAdapter<CityData>(db) {
            @Override
            public String createQuery() {
                // Parameter positions 1 to 6 follow this column list, and bind below must
                // bind in the same order. OR REPLACE means a row that clashes on a unique column
                // is replaced instead of failing.
                return "INSERT OR REPLACE INTO `taxi_cities` (`city_id`,`city_name`,`city_center`,`city_radius`,`city_invisible`,`city_updated_at`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CityData cityData) {
                statement.bindLong(1, cityData.getId());
                if (cityData.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, cityData.getName());
                }

                // A center that the converter serializes to null is stored as SQL NULL.
                String CityDataGeoPoint = CityDaoImpl.this.converter.serializeGeoPoint(cityData.getPos());
                if (CityDataGeoPoint == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, CityDataGeoPoint);
                }

                // Radius is stored as a REAL, and the flag is stored as 1 or 0 because SQLite has
                // no boolean type.
                statement.bindDouble(4, cityData.getRadius());
                statement.bindLong(5, cityData.isInvisible() ? 1L : 0L);
                statement.bindLong(6, cityData.getUpdatedAt());
            }
        };

        // Deletes by city_id only, so every other field of the CityData passed in is ignored.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CityData>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `taxi_cities` WHERE `city_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CityData cityData) {
                statement.bindLong(1, cityData.getId());
            }
        };

        // city_id is bound both as the new value (1) and as the WHERE key (7). An update rewrites
        // the row with that id without changing the id, and it changes nothing when no row has
        // that id. OR REPLACE resolves a unique-constraint clash by dropping the clashing row.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CityData>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `taxi_cities` SET `city_id` = ?,`city_name` = ?,`city_center` = ?,`city_radius` = ?,`city_invisible` = ?,`city_updated_at` = ? WHERE `city_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CityData cityData) {
                statement.bindLong(1, cityData.getId());
                if (cityData.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, cityData.getName());
                }

                String CityDataGeoPoint = CityDaoImpl.this.converter.serializeGeoPoint(cityData.getPos());
                if (CityDataGeoPoint == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, CityDataGeoPoint);
                }

                statement.bindDouble(4, cityData.getRadius());
                statement.bindLong(5, cityData.isInvisible() ? 1L : 0L);
                statement.bindLong(6, cityData.getUpdatedAt());
                // Position 7 selects the row to update, so it must be the row's existing id.
                statement.bindLong(7, cityData.getId());
            }
        };

        // Shared compiled statement for deleteAll, borrowed and returned on each call.
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM taxi_cities";
            }
        };
    }

    /**
     * Returns an empty list. The GeoPointConverter used for city_center is created by this class
     * itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteCity(final CityData city) {
        // If the delete throws, the transaction ends without being marked successful and is rolled
        // back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.deletionAdapter.handle(city);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public LiveData<List<CityData>> getAllCities() {
        // Acquired once per getAllCities call and reused by every run of the callable. It
        // therefore cannot be released inside call, and only the cursor is closed there.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM taxi_cities", 0);
        // The LiveData watches taxi_cities and re-runs call after any write to that table. The
        // false argument means the read is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"taxi_cities"}, false, new Callable<List<CityData>>() {
            // Releases the pooled query once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<CityData> call() throws Exception {
                Cursor _cursor = DBUtil.query(CityDaoImpl.this.database, _statement, false, null);

                List<CityData> _result;
                try {
                    // Indexes are looked up by name on every run, and a missing column throws
                    // instead of mapping the wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
                    int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "city_center");
                    int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "city_radius");
                    int _cursorIndexOfInvisible = CursorUtil.getColumnIndexOrThrow(_cursor, "city_invisible");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "city_updated_at");
                    // Sized to the row count, so an empty table gives an empty list, never null.
                    _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        CityData _item = new CityData();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        // The temp string is set afresh for each column. A NULL name or center is
                        // passed on as null, never as the value read for the previous column.
                        String _tmp;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfName);
                        }

                        _item.setName(_tmp);
                        if (_cursor.isNull(_cursorIndexOfPos)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPos);
                        }

                        // A NULL city_center reaches parseGeoPoint as null, and the converter
                        // decides what position results.
                        _item.setPos(CityDaoImpl.this.converter.parseGeoPoint(_tmp));
                        _item.setRadius(_cursor.getDouble(_cursorIndexOfRadius));
                        // Any nonzero stored value reads as true, which matches the 1 or 0 written
                        // by both adapters.
                        boolean _tmpInvisible = _cursor.getInt(_cursorIndexOfInvisible) != 0;
                        _item.setInvisible(_tmpInvisible);
                        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                        _result.add(_item);
                    }
                } finally {
                    // Frees the cursor even when a row fails to map. The pooled query stays open
                    // for the next run.
                    _cursor.close();
                }

                return _result;
            }
        });
    }

    @Override
    public void updateCity(final CityData city) {
        // A failure in handle skips setTransactionSuccessful, so endTransaction rolls the update
        // back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(city);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public Flowable<List<CityData>> getAllCitiesSingle() {
        // As in getAllCities, the pooled query lives as long as the callable and is shared by
        // every emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM taxi_cities", 0);
        // RxRoom runs the callable on subscription and again after each invalidation of
        // taxi_cities, so subscribers get a stream of lists rather than one result. The false
        // argument again means the read is not wrapped in a transaction.
        return RxRoom.createFlowable(this.database, false, new String[]{"taxi_cities"}, new Callable<List<CityData>>() {
            // Releases the pooled query once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<CityData> call() throws Exception {
                Cursor _cursor = DBUtil.query(CityDaoImpl.this.database, _statement, false, null);

                List<CityData> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
                    int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "city_center");
                    int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "city_radius");
                    int _cursorIndexOfInvisible = CursorUtil.getColumnIndexOrThrow(_cursor, "city_invisible");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "city_updated_at");
                    _result = new ArrayList<>(_cursor.getCount());

                    // The mapping matches getAllCities column for column, so any change to the
                    // table's columns has to be made in both callables.
                    while (_cursor.moveToNext()) {
                        CityData _item = new CityData();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        String _tmp;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfName);
                        }

                        _item.setName(_tmp);
                        if (_cursor.isNull(_cursorIndexOfPos)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPos);
                        }

                        _item.setPos(CityDaoImpl.this.converter.parseGeoPoint(_tmp));
                        _item.setRadius(_cursor.getDouble(_cursorIndexOfRadius));
                        boolean _tmpInvisible = _cursor.getInt(_cursorIndexOfInvisible) != 0;
                        _item.setInvisible(_tmpInvisible);
                        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }
        });
    }

    @Override
    public void insertCities(final CityData... cities) {
        this.database.assertNotSuspendingTransaction();
        // The whole batch runs in one transaction, so an error thrown on any row leaves none
        // stored. Key clashes replace rows instead of throwing, and an empty array commits
        // nothing.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(cities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before beginTransaction and released after endTransaction in the finally block,
        // so the shared statement goes back to the pool even if the delete throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }

    }

    @Override
    public void insertCity(final CityData city) {
        // A single insert still gets its own transaction, and an exception rolls it back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(city);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}
