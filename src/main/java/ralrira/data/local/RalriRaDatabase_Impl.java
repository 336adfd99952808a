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
import o1.d_2;
import q1.g_2;
import q1.h_2;

/**
 * Room database at schema version 9 with ten tables. Each DAO is built on first request and then
 * shared. f() empties all tables. i() supplies the create, drop and validation steps for the
 * schema.
 */
public final class RalriRaDatabase_Impl extends RalriRaDatabase {
  /**
   * Holds the TokenErrorDao returned by getTokenErrorDao. Every DAO field is volatile so a thread
   * that skips the lock in its getter sees a fully built instance, never a half-constructed one.
   */
  private volatile TokenErrorDao telegramUserDao;

  private volatile SearchOrderHistoryDao searchOrderHistoryDao;

  /**
   * Holds the BoxListDao returned by getBoxListDao.
   */
  private volatile BoxListDao tokenErrorDao;

  private volatile TelegramDeletedUserDao telegramDeletedUserDao;

  private volatile NotificationDao notificationDao;

  private volatile RecentOrdersDao recentOrdersDao;

  private volatile OrderStopReasonDao orderStopReasonDao;

  /**
   * Holds the TelegramUserDao returned by getTelegramUserDao.
   */
  private volatile TelegramUserDao transferHistoryDao;

  /**
   * Holds the DeletedUserDao returned by getDeletedUserDao.
   */
  private volatile DeletedUserDao pinnedChatsDao;

  /**
   * Double-checked lazy creation. The unlocked read serves every call after the first. The second
   * null check, under the lock, stops two racing threads from each building an instance, so all
   * callers share one. The other DAO getters follow the same pattern.
   */
  @Override
  public BoxListDao getBoxListDao() {
    if (tokenErrorDao != null) {
      return tokenErrorDao;
    } else {
      synchronized(this) {
        if(tokenErrorDao == null) {
          tokenErrorDao = new BoxListDaoImpl(this);
        }
        return tokenErrorDao;
      }
    }
  }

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

  @Override
  public DeletedUserDao getDeletedUserDao() {
    if (pinnedChatsDao != null) {
      return pinnedChatsDao;
    } else {
      synchronized(this) {
        if(pinnedChatsDao == null) {
          pinnedChatsDao = new DeletedUserDaoImpl(this);
        }
        return pinnedChatsDao;
      }
    }
  }

  @Override
  public TelegramUserDao getTelegramUserDao() {
    if (transferHistoryDao != null) {
      return transferHistoryDao;
    } else {
      synchronized(this) {
        if(transferHistoryDao == null) {
          transferHistoryDao = new TelegramUserDaoImpl(this);
        }
        return transferHistoryDao;
      }
    }
  }

