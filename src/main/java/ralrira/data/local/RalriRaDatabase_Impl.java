/*
 * Implements the app's SQLite database on top of Room at schema version 9. It defines ten tables
 * and hands out one lazily created DAO per interface. When the file opens, the open helper calls
 * into the delegate inside createOpenHelper to create or drop tables, run registered callbacks,
 * and check each table's columns and indices against the expected shape. It also starts the
 * invalidation tracker, which watches the same ten tables. clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema all list the
 * tables in the same order, so they must be kept in step when a table is added, renamed or
 * removed.
 */
package ralrira.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ralrira.data.tokenerror.TokenErrorDao;
import ralrira.data.tokenerror.TokenErrorDaoImpl;
import app.telegram.deleted.DeletedUserDao;
import app.telegram.deleted.DeletedUserDaoImpl;
import telegram.user.TelegramUserDao;
import telegram.user.TelegramUserDaoImpl;
import boxlist.BoxListDao;
import boxlist.BoxListDaoImpl;
import notification.NotificationDao;
import notification.NotificationDaoImpl;
import recentorders.RecentOrdersDao;
import recentorders.RecentOrdersDaoImpl;
import orderstopreason.OrderStopReasonDao;
import orderstopreason.OrderStopReasonDaoImpl;
import telegramdeleteduser.TelegramDeletedUserDao;
import telegramdeleteduser.TelegramDeletedUserDaoImpl;
import searchorderhistory.SearchOrderHistoryDao;
import searchorderhistory.SearchOrderHistoryDaoImpl;
import unconsumedbundle.UnconsumedBundleDao;
import unconsumedbundle.UnconsumedBundleDaoImpl;
import pinnedchats.PinnedChatsDao;
import pinnedchats.PinnedChatsDaoImpl;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete subclass of RalriRaDatabase that fills in every hook Room asks for. Each getter caches
 * its DAO in a field for the life of this object, so reusing one database instance also reuses the
 * same DAO objects.
 */
public final class RalriRaDatabase_Impl extends RalriRaDatabase {
  /**
   * Each DAO field starts null and is written at most once, inside a block synchronized on this.
   * Because the field is volatile, a thread that reads it without the lock sees either null or a
   * reference to a fully constructed object.
   */
  private volatile TokenErrorDao tokenErrorDao;

  private volatile SearchOrderHistoryDao searchOrderHistoryDao;

  private volatile BoxListDao boxListDao;

  private volatile TelegramDeletedUserDao telegramDeletedUserDao;

  private volatile NotificationDao notificationDao;

  private volatile RecentOrdersDao recentOrdersDao;

  private volatile OrderStopReasonDao orderStopReasonDao;

  private volatile TelegramUserDao telegramUserDao;

  private volatile DeletedUserDao deletedUserDao;

  private volatile UnconsumedBundleDao unconsumedBundleDao;

  private volatile PinnedChatsDao pinnedChatsDao;

  /**
   * Uses double-checked lazy creation. The unlocked read serves every call after the first. The
   * second null test, made inside the lock, stops two threads that both saw null from each
   * building an instance: if threads A and B both pass the outer check, A creates the DAO, and B
   * then finds the field set and returns A's object.
   */
  @Override
  public BoxListDao getBoxListDao() {
    if (boxListDao != null) {
      return boxListDao;
    } else {
      // All eleven getters lock the same monitor, this, so first-time creation of different DAOs
      // is also serialized, not just repeated creation of one.
      synchronized(this) {
        if(boxListDao == null) {
          // The DAO is given this database object. That happens only on the first call that finds
          // the field still null under the lock.
          boxListDao = new BoxListDaoImpl(this);
        }
        // Returning from inside the lock reads the field after any write just made, so the caller
        // never gets null.
        return boxListDao;
      }
    }
  }

