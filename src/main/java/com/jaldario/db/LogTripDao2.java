/*
 * Maps trip-log records to and from the SQLite table log_trip_data through Room, implementing
 * LogTripDao. Writes go through two statement adapters built in the constructor. Each binds all 17
 * fields of a LogTripData in the column order of its SQL text, and the one shared
 * EntityJsonConverter turns the GpsPosition and MeasurementTrip fields into strings. Reads run
 * SELECT statements and rebuild every row with the same converter parsing those strings back. Two
 * reads are observable, one as LiveData and one as an RxJava Flowable, and re-run when the table
 * changes; a third read returns one page of 50 rows per call.
 */
package com.jaldario.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaldario.data.LogTripData;
import com.jaldario.data.MeasurementTrip;
import com.jaldario.data.compatibility.EntityJsonConverter;
import com.jaldario.location.GpsPosition;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the {@code log_trip_data} table. GPS positions and
 * measurements are stored as JSON strings through {@link EntityJsonConverter}.
 */
public final class LogTripDao2 implements com.jaldario.db.LogTripDao {
  /**
   * Database that every statement, query and transaction in this class runs against; the adapters
   * and the shared delete statement are bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance used by both write adapters and all three read paths, so object fields
   * are written and read back through the same string format.
   */
  private final EntityJsonConverter __converters = new EntityJsonConverter();

  /**
   * Runs INSERT OR REPLACE, so a row that breaks a unique or primary-key constraint is replaced
   * instead of making the insert fail.
   */
  private final EntityInsertionAdapter<LogTripData> __insertionAdapterOfLogTripData;

  /**
   * Runs an UPDATE that finds its row by the timestamp column; used only by updateLogTripData.
   */
  private final EntityDeletionOrUpdateAdapter<LogTripData> __updateAdapterOfLogTripData;

