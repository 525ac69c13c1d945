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

import com.jaldario.db.dao.AppDao;
import com.jaldario.db.dao.AppDaoImpl;
import com.jaldario.db.dao.CityChannelDao;
import com.jaldario.db.dao.CityChannelDaoImpl;
import com.jaldario.db.dao.CityDaoImpl;
import com.jaldario.db.dao.CityDataDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase (tables apps, taxi_cities and cities), written in the form of
 * Room's generated code. Each DAO is created lazily, at most once per database instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private static final String IDENTITY_HASH = "57c08fc0252dc30a3f9f6fe85dd33b5c";

  private volatile AppDao _appDao;

  private volatile CityDataDao _cityDataDao;

  private volatile CityChannelDao _cityChannelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`name` TEXT, `package_name` TEXT NOT NULL, `reason` TEXT, PRIMARY KEY(`package_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `taxi_cities` (`city_id` INTEGER NOT NULL, `city_name` TEXT, `city_center` TEXT, `city_radius` REAL NOT NULL, `city_updated_at` INTEGER NOT NULL, `city_invisible` INTEGER NOT NULL, PRIMARY KEY(`city_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cities` (`city_id` INTEGER NOT NULL, `city_name` TEXT, `city_domain` TEXT, `is_test` INTEGER NOT NULL, `channels` TEXT, PRIMARY KEY(`city_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `apps`");
        db.execSQL("DROP TABLE IF EXISTS `taxi_cities`");
        db.execSQL("DROP TABLE IF EXISTS `cities`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsApps = new HashMap<String, TableInfo.Column>(3);
        _columnsApps.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApps.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApps.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _apps = validate(db, "apps", "com.jaldario.data.AppData", _columnsApps);
        if (!_apps.isValid) {
          return _apps;
        }
        final HashMap<String, TableInfo.Column> _columnsTaxiCities = new HashMap<String, TableInfo.Column>(6);
        _columnsTaxiCities.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxiCities.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxiCities.put("city_center", new TableInfo.Column("city_center", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxiCities.put("city_radius", new TableInfo.Column("city_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxiCities.put("city_updated_at", new TableInfo.Column("city_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxiCities.put("city_invisible", new TableInfo.Column("city_invisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _taxiCities = validate(db, "taxi_cities", "com.jaldario.data.CityData", _columnsTaxiCities);
        if (!_taxiCities.isValid) {
          return _taxiCities;
        }
        final HashMap<String, TableInfo.Column> _columnsCities = new HashMap<String, TableInfo.Column>(5);
        _columnsCities.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("city_domain", new TableInfo.Column("city_domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("is_test", new TableInfo.Column("is_test", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("channels", new TableInfo.Column("channels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        return validate(db, "cities", "com.jaldario.data.CityChannels", _columnsCities);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Compares the table that SQLite reports with the expected columns (no foreign keys or indices).
   */
  private static RoomOpenHelper.ValidationResult validate(final SupportSQLiteDatabase db, final String table, final String entity, final HashMap<String, TableInfo.Column> columns) {
    final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(db, table);
    if (!_info.equals(_existing)) {
      return new RoomOpenHelper.ValidationResult(false, table + "(" + entity + ").\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apps", "taxi_cities", "cities");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `apps`");
      _db.execSQL("DELETE FROM `taxi_cities`");
      _db.execSQL("DELETE FROM `cities`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDao.class, AppDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CityDataDao.class, CityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CityChannelDao.class, CityChannelDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public AppDao appDao() {
    if (_appDao == null) {
      synchronized (this) {
        if (_appDao == null) {
          _appDao = new AppDaoImpl(this);
        }
      }
    }
    return _appDao;
  }

  @Override
  public CityDataDao cityDao() {
    if (_cityDataDao == null) {
      synchronized (this) {
        if (_cityDataDao == null) {
          _cityDataDao = new CityDaoImpl(this);
        }
      }
    }
    return _cityDataDao;
  }

  @Override
  public CityChannelDao taxiCityDao() {
    if (_cityChannelDao == null) {
      synchronized (this) {
        if (_cityChannelDao == null) {
          _cityChannelDao = new CityChannelDaoImpl(this);
        }
      }
    }
    return _cityChannelDao;
  }
}
