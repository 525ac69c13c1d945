/*
 * Room implementation of RVDatabase for the single telemetry_trackpoint table. It builds the
 * SQLite open helper whose delegate creates, validates and drops the schema, sets the invalidation
 * tracker to watch that table, and lazily creates the track point DAO. On open, the delegate
 * stores the live connection and starts invalidation tracking before user callbacks run. The
 * identity hash written on create and passed to RoomOpenHelper lets Room detect a stored schema
 * that differs from version 1.
 */
package com.spark.roadvibe.lib.database;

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

import com.spark.roadvibe.lib.database.dao.TelemetryTrackPointDao;
import com.spark.roadvibe.lib.database.dao.TelemetryTrackPointDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RVDatabase_Impl extends RVDatabase {
	// Volatile so the unlocked first check in getTelemetryTrackPointDao sees a fully built
	// instance.
	private volatile TelemetryTrackPointDao telemetryTrackPointDao;

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
		HashMap<String, Set<String>> _relationshipsMap = new HashMap<>(0);
		// Only telemetry_trackpoint is observed; there are no shadow tables or view relationships,
		// so both maps are empty.
		return new InvalidationTracker(this, _shadowTablesMap, _relationshipsMap,
				"telemetry_trackpoint");
	}

	@Override
	public void clearAllTables() {
		// Throws if called on the main thread, because the delete, checkpoint and VACUUM below
		// block.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			// Rows are deleted inside a transaction so a failure leaves the table unchanged; the
			// table itself remains.
			_db.execSQL("DELETE FROM `telemetry_trackpoint`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// Checkpointing the write-ahead log first lets VACUUM reclaim freed pages; VACUUM
			// cannot run inside a transaction, hence the check when an outer transaction is still
			// open.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	public TelemetryTrackPointDao getTelemetryTrackPointDao() {
		// Double-checked locking: the fast path skips the lock once the DAO exists, and the second
		// check under the lock stops two threads from each building one.
		if (telemetryTrackPointDao != null) {
			return telemetryTrackPointDao;
		} else {
			synchronized(this) {
				if(telemetryTrackPointDao == null) {
					telemetryTrackPointDao = new TelemetryTrackPointDaoImpl(this);
				}
				return telemetryTrackPointDao;
			}
		}
	}

	@Override
	protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
		// Room checks these DAO-required converters against those added to the database builder.
		_typeConvertersMap.put(TelemetryTrackPointDao.class, TelemetryTrackPointDaoImpl.getRequiredConverters());
		return _typeConvertersMap;
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		// Version 1 has no auto-migrations, so this set and getAutoMigrations are both empty.
		final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
		return _autoMigrationSpecsSet;
	}

	@Override
	public List<Migration> getAutoMigrations(
			final @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
		return Arrays.asList();
	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
		// Delegate(1) gives the schema version this code expects, matching version = 1 on
		// RVDatabase.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(final SupportSQLiteDatabase _db) {
				// ts is the primary key, so two points with the same timestamp cannot both be
				// stored; scId is the only nullable column.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `telemetry_trackpoint` (`ts` INTEGER NOT NULL, `scId` BLOB, `gx` REAL NOT NULL, `gy` REAL NOT NULL, `gz` REAL NOT NULL, `ax` REAL NOT NULL, `ay` REAL NOT NULL, `az` REAL NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `alt` REAL NOT NULL, `sp` REAL NOT NULL, PRIMARY KEY(`ts`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// Row id 42 holds the identity hash that RoomOpenHelper compares on later opens to
				// detect a changed schema.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8391fb95e8137213fc2061cd7469372a')");
			}

			@Override
			public void onPreMigrate(final SupportSQLiteDatabase _db) {
				DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			public void dropAllTables(final SupportSQLiteDatabase _db) {
				// Used for destructive migration; callbacks are notified only after the table is
				// dropped.
				_db.execSQL("DROP TABLE IF EXISTS `telemetry_trackpoint`");
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			@Override
			public void onOpen(final SupportSQLiteDatabase _db) {
				// The connection is stored before the tracker is initialised and before callbacks
				// run, so both work against it.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			public void onCreate(final SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onPostMigrate(final SupportSQLiteDatabase _db) {
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
				final HashMap<String, TableInfo.Column> _columnsTelemetryTrackpoint = new HashMap<String, TableInfo.Column>(12);
				// Arguments are name, type, not-null, primary-key position (1 only for ts),
				// default value, and origin; not-null is true for every column except scId.
				_columnsTelemetryTrackpoint.put("ts", new TableInfo.Column("ts", "INTEGER", true, 1, null, 1));
				_columnsTelemetryTrackpoint.put("scId", new TableInfo.Column("scId", "BLOB", false, 0, null, 1));
				_columnsTelemetryTrackpoint.put("gx", new TableInfo.Column("gx", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("gy", new TableInfo.Column("gy", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("gz", new TableInfo.Column("gz", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("ax", new TableInfo.Column("ax", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("ay", new TableInfo.Column("ay", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("az", new TableInfo.Column("az", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("alt", new TableInfo.Column("alt", "REAL", true, 0, null, 1));
				_columnsTelemetryTrackpoint.put("sp", new TableInfo.Column("sp", "REAL", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysTelemetryTrackpoint = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesTelemetryTrackpoint = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoTelemetryTrackpoint = new TableInfo("telemetry_trackpoint", _columnsTelemetryTrackpoint, _foreignKeysTelemetryTrackpoint, _indicesTelemetryTrackpoint);
				final TableInfo _existingTelemetryTrackpoint = TableInfo.read(_db, "telemetry_trackpoint");
				// Any difference in columns, types, nullability, keys or indices fails validation,
				// and the message shows both the expected and the found layout.
				if (!_infoTelemetryTrackpoint.equals(_existingTelemetryTrackpoint)) {
					return new RoomOpenHelper.ValidationResult(false, "telemetry_trackpoint(com.spark.roadvibe.lib.database.model.TelemetryTrackEntity).\n"
							+ " Expected:\n" + _infoTelemetryTrackpoint + "\n"
							+ " Found:\n" + _existingTelemetryTrackpoint);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "8391fb95e8137213fc2061cd7469372a", "27a0f7558d12be69991e2e5ca1fe93e7");
		// The helper is built by the factory from the configuration, under the configured database
		// name, with the RoomOpenHelper as its callback.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}
}