  /**
   * Follows the same double-checked pattern as getBoxListDao. Every caller gets the instance made
   * by the first call.
   */
  @Override
  public NotificationDao getNotificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public RecentOrdersDao getRecentOrdersDao() {
    if (recentOrdersDao != null) {
      return recentOrdersDao;
    } else {
      synchronized(this) {
        if(recentOrdersDao == null) {
          recentOrdersDao = new RecentOrdersDaoImpl(this);
        }
        return recentOrdersDao;
      }
    }
  }

  @Override
  public OrderStopReasonDao getOrderStopReasonDao() {
    if (orderStopReasonDao != null) {
      return orderStopReasonDao;
    } else {
      synchronized(this) {
        if(orderStopReasonDao == null) {
          orderStopReasonDao = new OrderStopReasonDaoImpl(this);
        }
        return orderStopReasonDao;
      }
    }
  }

  /**
   * Follows the same pattern. Its instance lives in deletedUserDao, separate from the
   * telegramDeletedUserDao field below.
   */
  @Override
  public DeletedUserDao getDeletedUserDao() {
    if (deletedUserDao != null) {
      return deletedUserDao;
    } else {
      synchronized(this) {
        if(deletedUserDao == null) {
          deletedUserDao = new DeletedUserDaoImpl(this);
        }
        return deletedUserDao;
      }
    }
  }

  @Override
  public TelegramUserDao getTelegramUserDao() {
    if (telegramUserDao != null) {
      return telegramUserDao;
    } else {
      synchronized(this) {
        if(telegramUserDao == null) {
          telegramUserDao = new TelegramUserDaoImpl(this);
        }
        return telegramUserDao;
      }
    }
  }

  @Override
  public TokenErrorDao getTokenErrorDao() {
    if (tokenErrorDao != null) {
      return tokenErrorDao;
    } else {
      synchronized(this) {
        if(tokenErrorDao == null) {
          tokenErrorDao = new TokenErrorDaoImpl(this);
        }
        return tokenErrorDao;
      }
    }
  }

  @Override
  public TelegramDeletedUserDao getTelegramDeletedUserDao() {
    if (telegramDeletedUserDao != null) {
      return telegramDeletedUserDao;
    } else {
      synchronized(this) {
        if(telegramDeletedUserDao == null) {
          telegramDeletedUserDao = new TelegramDeletedUserDaoImpl(this);
        }
        return telegramDeletedUserDao;
      }
    }
  }

  @Override
  public SearchOrderHistoryDao getSearchOrderHistoryDao() {
    if (searchOrderHistoryDao != null) {
      return searchOrderHistoryDao;
    } else {
      synchronized(this) {
        if(searchOrderHistoryDao == null) {
          searchOrderHistoryDao = new SearchOrderHistoryDaoImpl(this);
        }
        return searchOrderHistoryDao;
      }
    }
  }

  @Override
  public UnconsumedBundleDao getUnconsumedBundleDao() {
    if (unconsumedBundleDao != null) {
      return unconsumedBundleDao;
    } else {
      synchronized(this) {
        if(unconsumedBundleDao == null) {
          unconsumedBundleDao = new UnconsumedBundleDaoImpl(this);
        }
        return unconsumedBundleDao;
      }
    }
  }

  /**
   * Last of the eleven cached getters, built the same way. A new DAO needs its own volatile field
   * and getter written in this shape.
   */
  @Override
  public PinnedChatsDao getPinnedChatsDao() {
    if (pinnedChatsDao != null) {
      return pinnedChatsDao;
    } else {
      synchronized(this) {
        if(pinnedChatsDao == null) {
          pinnedChatsDao = new PinnedChatsDaoImpl(this);
        }
        return pinnedChatsDao;
      }
    }
  }

