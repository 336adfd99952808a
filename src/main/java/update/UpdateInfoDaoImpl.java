/*
 * Implements UpdateInfo storage on Room. An insertion adapter writes rows to update_info_tbl, a
 * shared delete statement removes rows by versionCodeToUpdate, and a pooled query reads one row
 * back. Each operation wraps its work in a Callable that CoroutinesRoom.execute runs for the given
 * Continuation. The two writes pass the transaction flag and also open their own transaction,
 * while the read runs without one and carries a cancellation signal.
 */
package update;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

import team.pnx.updatehandler.models.UpdateInfo;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateInfoDaoImpl implements UpdateInfoDao {
  // Database that every statement and transaction here goes through; the adapter and the shared
  // statement are built against it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter __insertionAdapterOfUpdateInfo;

  // Reusable delete statement; each acquire() is paired with release() so the next call can take
  // it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVersionCode;

  public UpdateInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdateInfo = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a uniqueness
        // constraint before inserting, so inserting a conflicting row replaces the old one instead
        // of failing.
        return "INSERT OR REPLACE INTO `update_info_tbl` (`description`,`image`,`link`,`marketPackage`,`title`,`type`,`versionCodeToUpdate`,`versionName`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        // Generic entry point; the cast means a value of another type throws ClassCastException.
        bind(stmt, (UpdateInfo) value);
      }

      // Placeholders are 1-based and follow the column list in createQuery, from description at 1
      // to versionName at 8. Nullable string getters bind SQL NULL, while type and
      // versionCodeToUpdate are ints bound as longs with no null check.
      public void bind(SupportSQLiteStatement stmt,
          UpdateInfo value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getMarketPackage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMarketPackage());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getVersionCodeToUpdate());
        if (value.getVersionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVersionName());
        }
      }
    };
    // The single placeholder is bound to the version code in deleteByVersionCode before each run.
    this.__preparedStmtOfDeleteByVersionCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM update_info_tbl WHERE versionCodeToUpdate = ?";
        return _query;
      }
    };
  }

  // The entity's columns are all bound and read as plain strings and integers, so no converters
  // are listed.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final UpdateInfo info, Continuation con) {
    // true tells Room the callable needs a transaction, so it is dispatched on Room's transaction
    // executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // __db.setTransactionSuccessful() runs only after the insert returns, so an exception skips it. __db.endTransaction() in
        // finally always closes the block.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUpdateInfo.insert(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, con);
  }

  @Override
  public Object deleteByVersionCode(final int versionCode, Continuation con) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction starts. It is handed back through h
        // in finally, after __db.endTransaction(), so it can be reused even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVersionCode.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, versionCode);
        __db.beginTransaction();
        try {
          // Deletes every row whose versionCodeToUpdate matches; the affected-row count is
          // ignored, so zero matches is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByVersionCode.release(_stmt);
        }
      }
    }, con);
  }

  @Override
  public Object getByVersionCode(final int versionCode, Continuation con) {
    final String _sql = "SELECT * FROM update_info_tbl WHERE versionCodeToUpdate = ?";
    // The query is taken from Room's pool and bound on the calling thread before execute, then
    // released inside the callable once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionCode);
    // Lets Room cancel the running query when the coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, run without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UpdateInfo>() {
      @Override
      public UpdateInfo call() throws Exception {
        // Runs the bound query without copying the cursor and without a cancellation signal at
        // this level.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so their order in the table doesn't matter; a missing
          // column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfMarketPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "marketPackage");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVersionCodeToUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCodeToUpdate");
          final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
          final UpdateInfo _result;
          // Only the first row is mapped. An empty result yields null, and any further rows with
          // the same version code are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpMarketPackage;
            if (_cursor.isNull(_cursorIndexOfMarketPackage)) {
              _tmpMarketPackage = null;
            } else {
              _tmpMarketPackage = _cursor.getString(_cursorIndexOfMarketPackage);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpType;
            // type and versionCodeToUpdate are read with getInt and no null check, unlike the
            // string columns.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpVersionCodeToUpdate;
            _tmpVersionCodeToUpdate = _cursor.getInt(_cursorIndexOfVersionCodeToUpdate);
            final String _tmpVersionName;
            if (_cursor.isNull(_cursorIndexOfVersionName)) {
              _tmpVersionName = null;
            } else {
              _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
            }
            // Arguments follow the same column order used by the insert.
            _result = new UpdateInfo(_tmpDescription,_tmpImage,_tmpLink,_tmpMarketPackage,_tmpTitle,_tmpType,_tmpVersionCodeToUpdate,_tmpVersionName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and hands the query back to its pool even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, con);
  }


}
