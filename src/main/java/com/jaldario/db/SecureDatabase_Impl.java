/*
 * Concrete SecureDatabase on Room that defines, creates, validates and opens a schema of two
 * tables, log_trip_data and log_tax_data, at version 5. createOpenHelper plugs a RoomOpenHelper
 * delegate into the configured SQLite helper factory. On open, Room creates, migrates or drops the
 * tables, then checks the live schema against the expected column lists before use. Writes to
 * either table are reported through the invalidation tracker so observable queries can refresh.
 * The two DAO accessors each build their DAO lazily once, sharing this database. clearAllTables
 * empties both tables in one transaction and then compacts the file.
 */
package com.jaldario.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SecureDatabase_Impl extends SecureDatabase {
  /**
   * Volatile so that the double-checked locking in the accessors hands other threads a fully built
   * DAO. The field stays null until first requested.
   */
  private volatile LogTaxDataDao _logTaxDataDao;

  /**
   * Follows the same lazy, once-only rule as _logTaxDataDao and is filled by logTripDao().
   */
  private volatile LogTripDao _logTripDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The integer is the schema version. With the two hash strings passed below, it lets
    // RoomOpenHelper decide on open whether to create, migrate or reject the stored schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The column types and nullability here must match the TableInfo built in onValidateSchema
        // exactly. Changing one without the other makes validation fail on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_trip_data` (`timestamp` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `log_file_name` TEXT NOT NULL, `error` TEXT NOT NULL, `position` TEXT, `last_high_speed_json_pos` TEXT, `inner_start_time` INTEGER NOT NULL, `inner_stop_time` INTEGER NOT NULL, `prev_time` INTEGER NOT NULL, `elapsed_real_time` INTEGER NOT NULL, `last_valid_coordTime` INTEGER NOT NULL, `uptime_millis` INTEGER NOT NULL, `length` REAL NOT NULL, `time` INTEGER NOT NULL, `measurement` TEXT, `old_measurement` TEXT, `tax_state` TEXT, PRIMARY KEY(`timestamp`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_tax_data` (`call_id` INTEGER NOT NULL, `city_id` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `phone` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `stop_time` INTEGER NOT NULL, `inner_start_time` INTEGER NOT NULL, `inner_stop_time` INTEGER NOT NULL, `prev_time` INTEGER NOT NULL, `pause_time` INTEGER NOT NULL, `last_valid_coord_time` INTEGER NOT NULL, `last_access_time` INTEGER NOT NULL, `valid_coord_count` INTEGER NOT NULL, `log_file_name` TEXT NOT NULL, `tariff_data` TEXT, `last_position` TEXT, `last_measurement` TEXT, PRIMARY KEY(`call_id`))");
        // room_master_table stores the identity hash that RoomOpenHelper compares with the first
        // hash argument below when the database opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so recreating the tables after a
        // destructive migration overwrites the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e3e4e2324e3c5cdb9ac132f18212073')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table stays and is rewritten by
        // createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `log_trip_data`");
        db.execSQL("DROP TABLE IF EXISTS `log_tax_data`");
        // Callbacks are told after the drop so they can react to the lost data. mCallbacks is
        // null-checked because it may hold no list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stored first so that the tracker setup and any user onOpen callback below already see an
        // opened database on this instance.
        mDatabase = db;
        // Installs change tracking on this connection for the two tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Called before any migration step runs, and removes FTS sync triggers through DBUtil.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected schema for log_trip_data, with 17 columns. Each Column takes the name, SQL
        // type, NOT NULL flag, primary-key position (0 means not in the key) and default value.
        // For example, timestamp is INTEGER, NOT NULL, at position 1, so it is the only key
        // column.
        final HashMap<String, TableInfo.Column> _columnsLogTripData = new HashMap<String, TableInfo.Column>(17);
        _columnsLogTripData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("log_file_name", new TableInfo.Column("log_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("error", new TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("last_high_speed_json_pos", new TableInfo.Column("last_high_speed_json_pos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("inner_start_time", new TableInfo.Column("inner_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("inner_stop_time", new TableInfo.Column("inner_stop_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("prev_time", new TableInfo.Column("prev_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("elapsed_real_time", new TableInfo.Column("elapsed_real_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("last_valid_coordTime", new TableInfo.Column("last_valid_coordTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("uptime_millis", new TableInfo.Column("uptime_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("length", new TableInfo.Column("length", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("measurement", new TableInfo.Column("measurement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("old_measurement", new TableInfo.Column("old_measurement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTripData.put("tax_state", new TableInfo.Column("tax_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogTripData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogTripData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogTripData = new TableInfo("log_trip_data", _columnsLogTripData, _foreignKeysLogTripData, _indicesLogTripData);
        // Reads the live table definition from SQLite. equals compares columns, foreign keys and
        // indices, so an extra column, a changed type or a dropped NOT NULL all count as a
        // mismatch.
        final TableInfo _existingLogTripData = TableInfo.read(db, "log_trip_data");
        // RoomOpenHelper treats a false result as a failed open. The message lists the expected
        // and found definitions so the differing column can be spotted.
        if (!_infoLogTripData.equals(_existingLogTripData)) {
          return new RoomOpenHelper.ValidationResult(false, "log_trip_data(com.jaldario.data.LogTripData).\n"
                  + " Expected:\n" + _infoLogTripData + "\n"
                  + " Found:\n" + _existingLogTripData);
        }
        // Runs the same check for log_tax_data, keyed by call_id at primary-key position 1. This
        // check is reached only after log_trip_data has matched.
        final HashMap<String, TableInfo.Column> _columnsLogTaxData = new HashMap<String, TableInfo.Column>(17);
        _columnsLogTaxData.put("call_id", new TableInfo.Column("call_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("stop_time", new TableInfo.Column("stop_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("inner_start_time", new TableInfo.Column("inner_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("inner_stop_time", new TableInfo.Column("inner_stop_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("prev_time", new TableInfo.Column("prev_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("pause_time", new TableInfo.Column("pause_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("last_valid_coord_time", new TableInfo.Column("last_valid_coord_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("last_access_time", new TableInfo.Column("last_access_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("valid_coord_count", new TableInfo.Column("valid_coord_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("log_file_name", new TableInfo.Column("log_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("tariff_data", new TableInfo.Column("tariff_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("last_position", new TableInfo.Column("last_position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTaxData.put("last_measurement", new TableInfo.Column("last_measurement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogTaxData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogTaxData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogTaxData = new TableInfo("log_tax_data", _columnsLogTaxData, _foreignKeysLogTaxData, _indicesLogTaxData);
        final TableInfo _existingLogTaxData = TableInfo.read(db, "log_tax_data");
        if (!_infoLogTaxData.equals(_existingLogTaxData)) {
          return new RoomOpenHelper.ValidationResult(false, "log_tax_data(com.jaldario.data.LogTaximeterData).\n"
                  + " Expected:\n" + _infoLogTaxData + "\n"
                  + " Found:\n" + _existingLogTaxData);
        }
        // Reached only when both tables match, and a passing result needs no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7e3e4e2324e3c5cdb9ac132f18212073", "f6be37e8d1f110210023d28762030263");
    // The helper uses the configured context and name and sends create, upgrade and open events
    // into the delegate above through _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // config.sqliteOpenHelperFactory chooses the SQLite helper implementation that actually opens
    // the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views, so only the two plain
    // tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to the tables listed here notify observers. An entity table left out of this
    // list would never refresh its observable queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "log_trip_data","log_tax_data");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, the checkpoint and VACUUM are
    // blocking work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together. If either throws, endTransaction rolls back and neither
      // table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `log_trip_data`");
      _db.execSQL("DELETE FROM `log_tax_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it committed or not. A full WAL checkpoint copies
      // logged pages into the main file, and the returned cursor is closed at once because only
      // the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection. Otherwise it rebuilds the file to release the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, which matches the empty list from getAutoMigrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter classes its implementation needs. LogTripDao is
    // served by LogTripDao2, so its list comes from there.
    _typeConvertersMap.put(LogTripDao.class, LogTripDao2.getRequiredConverters());
    _typeConvertersMap.put(LogTaxDataDao.class, LogTaxDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty because no automatic migrations are defined for this database.
    return Arrays.asList();
  }

  @Override
  public LogTaxDataDao logTaxDataDao() {
    // Fast path that skips locking once the DAO exists.
    if (_logTaxDataDao != null) {
      return _logTaxDataDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and entering the monitor.
        if(_logTaxDataDao == null) {
          _logTaxDataDao = new LogTaxDataDao_Impl(this);
        }
        return _logTaxDataDao;
      }
    }
  }

  @Override
  public LogTripDao logTripDao() {
    if (_logTripDao != null) {
      return _logTripDao;
    } else {
      synchronized(this) {
        if(_logTripDao == null) {
          // LogTripDao is implemented by LogTripDao2, built with this database like the other DAO.
          _logTripDao = new LogTripDao2(this);
        }
        return _logTripDao;
      }
    }
  }
}
