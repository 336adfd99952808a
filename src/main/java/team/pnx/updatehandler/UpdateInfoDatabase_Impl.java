/*
 * Builds the SQLite schema behind UpdateInfoDatabase and checks it on open: one table,
 * update_info_tbl, beside Room's room_master_table. createOpenHelper gives Room a delegate that
 * creates, drops, opens and validates that table, and onOpen keeps the live connection and starts
 * the invalidation tracker made for update_info_tbl. updateInfoDao builds one UpdateInfoDaoImpl
 * bound to this database on first use, and clearAllTables empties the table inside a transaction.
 */
package team.pnx.updatehandler;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import update.UpdateInfoDao;
import update.UpdateInfoDaoImpl;

/**
 * Hand-written Room implementation of UpdateInfoDatabase (schema version 1, one table), in the
 * form of RalriRaDatabase_Impl.
 */
public final class UpdateInfoDatabase_Impl extends UpdateInfoDatabase {
  /**
   * volatile so the lock-free read in updateInfoDao sees a DAO fully published by another thread.
   */
  private volatile UpdateInfoDao updateInfoDao;

  @Override
  public UpdateInfoDao updateInfoDao() {
    // The fast path skips the lock once the DAO exists; the second null check inside the lock
    // keeps two threads that both saw null from building two DAOs.
    if (updateInfoDao != null) {
      return updateInfoDao;
    } else {
      synchronized(this) {
        if(updateInfoDao == null) {
          updateInfoDao = new UpdateInfoDaoImpl(this);
        }
        return updateInfoDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `update_info_tbl`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: a full WAL checkpoint moves the deletion into the main
      // database file, and the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while an outer transaction is still
      // open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "update_info_tbl");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version Room compares with the one stored in the file to decide whether
    // migrations are needed.
    final RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // versionCodeToUpdate is the primary key, so there is one row per version code; type and
        // versionCodeToUpdate are the only NOT NULL columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `update_info_tbl` (`description` TEXT, `image` TEXT, `link` TEXT, `marketPackage` TEXT, `title` TEXT, `type` INTEGER NOT NULL, `versionCodeToUpdate` INTEGER NOT NULL, `versionName` TEXT, PRIMARY KEY(`versionCodeToUpdate`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed to RoomOpenHelper below; Room
        // compares the stored value on open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d0f6f0c3b7a4e2f9c1d8a6b2e4f7c10')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `update_info_tbl`");
        List<? extends RoomDatabase.Callback> _callbacks = UpdateInfoDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = UpdateInfoDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and the invalidation tracker started before the callbacks run,
        // so callbacks see an initialised database.
        UpdateInfoDatabase_Impl.this.mDatabase = db;
        UpdateInfoDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = UpdateInfoDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The expected layout: the third argument marks NOT NULL and the fourth the primary-key
        // position, which is 1 only for versionCodeToUpdate.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(8);
        _columns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columns.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columns.put("marketPackage", new TableInfo.Column("marketPackage", "TEXT", false, 0, null, 1));
        _columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columns.put("versionCodeToUpdate", new TableInfo.Column("versionCodeToUpdate", "INTEGER", true, 1, null, 1));
        _columns.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, 1));
        final TableInfo _info = new TableInfo("update_info_tbl", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "update_info_tbl");
        // Any difference from the table on disk, such as a missing column or a changed
        // nullability, fails validation with this Expected/Found text.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "update_info_tbl(team.pnx.updatehandler.models.UpdateInfo).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d0f6f0c3b7a4e2f9c1d8a6b2e4f7c10", "a3c5e7f9b1d3f5a7c9e1b3d5f7a9c1e3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecsMap) {
    // No auto-migrations are declared, so there are none to return.
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(UpdateInfoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