  @Override
  public TokenErrorDao getTokenErrorDao() {
    if (telegramUserDao != null) {
      return telegramUserDao;
    } else {
      synchronized(this) {
        if(telegramUserDao == null) {
          telegramUserDao = new TokenErrorDaoImpl(this);
        }
        return telegramUserDao;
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

  /**
   * Empties every table listed in h(). The ten DELETEs run between super.e() and super.F().
   * super.j() sits in finally, so it runs even when a DELETE throws. No table declares a foreign
   * key, so the order of the DELETEs carries no constraint.
   */
  @Override
  public void f() {
    super.c();
    final g_2 _db = super.o().r0();
    try {
      super.e();
      _db.I("DELETE FROM `token_error_tbl`");
      _db.I("DELETE FROM `unconsumed_bundle_tbl`");
      _db.I("DELETE FROM `notification_tbl`");
      _db.I("DELETE FROM `transfers_history_tbl`");
      _db.I("DELETE FROM `order_stop_reason_tbl`");
      _db.I("DELETE FROM `recent_orders_tbl`");
      _db.I("DELETE FROM `pinned_chats_tbl`");
      _db.I("DELETE FROM `search_order_history_tbl`");
      _db.I("DELETE FROM `telegram_user_tbl`");
      _db.I("DELETE FROM `telegram_deleted_user_tbl`");
      super.F();
    } finally {
      super.j();
      _db.t0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when S0() returns false. It rebuilds the database file, which lets the
      // pages freed by the DELETEs above be released.
      if (!_db.S0()) {
        _db.I("VACUUM");
      }
    }
  }

  /**
   * These ten table names must match the tables created in a() and cleared in f(). A table left
   * out here would not reach observers of table changes. Both maps are empty because the schema
   * creates no views and no virtual tables.
   */
  @Override
  protected InvalidationTracker h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "token_error_tbl","unconsumed_bundle_tbl","notification_tbl","transfers_history_tbl","order_stop_reason_tbl","recent_orders_tbl","pinned_chats_tbl","search_order_history_tbl","telegram_user_tbl","telegram_deleted_user_tbl");
  }

  @Override
  protected h_2 i(DatabaseConfiguration config) {
    // Schema version 9. The first hash passed after this delegate must stay identical to the
    // identity_hash written into room_master_table in a(). Any change to a table's columns, keys
    // or indices needs matching edits in a(), b(), g(), h() and f(), and the two must still
    // describe the same schema.
    final RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void a(g_2 db) {
        // token is the primary key, so a second row with the same token conflicts with the first.
        // orderId is the only column here that accepts NULL. `_id` (TEXT) and `id` (INTEGER) are
        // separate columns.
        db.I("CREATE TABLE IF NOT EXISTS `token_error_tbl` (`token` TEXT NOT NULL, `orderId` TEXT, `sku` TEXT NOT NULL, `bundleCount` INTEGER NOT NULL, `type` INTEGER NOT NULL, `username` TEXT NOT NULL, `chatId` INTEGER NOT NULL, `chatTitle` TEXT NOT NULL, `authority` TEXT NOT NULL, `messageId` INTEGER NOT NULL, `market` TEXT NOT NULL, `_id` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`token`))");
        // This is a non-unique index on id. g() expects exactly this name and column, in ASC
        // order.
        db.I("CREATE INDEX IF NOT EXISTS `index_token_error_tbl_id` ON `token_error_tbl` (`id`)");
        db.I("CREATE TABLE IF NOT EXISTS `unconsumed_bundle_tbl` (`bundleId` TEXT NOT NULL, `sku` TEXT NOT NULL, `token` TEXT NOT NULL, `orderId` TEXT, `purchase` TEXT, `isGoogle` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`token`))");
        db.I("CREATE INDEX IF NOT EXISTS `index_unconsumed_bundle_tbl_id` ON `unconsumed_bundle_tbl` (`id`)");
        // AUTOINCREMENT here, as in transfers_history_tbl and telegram_deleted_user_tbl, makes
        // SQLite never reuse an id, even after f() empties the table. DELETE FROM does not reset
        // sqlite_sequence, so if the largest id was 57, the first insert after clearing gets 58,
        // not 1.
        db.I("CREATE TABLE IF NOT EXISTS `notification_tbl` (`title` TEXT, `exp` TEXT NOT NULL, `shouldShow` INTEGER NOT NULL, `destination` TEXT NOT NULL, `isSeenBefore` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.I("CREATE TABLE IF NOT EXISTS `transfers_history_tbl` (`number` TEXT NOT NULL, `repeat` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.I("CREATE TABLE IF NOT EXISTS `order_stop_reason_tbl` (`code` INTEGER NOT NULL, `descriptionEn` TEXT NOT NULL, `descriptionFa` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // `index` is backquoted because INDEX is an SQL keyword. The same applies to
        // telegram_user_tbl and telegram_deleted_user_tbl.
        db.I("CREATE TABLE IF NOT EXISTS `recent_orders_tbl` (`index` INTEGER NOT NULL, `chatUsername` TEXT NOT NULL, `chatTitle` TEXT NOT NULL, `chatId` INTEGER NOT NULL, PRIMARY KEY(`index`))");
        db.I("CREATE TABLE IF NOT EXISTS `pinned_chats_tbl` (`chatId` INTEGER NOT NULL, `chatUsername` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
        db.I("CREATE TABLE IF NOT EXISTS `search_order_history_tbl` (`username` TEXT NOT NULL, `title` TEXT NOT NULL, `id` INTEGER NOT NULL, `isFromHistory` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.I("CREATE TABLE IF NOT EXISTS `telegram_user_tbl` (`username` TEXT NOT NULL, `phone` TEXT NOT NULL, `firstName` TEXT NOT NULL, `id` INTEGER NOT NULL, `accessHash` INTEGER NOT NULL, `loginTime` INTEGER NOT NULL, `profileColor` INTEGER NOT NULL, `index` INTEGER NOT NULL, `coinTemp` INTEGER NOT NULL, PRIMARY KEY(`index`))");
        db.I("CREATE TABLE IF NOT EXISTS `telegram_deleted_user_tbl` (`username` TEXT NOT NULL, `phone` TEXT NOT NULL, `firstName` TEXT NOT NULL, `apiToken` TEXT NOT NULL, `id` INTEGER NOT NULL, `profileColor` INTEGER NOT NULL, `coinTemp` INTEGER NOT NULL, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.I("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id together with INSERT OR REPLACE keeps exactly one row in
        // room_master_table, so reopening never piles up hash rows. This hash string must equal
        // the first hash passed to RoomOpenHelper below.
        db.I("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9115bbb4a3c22fc2abedc95b87ed819')");
      }

      // Drops all ten tables first, then hands the connection to each registered callback. The
      // null check covers a database built without callbacks.
      @Override
      public void b(g_2 db) {
        db.I("DROP TABLE IF EXISTS `token_error_tbl`");
        db.I("DROP TABLE IF EXISTS `unconsumed_bundle_tbl`");
        db.I("DROP TABLE IF EXISTS `notification_tbl`");
        db.I("DROP TABLE IF EXISTS `transfers_history_tbl`");
        db.I("DROP TABLE IF EXISTS `order_stop_reason_tbl`");
        db.I("DROP TABLE IF EXISTS `recent_orders_tbl`");
        db.I("DROP TABLE IF EXISTS `pinned_chats_tbl`");
        db.I("DROP TABLE IF EXISTS `search_order_history_tbl`");
        db.I("DROP TABLE IF EXISTS `telegram_user_tbl`");
        db.I("DROP TABLE IF EXISTS `telegram_deleted_user_tbl`");
        List<? extends RoomDatabase.Callback> _callbacks = RalriRaDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      // Only forwards to each callback's a(), with the same null guard as b().
      @Override
      public void c(g_2 db) {
        List<? extends RoomDatabase.Callback> _callbacks = RalriRaDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      // The connection is stored in field a before y(db) and the callbacks run, so both see it
      // already set.
      @Override
      public void d(g_2 db) {
        RalriRaDatabase_Impl.this.a = db;
        RalriRaDatabase_Impl.this.y(db);
        List<? extends RoomDatabase.Callback> _callbacks = RalriRaDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        o1.b_2.b(db);
      }

      // Compares each table's expected shape with what the file actually holds, one table at a
      // time. It returns on the first mismatch, with an Expected/Found message naming the table
      // and its entity class. true is returned only when all ten tables match.
      @Override
      public RoomOpenHelper.ValidationResult g(g_2 db) {
        final HashMap<String, d_2.a_2> _columnsTokenErrorTbl = new HashMap<String, d_2.a_2>(13);
        // Each entry mirrors the CREATE statement in a(). token is declared TEXT NOT NULL and is
        // the primary key, so it gets TEXT, true and 1. orderId is declared TEXT without NOT NULL,
        // so it gets false and 0. If a column changes in one place but not the other, validation
        // fails.
        _columnsTokenErrorTbl.put("token", new d_2.a_2("token", "TEXT", true, 1, null, 1));
        _columnsTokenErrorTbl.put("orderId", new d_2.a_2("orderId", "TEXT", false, 0, null, 1));
        _columnsTokenErrorTbl.put("sku", new d_2.a_2("sku", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("bundleCount", new d_2.a_2("bundleCount", "INTEGER", true, 0, null, 1));
        _columnsTokenErrorTbl.put("type", new d_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsTokenErrorTbl.put("username", new d_2.a_2("username", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("chatId", new d_2.a_2("chatId", "INTEGER", true, 0, null, 1));
        _columnsTokenErrorTbl.put("chatTitle", new d_2.a_2("chatTitle", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("authority", new d_2.a_2("authority", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("messageId", new d_2.a_2("messageId", "INTEGER", true, 0, null, 1));
        _columnsTokenErrorTbl.put("market", new d_2.a_2("market", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("_id", new d_2.a_2("_id", "TEXT", true, 0, null, 1));
        _columnsTokenErrorTbl.put("id", new d_2.a_2("id", "INTEGER", true, 0, null, 1));
        // No foreign keys are declared anywhere in this schema, so every foreign-key set in g()
        // stays empty.
        final HashSet<d_2.e_2> _foreignKeysTokenErrorTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesTokenErrorTbl = new HashSet<d_2.e_2>(1);
        _indicesTokenErrorTbl.add(new d_2.e_2("index_token_error_tbl_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final d_2 _infoTokenErrorTbl = new d_2("token_error_tbl", _columnsTokenErrorTbl, _foreignKeysTokenErrorTbl, _indicesTokenErrorTbl);
        final d_2 _existingTokenErrorTbl = d_2.a(db, "token_error_tbl");
        if (!_infoTokenErrorTbl.equals(_existingTokenErrorTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "token_error_tbl(ralrira.data.local.purchaseError.TokenError).\n"
                  + " Expected:\n" + _infoTokenErrorTbl + "\n"
                  + " Found:\n" + _existingTokenErrorTbl);
        }
        final HashMap<String, d_2.a_2> _columnsUnconsumedBundleTbl = new HashMap<String, d_2.a_2>(7);
        _columnsUnconsumedBundleTbl.put("bundleId", new d_2.a_2("bundleId", "TEXT", true, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("sku", new d_2.a_2("sku", "TEXT", true, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("token", new d_2.a_2("token", "TEXT", true, 1, null, 1));
        _columnsUnconsumedBundleTbl.put("orderId", new d_2.a_2("orderId", "TEXT", false, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("purchase", new d_2.a_2("purchase", "TEXT", false, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("isGoogle", new d_2.a_2("isGoogle", "INTEGER", true, 0, null, 1));
        _columnsUnconsumedBundleTbl.put("id", new d_2.a_2("id", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.e_2> _foreignKeysUnconsumedBundleTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesUnconsumedBundleTbl = new HashSet<d_2.e_2>(1);
        _indicesUnconsumedBundleTbl.add(new d_2.e_2("index_unconsumed_bundle_tbl_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final d_2 _infoUnconsumedBundleTbl = new d_2("unconsumed_bundle_tbl", _columnsUnconsumedBundleTbl, _foreignKeysUnconsumedBundleTbl, _indicesUnconsumedBundleTbl);
        final d_2 _existingUnconsumedBundleTbl = d_2.a(db, "unconsumed_bundle_tbl");
        if (!_infoUnconsumedBundleTbl.equals(_existingUnconsumedBundleTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "unconsumed_bundle_tbl(ralrira.data.local.unconsumeBundle.UnconsumedBundle).\n"
                  + " Expected:\n" + _infoUnconsumedBundleTbl + "\n"
                  + " Found:\n" + _existingUnconsumedBundleTbl);
        }
        final HashMap<String, d_2.a_2> _columnsNotificationTbl = new HashMap<String, d_2.a_2>(6);
        _columnsNotificationTbl.put("title", new d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsNotificationTbl.put("exp", new d_2.a_2("exp", "TEXT", true, 0, null, 1));
        _columnsNotificationTbl.put("shouldShow", new d_2.a_2("shouldShow", "INTEGER", true, 0, null, 1));
        _columnsNotificationTbl.put("destination", new d_2.a_2("destination", "TEXT", true, 0, null, 1));
        _columnsNotificationTbl.put("isSeenBefore", new d_2.a_2("isSeenBefore", "INTEGER", true, 0, null, 1));
        _columnsNotificationTbl.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<d_2.e_2> _foreignKeysNotificationTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesNotificationTbl = new HashSet<d_2.e_2>(0);
        final d_2 _infoNotificationTbl = new d_2("notification_tbl", _columnsNotificationTbl, _foreignKeysNotificationTbl, _indicesNotificationTbl);
        final d_2 _existingNotificationTbl = d_2.a(db, "notification_tbl");
        if (!_infoNotificationTbl.equals(_existingNotificationTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_tbl(ralrira.data.local.notification.Notification).\n"
                  + " Expected:\n" + _infoNotificationTbl + "\n"
                  + " Found:\n" + _existingNotificationTbl);
        }
        final HashMap<String, d_2.a_2> _columnsTransfersHistoryTbl = new HashMap<String, d_2.a_2>(3);
        _columnsTransfersHistoryTbl.put("number", new d_2.a_2("number", "TEXT", true, 0, null, 1));
        _columnsTransfersHistoryTbl.put("repeat", new d_2.a_2("repeat", "INTEGER", true, 0, null, 1));
        _columnsTransfersHistoryTbl.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<d_2.e_2> _foreignKeysTransfersHistoryTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesTransfersHistoryTbl = new HashSet<d_2.e_2>(0);
        final d_2 _infoTransfersHistoryTbl = new d_2("transfers_history_tbl", _columnsTransfersHistoryTbl, _foreignKeysTransfersHistoryTbl, _indicesTransfersHistoryTbl);
        final d_2 _existingTransfersHistoryTbl = d_2.a(db, "transfers_history_tbl");
        if (!_infoTransfersHistoryTbl.equals(_existingTransfersHistoryTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "transfers_history_tbl(ralrira.data.local.transferHistory.TransferHistory).\n"
                  + " Expected:\n" + _infoTransfersHistoryTbl + "\n"
                  + " Found:\n" + _existingTransfersHistoryTbl);
        }
        final HashMap<String, d_2.a_2> _columnsOrderStopReasonTbl = new HashMap<String, d_2.a_2>(3);
        _columnsOrderStopReasonTbl.put("code", new d_2.a_2("code", "INTEGER", true, 1, null, 1));
        _columnsOrderStopReasonTbl.put("descriptionEn", new d_2.a_2("descriptionEn", "TEXT", true, 0, null, 1));
        _columnsOrderStopReasonTbl.put("descriptionFa", new d_2.a_2("descriptionFa", "TEXT", true, 0, null, 1));
        final HashSet<d_2.e_2> _foreignKeysOrderStopReasonTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesOrderStopReasonTbl = new HashSet<d_2.e_2>(0);
        final d_2 _infoOrderStopReasonTbl = new d_2("order_stop_reason_tbl", _columnsOrderStopReasonTbl, _foreignKeysOrderStopReasonTbl, _indicesOrderStopReasonTbl);
        final d_2 _existingOrderStopReasonTbl = d_2.a(db, "order_stop_reason_tbl");
        if (!_infoOrderStopReasonTbl.equals(_existingOrderStopReasonTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "order_stop_reason_tbl(ralrira.data.remote.responses.OrderStopReason).\n"
                  + " Expected:\n" + _infoOrderStopReasonTbl + "\n"
                  + " Found:\n" + _existingOrderStopReasonTbl);
        }
        final HashMap<String, d_2.a_2> _columnsRecentOrdersTbl = new HashMap<String, d_2.a_2>(4);
        _columnsRecentOrdersTbl.put("index", new d_2.a_2("index", "INTEGER", true, 1, null, 1));
        _columnsRecentOrdersTbl.put("chatUsername", new d_2.a_2("chatUsername", "TEXT", true, 0, null, 1));
        _columnsRecentOrdersTbl.put("chatTitle", new d_2.a_2("chatTitle", "TEXT", true, 0, null, 1));
        _columnsRecentOrdersTbl.put("chatId", new d_2.a_2("chatId", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.e_2> _foreignKeysRecentOrdersTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesRecentOrdersTbl = new HashSet<d_2.e_2>(0);
        final d_2 _infoRecentOrdersTbl = new d_2("recent_orders_tbl", _columnsRecentOrdersTbl, _foreignKeysRecentOrdersTbl, _indicesRecentOrdersTbl);
        final d_2 _existingRecentOrdersTbl = d_2.a(db, "recent_orders_tbl");
        if (!_infoRecentOrdersTbl.equals(_existingRecentOrdersTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_orders_tbl(ralrira.data.local.recentOrders.RecentOrder).\n"
                  + " Expected:\n" + _infoRecentOrdersTbl + "\n"
                  + " Found:\n" + _existingRecentOrdersTbl);
        }
        final HashMap<String, d_2.a_2> _columnsPinnedChatsTbl = new HashMap<String, d_2.a_2>(5);
        _columnsPinnedChatsTbl.put("chatId", new d_2.a_2("chatId", "INTEGER", true, 1, null, 1));
        _columnsPinnedChatsTbl.put("chatUsername", new d_2.a_2("chatUsername", "TEXT", true, 0, null, 1));
        _columnsPinnedChatsTbl.put("isDeleted", new d_2.a_2("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsPinnedChatsTbl.put("isSynced", new d_2.a_2("isSynced", "INTEGER", true, 0, null, 1));
        _columnsPinnedChatsTbl.put("date", new d_2.a_2("date", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.e_2> _foreignKeysPinnedChatsTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesPinnedChatsTbl = new HashSet<d_2.e_2>(0);
        final d_2 _infoPinnedChatsTbl = new d_2("pinned_chats_tbl", _columnsPinnedChatsTbl, _foreignKeysPinnedChatsTbl, _indicesPinnedChatsTbl);
        final d_2 _existingPinnedChatsTbl = d_2.a(db, "pinned_chats_tbl");
        if (!_infoPinnedChatsTbl.equals(_existingPinnedChatsTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "pinned_chats_tbl(ralrira.data.local.pinnedChats.PinnedChat).\n"
                  + " Expected:\n" + _infoPinnedChatsTbl + "\n"
                  + " Found:\n" + _existingPinnedChatsTbl);
        }
        final HashMap<String, d_2.a_2> _columnsSearchOrderHistoryTbl = new HashMap<String, d_2.a_2>(4);
        _columnsSearchOrderHistoryTbl.put("username", new d_2.a_2("username", "TEXT", true, 0, null, 1));
        _columnsSearchOrderHistoryTbl.put("title", new d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsSearchOrderHistoryTbl.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSearchOrderHistoryTbl.put("isFromHistory", new d_2.a_2("isFromHistory", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.e_2> _foreignKeysSearchOrderHistoryTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesSearchOrderHistoryTbl = new HashSet<d_2.e_2>(0);
        final d_2 _infoSearchOrderHistoryTbl = new d_2("search_order_history_tbl", _columnsSearchOrderHistoryTbl, _foreignKeysSearchOrderHistoryTbl, _indicesSearchOrderHistoryTbl);
        final d_2 _existingSearchOrderHistoryTbl = d_2.a(db, "search_order_history_tbl");
        if (!_infoSearchOrderHistoryTbl.equals(_existingSearchOrderHistoryTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "search_order_history_tbl(ralrira.data.remote.responses.SearchedOrder).\n"
                  + " Expected:\n" + _infoSearchOrderHistoryTbl + "\n"
                  + " Found:\n" + _existingSearchOrderHistoryTbl);
        }
        final HashMap<String, d_2.a_2> _columnsTelegramUserTbl = new HashMap<String, d_2.a_2>(9);
        _columnsTelegramUserTbl.put("username", new d_2.a_2("username", "TEXT", true, 0, null, 1));
        _columnsTelegramUserTbl.put("phone", new d_2.a_2("phone", "TEXT", true, 0, null, 1));
        _columnsTelegramUserTbl.put("firstName", new d_2.a_2("firstName", "TEXT", true, 0, null, 1));
        _columnsTelegramUserTbl.put("id", new d_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsTelegramUserTbl.put("accessHash", new d_2.a_2("accessHash", "INTEGER", true, 0, null, 1));
        _columnsTelegramUserTbl.put("loginTime", new d_2.a_2("loginTime", "INTEGER", true, 0, null, 1));
        _columnsTelegramUserTbl.put("profileColor", new d_2.a_2("profileColor", "INTEGER", true, 0, null, 1));
        _columnsTelegramUserTbl.put("index", new d_2.a_2("index", "INTEGER", true, 1, null, 1));
        _columnsTelegramUserTbl.put("coinTemp", new d_2.a_2("coinTemp", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.e_2> _foreignKeysTelegramUserTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesTelegramUserTbl = new HashSet<d_2.e_2>(0);
        final d_2 _infoTelegramUserTbl = new d_2("telegram_user_tbl", _columnsTelegramUserTbl, _foreignKeysTelegramUserTbl, _indicesTelegramUserTbl);
        final d_2 _existingTelegramUserTbl = d_2.a(db, "telegram_user_tbl");
        if (!_infoTelegramUserTbl.equals(_existingTelegramUserTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "telegram_user_tbl(ralrira.data.local.telegramUser.TelegramUser).\n"
                  + " Expected:\n" + _infoTelegramUserTbl + "\n"
                  + " Found:\n" + _existingTelegramUserTbl);
        }
        final HashMap<String, d_2.a_2> _columnsTelegramDeletedUserTbl = new HashMap<String, d_2.a_2>(8);
        _columnsTelegramDeletedUserTbl.put("username", new d_2.a_2("username", "TEXT", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("phone", new d_2.a_2("phone", "TEXT", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("firstName", new d_2.a_2("firstName", "TEXT", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("apiToken", new d_2.a_2("apiToken", "TEXT", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("id", new d_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("profileColor", new d_2.a_2("profileColor", "INTEGER", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("coinTemp", new d_2.a_2("coinTemp", "INTEGER", true, 0, null, 1));
        _columnsTelegramDeletedUserTbl.put("index", new d_2.a_2("index", "INTEGER", true, 1, null, 1));
        final HashSet<d_2.e_2> _foreignKeysTelegramDeletedUserTbl = new HashSet<d_2.e_2>(0);
        final HashSet<d_2.e_2> _indicesTelegramDeletedUserTbl = new HashSet<d_2.e_2>(0);
        final d_2 _infoTelegramDeletedUserTbl = new d_2("telegram_deleted_user_tbl", _columnsTelegramDeletedUserTbl, _foreignKeysTelegramDeletedUserTbl, _indicesTelegramDeletedUserTbl);
        final d_2 _existingTelegramDeletedUserTbl = d_2.a(db, "telegram_deleted_user_tbl");
        if (!_infoTelegramDeletedUserTbl.equals(_existingTelegramDeletedUserTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "telegram_deleted_user_tbl(ralrira.data.local.telegramDeletedUser.TelegramDeletedUser).\n"
                  + " Expected:\n" + _infoTelegramDeletedUserTbl + "\n"
                  + " Found:\n" + _existingTelegramDeletedUserTbl);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c9115bbb4a3c22fc2abedc95b87ed819", "7e88e88863c8cc9b1d099eee8b83906b");
    // openCallback, which carries the create, drop and validation steps above, is attached to this
    // config. The helper returned below is built from it.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  /**
   * The map argument is not read. Each call returns a new, empty, mutable list.
   */
  @Override
  public List k(Map autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  /**
   * Each call returns a new, empty set.
   */
  @Override
  public Set q() {
    return new HashSet<>();
  }

  /**
   * The keys are the ten DAO interfaces, including UnconsumedBundleDao, which has no getter here.
   * Each key maps to the list its Impl class returns. A new map is built on every call.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> r() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TokenErrorDao.class, TokenErrorDaoImpl.emptyTokenErrors());
    _typeConvertersMap.put(SearchOrderHistoryDao.class, SearchOrderHistoryDaoImpl.emptySearchOrderHistory());
    _typeConvertersMap.put(BoxListDao.class, BoxListDaoImpl.emptyBoxList());
    _typeConvertersMap.put(TelegramDeletedUserDao.class, TelegramDeletedUserDaoImpl.emptyTelegramDeletedUsers());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.emptyNotifications());
    _typeConvertersMap.put(UnconsumedBundleDao.class, UnconsumedBundleDaoImpl.emptyUnconsumedBundles());
    _typeConvertersMap.put(RecentOrdersDao.class, RecentOrdersDaoImpl.emptyRecentOrders());
    _typeConvertersMap.put(OrderStopReasonDao.class, OrderStopReasonDaoImpl.emptyOrderStopReasons());
    _typeConvertersMap.put(TelegramUserDao.class, TelegramUserDaoImpl.emptyUserList());
    _typeConvertersMap.put(DeletedUserDao.class, DeletedUserDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
