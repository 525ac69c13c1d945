/*
 * Implements LogTaxDataDao over a Room database. Writes go through an insertion adapter, an update
 * adapter or one of two shared delete statements; each runs inside a transaction that commits only
 * when setTransactionSuccessful is reached, and each is refused on the main thread. The two
 * lookups bind their arguments when called and return a Single whose callable runs the query on
 * subscription, maps the first row's seventeen columns into a LogTaximeterData, and errors with
 * EmptyResultSetException when no row matches. The converters field turns fare, GPS position and
 * measurement objects into strings for their columns and back again, so writes and reads must stay
 * in step with it.
 */
package com.jaldario.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaldario.data.LogTaximeterData;
import com.jaldario.data.Measurement;
import com.jaldario.data.compatibility.EntityJsonConverter;
import com.jaldario.location.GpsPosition;
import com.jaldario.taxi.data.Fare;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class LogTaxDataDao_Impl implements LogTaxDataDao {
    /**
     * One converter instance serves both adapters and both lookups. The serialize methods fill
     * columns 15 to 17 on write and the matching parse methods rebuild the objects on read, so a
     * format change on one side must be matched on the other or rows already stored will no longer
     * map back.
     */
    private final EntityJsonConverter converters = new EntityJsonConverter();
    /**
     * Used for the main-thread check, for transactions, and as the source for the lookups' cursor
     * queries.
     */
    private final RoomDatabase database;
    /**
     * Holds the INSERT OR REPLACE statement over all seventeen columns; it is compiled on first
     * use and reused by later inserts.
     */
    private final EntityInsertionAdapter<LogTaximeterData> insertionAdapter;
    /**
     * Holds the full-row UPDATE, which finds its target row by call_id.
     */
    private final EntityDeletionOrUpdateAdapter<LogTaximeterData> updateAdapter;
    /**
     * Shared statements are compiled once and reused. Each acquire is paired with a release, and a
     * caller that arrives while the statement is in use gets a fresh one, so concurrent calls
     * never share bound arguments.
     */
    private final SharedSQLiteStatement deleteStatement;
    private final SharedSQLiteStatement deleteByLogFileNameStatement;

    /**
     * Only builds the adapters and statements. No SQL is compiled or run until a DAO method first
     * acquires one of them.
     */
    public LogTaxDataDao_Impl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<LogTaximeterData>(db) {
            @Override
            public String createQuery() {
                // Placeholder order must match the bind indexes below: 1 call_id, 2 city_id, 3
                // order_id, 4 phone, 5 to 12 the eight times, 13 valid_coord_count, 14
                // log_file_name, then 15 to 17 for the three converted objects. Under OR REPLACE,
                // an existing row that conflicts with the new one on a uniqueness constraint is
                // deleted before the new row is written, so insert and insertAll act as upserts.
                return "INSERT OR REPLACE INTO `log_tax_data` (`call_id`,`city_id`,`order_id`,`phone`,`start_time`,`stop_time`,`inner_start_time`,`inner_stop_time`,`prev_time`,`pause_time`,`last_valid_coord_time`,`last_access_time`,`valid_coord_count`,`log_file_name`,`tariff_data`,`last_position`,`last_measurement`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LogTaximeterData value) {
                // Ints are widened to long because statement binding takes integers only as long.
                stmt.bindLong(1, (long) value.getCallId());
                stmt.bindLong(2, (long) value.getCityId());
                stmt.bindLong(3, (long) value.getOrderId());
                // A null phone becomes SQL NULL; bindString is never given null.
                if (value.getPhone() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhone());
                }
                // The eight time fields are already long and are bound unchanged.
                stmt.bindLong(5, value.getStartTime());
                stmt.bindLong(6, value.getStopTime());
                stmt.bindLong(7, value.getInnerStartTime());
                stmt.bindLong(8, value.getInnerStopTime());
                stmt.bindLong(9, value.getPrevTime());
                stmt.bindLong(10, value.getPauseTime());
                stmt.bindLong(11, value.getLastValidCoordTime());
                stmt.bindLong(12, value.getLastAccessTime());
                stmt.bindLong(13, (long) value.getValidCoordCount());
                if (value.getLogFileName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLogFileName());
                }
                // Each object column goes through the converter. When serialization yields null,
                // NULL is stored, and on read that NULL is passed back to the matching parse
                // method as null.
                String _tmp = LogTaxDataDao_Impl.this.converters.serializeFare(value.getTariffData());
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp);
                }
                String _tmp2 = LogTaxDataDao_Impl.this.converters.serializeGpsPosition(value.getLastPosition());
                if (_tmp2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp2);
                }
                String _tmp3 = LogTaxDataDao_Impl.this.converters.serializeMeasurement(value.getLastMeasurement());
                if (_tmp3 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp3);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LogTaximeterData>(db) {
            @Override
            public String createQuery() {
                // The SET list repeats all seventeen columns in insert order, and an eighteenth
                // placeholder feeds the WHERE clause. Rows are matched by call_id alone, so
                // city_id is overwritten rather than matched, while findLogTrip filters on both.
                // OR REPLACE resolves a constraint conflict caused by the new values by deleting
                // the conflicting row.
                return "UPDATE OR REPLACE `log_tax_data` SET `call_id` = ?,`city_id` = ?,`order_id` = ?,`phone` = ?,`start_time` = ?,`stop_time` = ?,`inner_start_time` = ?,`inner_stop_time` = ?,`prev_time` = ?,`pause_time` = ?,`last_valid_coord_time` = ?,`last_access_time` = ?,`valid_coord_count` = ?,`log_file_name` = ?,`tariff_data` = ?,`last_position` = ?,`last_measurement` = ? WHERE `call_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LogTaximeterData value) {
                stmt.bindLong(1, (long) value.getCallId());
                stmt.bindLong(2, (long) value.getCityId());
                stmt.bindLong(3, (long) value.getOrderId());
                if (value.getPhone() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhone());
                }
                stmt.bindLong(5, value.getStartTime());
                stmt.bindLong(6, value.getStopTime());
                stmt.bindLong(7, value.getInnerStartTime());
                stmt.bindLong(8, value.getInnerStopTime());
                stmt.bindLong(9, value.getPrevTime());
                stmt.bindLong(10, value.getPauseTime());
                stmt.bindLong(11, value.getLastValidCoordTime());
                stmt.bindLong(12, value.getLastAccessTime());
                stmt.bindLong(13, (long) value.getValidCoordCount());
                if (value.getLogFileName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLogFileName());
                }
                String _tmp = LogTaxDataDao_Impl.this.converters.serializeFare(value.getTariffData());
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp);
                }
                String _tmp2 = LogTaxDataDao_Impl.this.converters.serializeGpsPosition(value.getLastPosition());
                if (_tmp2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp2);
                }
                String _tmp3 = LogTaxDataDao_Impl.this.converters.serializeMeasurement(value.getLastMeasurement());
                if (_tmp3 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp3);
                }
                // Slot 18 reuses the call id for the WHERE clause. For example, a record with
                // callId 42 runs SET call_id = 42, ... WHERE call_id = 42, so the key column
                // itself never changes through update.
                stmt.bindLong(18, (long) value.getCallId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                return "DELETE FROM log_tax_data";
            }
        };
        this.deleteByLogFileNameStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The single placeholder is the log file name, bound in deleteByLogFileName.
                return "DELETE FROM log_tax_data WHERE log_file_name = ?";
            }
        };
    }

    /**
     * Returns an empty list because this DAO declares no converter types for the database to
     * supply; it builds its own EntityJsonConverter as a field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final LogTaximeterData logTrip) {
        // Room throws IllegalStateException here when called on the main thread, unless the
        // database was built to allow main-thread queries.
        this.database.assertNotMainThread();
        // The row commits only if insert returns normally. If it throws, setTransactionSuccessful
        // is skipped and endTransaction in the finally block rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(logTrip);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<LogTaximeterData> logTrips) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The whole list is written in one transaction, so one failing element rolls back the
            // rows written before it. An empty list writes nothing and still commits.
            this.insertionAdapter.insert(logTrips);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final LogTaximeterData logTrip) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is discarded here. Updating a
            // record whose call_id has no row changes nothing and raises no error.
            this.updateAdapter.handle(logTrip);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<LogTaximeterData> findLogTrip(int callId, int cityId) {
        // Takes a pooled query sized for two arguments and binds both now, at call time. For
        // example, findLogTrip(42, 7) always queries call_id 42 in city 7, however late the Single
        // is subscribed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM log_tax_data WHERE call_id = ? AND city_id = ?", 2);
        _statement.bindLong(1, (long) callId);
        _statement.bindLong(2, (long) cityId);
        // Nothing touches the database until subscription. Each subscription runs the callable
        // again, on whatever thread the subscriber chose.
        return RxRoom.createSingle(new Callable<LogTaximeterData>() {
            // Returns the pooled query once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public LogTaximeterData call() throws Exception {
                // The false and null arguments ask for no copied cursor and pass no cancellation
                // signal, so the open cursor must be closed in the finally block below.
                Cursor _cursor = DBUtil.query(LogTaxDataDao_Impl.this.database, _statement, false, null);
                LogTaximeterData _result = null;
                try {
                    // Columns are located by name, so the column order of SELECT * does not
                    // matter. A missing column throws IllegalArgumentException before any row is
                    // read.
                    int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_id");
                    int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
                    int _cursorIndexOfInnerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_start_time");
                    int _cursorIndexOfInnerStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_stop_time");
                    int _cursorIndexOfPrevTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_time");
                    int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_time");
                    int _cursorIndexOfLastValidCoordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_valid_coord_time");
                    int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time");
                    int _cursorIndexOfValidCoordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_coord_count");
                    int _cursorIndexOfLogFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_name");
                    int _cursorIndexOfTariffData = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_data");
                    int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
                    int _cursorIndexOfLastMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "last_measurement");
                    // Only the first row is read; any further rows with the same call and city are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        String _tmpPhone;
                        String _tmpLogFileName;
                        int _tmpCallId = _cursor.getInt(_cursorIndexOfCallId);
                        int _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                        int _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                        // A NULL phone becomes null, mirroring how the adapters store a null
                        // phone.
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        long _tmpStopTime = _cursor.getLong(_cursorIndexOfStopTime);
                        long _tmpInnerStartTime = _cursor.getLong(_cursorIndexOfInnerStartTime);
                        long _tmpInnerStopTime = _cursor.getLong(_cursorIndexOfInnerStopTime);
                        long _tmpPrevTime = _cursor.getLong(_cursorIndexOfPrevTime);
                        long _tmpPauseTime = _cursor.getLong(_cursorIndexOfPauseTime);
                        long _tmpLastValidCoordTime = _cursor.getLong(_cursorIndexOfLastValidCoordTime);
                        long _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
                        int _tmpValidCoordCount = _cursor.getInt(_cursorIndexOfValidCoordCount);
                        if (_cursor.isNull(_cursorIndexOfLogFileName)) {
                            _tmpLogFileName = null;
                        } else {
                            _tmpLogFileName = _cursor.getString(_cursorIndexOfLogFileName);
                        }
                        // NULL object columns reach the converter as null, so the parse methods
                        // decide what a missing fare, position or measurement turns into.
                        String _tmp = _cursor.isNull(_cursorIndexOfTariffData) ? null : _cursor.getString(_cursorIndexOfTariffData);
                        Fare _tmpTariffData = LogTaxDataDao_Impl.this.converters.parseFare(_tmp);
                        String _tmp_1 = _cursor.isNull(_cursorIndexOfLastPosition) ? null : _cursor.getString(_cursorIndexOfLastPosition);
                        GpsPosition _tmpLastPosition = LogTaxDataDao_Impl.this.converters.parseGpsPosition(_tmp_1);
                        String _tmp_2 = _cursor.isNull(_cursorIndexOfLastMeasurement) ? null : _cursor.getString(_cursorIndexOfLastMeasurement);
                        Measurement _tmpLastMeasurement = LogTaxDataDao_Impl.this.converters.parseMeasurement(_tmp_2);
                        // The argument order must match the LogTaximeterData constructor's
                        // parameters; a swap between two long time fields would compile and
                        // silently misplace values.
                        _result = new LogTaximeterData(_tmpCallId, _tmpCityId, _tmpOrderId, _tmpPhone, _tmpStartTime, _tmpStopTime, _tmpInnerStartTime, _tmpInnerStopTime, _tmpPrevTime, _tmpPauseTime, _tmpLastValidCoordTime, _tmpLastAccessTime, _tmpValidCoordCount, _tmpLogFileName, _tmpTariffData, _tmpLastPosition, _tmpLastMeasurement);
                    }
                    // With no row, _result stays null. The Single then fails with
                    // EmptyResultSetException naming the SQL, since an RxJava Single cannot emit
                    // null.
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                } finally {
                    // Runs on success and on every throw, including the empty-result exception
                    // above.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void deleteAll() {
        this.database.assertNotMainThread();
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction, so it goes back to the shared slot even when the delete throws.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of deleted rows is discarded; an already empty table commits without
            // error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByLogFileName(final String file) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement _stmt = this.deleteByLogFileNameStatement.acquire();
        // The argument goes straight to bindString, and Android's statement binding rejects null
        // with IllegalArgumentException, so callers must pass a real file name as the interface's
        // @NotNull requires.
        _stmt.bindString(1, file);
        this.database.beginTransaction();
        try {
            // Every row with that log file name is removed in one statement; with no match nothing
            // changes and the transaction still commits.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByLogFileNameStatement.release(_stmt);
        }
    }

    @Override
    public Single<LogTaximeterData> findLogTripsByPhone(final String phone, int cityId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM log_tax_data WHERE phone = ? AND city_id = ?", 2);
        // A null phone binds SQL NULL. Because phone = NULL is never true in SQL, a null phone
        // always ends in EmptyResultSetException rather than matching rows whose phone is NULL.
        if (phone == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, phone);
        }
        _statement.bindLong(2, (long) cityId);
        // Execution is deferred to subscription in the same way as findLogTrip, with the arguments
        // fixed by the binding above.
        return RxRoom.createSingle(new Callable<LogTaximeterData>() {
            // Returns the pooled query once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public LogTaximeterData call() throws Exception {
                Cursor _cursor = DBUtil.query(LogTaxDataDao_Impl.this.database, _statement, false, null);
                LogTaximeterData _result = null;
                try {
                    // Columns are resolved by name for each run, exactly as in findLogTrip, so
                    // both lookups need the same columns to exist.
                    int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_id");
                    int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
                    int _cursorIndexOfInnerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_start_time");
                    int _cursorIndexOfInnerStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inner_stop_time");
                    int _cursorIndexOfPrevTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_time");
                    int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_time");
                    int _cursorIndexOfLastValidCoordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_valid_coord_time");
                    int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time");
                    int _cursorIndexOfValidCoordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_coord_count");
                    int _cursorIndexOfLogFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_name");
                    int _cursorIndexOfTariffData = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_data");
                    int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
                    int _cursorIndexOfLastMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "last_measurement");
                    // Only the first row is used. With several rows for this phone and city, which
                    // one comes first is not fixed, since the query has no ORDER BY.
                    if (_cursor.moveToFirst()) {
                        String _tmpPhone;
                        String _tmpLogFileName;
                        int _tmpCallId = _cursor.getInt(_cursorIndexOfCallId);
                        int _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                        int _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        long _tmpStopTime = _cursor.getLong(_cursorIndexOfStopTime);
                        long _tmpInnerStartTime = _cursor.getLong(_cursorIndexOfInnerStartTime);
                        long _tmpInnerStopTime = _cursor.getLong(_cursorIndexOfInnerStopTime);
                        long _tmpPrevTime = _cursor.getLong(_cursorIndexOfPrevTime);
                        long _tmpPauseTime = _cursor.getLong(_cursorIndexOfPauseTime);
                        long _tmpLastValidCoordTime = _cursor.getLong(_cursorIndexOfLastValidCoordTime);
                        long _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
                        int _tmpValidCoordCount = _cursor.getInt(_cursorIndexOfValidCoordCount);
                        if (_cursor.isNull(_cursorIndexOfLogFileName)) {
                            _tmpLogFileName = null;
                        } else {
                            _tmpLogFileName = _cursor.getString(_cursorIndexOfLogFileName);
                        }
                        // The converted columns follow the same null-to-parse path as in
                        // findLogTrip, so both lookups rebuild identical objects from the same
                        // row.
                        String _tmp = _cursor.isNull(_cursorIndexOfTariffData) ? null : _cursor.getString(_cursorIndexOfTariffData);
                        Fare _tmpTariffData = LogTaxDataDao_Impl.this.converters.parseFare(_tmp);
                        String _tmp_1 = _cursor.isNull(_cursorIndexOfLastPosition) ? null : _cursor.getString(_cursorIndexOfLastPosition);
                        GpsPosition _tmpLastPosition = LogTaxDataDao_Impl.this.converters.parseGpsPosition(_tmp_1);
                        String _tmp_2 = _cursor.isNull(_cursorIndexOfLastMeasurement) ? null : _cursor.getString(_cursorIndexOfLastMeasurement);
                        Measurement _tmpLastMeasurement = LogTaxDataDao_Impl.this.converters.parseMeasurement(_tmp_2);
                        _result = new LogTaximeterData(_tmpCallId, _tmpCityId, _tmpOrderId, _tmpPhone, _tmpStartTime, _tmpStopTime, _tmpInnerStartTime, _tmpInnerStopTime, _tmpPrevTime, _tmpPauseTime, _tmpLastValidCoordTime, _tmpLastAccessTime, _tmpValidCoordCount, _tmpLogFileName, _tmpTariffData, _tmpLastPosition, _tmpLastMeasurement);
                    }
                    // No match leaves _result null and ends in EmptyResultSetException instead of
                    // an emitted value.
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                } finally {
                    // Closes the cursor whether the row mapped or an exception was thrown.
                    _cursor.close();
                }
            }
        });
    }
}