  /**
   * Single DELETE statement that is acquired, bound and released on each deleteByLogFileName call,
   * so the SQL is prepared once and reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLogFileName;

  /**
   * Only builds the three statement holders; no SQL runs until one of the DAO methods is called.
   */
  public LogTripDao2(final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter whose bind must keep its placeholder indices in step with the column list
    // in createQuery.
    this.__insertionAdapterOfLogTripData = new EntityInsertionAdapter<LogTripData>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 17 follow this column order; adding or reordering a column means
        // changing this text and every index in bind together.
        return "INSERT OR REPLACE INTO `log_trip_data` (`timestamp`,`order_id`,`log_file_name`,`error`,`position`,`last_high_speed_json_pos`,`inner_start_time`,`inner_stop_time`,`prev_time`,`elapsed_real_time`,`last_valid_coordTime`,`uptime_millis`,`length`,`time`,`measurement`,`old_measurement`,`tax_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LogTripData value) {
        stmt.bindLong(1, value.getTimestamp());
        stmt.bindLong(2, value.getOrderId());
        if (value.getLogFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogFileName());
        }
        if (value.getError() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getError());
        }
        // Position is stored as converter text; a null result from the converter becomes SQL NULL
        // in column 5.
        final String _tmpPositionJson = __converters.serializeGpsPosition(value.getPosition());
        if (_tmpPositionJson == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpPositionJson);
        }
        // The last high-speed position uses the same GpsPosition serialization as position and
        // goes into column 6.
        final String _tmpLastHighSpeedJson = __converters.serializeGpsPosition(value.getLastHighSpeedJsonPos());
        if (_tmpLastHighSpeedJson == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpLastHighSpeedJson);
        }
        // Columns 7 to 14 come from primitive getters, so they are always bound as values and
        // never as NULL.
        stmt.bindLong(7, value.getInnerStartTime());
        stmt.bindLong(8, value.getInnerStopTime());
        stmt.bindLong(9, value.getPrevTime());
        stmt.bindLong(10, value.getElapsedRealtime());
        stmt.bindLong(11, value.getLastValidCoordTime());
        stmt.bindLong(12, value.getUptimeMillis());
        // Length is the only floating-point column and is bound as a double.
        stmt.bindDouble(13, value.getLength());
        stmt.bindLong(14, value.getTime());
        // Both measurement fields go through serializeMeasurementTrip, into columns 15 and 16.
        final String _tmpMeasurementJson = __converters.serializeMeasurementTrip(value.getMeasurement());
        if (_tmpMeasurementJson == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmpMeasurementJson);
        }
        final String _tmpOldMeasurementJson = __converters.serializeMeasurementTrip(value.getOldMeasurement());
        if (_tmpOldMeasurementJson == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpOldMeasurementJson);
        }
        // Tax state is plain text, and a null value is stored as NULL.
        if (value.getTaxState() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTaxState());
        }
      }
    };
    // Update adapter with the same 17 SET bindings as the insert adapter, plus an 18th value for
    // the WHERE clause.
    this.__updateAdapterOfLogTripData = new EntityDeletionOrUpdateAdapter<LogTripData>(__db) {
      @Override
      public String createQuery() {
        // SET placeholders 1 to 17 mirror the insert column order, and placeholder 18 is the WHERE
        // timestamp; OR REPLACE lets a constraint conflict replace the conflicting row instead of
        // aborting.
        return "UPDATE OR REPLACE `log_trip_data` SET `timestamp` = ?,`order_id` = ?,`log_file_name` = ?,`error` = ?,`position` = ?,`last_high_speed_json_pos` = ?,`inner_start_time` = ?,`inner_stop_time` = ?,`prev_time` = ?,`elapsed_real_time` = ?,`last_valid_coordTime` = ?,`uptime_millis` = ?,`length` = ?,`time` = ?,`measurement` = ?,`old_measurement` = ?,`tax_state` = ? WHERE `timestamp` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LogTripData value) {
        // Indices 1 to 17 must stay identical to the insertion adapter's bind so that both write
        // paths store the same layout.
        stmt.bindLong(1, value.getTimestamp());
        stmt.bindLong(2, value.getOrderId());
        if (value.getLogFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogFileName());
        }
        if (value.getError() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getError());
        }
        final String _tmpPositionJson = __converters.serializeGpsPosition(value.getPosition());
        if (_tmpPositionJson == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpPositionJson);
        }
        final String _tmpLastHighSpeedJson = __converters.serializeGpsPosition(value.getLastHighSpeedJsonPos());
        if (_tmpLastHighSpeedJson == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpLastHighSpeedJson);
        }
        stmt.bindLong(7, value.getInnerStartTime());
        stmt.bindLong(8, value.getInnerStopTime());
        stmt.bindLong(9, value.getPrevTime());
        stmt.bindLong(10, value.getElapsedRealtime());
        stmt.bindLong(11, value.getLastValidCoordTime());
        stmt.bindLong(12, value.getUptimeMillis());
        stmt.bindDouble(13, value.getLength());
        stmt.bindLong(14, value.getTime());
        final String _tmpMeasurementJson = __converters.serializeMeasurementTrip(value.getMeasurement());
        if (_tmpMeasurementJson == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmpMeasurementJson);
        }
        final String _tmpOldMeasurementJson = __converters.serializeMeasurementTrip(value.getOldMeasurement());
        if (_tmpOldMeasurementJson == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpOldMeasurementJson);
        }
        if (value.getTaxState() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTaxState());
        }
        // The timestamp is bound a second time as the row key. Because SET also writes the same
        // value, the row keeps its timestamp; an object whose timestamp matches no row updates
        // nothing.
        stmt.bindLong(18, value.getTimestamp());
      }
    };
    // The SQL text is kept by the shared statement, and only the file-name argument changes
    // between calls.
    this.__preparedStmtOfDeleteByLogFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, comparing with = against NULL is never true, so binding a null file name deletes
        // no rows.
        return "DELETE FROM log_trip_data WHERE log_file_name = ?";
      }
    };
  }

  /**
   * Reports an empty list of converter classes; this DAO calls its EntityJsonConverter field
   * directly instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertLogTripData(final LogTripData logTrip) {
    // The check runs before the blocking transaction opens. Insert and setTransactionSuccessful
    // sit inside try, so an exception skips the success mark and endTransaction in finally rolls
    // the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single insert uses the OR REPLACE statement, so inserting an already stored key
      // overwrites that row.
      __insertionAdapterOfLogTripData.insert(logTrip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LogTripData>> getAllTrips() {
    // Reads the whole table with no filter or ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM log_trip_data";
    // The query is acquired once with zero arguments and reused on every re-run of call(); it is
    // released only from the Callable's finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the table name makes Room re-run call() and emit a new list whenever log_trip_data
    // is invalidated; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"log_trip_data"}, false, new Callable<List<LogTripData>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<LogTripData> call() throws Exception {
        // Runs the shared query with no cursor copy and no cancellation signal; each run opens a
        // new cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run instead of once per row, and a
          // missing column throws before any row is read.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfLogFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_name");
          final int _cursorIndexOfErrorAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfLastHighSpeedJsonPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_high_speed_json_pos");
          final int _cursorIndexOfInnerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_start_time");
          final int _cursorIndexOfInnerStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_stop_time");
          final int _cursorIndexOfPrevTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_time");
          final int _cursorIndexOfElapsedRealtimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsed_real_time");
          final int _cursorIndexOfLastValidCoordTimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "last_valid_coordTime");
          final int _cursorIndexOfUptimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "uptime_millis");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfTimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement");
          final int _cursorIndexOfOldMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "old_measurement");
          final int _cursorIndexOfTaxStateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_state");
          // The list is sized from the cursor's row count, so an empty table gives an empty list,
          // never null.
          final List<LogTripData> _result = new ArrayList<LogTripData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogTripData _item;
            final long _tmpTimestamp;
            // Timestamp and order id are read as primitives without an isNull check; only the text
            // columns are checked for NULL.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpOrderId;
            _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            final String _tmpLogFileName;
            // Each text column is checked with isNull first, so SQL NULL comes back as a Java null
            // rather than a string.
            if (_cursor.isNull(_cursorIndexOfLogFileName)) {
              _tmpLogFileName = null;
            } else {
              _tmpLogFileName = _cursor.getString(_cursorIndexOfLogFileName);
            }
            final String _tmpErrorAlias;
            if (_cursor.isNull(_cursorIndexOfErrorAlias)) {
              _tmpErrorAlias = null;
            } else {
              _tmpErrorAlias = _cursor.getString(_cursorIndexOfErrorAlias);
            }
            final String _tmpPositionJson;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPositionJson = null;
            } else {
              _tmpPositionJson = _cursor.getString(_cursorIndexOfPosition);
            }
            final GpsPosition _tmpPosition;
            // Whatever the converter returns for the stored text, including a possibly null input,
            // becomes the position; parsing is done for each row.
            _tmpPosition = __converters.parseGpsPosition(_tmpPositionJson);
            final String _tmpLastHighSpeedJson;
            if (_cursor.isNull(_cursorIndexOfLastHighSpeedJsonPos)) {
              _tmpLastHighSpeedJson = null;
            } else {
              _tmpLastHighSpeedJson = _cursor.getString(_cursorIndexOfLastHighSpeedJsonPos);
            }
            final GpsPosition _tmpLastHighSpeedJsonPos;
            _tmpLastHighSpeedJsonPos = __converters.parseGpsPosition(_tmpLastHighSpeedJson);
            final long _tmpInnerStartTime;
            // The six time-like columns and length are read without NULL checks, matching the
            // primitive bindings on the write side.
            _tmpInnerStartTime = _cursor.getLong(_cursorIndexOfInnerStartTime);
            final long _tmpInnerStopTime;
            _tmpInnerStopTime = _cursor.getLong(_cursorIndexOfInnerStopTime);
            final long _tmpPrevTime;
            _tmpPrevTime = _cursor.getLong(_cursorIndexOfPrevTime);
            final long _tmpElapsedRealtimeAlias;
            _tmpElapsedRealtimeAlias = _cursor.getLong(_cursorIndexOfElapsedRealtimeAlias);
            final long _tmpLastValidCoordTimeAlias;
            _tmpLastValidCoordTimeAlias = _cursor.getLong(_cursorIndexOfLastValidCoordTimeAlias);
            final long _tmpUptimeMillis;
            _tmpUptimeMillis = _cursor.getLong(_cursorIndexOfUptimeMillis);
            final double _tmpLength;
            _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
            final long _tmpTimeAlias;
            _tmpTimeAlias = _cursor.getLong(_cursorIndexOfTimeAlias);
            final String _tmpMeasurementJson;
            if (_cursor.isNull(_cursorIndexOfMeasurement)) {
              _tmpMeasurementJson = null;
            } else {
              _tmpMeasurementJson = _cursor.getString(_cursorIndexOfMeasurement);
            }
            final MeasurementTrip _tmpMeasurement;
            // Both measurement columns are parsed back through parseMeasurementTrip, the reverse
            // of the serialization used in bind.
            _tmpMeasurement = __converters.parseMeasurementTrip(_tmpMeasurementJson);
            final String _tmpOldMeasurementJson;
            if (_cursor.isNull(_cursorIndexOfOldMeasurement)) {
              _tmpOldMeasurementJson = null;
            } else {
              _tmpOldMeasurementJson = _cursor.getString(_cursorIndexOfOldMeasurement);
            }
            final MeasurementTrip _tmpOldMeasurement;
            _tmpOldMeasurement = __converters.parseMeasurementTrip(_tmpOldMeasurementJson);
            final String _tmpTaxStateAlias;
            if (_cursor.isNull(_cursorIndexOfTaxStateAlias)) {
              _tmpTaxStateAlias = null;
            } else {
              _tmpTaxStateAlias = _cursor.getString(_cursorIndexOfTaxStateAlias);
            }
            // Constructor arguments follow the same 17-column order as the bindings, so a new
            // column has to be added to the SQL, both binds and this call.
            _item = new LogTripData(_tmpTimestamp,_tmpOrderId,_tmpLogFileName,_tmpErrorAlias,_tmpPosition,_tmpLastHighSpeedJsonPos,_tmpInnerStartTime,_tmpInnerStopTime,_tmpPrevTime,_tmpElapsedRealtimeAlias,_tmpLastValidCoordTimeAlias,_tmpUptimeMillis,_tmpLength,_tmpTimeAlias,_tmpMeasurement,_tmpOldMeasurement,_tmpTaxStateAlias);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup or a parse throws; the statement stays
          // open for the next re-run.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void insertAllLogTrips(final List<LogTripData> logTrips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through the same OR REPLACE statement, so two items with the same key
      // leave only the one inserted later.
      __insertionAdapterOfLogTripData.insert(logTrips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLogFileName(final String file) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens. The statement returns to the shared holder in
    // finally, after endTransaction, so it is freed even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLogFileName.acquire();
    if (file == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, file);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByLogFileName.release(_stmt);
    }
  }

  @Override
  public Flowable<List<LogTripData>> getAllTripsRx() {
    final String _sql = "SELECT * FROM log_trip_data";
    // As with the LiveData version, this zero-argument query is kept for the life of the Callable
    // and released in its finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call() and emits a new list on the Flowable whenever log_trip_data changes;
    // false means no wrapping transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"log_trip_data"}, new Callable<List<LogTripData>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<LogTripData> call() throws Exception {
        // Every emission opens a new cursor on the shared query and closes it in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfLogFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_name");
          final int _cursorIndexOfErrorAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfLastHighSpeedJsonPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_high_speed_json_pos");
          final int _cursorIndexOfInnerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_start_time");
          final int _cursorIndexOfInnerStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_stop_time");
          final int _cursorIndexOfPrevTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_time");
          final int _cursorIndexOfElapsedRealtimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsed_real_time");
          final int _cursorIndexOfLastValidCoordTimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "last_valid_coordTime");
          final int _cursorIndexOfUptimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "uptime_millis");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfTimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement");
          final int _cursorIndexOfOldMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "old_measurement");
          final int _cursorIndexOfTaxStateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_state");
          // A table with no rows emits an empty list instead of null.
          final List<LogTripData> _result = new ArrayList<LogTripData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogTripData _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpOrderId;
            _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            final String _tmpLogFileName;
            if (_cursor.isNull(_cursorIndexOfLogFileName)) {
              _tmpLogFileName = null;
            } else {
              _tmpLogFileName = _cursor.getString(_cursorIndexOfLogFileName);
            }
            final String _tmpErrorAlias;
            if (_cursor.isNull(_cursorIndexOfErrorAlias)) {
              _tmpErrorAlias = null;
            } else {
              _tmpErrorAlias = _cursor.getString(_cursorIndexOfErrorAlias);
            }
            final String _tmpPositionJson;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPositionJson = null;
            } else {
              _tmpPositionJson = _cursor.getString(_cursorIndexOfPosition);
            }
            final GpsPosition _tmpPosition;
            _tmpPosition = __converters.parseGpsPosition(_tmpPositionJson);
            final String _tmpLastHighSpeedJson;
            if (_cursor.isNull(_cursorIndexOfLastHighSpeedJsonPos)) {
              _tmpLastHighSpeedJson = null;
            } else {
              _tmpLastHighSpeedJson = _cursor.getString(_cursorIndexOfLastHighSpeedJsonPos);
            }
            final GpsPosition _tmpLastHighSpeedJsonPos;
            _tmpLastHighSpeedJsonPos = __converters.parseGpsPosition(_tmpLastHighSpeedJson);
            final long _tmpInnerStartTime;
            _tmpInnerStartTime = _cursor.getLong(_cursorIndexOfInnerStartTime);
            final long _tmpInnerStopTime;
            _tmpInnerStopTime = _cursor.getLong(_cursorIndexOfInnerStopTime);
            final long _tmpPrevTime;
            _tmpPrevTime = _cursor.getLong(_cursorIndexOfPrevTime);
            final long _tmpElapsedRealtimeAlias;
            _tmpElapsedRealtimeAlias = _cursor.getLong(_cursorIndexOfElapsedRealtimeAlias);
            final long _tmpLastValidCoordTimeAlias;
            _tmpLastValidCoordTimeAlias = _cursor.getLong(_cursorIndexOfLastValidCoordTimeAlias);
            final long _tmpUptimeMillis;
            _tmpUptimeMillis = _cursor.getLong(_cursorIndexOfUptimeMillis);
            final double _tmpLength;
            _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
            final long _tmpTimeAlias;
            _tmpTimeAlias = _cursor.getLong(_cursorIndexOfTimeAlias);
            final String _tmpMeasurementJson;
            if (_cursor.isNull(_cursorIndexOfMeasurement)) {
              _tmpMeasurementJson = null;
            } else {
              _tmpMeasurementJson = _cursor.getString(_cursorIndexOfMeasurement);
            }
            final MeasurementTrip _tmpMeasurement;
            _tmpMeasurement = __converters.parseMeasurementTrip(_tmpMeasurementJson);
            final String _tmpOldMeasurementJson;
            if (_cursor.isNull(_cursorIndexOfOldMeasurement)) {
              _tmpOldMeasurementJson = null;
            } else {
              _tmpOldMeasurementJson = _cursor.getString(_cursorIndexOfOldMeasurement);
            }
            final MeasurementTrip _tmpOldMeasurement;
            _tmpOldMeasurement = __converters.parseMeasurementTrip(_tmpOldMeasurementJson);
            final String _tmpTaxStateAlias;
            if (_cursor.isNull(_cursorIndexOfTaxStateAlias)) {
              _tmpTaxStateAlias = null;
            } else {
              _tmpTaxStateAlias = _cursor.getString(_cursorIndexOfTaxStateAlias);
            }
            // Row-to-object mapping identical to getAllTrips, so a schema change has to be applied
            // to all three read methods.
            _item = new LogTripData(_tmpTimestamp,_tmpOrderId,_tmpLogFileName,_tmpErrorAlias,_tmpPosition,_tmpLastHighSpeedJsonPos,_tmpInnerStartTime,_tmpInnerStopTime,_tmpPrevTime,_tmpElapsedRealtimeAlias,_tmpLastValidCoordTimeAlias,_tmpUptimeMillis,_tmpLength,_tmpTimeAlias,_tmpMeasurement,_tmpOldMeasurement,_tmpTaxStateAlias);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<LogTripData> getTripsPageByFile(final String file, final int offset) {
    final String _sql = "SELECT * FROM log_trip_data WHERE log_file_name = ? ORDER BY timestamp ASC LIMIT 50 OFFSET ?";
    // Two arguments: placeholder 1 is the file name and placeholder 2 is the offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null file name is bound as NULL, and since = never matches NULL the result is then an
    // empty list.
    if (file == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, file);
    }
    // The int offset is widened to long for binding, and the page size of 50 is fixed in the SQL
    // text.
    _statement.bindLong(2, offset);
    // The query runs synchronously on the calling thread without a transaction, after the same
    // suspending-transaction check as the writes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfLogFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_name");
      final int _cursorIndexOfErrorAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLastHighSpeedJsonPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_high_speed_json_pos");
      final int _cursorIndexOfInnerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_start_time");
      final int _cursorIndexOfInnerStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_stop_time");
      final int _cursorIndexOfPrevTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_time");
      final int _cursorIndexOfElapsedRealtimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsed_real_time");
      final int _cursorIndexOfLastValidCoordTimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "last_valid_coordTime");
      final int _cursorIndexOfUptimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "uptime_millis");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfTimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement");
      final int _cursorIndexOfOldMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "old_measurement");
      final int _cursorIndexOfTaxStateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_state");
      // The list holds at most 50 items because of the LIMIT, and is sized from the cursor count.
      final List<LogTripData> _result = new ArrayList<LogTripData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LogTripData _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpOrderId;
        _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
        final String _tmpLogFileName;
        if (_cursor.isNull(_cursorIndexOfLogFileName)) {
          _tmpLogFileName = null;
        } else {
          _tmpLogFileName = _cursor.getString(_cursorIndexOfLogFileName);
        }
        final String _tmpErrorAlias;
        if (_cursor.isNull(_cursorIndexOfErrorAlias)) {
          _tmpErrorAlias = null;
        } else {
          _tmpErrorAlias = _cursor.getString(_cursorIndexOfErrorAlias);
        }
        final String _tmpPositionJson;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPositionJson = null;
        } else {
          _tmpPositionJson = _cursor.getString(_cursorIndexOfPosition);
        }
        final GpsPosition _tmpPosition;
        // The same converter parses both position columns, exactly as in the observable reads.
        _tmpPosition = __converters.parseGpsPosition(_tmpPositionJson);
        final String _tmpLastHighSpeedJson;
        if (_cursor.isNull(_cursorIndexOfLastHighSpeedJsonPos)) {
          _tmpLastHighSpeedJson = null;
        } else {
          _tmpLastHighSpeedJson = _cursor.getString(_cursorIndexOfLastHighSpeedJsonPos);
        }
        final GpsPosition _tmpLastHighSpeedJsonPos;
        _tmpLastHighSpeedJsonPos = __converters.parseGpsPosition(_tmpLastHighSpeedJson);
        final long _tmpInnerStartTime;
        _tmpInnerStartTime = _cursor.getLong(_cursorIndexOfInnerStartTime);
        final long _tmpInnerStopTime;
        _tmpInnerStopTime = _cursor.getLong(_cursorIndexOfInnerStopTime);
        final long _tmpPrevTime;
        _tmpPrevTime = _cursor.getLong(_cursorIndexOfPrevTime);
        final long _tmpElapsedRealtimeAlias;
        _tmpElapsedRealtimeAlias = _cursor.getLong(_cursorIndexOfElapsedRealtimeAlias);
        final long _tmpLastValidCoordTimeAlias;
        _tmpLastValidCoordTimeAlias = _cursor.getLong(_cursorIndexOfLastValidCoordTimeAlias);
        final long _tmpUptimeMillis;
        _tmpUptimeMillis = _cursor.getLong(_cursorIndexOfUptimeMillis);
        final double _tmpLength;
        _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
        final long _tmpTimeAlias;
        _tmpTimeAlias = _cursor.getLong(_cursorIndexOfTimeAlias);
        final String _tmpMeasurementJson;
        if (_cursor.isNull(_cursorIndexOfMeasurement)) {
          _tmpMeasurementJson = null;
        } else {
          _tmpMeasurementJson = _cursor.getString(_cursorIndexOfMeasurement);
        }
        final MeasurementTrip _tmpMeasurement;
        _tmpMeasurement = __converters.parseMeasurementTrip(_tmpMeasurementJson);
        final String _tmpOldMeasurementJson;
        if (_cursor.isNull(_cursorIndexOfOldMeasurement)) {
          _tmpOldMeasurementJson = null;
        } else {
          _tmpOldMeasurementJson = _cursor.getString(_cursorIndexOfOldMeasurement);
        }
        final MeasurementTrip _tmpOldMeasurement;
        _tmpOldMeasurement = __converters.parseMeasurementTrip(_tmpOldMeasurementJson);
        final String _tmpTaxStateAlias;
        if (_cursor.isNull(_cursorIndexOfTaxStateAlias)) {
          _tmpTaxStateAlias = null;
        } else {
          _tmpTaxStateAlias = _cursor.getString(_cursorIndexOfTaxStateAlias);
        }
        // The object is built with the same argument order as in the other two reads.
        _item = new LogTripData(_tmpTimestamp,_tmpOrderId,_tmpLogFileName,_tmpErrorAlias,_tmpPosition,_tmpLastHighSpeedJsonPos,_tmpInnerStartTime,_tmpInnerStopTime,_tmpPrevTime,_tmpElapsedRealtimeAlias,_tmpLastValidCoordTimeAlias,_tmpUptimeMillis,_tmpLength,_tmpTimeAlias,_tmpMeasurement,_tmpOldMeasurement,_tmpTaxStateAlias);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This statement is used once, so it is released right after the cursor closes, unlike the
      // reused statements of the observable reads.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateLogTripData(final LogTripData logTrip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 18 values through the update adapter. Its returned row count is dropped,
      // so a missing row is not reported, and any exception leaves the transaction unmarked so it
      // rolls back.
      __updateAdapterOfLogTripData.handle(logTrip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
