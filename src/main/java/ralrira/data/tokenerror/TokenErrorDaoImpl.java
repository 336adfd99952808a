/*
 * Room data access for token_error_tbl, where every adapter and prepared statement shares one
 * RoomDatabase handle. Writes run through CoroutinesRoom.execute inside an explicit transaction.
 * insert goes through an INSERT OR REPLACE adapter. deleteByToken acquires a shared compiled
 * DELETE, binds it, runs it and releases it. Reads fetch the single row of a type with the highest
 * id and map each column by name into a TokenError. getLatestByType does this once per call, while
 * observeLatestByType reruns the same bound query whenever Room reports the table as changed.
 */
package ralrira.data.tokenerror;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class TokenErrorDaoImpl implements TokenErrorDao {
    /**
     * The handle that runs every statement and transaction in this class; all adapters below are
     * built on it.
     */
    private final RoomDatabase __db;
    /**
     * Writes with INSERT OR REPLACE, so a row that clashes with an existing key or unique
     * constraint is replaced instead of making the insert fail.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTokenError;
    /**
     * Locates rows by their token column, not by id or _id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfTokenError;
    /**
     * One compiled DELETE reused across calls; each use must acquire it and then release it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByToken;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TokenErrorDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTokenError = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // The 13 placeholders follow this column list, and bind fills them by the same
                // 1-based positions. Reordering or adding a column here means renumbering every
                // bind call below.
                return "INSERT OR REPLACE INTO `token_error_tbl` (`token`,`orderId`,`sku`,`bundleCount`,`type`,`username`,`chatId`,`chatTitle`,`authority`,`messageId`,`market`,`_id`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object entity) {
                // Bridges the untyped callback to the typed overload; passing anything other than
                // a TokenError throws ClassCastException.
                bind(stmt, (TokenError) entity);
            }

            protected void bind(SupportSQLiteStatement stmt, TokenError value) {
                // Each String getter may return null, so it is checked first and bound as SQL NULL
                // instead of being passed to bindString.
                if (value.getToken() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getToken());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderId());
                }
                if (value.getSku() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSku());
                }
                // Primitive fields need no null check; int values are widened to long because
                // integers are bound only as long.
                stmt.bindLong(4, (long) value.getBundleCount());
                stmt.bindLong(5, (long) value.getType());
                if (value.getUsername() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUsername());
                }
                stmt.bindLong(7, value.getChatId());
                if (value.getChatTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChatTitle());
                }
                if (value.getAuthority() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAuthority());
                }
                stmt.bindLong(10, (long) value.getMessageId());
                if (value.getMarket() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMarket());
                }
                // Position 12 (_id) takes the String from getRowId, while position 13 (id) takes
                // the long from getRecordId. The read queries map the two columns back the same
                // way.
                if (value.getRowId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRowId());
                }
                stmt.bindLong(13, value.getRecordId());
            }
        };
        this.__updateAdapterOfTokenError = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // Sets all 13 columns from the entity, then uses the 14th placeholder for the
                // token in WHERE. UPDATE OR ABORT stops the statement and undoes its changes on a
                // constraint conflict.
                return "UPDATE OR ABORT `token_error_tbl` SET `token` = ?,`orderId` = ?,`sku` = ?,`bundleCount` = ?,`type` = ?,`username` = ?,`chatId` = ?,`chatTitle` = ?,`authority` = ?,`messageId` = ?,`market` = ?,`_id` = ?,`id` = ? WHERE `token` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object entity) {
                bind(stmt, (TokenError) entity);
            }

            // Positions 1 to 13 are bound exactly as in the insert adapter, so the two column
            // lists must stay in step.
            protected void bind(SupportSQLiteStatement stmt, TokenError value) {
                if (value.getToken() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getToken());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderId());
                }
                if (value.getSku() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSku());
                }
                stmt.bindLong(4, (long) value.getBundleCount());
                stmt.bindLong(5, (long) value.getType());
                if (value.getUsername() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUsername());
                }
                stmt.bindLong(7, value.getChatId());
                if (value.getChatTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChatTitle());
                }
                if (value.getAuthority() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAuthority());
                }
                stmt.bindLong(10, (long) value.getMessageId());
                if (value.getMarket() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMarket());
                }
                if (value.getRowId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRowId());
                }
                stmt.bindLong(13, value.getRecordId());
                // WHERE clause key
                if (value.getToken() == null) {
                    // A null token binds NULL here, and token = NULL is never true in SQL, so such
                    // an update matches no row.
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getToken());
                }
            }
        };
        this.__preparedStmtOfDeleteByToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row carrying the given token, which can be zero, one or several
                // rows.
                return "DELETE FROM token_error_tbl WHERE token = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the whole table in one statement.
                return "DELETE FROM token_error_tbl";
            }
        };
    }

    /**
     * No type converters are needed because every column maps straight to a String, int or long
     * field.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(TokenError tokenError, Continuation continuation) {
        // The true flag runs the callable as a transactional write. The coroutine is resumed with
        // Unit through the continuation once it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Unit call() {
                // The insert is committed only if setTransactionSuccessful is reached. If the
                // insert throws, endTransaction in finally rolls it back and the exception reaches
                // the caller.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTokenError.insert(tokenError);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByToken(String token, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Unit call() {
                // Borrows the shared compiled statement. It has to be handed back through release
                // in the outer finally so that later calls can reuse it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByToken.acquire();
                if (token == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, token);
                }
                try {
                    __db.beginTransaction();
                    try {
                        // The returned count of deleted rows is ignored, so a token that matches
                        // nothing still completes normally.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Release happens after endTransaction, so the statement is returned whether
                    // the delete committed or threw.
                    __preparedStmtOfDeleteByToken.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeLatestByType(int type) {
        // ORDER BY id DESC LIMIT 1 yields at most one row. For example, rows of type 2 with id 3
        // and id 7 give only the row with id 7. The 1 reserves the single argument slot bound just
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM " + "token_error_tbl" + " WHERE type = ? ORDER BY id DESC LIMIT 1", 1);
        _statement.bindLong(1, ((long) type));
        // Room reruns the callable whenever token_error_tbl is invalidated and emits the new
        // result. The false flag means the read is not wrapped in a transaction, and a null is
        // emitted while no row of that type exists.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"token_error_tbl"}, new Callable() {
            @Override
            public TokenError call() {
                TokenError _result = null;
                // Runs the already bound statement with no cancellation signal. The same
                // _statement object is queried again on every emission.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name, so column order in the table does not
                    // matter. A missing column throws instead of silently reading the wrong data.
                    final int _indexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _indexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
                    final int _indexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _indexOfBundleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleCount");
                    final int _indexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _indexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _indexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
                    final int _indexOfChatTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chatTitle");
                    final int _indexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "authority");
                    final int _indexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _indexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
                    final int _indexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _indexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // moveToFirst is false on an empty result, which leaves _result null. Only the
                    // first row is read, and LIMIT 1 guarantees there is no second one.
                    if (_cursor.moveToFirst()) {
                        // Nullable text columns are checked with isNull before reading; the int
                        // and long columns are read directly.
                        String _token = _cursor.isNull(_indexOfToken) ? null : _cursor.getString(_indexOfToken);
                        String _orderId = _cursor.isNull(_indexOfOrderId) ? null : _cursor.getString(_indexOfOrderId);
                        String _sku = _cursor.isNull(_indexOfSku) ? null : _cursor.getString(_indexOfSku);
                        int _bundleCount = _cursor.getInt(_indexOfBundleCount);
                        int _type = _cursor.getInt(_indexOfType);
                        String _username = _cursor.isNull(_indexOfUsername) ? null : _cursor.getString(_indexOfUsername);
                        long _chatId = _cursor.getLong(_indexOfChatId);
                        String _chatTitle = _cursor.isNull(_indexOfChatTitle) ? null : _cursor.getString(_indexOfChatTitle);
                        String _authority = _cursor.isNull(_indexOfAuthority) ? null : _cursor.getString(_indexOfAuthority);
                        int _messageId = _cursor.getInt(_indexOfMessageId);
                        String _market = _cursor.isNull(_indexOfMarket) ? null : _cursor.getString(_indexOfMarket);
                        // _id comes back as a String into the rowId slot and id as a long into the
                        // recordId slot, matching how the adapters bind them.
                        String _rowId = _cursor.isNull(_indexOfRowId) ? null : _cursor.getString(_indexOfRowId);
                        long _recordId = _cursor.getLong(_indexOfRecordId);
                        _result = new TokenError(_token, _orderId, _sku, _bundleCount, _type, _username, _chatId, _chatTitle, _authority, _messageId, _market, _rowId, _recordId);
                    }
                } finally {
                    // The cursor is closed even if mapping throws. The statement stays open
                    // because the Flow needs it for later reruns.
                    _cursor.close();
                }
                return _result;
            }

            // The bound query lives as long as this Callable and goes back to the pool only when
            // the Callable is finalized.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getLatestByType(int type, Continuation continuation) {
        // Same single-row query as observeLatestByType, but it runs once and is then discarded.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM " + "token_error_tbl" + " WHERE type = ? ORDER BY id DESC LIMIT 1", 1);
        _statement.bindLong(1, ((long) type));
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag makes this a plain read outside a transaction. The signal created above
        // is passed along with the callable.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
            @Override
            public TokenError call() {
                TokenError _result = null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _indexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _indexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
                    final int _indexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _indexOfBundleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleCount");
                    final int _indexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _indexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _indexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
                    final int _indexOfChatTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chatTitle");
                    final int _indexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "authority");
                    final int _indexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _indexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
                    final int _indexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _indexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    if (_cursor.moveToFirst()) {
                        String _token = _cursor.isNull(_indexOfToken) ? null : _cursor.getString(_indexOfToken);
                        String _orderId = _cursor.isNull(_indexOfOrderId) ? null : _cursor.getString(_indexOfOrderId);
                        String _sku = _cursor.isNull(_indexOfSku) ? null : _cursor.getString(_indexOfSku);
                        int _bundleCount = _cursor.getInt(_indexOfBundleCount);
                        int _type = _cursor.getInt(_indexOfType);
                        String _username = _cursor.isNull(_indexOfUsername) ? null : _cursor.getString(_indexOfUsername);
                        long _chatId = _cursor.getLong(_indexOfChatId);
                        String _chatTitle = _cursor.isNull(_indexOfChatTitle) ? null : _cursor.getString(_indexOfChatTitle);
                        String _authority = _cursor.isNull(_indexOfAuthority) ? null : _cursor.getString(_indexOfAuthority);
                        int _messageId = _cursor.getInt(_indexOfMessageId);
                        String _market = _cursor.isNull(_indexOfMarket) ? null : _cursor.getString(_indexOfMarket);
                        String _rowId = _cursor.isNull(_indexOfRowId) ? null : _cursor.getString(_indexOfRowId);
                        long _recordId = _cursor.getLong(_indexOfRecordId);
                        _result = new TokenError(_token, _orderId, _sku, _bundleCount, _type, _username, _chatId, _chatTitle, _authority, _messageId, _market, _rowId, _recordId);
                    }
                } finally {
                    _cursor.close();
                    // Because this is a one-shot read, the statement is released right after the
                    // cursor, unlike the Flow version, which keeps it.
                    _statement.release();
                }
                // Null when no row has the requested type.
                return _result;
            }
        }, continuation);
    }
}