  /**
   * Empties all ten tables while keeping the tables themselves, their indices and
   * room_master_table. It then checkpoints the write-ahead log and, outside any transaction,
   * rebuilds the file with VACUUM.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread unless the builder allowed main-thread queries,
    // because the deletes, the checkpoint and VACUUM can each take a long time on a large file.
    super.assertNotMainThread();
    // Getting the writable database opens the file first, which runs table creation or migration
    // if needed, so the deletes always run against the current schema.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes run in one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every delete back, so no table is left half cleared.
      // Going through Room's transaction methods, rather than the raw connection's, lets the
      // invalidation tracker see the deletes and notify observers.
      super.beginTransaction();
      // The schema declares no foreign keys (every expected foreign-key set in onValidateSchema is
      // empty), so the delete order has no constraint to respect; it simply mirrors the creation
      // order.
      _db.execSQL("DELETE FROM `token_error_tbl`");
      _db.execSQL("DELETE FROM `unconsumed_bundle_tbl`");
      _db.execSQL("DELETE FROM `notification_tbl`");
      _db.execSQL("DELETE FROM `transfers_history_tbl`");
      _db.execSQL("DELETE FROM `order_stop_reason_tbl`");
      _db.execSQL("DELETE FROM `recent_orders_tbl`");
      _db.execSQL("DELETE FROM `pinned_chats_tbl`");
      _db.execSQL("DELETE FROM `search_order_history_tbl`");
      _db.execSQL("DELETE FROM `telegram_user_tbl`");
      _db.execSQL("DELETE FROM `telegram_deleted_user_tbl`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failed delete, so the checkpoint and the VACUUM check
      // follow a rollback too. If this call was nested inside a caller's transaction, ending it
      // here closes only the inner level.
      super.endTransaction();
      // A FULL checkpoint copies the contents of the write-ahead log into the main database file.
      // The result cursor is closed at once because only the side effect is wanted. On a file that
      // is not in WAL mode there is nothing to copy.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside an open transaction. So when an outer transaction is still
      // active, the rebuild is skipped and the pages freed by the deletes stay in the file until a
      // later VACUUM.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, with initial capacity 0, because this schema has no full-text shadow
    // tables and no views whose queries would need mapping to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly the ten tables created below. A table left out of this list
    // could change without waking observers of queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "token_error_tbl","unconsumed_bundle_tbl","notification_tbl","transfers_history_tbl","order_stop_reason_tbl","recent_orders_tbl","pinned_chats_tbl","search_order_history_tbl","telegram_user_tbl","telegram_deleted_user_tbl");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper drives creation, migration, validation and opening through this delegate. The
    // 9 is the schema version: it is compared with the version stored in the file to choose
    // between creating the tables and running migrations.
    final RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // token_error_tbl is keyed by the text column token, so a second row with the same token
        // conflicts. The index on id is not unique: it supports lookups by id without forbidding
        // repeated ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `token_error_tbl` (`token` TEXT NOT NULL, `orderId` TEXT, `sku` TEXT NOT NULL, `bundleCount` INTEGER NOT NULL, `type` INTEGER NOT NULL, `username` TEXT NOT NULL, `chatId` INTEGER NOT NULL, `chatTitle` TEXT NOT NULL, `authority` TEXT NOT NULL, `messageId` INTEGER NOT NULL, `market` TEXT NOT NULL, `_id` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`token`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_token_error_tbl_id` ON `token_error_tbl` (`id`)");
        // unconsumed_bundle_tbl is also keyed by token. orderId and purchase are its only nullable
        // columns, which onValidateSchema mirrors with a false NOT NULL flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `unconsumed_bundle_tbl` (`bundleId` TEXT NOT NULL, `sku` TEXT NOT NULL, `token` TEXT NOT NULL, `orderId` TEXT, `purchase` TEXT, `isGoogle` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`token`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_unconsumed_bundle_tbl_id` ON `unconsumed_bundle_tbl` (`id`)");
        // AUTOINCREMENT makes SQLite hand out an id larger than any it has used before, even after
        // rows are deleted. For example, if the highest id was 5 and clearAllTables removed every
        // row, the next insert still gets 6, because DELETE leaves SQLite's sequence record
        // untouched. The same holds for transfers_history_tbl and for index in
        // telegram_deleted_user_tbl.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_tbl` (`title` TEXT, `exp` TEXT NOT NULL, `shouldShow` INTEGER NOT NULL, `destination` TEXT NOT NULL, `isSeenBefore` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `transfers_history_tbl` (`number` TEXT NOT NULL, `repeat` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // order_stop_reason_tbl is keyed by its integer code, not by a generated id. Both
        // description columns are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_stop_reason_tbl` (`code` INTEGER NOT NULL, `descriptionEn` TEXT NOT NULL, `descriptionFa` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // index is wrapped in backticks because INDEX is an SQL keyword. Here it carries no
        // AUTOINCREMENT, unlike the index column of telegram_deleted_user_tbl.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_orders_tbl` (`index` INTEGER NOT NULL, `chatUsername` TEXT NOT NULL, `chatTitle` TEXT NOT NULL, `chatId` INTEGER NOT NULL, PRIMARY KEY(`index`))");
        // pinned_chats_tbl is keyed by chatId, so each chat has at most one row. A conflicting
        // insert depends on the DAO's conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_chats_tbl` (`chatId` INTEGER NOT NULL, `chatUsername` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_order_history_tbl` (`username` TEXT NOT NULL, `title` TEXT NOT NULL, `id` INTEGER NOT NULL, `isFromHistory` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // telegram_user_tbl and telegram_deleted_user_tbl share username, phone, firstName, id,
        // profileColor, coinTemp and index. Only the user table has accessHash and loginTime, and
        // only the deleted table has apiToken.
        db.execSQL("CREATE TABLE IF NOT EXISTS `telegram_user_tbl` (`username` TEXT NOT NULL, `phone` TEXT NOT NULL, `firstName` TEXT NOT NULL, `id` INTEGER NOT NULL, `accessHash` INTEGER NOT NULL, `loginTime` INTEGER NOT NULL, `profileColor` INTEGER NOT NULL, `index` INTEGER NOT NULL, `coinTemp` INTEGER NOT NULL, PRIMARY KEY(`index`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `telegram_deleted_user_tbl` (`username` TEXT NOT NULL, `phone` TEXT NOT NULL, `firstName` TEXT NOT NULL, `apiToken` TEXT NOT NULL, `id` INTEGER NOT NULL, `profileColor` INTEGER NOT NULL, `coinTemp` INTEGER NOT NULL, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table holds one row under a fixed key, and INSERT OR REPLACE overwrites that
        // row on each run. The hash stored here is the same string passed as the identity hash at
        // the end of the RoomOpenHelper constructor call, so a file created by this code passes
        // Room's identity check on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9115bbb4a3c22fc2abedc95b87ed819')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used when the version changes with no matching migration and the builder allows
        // destructive fallback. Dropping a table also drops its indices. room_master_table is not
        // dropped here.
        db.execSQL("DROP TABLE IF EXISTS `token_error_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `unconsumed_bundle_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `notification_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `transfers_history_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `order_stop_reason_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `recent_orders_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `pinned_chats_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `search_order_history_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `telegram_user_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `telegram_deleted_user_tbl`");
        // mCallbacks holds the callbacks registered on the builder and can be null when none were
        // added, hence the null check before each loop over it.
        List<? extends RoomDatabase.Callback> _callbacks = RalriRaDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks are told after the tables are gone, so any data they keep elsewhere can be
            // reset to match the empty schema.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs once the tables of a newly created file exist, so a callback that writes starting
        // rows finds them in place.
        List<? extends RoomDatabase.Callback> _callbacks = RalriRaDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and the invalidation tracker is set up on it before any
        // callback runs. Queries a callback makes therefore go through a usable database and are
        // seen by the tracker.
        RalriRaDatabase_Impl.this.mDatabase = db;
        RalriRaDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = RalriRaDatabase_Impl.this.mCallbacks;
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
        // Drops full-text sync triggers after migrating. This schema declares no FTS tables, which
        // matches the empty shadow-table map given to the invalidation tracker.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The initial capacity of 13 equals the number of columns in token_error_tbl. Each later
        // map is sized to its own table the same way.
        final HashMap<String, TableInfo.Column> _columnsTokenErrorTbl = new HashMap<String, TableInfo.Column>(13);
        // The Column arguments are the name, the declared type, the NOT NULL flag, the position in
        // the primary key (0 when the column is not part of it) and the default value (none here).
        // So token is NOT NULL and the first key column, while orderId on the next line is
        // nullable and outside the key.
        _columnsTokenErrorTbl.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, 1));
        _columnsTokenErrorTbl.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
        _columnsTokenErrorTbl.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("bundleCount", new TableInfo.Column("bundleCount", "INTEGER", true, 0, null, 1));
        _columnsTokenErrorTbl.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTokenErrorTbl.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0, null, 1));
        _columnsTokenErrorTbl.put("chatTitle", new TableInfo.Column("chatTitle", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("authority", new TableInfo.Column("authority", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 0, null, 1));
        _columnsTokenErrorTbl.put("market", new TableInfo.Column("market", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("_id", new TableInfo.Column("_id", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokenErrorTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokenErrorTbl = new HashSet<TableInfo.Index>(1);
        // Expects one non-unique index on id in ascending order, matching the CREATE INDEX
        // statement. A renamed index or one on another column would make the comparison fail.
        _indicesTokenErrorTbl.add(new TableInfo.Index("index_token_error_tbl_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTokenErrorTbl = new TableInfo("token_error_tbl", _columnsTokenErrorTbl, _foreignKeysTokenErrorTbl, _indicesTokenErrorTbl);
        final TableInfo _existingTokenErrorTbl = TableInfo.read(db, "token_error_tbl");
        // On a mismatch the result is marked invalid, and its message holds both the expected and
        // the found table. Room then throws with that message instead of finishing the open.
        if (!_infoTokenErrorTbl.equals(_existingTokenErrorTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "token_error_tbl(ralrira.data.local.purchaseError.TokenError).\n"
                  + " Expected:\n" + _infoTokenErrorTbl + "\n"
                  + " Found:\n" + _existingTokenErrorTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsUnconsumedBundleTbl = new HashMap<String, TableInfo.Column>(7);
        _columnsUnconsumedBundleTbl.put("bundleId", new TableInfo.Column("bundleId", "TEXT", true, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, 1));
        _columnsUnconsumedBundleTbl.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("purchase", new TableInfo.Column("purchase", "TEXT", false, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("isGoogle", new TableInfo.Column("isGoogle", "INTEGER", true, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnconsumedBundleTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnconsumedBundleTbl = new HashSet<TableInfo.Index>(1);
        _indicesUnconsumedBundleTbl.add(new TableInfo.Index("index_unconsumed_bundle_tbl_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoUnconsumedBundleTbl = new TableInfo("unconsumed_bundle_tbl", _columnsUnconsumedBundleTbl, _foreignKeysUnconsumedBundleTbl, _indicesUnconsumedBundleTbl);
        final TableInfo _existingUnconsumedBundleTbl = TableInfo.read(db, "unconsumed_bundle_tbl");
        if (!_infoUnconsumedBundleTbl.equals(_existingUnconsumedBundleTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "unconsumed_bundle_tbl(ralrira.data.local.unconsumeBundle.UnconsumedBundle).\n"
                  + " Expected:\n" + _infoUnconsumedBundleTbl + "\n"
                  + " Found:\n" + _existingUnconsumedBundleTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationTbl = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationTbl.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotificationTbl.put("exp", new TableInfo.Column("exp", "TEXT", true, 0, null, 1));
        _columnsNotificationTbl.put("shouldShow", new TableInfo.Column("shouldShow", "INTEGER", true, 0, null, 1));
        _columnsNotificationTbl.put("destination", new TableInfo.Column("destination", "TEXT", true, 0, null, 1));
        _columnsNotificationTbl.put("isSeenBefore", new TableInfo.Column("isSeenBefore", "INTEGER", true, 0, null, 1));
        // id sits at key position 1, which matches INTEGER PRIMARY KEY. The AUTOINCREMENT keyword
        // is not one of the attributes a Column records, so it plays no part in this comparison.
        _columnsNotificationTbl.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationTbl = new HashSet<TableInfo.ForeignKey>(0);
        // Expects no secondary index for notification_tbl. Tables without an index line in
        // createAllTables get an empty set like this one.
        final HashSet<TableInfo.Index> _indicesNotificationTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationTbl = new TableInfo("notification_tbl", _columnsNotificationTbl, _foreignKeysNotificationTbl, _indicesNotificationTbl);
        final TableInfo _existingNotificationTbl = TableInfo.read(db, "notification_tbl");
        if (!_infoNotificationTbl.equals(_existingNotificationTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_tbl(ralrira.data.local.notification.Notification).\n"
                  + " Expected:\n" + _infoNotificationTbl + "\n"
                  + " Found:\n" + _existingNotificationTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsTransfersHistoryTbl = new HashMap<String, TableInfo.Column>(3);
        _columnsTransfersHistoryTbl.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsTransfersHistoryTbl.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, 1));
        // The same key layout as notification_tbl: id is the only key column and is NOT NULL.
        _columnsTransfersHistoryTbl.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransfersHistoryTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransfersHistoryTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransfersHistoryTbl = new TableInfo("transfers_history_tbl", _columnsTransfersHistoryTbl, _foreignKeysTransfersHistoryTbl, _indicesTransfersHistoryTbl);
        final TableInfo _existingTransfersHistoryTbl = TableInfo.read(db, "transfers_history_tbl");
        if (!_infoTransfersHistoryTbl.equals(_existingTransfersHistoryTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "transfers_history_tbl(ralrira.data.local.transferHistory.TransferHistory).\n"
                  + " Expected:\n" + _infoTransfersHistoryTbl + "\n"
                  + " Found:\n" + _existingTransfersHistoryTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsOrderStopReasonTbl = new HashMap<String, TableInfo.Column>(3);
        // code is the only key column, at position 1, and both description columns below must be
        // NOT NULL.
        _columnsOrderStopReasonTbl.put("code", new TableInfo.Column("code", "INTEGER", true, 1, null, 1));
        _columnsOrderStopReasonTbl.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", true, 0, null, 1));
        _columnsOrderStopReasonTbl.put("descriptionFa", new TableInfo.Column("descriptionFa", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderStopReasonTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderStopReasonTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderStopReasonTbl = new TableInfo("order_stop_reason_tbl", _columnsOrderStopReasonTbl, _foreignKeysOrderStopReasonTbl, _indicesOrderStopReasonTbl);
        final TableInfo _existingOrderStopReasonTbl = TableInfo.read(db, "order_stop_reason_tbl");
        if (!_infoOrderStopReasonTbl.equals(_existingOrderStopReasonTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "order_stop_reason_tbl(ralrira.data.remote.responses.OrderStopReason).\n"
                  + " Expected:\n" + _infoOrderStopReasonTbl + "\n"
                  + " Found:\n" + _existingOrderStopReasonTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentOrdersTbl = new HashMap<String, TableInfo.Column>(4);
        // Column names are compared exactly as written, so the key column is matched under the
        // name index, with no backticks.
        _columnsRecentOrdersTbl.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
        _columnsRecentOrdersTbl.put("chatUsername", new TableInfo.Column("chatUsername", "TEXT", true, 0, null, 1));
        _columnsRecentOrdersTbl.put("chatTitle", new TableInfo.Column("chatTitle", "TEXT", true, 0, null, 1));
        _columnsRecentOrdersTbl.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentOrdersTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentOrdersTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentOrdersTbl = new TableInfo("recent_orders_tbl", _columnsRecentOrdersTbl, _foreignKeysRecentOrdersTbl, _indicesRecentOrdersTbl);
        final TableInfo _existingRecentOrdersTbl = TableInfo.read(db, "recent_orders_tbl");
        if (!_infoRecentOrdersTbl.equals(_existingRecentOrdersTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_orders_tbl(ralrira.data.local.recentOrders.RecentOrder).\n"
                  + " Expected:\n" + _infoRecentOrdersTbl + "\n"
                  + " Found:\n" + _existingRecentOrdersTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsPinnedChatsTbl = new HashMap<String, TableInfo.Column>(5);
        // chatId is the only key column. The two flag-named columns and date are all INTEGER and
        // NOT NULL.
        _columnsPinnedChatsTbl.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 1, null, 1));
        _columnsPinnedChatsTbl.put("chatUsername", new TableInfo.Column("chatUsername", "TEXT", true, 0, null, 1));
        _columnsPinnedChatsTbl.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsPinnedChatsTbl.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsPinnedChatsTbl.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedChatsTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPinnedChatsTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPinnedChatsTbl = new TableInfo("pinned_chats_tbl", _columnsPinnedChatsTbl, _foreignKeysPinnedChatsTbl, _indicesPinnedChatsTbl);
        final TableInfo _existingPinnedChatsTbl = TableInfo.read(db, "pinned_chats_tbl");
        if (!_infoPinnedChatsTbl.equals(_existingPinnedChatsTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "pinned_chats_tbl(ralrira.data.local.pinnedChats.PinnedChat).\n"
                  + " Expected:\n" + _infoPinnedChatsTbl + "\n"
                  + " Found:\n" + _existingPinnedChatsTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchOrderHistoryTbl = new HashMap<String, TableInfo.Column>(4);
        _columnsSearchOrderHistoryTbl.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsSearchOrderHistoryTbl.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        // id is the key column here, yet its CREATE statement has no AUTOINCREMENT, unlike
        // notification_tbl. The comparison passes either way because that keyword is not recorded.
        _columnsSearchOrderHistoryTbl.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSearchOrderHistoryTbl.put("isFromHistory", new TableInfo.Column("isFromHistory", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchOrderHistoryTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchOrderHistoryTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchOrderHistoryTbl = new TableInfo("search_order_history_tbl", _columnsSearchOrderHistoryTbl, _foreignKeysSearchOrderHistoryTbl, _indicesSearchOrderHistoryTbl);
        final TableInfo _existingSearchOrderHistoryTbl = TableInfo.read(db, "search_order_history_tbl");
        if (!_infoSearchOrderHistoryTbl.equals(_existingSearchOrderHistoryTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "search_order_history_tbl(ralrira.data.remote.responses.SearchedOrder).\n"
                  + " Expected:\n" + _infoSearchOrderHistoryTbl + "\n"
                  + " Found:\n" + _existingSearchOrderHistoryTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsTelegramUserTbl = new HashMap<String, TableInfo.Column>(9);
        _columnsTelegramUserTbl.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsTelegramUserTbl.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
        _columnsTelegramUserTbl.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsTelegramUserTbl.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsTelegramUserTbl.put("accessHash", new TableInfo.Column("accessHash", "INTEGER", true, 0, null, 1));
        _columnsTelegramUserTbl.put("loginTime", new TableInfo.Column("loginTime", "INTEGER", true, 0, null, 1));
        _columnsTelegramUserTbl.put("profileColor", new TableInfo.Column("profileColor", "INTEGER", true, 0, null, 1));
        // index holds key position 1 even though it is declared eighth. The map is keyed by column
        // name and each Column records its own key position, so the order of the put calls does
        // not affect equality.
        _columnsTelegramUserTbl.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
        _columnsTelegramUserTbl.put("coinTemp", new TableInfo.Column("coinTemp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelegramUserTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelegramUserTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelegramUserTbl = new TableInfo("telegram_user_tbl", _columnsTelegramUserTbl, _foreignKeysTelegramUserTbl, _indicesTelegramUserTbl);
        final TableInfo _existingTelegramUserTbl = TableInfo.read(db, "telegram_user_tbl");
        if (!_infoTelegramUserTbl.equals(_existingTelegramUserTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "telegram_user_tbl(ralrira.data.local.telegramUser.TelegramUser).\n"
                  + " Expected:\n" + _infoTelegramUserTbl + "\n"
                  + " Found:\n" + _existingTelegramUserTbl);
        }
        // Eight columns, with index as the only key column, matching the AUTOINCREMENT key in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTelegramDeletedUserTbl = new HashMap<String, TableInfo.Column>(8);
        _columnsTelegramDeletedUserTbl.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("apiToken", new TableInfo.Column("apiToken", "TEXT", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("profileColor", new TableInfo.Column("profileColor", "INTEGER", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("coinTemp", new TableInfo.Column("coinTemp", "INTEGER", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelegramDeletedUserTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelegramDeletedUserTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelegramDeletedUserTbl = new TableInfo("telegram_deleted_user_tbl", _columnsTelegramDeletedUserTbl, _foreignKeysTelegramDeletedUserTbl, _indicesTelegramDeletedUserTbl);
        final TableInfo _existingTelegramDeletedUserTbl = TableInfo.read(db, "telegram_deleted_user_tbl");
        if (!_infoTelegramDeletedUserTbl.equals(_existingTelegramDeletedUserTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "telegram_deleted_user_tbl(ralrira.data.local.telegramDeletedUser.TelegramDeletedUser).\n"
                  + " Expected:\n" + _infoTelegramDeletedUserTbl + "\n"
                  + " Found:\n" + _existingTelegramDeletedUserTbl);
        }
        // Reached only when all ten tables matched. A null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c9115bbb4a3c22fc2abedc95b87ed819", "7e88e88863c8cc9b1d099eee8b83906b");
    // The configuration carries the builder's context and file name, with the RoomOpenHelper as
    // its callback. The helper the factory builds therefore routes its create, upgrade and open
    // events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build();
    // The factory taken from the builder configuration decides which SQLite implementation backs
    // the returned helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecsMap) {
    // No automatic migrations are declared, so a version change relies on the migrations or
    // fallback options given to the builder. A new list is returned on each call.
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // An empty set, so the builder does not have to supply any auto-migration spec instances.
    return new HashSet<>();
  }

  /**
   * The keys are the ten DAO interfaces, plus PinnedChatsDao.
   * Each key maps to the list its Impl class returns. A new map is built on every call.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map when the database is set up, to check that the converters each DAO needs
    // have been provided to the builder. Keys are class objects, so putting the same DAO twice
    // would keep only the later list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TokenErrorDao.class, TokenErrorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchOrderHistoryDao.class, SearchOrderHistoryDaoImpl.emptySearchOrderHistory());
    _typeConvertersMap.put(BoxListDao.class, BoxListDaoImpl.emptyBoxList());
    _typeConvertersMap.put(TelegramDeletedUserDao.class, TelegramDeletedUserDaoImpl.emptyTelegramDeletedUsers());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.emptyNotifications());
    _typeConvertersMap.put(UnconsumedBundleDao.class, UnconsumedBundleDaoImpl.emptyUnconsumedBundles());
    _typeConvertersMap.put(RecentOrdersDao.class, RecentOrdersDaoImpl.emptyRecentOrders());
    _typeConvertersMap.put(OrderStopReasonDao.class, OrderStopReasonDaoImpl.emptyOrderStopReasons());
    _typeConvertersMap.put(TelegramUserDao.class, TelegramUserDaoImpl.emptyUserList());
    _typeConvertersMap.put(DeletedUserDao.class, DeletedUserDaoImpl.emptyList());
    _typeConvertersMap.put(PinnedChatsDao.class, PinnedChatsDaoImpl.emptyPinnedChats());
    return _typeConvertersMap;
  }
}
