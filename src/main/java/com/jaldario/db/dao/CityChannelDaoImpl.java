/*
 * Room implementation of CityChannelDao over the cities table. The constructor builds one
 * statement adapter per kind of write, each binding CityChannels fields to numbered SQL
 * parameters, and each write method runs its adapter inside its own transaction on the shared
 * database. getAllCities returns LiveData whose query re-runs when the table changes and maps each
 * row back into a CityChannels. The channel list lives in one text column, written by the
 * converter's serializeChannels and read by its parseChannels, so those two must agree on the
 * format.
 */
package com.jaldario.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaldario.data.CityChannels;
import com.jaldario.data.compatibility.ChannelListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CityChannelDaoImpl implements CityChannelDao {
  /**
   * Shared database; each write method begins and ends a transaction on it, and getAllCities
   * observes its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Its INSERT OR REPLACE makes a row with an existing city_id overwrite the old one rather than
   * fail.
   */
  private final EntityInsertionAdapter<CityChannels> __insertionAdapterOfCityChannels;

  /**
   * Binds only the key, so a delete matches by city_id whatever the other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<CityChannels> __deletionAdapterOfCityChannels;

  private final EntityDeletionOrUpdateAdapter<CityChannels> __updateAdapterOfCityChannels;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final ChannelListConverter converter = new ChannelListConverter();

  public CityChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityChannels = new EntityInsertionAdapter<CityChannels>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes 1 to 5 used below; reordering one without the
        // other would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `cities` (`city_id`,`city_name`,`city_domain`,`is_test`,`channels`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CityChannels value) {
        statement.bindLong(1, value.getCityId());
        if (value.getCityName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCityName());
        }
        if (value.getCityDomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCityDomain());
        }
        // The boolean is stored as 1 or 0; the reader turns any nonzero value back into true.
        final int _tmp = value.isTest() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // A null from the converter is written as SQL NULL, which the reader passes back to
        // parseChannels unchanged.
        final String _tmp_1 = converter.serializeChannels(value.getChannels());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfCityChannels = new EntityDeletionOrUpdateAdapter<CityChannels>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cities` WHERE `city_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CityChannels value) {
        statement.bindLong(1, value.getCityId());
      }
    };
    this.__updateAdapterOfCityChannels = new EntityDeletionOrUpdateAdapter<CityChannels>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `cities` SET `city_id` = ?,`city_name` = ?,`city_domain` = ?,`is_test` = ?,`channels` = ? WHERE `city_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CityChannels value) {
        statement.bindLong(1, value.getCityId());
        if (value.getCityName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCityName());
        }
        if (value.getCityDomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCityDomain());
        }
        final int _tmp = value.isTest() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = converter.serializeChannels(value.getChannels());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        // Parameter 6 is the WHERE key, taken from the same city_id as parameter 1, so an update
        // finds its row by the entity's current id and cannot move it to another id.
        statement.bindLong(6, value.getCityId());
      }
    };
    // Compiled once and reused; deleteAll acquires it and releases it after use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM cities";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public void updateCity(final CityChannels city) {
    // Pattern shared by the writes: the change is committed only if handle returns; if it throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls the change back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCityChannels.handle(city);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CityChannels>> getAllCities() {
    final String _sql = "SELECT * FROM cities";
    // Acquired once for the LiveData's lifetime, since the callable may run the query many times;
    // it is released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs each time the cities table is invalidated while the LiveData is
    // observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cities"}, false, new Callable<List<CityChannels>>() {
      @Override
      public List<CityChannels> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run; a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
          final int _cursorIndexOfCityDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "city_domain");
          final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "is_test");
          final int _cursorIndexOfChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "channels");
          final List<CityChannels> _result = new ArrayList<CityChannels>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CityChannels _item;
            _item = new CityChannels();
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            _item.setCityId(_tmpCityId);
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            _item.setCityName(_tmpCityName);
            final String _tmpCityDomain;
            if (_cursor.isNull(_cursorIndexOfCityDomain)) {
              _tmpCityDomain = null;
            } else {
              _tmpCityDomain = _cursor.getString(_cursorIndexOfCityDomain);
            }
            _item.setCityDomain(_tmpCityDomain);
            final boolean _tmpIsTest;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTest);
            _tmpIsTest = _tmp != 0;
            _item.setTest(_tmpIsTest);
            final String _tmpChannels;
            if (_cursor.isNull(_cursorIndexOfChannels)) {
              _tmpChannels = null;
            } else {
              _tmpChannels = _cursor.getString(_cursorIndexOfChannels);
            }
            // The raw text, possibly null, goes to parseChannels, whose result becomes the channel
            // list.
            _item.setChannels(converter.parseChannels(_tmpChannels));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if mapping a row throws, so a failed run does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool only when the callable is garbage-collected, as the
        // LiveData may call it again until then.
        _statement.release();
      }
    });
  }

  @Override
  public void insertCities(final CityChannels... cities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All cities are written in one transaction, so a failure partway leaves none of them
      // stored; an empty array writes nothing and still commits.
      __insertionAdapterOfCityChannels.insert(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCity(final CityChannels city) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCityChannels.handle(city);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only after it ends, so the statement
    // stays held for the whole execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; the row count it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertCity(final CityChannels city) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-entity form of insertCities, with the same replace-on-conflict and transaction
      // handling.
      __insertionAdapterOfCityChannels.insert(city);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
