package update;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import room.dispatchers.h_2;
import room.dispatchers.o_2;

import q1.k_2;

import team.pnx.updatehandler.models.UpdateInfo;

import we.i_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateInfoDaoImpl implements UpdateInfoDao {
  private final RoomDatabase __db;

  private final h_2 __insertionAdapterOfUpdateInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByVersionCode;

  public UpdateInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdateInfo = new h_2(__db) {
      @Override
      public String e() {
        // A conflicting row is replaced, not rejected. The column order here must match bind
        // indexes 1 to 8.
        return "INSERT OR REPLACE INTO `update_info_tbl` (`description`,`image`,`link`,`marketPackage`,`title`,`type`,`versionCodeToUpdate`,`versionName`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(k_2 stmt, Object value) {
        bind(stmt, (UpdateInfo) value);
      }

      // Nullable strings are bound as NULL through K0. The two int columns are always bound.
      public void bind(k_2 stmt,
          UpdateInfo value) {
        if (value.getDescription() == null) {
          stmt.K0(1);
        } else {
          stmt.J(1, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.K0(2);
        } else {
          stmt.J(2, value.getImage());
        }
        if (value.getLink() == null) {
          stmt.K0(3);
        } else {
          stmt.J(3, value.getLink());
        }
        if (value.getMarketPackage() == null) {
          stmt.K0(4);
        } else {
          stmt.J(4, value.getMarketPackage());
        }
        if (value.getTitle() == null) {
          stmt.K0(5);
        } else {
          stmt.J(5, value.getTitle());
        }
        stmt.i0(6, value.getType());
        stmt.i0(7, value.getVersionCodeToUpdate());
        if (value.getVersionName() == null) {
          stmt.K0(8);
        } else {
          stmt.J(8, value.getVersionName());
        }
      }
    };
    this.__preparedStmtOfDeleteByVersionCode = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM update_info_tbl WHERE versionCodeToUpdate = ?";
        return _query;
      }
    };
  }

  // No type converters are needed, so the list is always empty.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final UpdateInfo info, bf.a_2 con) {
    return CoroutinesRoom.c(__db, true, new Callable<i_2>() {
      @Override
      public i_2 call() throws Exception {
        // __db.F() runs only after the insert returns, so an exception skips it. __db.j() in
        // finally always closes the block.
        __db.e();
        try {
          __insertionAdapterOfUpdateInfo.k(info);
          __db.F();
          return i_2.a;
        } finally {
          __db.j();
        }
      }
    }, con);
  }

  @Override
  public Object deleteByVersionCode(final int versionCode, bf.a_2 con) {
    return CoroutinesRoom.c(__db, true, new Callable<i_2>() {
      @Override
      public i_2 call() throws Exception {
        // The shared statement is bound before the transaction starts. It is handed back through h
        // in finally, after __db.j(), so it can be reused even when the delete throws.
        final k_2 _stmt = __preparedStmtOfDeleteByVersionCode.b();
        int _argIndex = 1;
        _stmt.i0(_argIndex, versionCode);
        __db.e();
        try {
          _stmt.O();
          __db.F();
          return i_2.a;
        } finally {
          __db.j();
          __preparedStmtOfDeleteByVersionCode.h(_stmt);
        }
      }
    }, con);
  }

  @Override
  public Object getByVersionCode(final int versionCode, bf.a_2 con) {
    final String _sql = "SELECT * FROM update_info_tbl WHERE versionCodeToUpdate = ?";
    // The argument count 1 matches the single placeholder in _sql.
    final o_2 _statement = o_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.i0(_argIndex, versionCode);
    final CancellationSignal _cancellationSignal = o1.b_2.a();
    return CoroutinesRoom.b(__db, false, _cancellationSignal, new Callable<UpdateInfo>() {
      @Override
      public UpdateInfo call() throws Exception {
        final Cursor _cursor = o1.b_2.c(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order from SELECT * does not matter.
          final int _cursorIndexOfDescription = o1.a_2.e(_cursor, "description");
          final int _cursorIndexOfImage = o1.a_2.e(_cursor, "image");
          final int _cursorIndexOfLink = o1.a_2.e(_cursor, "link");
          final int _cursorIndexOfMarketPackage = o1.a_2.e(_cursor, "marketPackage");
          final int _cursorIndexOfTitle = o1.a_2.e(_cursor, "title");
          final int _cursorIndexOfType = o1.a_2.e(_cursor, "type");
          final int _cursorIndexOfVersionCodeToUpdate = o1.a_2.e(_cursor, "versionCodeToUpdate");
          final int _cursorIndexOfVersionName = o1.a_2.e(_cursor, "versionName");
          final UpdateInfo _result;
          // Only the first matching row is mapped. No match yields null.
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
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpVersionCodeToUpdate;
            _tmpVersionCodeToUpdate = _cursor.getInt(_cursorIndexOfVersionCodeToUpdate);
            final String _tmpVersionName;
            if (_cursor.isNull(_cursorIndexOfVersionName)) {
              _tmpVersionName = null;
            } else {
              _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
            }
            _result = new UpdateInfo(_tmpDescription,_tmpImage,_tmpLink,_tmpMarketPackage,_tmpTitle,_tmpType,_tmpVersionCodeToUpdate,_tmpVersionName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the query statement are released even if mapping throws.
          _cursor.close();
          _statement.g();
        }
      }
    }, con);
  }


}
