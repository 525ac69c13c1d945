/*
 * Room data access for the telemetry_trackpoint table, whose rows hold a timestamp, an optional
 * scope UUID stored as a blob, six axis doubles (gx to az), position, altitude and speed. Inserts
 * and deletes are suspending calls that run through CoroutinesRoom inside explicit transactions.
 * The count and scope queries block the calling thread and refuse to run inside a suspending
 * transaction. The insert adapter and the delete statement are built once in the constructor and
 * reused on every call, so each acquire must be paired with a release.
 */
package com.spark.roadvibe.lib.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.UUIDUtil;

import com.spark.roadvibe.lib.database.model.ScopeCount;
import com.spark.roadvibe.lib.database.model.TelemetryTrackPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TelemetryTrackPointDaoImpl implements TelemetryTrackPointDao {
  /**
   * The single database handle used by the adapter, the delete statement and every query below,
   * and the one all transactions are begun and ended on.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TelemetryTrackPoint> __insertionAdapterOfTelemetryTrackPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeletePoint;

  public TelemetryTrackPointDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The bind order must follow the column list in createQuery: position 1 is ts, 2 is scId, then
    // the ten doubles. A mismatch would store values in the wrong columns without any error. With
    // INSERT OR REPLACE, a row that conflicts on a key or unique constraint is overwritten instead
    // of failing the batch.
    this.__insertionAdapterOfTelemetryTrackPoint = new EntityInsertionAdapter<TelemetryTrackPoint>(__db) {
      // SQL of the insert statement
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `telemetry_trackpoint` (`ts`,`scId`,`gx`,`gy`,`gz`,`ax`,`ay`,`az`,`lat`,`lon`,`alt`,`sp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TelemetryTrackPoint entity) {
        statement.bindLong(1, entity.getTimestamp());
        // A missing scope is stored as SQL NULL; otherwise the UUID is stored as a byte blob, the
        // same form the two read queries decode back.
        if (entity.getScopeId() == null) {
          statement.bindNull(2);
        } else {
          final byte[] _tmp = UUIDUtil.convertUUIDToByte(entity.getScopeId());
          statement.bindBlob(2, _tmp);
        }
        statement.bindDouble(3, entity.getGx());
        statement.bindDouble(4, entity.getGy());
        statement.bindDouble(5, entity.getGz());
        statement.bindDouble(6, entity.getAx());
        statement.bindDouble(7, entity.getAy());
        statement.bindDouble(8, entity.getAz());
        statement.bindDouble(9, entity.getLat());
        statement.bindDouble(10, entity.getLon());
        statement.bindDouble(11, entity.getAlt());
        // The speed property goes to the sp column, which is where getPointsByScope reads it back
        // from.
        statement.bindDouble(12, entity.getSpeed());
      }
    };
    // One compiled DELETE is reused across calls, so deletePoint must release it after each
    // acquire.
    this.__preparedStmtOfDeletePoint = new SharedSQLiteStatement(__db) {
      // SQL of the delete statement
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telemetry_trackpoint WHERE ts = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because the UUID column is converted inline with UUIDUtil rather than through a
   * registered type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertPoints(final List<TelemetryTrackPoint> points,
      final Continuation<? super List<Long>> $completion) {
    // The whole batch runs in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every point of this call. The returned row ids follow
    // the order of points, and an empty list gives an empty result.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // begin transaction
        __db.beginTransaction();
        try {
          // insert all points and collect their row ids
          final List<Long> _result = __insertionAdapterOfTelemetryTrackPoint.insertAndReturnIdsList(points);
          // mark transaction successful
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // end transaction
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePoint(final long id, final Continuation<? super Integer> $completion) {
    // Deletes rows whose ts equals the given value, so the id argument is a timestamp. Returns the
    // number of affected rows, or 0 when nothing matched.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire the shared delete statement
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePoint.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // The transaction is ended first and the statement released afterwards, so the shared
          // statement is returned even when the delete throws.
          __db.endTransaction();
          __preparedStmtOfDeletePoint.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public int countPoints() {
    final String _sql = "\n"
            + "            SELECT COUNT(*) FROM telemetry_trackpoint\n"
            + "        ";
    // The query has no placeholders, so it is acquired with zero arguments. It is released in the
    // finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // must not run inside a suspending transaction
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row, so the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        final int _result = _cursor.getInt(0);
        return _result;
      } else {
        return 0;
      }
    } finally {
      _cursor.close();
      // release the query
      _statement.release();
    }
  }

  @Override
  public Object removePointsOrIgnore(final List<Long> timestamps,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default implementation inside withTransaction, so all of its removals
    // commit together or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TelemetryTrackPointDao.DefaultImpls.removePointsOrIgnore(TelemetryTrackPointDaoImpl.this, timestamps, __cont), $completion);
  }

  @Override
  public List<ScopeCount> getScopeCounts() {
    // Rows with a NULL scId form their own group. Because COUNT(scId) skips NULLs, that group is
    // reported with a null scope and a count of 0.
    final String _sql = "\n"
            + "            SELECT scId, COUNT(scId) as count FROM telemetry_trackpoint GROUP BY scId\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<ScopeCount> _result = new ArrayList<ScopeCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScopeCount _item;
        final UUID _tmpScopeId;
        if (_cursor.isNull(0)) {
          _tmpScopeId = null;
        } else {
          final byte[] _tmp = _cursor.getBlob(0);
          _tmpScopeId = UUIDUtil.convertByteToUUID(_tmp);
        }
        final int _tmpCount;
        _tmpCount = _cursor.getInt(1);
        _item = new ScopeCount(_tmpScopeId, _tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TelemetryTrackPoint> getPointsByScope(final UUID scopeId, final int limit) {
    // scId = ? is never true when the bound value is NULL, so a null scopeId returns an empty list
    // rather than the unscoped points. A limit of 0 returns nothing.
    final String _sql = "\n"
            + "            SELECT * FROM telemetry_trackpoint\n"
            + "            WHERE scId = ?\n"
            + "            LIMIT ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (scopeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      final byte[] _tmp = UUIDUtil.convertUUIDToByte(scopeId);
      _statement.bindBlob(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction that is marked successful only after every row is mapped.
    // The inner finally closes the cursor and releases the query before the outer finally ends the
    // transaction.
    __db.beginTransaction();
    try {
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
      try {
        // column index lookup by name
        final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
        final int _cursorIndexOfScopeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scId");
        final int _cursorIndexOfGx = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gx");
        final int _cursorIndexOfGy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gy");
        final int _cursorIndexOfGz = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gz");
        final int _cursorIndexOfAx = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ax");
        final int _cursorIndexOfAy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ay");
        final int _cursorIndexOfAz = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "az");
        final int _cursorIndexOfLat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
        final int _cursorIndexOfLon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
        final int _cursorIndexOfAlt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
        final int _cursorIndexOfSpeed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
        // Each lookup above throws if its column is absent, so the table must keep all twelve
        // named columns. The list is pre-sized to the cursor's row count.
        final List<TelemetryTrackPoint> _result = new ArrayList<TelemetryTrackPoint>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TelemetryTrackPoint _item;
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final UUID _tmpScopeId;
          if (_cursor.isNull(_cursorIndexOfScopeId)) {
            _tmpScopeId = null;
          } else {
            final byte[] _tmp_1 = _cursor.getBlob(_cursorIndexOfScopeId);
            _tmpScopeId = UUIDUtil.convertByteToUUID(_tmp_1);
          }
          final double _tmpGx;
          _tmpGx = _cursor.getDouble(_cursorIndexOfGx);
          final double _tmpGy;
          _tmpGy = _cursor.getDouble(_cursorIndexOfGy);
          final double _tmpGz;
          _tmpGz = _cursor.getDouble(_cursorIndexOfGz);
          final double _tmpAx;
          _tmpAx = _cursor.getDouble(_cursorIndexOfAx);
          final double _tmpAy;
          _tmpAy = _cursor.getDouble(_cursorIndexOfAy);
          final double _tmpAz;
          _tmpAz = _cursor.getDouble(_cursorIndexOfAz);
          final double _tmpLat;
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
          final double _tmpLon;
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
          final double _tmpAlt;
          _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
          final double _tmpSpeed;
          _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
          // The constructor arguments follow the table's column order: ts, scId, gx, gy, gz, ax,
          // ay, az, lat, lon, alt, sp.
          _item = new TelemetryTrackPoint(_tmpTimestamp,_tmpScopeId,_tmpGx,_tmpGy,_tmpGz,_tmpAx,_tmpAy,_tmpAz,_tmpLat,_tmpLon,_tmpAlt,_tmpSpeed);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
