package ralrira.data.tokenerror;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import room.dispatchers.g_2;
import room.dispatchers.h_2;
import room.dispatchers.o_2;

import q1.k_2;

import we.i_2;

/**
 * Each adapter and statement is built once per instance and reused on every call. All SQL here
 * targets token_error_tbl.
 */
public final class TokenErrorDaoImpl implements TokenErrorDao {
    private final RoomDatabase __db;
    private final h_2 __insertionAdapterOfTokenError;
    private final g_2 __updateAdapterOfTokenError;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByToken;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TokenErrorDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTokenError = new h_2(__db) {
            @Override
            protected String e() {
                // OR REPLACE: a row that conflicts on a unique key is deleted and the new one
                // written, so insert never fails on a duplicate. The thirteen placeholders follow
                // this column order, and bind below must match it.
                return "INSERT OR REPLACE INTO `token_error_tbl` (`token`,`orderId`,`sku`,`bundleCount`,`type`,`username`,`chatId`,`chatTitle`,`authority`,`messageId`,`market`,`_id`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 stmt, Object entity) {
                bind(stmt, (TokenError) entity);
            }

            // Positions 1 to 13 follow the column list in the SQL above. Swapping two lines puts
            // values into the wrong columns, often without any error, because SQLite accepts mixed
            // types. Int fields are widened to long for binding.
            protected void bind(k_2 stmt, TokenError value) {
                if (value.getToken() == null) {
                    stmt.K0(1);
                } else {
                    stmt.J(1, value.getToken());
                }
                if (value.getOrderId() == null) {
                    stmt.K0(2);
                } else {
                    stmt.J(2, value.getOrderId());
                }
                if (value.getSku() == null) {
                    stmt.K0(3);
                } else {
                    stmt.J(3, value.getSku());
                }
                stmt.i0(4, (long) value.getBundleCount());
                stmt.i0(5, (long) value.getType());
                if (value.getUsername() == null) {
                    stmt.K0(6);
                } else {
                    stmt.J(6, value.getUsername());
                }
                stmt.i0(7, value.getChatId());
                if (value.getChatTitle() == null) {
                    stmt.K0(8);
                } else {
                    stmt.J(8, value.getChatTitle());
                }
                if (value.getAuthority() == null) {
                    stmt.K0(9);
                } else {
                    stmt.J(9, value.getAuthority());
                }
                stmt.i0(10, (long) value.getMessageId());
                if (value.getMarket() == null) {
                    stmt.K0(11);
                } else {
                    stmt.J(11, value.getMarket());
                }
                if (value.getRowId() == null) {
                    stmt.K0(12);
                } else {
                    stmt.J(12, value.getRowId());
                }
                stmt.i0(13, value.getRecordId());
            }
        };
        this.__updateAdapterOfTokenError = new g_2(__db) {
            @Override
            protected String e() {
                // OR ABORT: a constraint violation undoes this statement's changes and raises an
                // error instead of replacing rows.
                return "UPDATE OR ABORT `token_error_tbl` SET `token` = ?,`orderId` = ?,`sku` = ?,`bundleCount` = ?,`type` = ?,`username` = ?,`chatId` = ?,`chatTitle` = ?,`authority` = ?,`messageId` = ?,`market` = ?,`_id` = ?,`id` = ? WHERE `token` = ?";
            }

            @Override
            protected void i(k_2 stmt, Object entity) {
                bind(stmt, (TokenError) entity);
            }

            // These are the same 13 bindings as the insert, plus a fourteenth for the WHERE
            // clause. Renaming or reordering a column means changing both binders and both SQL
            // strings.
            protected void bind(k_2 stmt, TokenError value) {
                if (value.getToken() == null) {
                    stmt.K0(1);
                } else {
                    stmt.J(1, value.getToken());
                }
                if (value.getOrderId() == null) {
                    stmt.K0(2);
                } else {
                    stmt.J(2, value.getOrderId());
                }
                if (value.getSku() == null) {
                    stmt.K0(3);
                } else {
                    stmt.J(3, value.getSku());
                }
                stmt.i0(4, (long) value.getBundleCount());
                stmt.i0(5, (long) value.getType());
                if (value.getUsername() == null) {
                    stmt.K0(6);
                } else {
                    stmt.J(6, value.getUsername());
                }
                stmt.i0(7, value.getChatId());
                if (value.getChatTitle() == null) {
                    stmt.K0(8);
                } else {
                    stmt.J(8, value.getChatTitle());
                }
                if (value.getAuthority() == null) {
                    stmt.K0(9);
                } else {
                    stmt.J(9, value.getAuthority());
                }
                stmt.i0(10, (long) value.getMessageId());
                if (value.getMarket() == null) {
                    stmt.K0(11);
                } else {
                    stmt.J(11, value.getMarket());
                }
                if (value.getRowId() == null) {
                    stmt.K0(12);
                } else {
                    stmt.J(12, value.getRowId());
                }
                stmt.i0(13, value.getRecordId());
                // WHERE clause key
                if (value.getToken() == null) {
                    stmt.K0(14);
                } else {
                    stmt.J(14, value.getToken());
                }
            }
        };
        this.__preparedStmtOfDeleteByToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM token_error_tbl WHERE token = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM token_error_tbl";
            }
        };
    }

    /**
     * Empty because every column is a plain string or integer, which Room stores without type
     * converters.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(TokenError tokenError, bf.a_2 continuation) {
        // The true flag makes Room run this on its transaction executor. The explicit transaction
        // below still needs setTransactionSuccessful before endTransaction, or the insert is
        // rolled back.
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public i_2 call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTokenError.k(tokenError);
                    __db.setTransactionSuccessful();
                    return i_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByToken(String token, bf.a_2 continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public i_2 call() {
                // The shared statement is bound outside the transaction. The outer finally returns
                // it to the pool even when execution throws, and only after endTransaction.
                final k_2 _stmt = __preparedStmtOfDeleteByToken.acquire();
                if (token == null) {
                    _stmt.K0(1);
                } else {
                    _stmt.J(1, token);
                }
                try {
                    __db.beginTransaction();
                    try {
                        // Deleting a token with no matching row changes nothing and is not an
                        // error.
                        _stmt.O();
                        __db.setTransactionSuccessful();
                        return i_2.a;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteByToken.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public yf.a_2 observeLatestByType(int type) {
        // Picks the newest row of the given type by the id column (recordId). With ids 5 and 9
        // stored for that type, the row with id 9 is returned.
        final o_2 _statement = o_2.c("SELECT * FROM " + "token_error_tbl" + " WHERE type = ? ORDER BY id DESC LIMIT 1", 1);
        _statement.i0(1, ((long) type));
        // Re-runs the query on every write to token_error_tbl and emits null when no row has this
        // type.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"token_error_tbl"}, new Callable() {
            @Override
            public TokenError call() {
                TokenError _result = null;
                final Cursor _cursor = o1.b_2.c(__db, _statement, false, null);
                try {
                    final int _indexOfToken = o1.a_2.e(_cursor, "token");
                    final int _indexOfOrderId = o1.a_2.e(_cursor, "orderId");
                    final int _indexOfSku = o1.a_2.e(_cursor, "sku");
                    final int _indexOfBundleCount = o1.a_2.e(_cursor, "bundleCount");
                    final int _indexOfType = o1.a_2.e(_cursor, "type");
                    final int _indexOfUsername = o1.a_2.e(_cursor, "username");
                    final int _indexOfChatId = o1.a_2.e(_cursor, "chatId");
                    final int _indexOfChatTitle = o1.a_2.e(_cursor, "chatTitle");
                    final int _indexOfAuthority = o1.a_2.e(_cursor, "authority");
                    final int _indexOfMessageId = o1.a_2.e(_cursor, "messageId");
                    final int _indexOfMarket = o1.a_2.e(_cursor, "market");
                    final int _indexOfRowId = o1.a_2.e(_cursor, "_id");
                    final int _indexOfRecordId = o1.a_2.e(_cursor, "id");
                    // An empty result leaves _result null. Only the first row is read, which
                    // matches LIMIT 1.
                    if (_cursor.moveToFirst()) {
                        // String columns go through isNull, so a stored NULL reaches the
                        // TokenError constructor as null. The integer columns are read directly.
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
                    // Closed on every path, including when mapping throws.
                    _cursor.close();
                }
                return _result;
            }

            // The same _statement runs again on each re-query, so its cleanup waits for finalize
            // instead of following each query.
            protected void finalize() {
                _statement.g();
            }
        });
    }

    @Override
    public Object getLatestByType(int type, bf.a_2 continuation) {
        // Same query as observeLatestByType; change both together.
        final o_2 _statement = o_2.c("SELECT * FROM " + "token_error_tbl" + " WHERE type = ? ORDER BY id DESC LIMIT 1", 1);
        _statement.i0(1, ((long) type));
        // Passed to CoroutinesRoom.execute, which cancels it when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = o1.b_2.a();
        // false: a single read, so Room opens no transaction around it.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
            @Override
            public TokenError call() {
                TokenError _result = null;
                final Cursor _cursor = o1.b_2.c(__db, _statement, false, null);
                try {
                    final int _indexOfToken = o1.a_2.e(_cursor, "token");
                    final int _indexOfOrderId = o1.a_2.e(_cursor, "orderId");
                    final int _indexOfSku = o1.a_2.e(_cursor, "sku");
                    final int _indexOfBundleCount = o1.a_2.e(_cursor, "bundleCount");
                    final int _indexOfType = o1.a_2.e(_cursor, "type");
                    final int _indexOfUsername = o1.a_2.e(_cursor, "username");
                    final int _indexOfChatId = o1.a_2.e(_cursor, "chatId");
                    final int _indexOfChatTitle = o1.a_2.e(_cursor, "chatTitle");
                    final int _indexOfAuthority = o1.a_2.e(_cursor, "authority");
                    final int _indexOfMessageId = o1.a_2.e(_cursor, "messageId");
                    final int _indexOfMarket = o1.a_2.e(_cursor, "market");
                    final int _indexOfRowId = o1.a_2.e(_cursor, "_id");
                    final int _indexOfRecordId = o1.a_2.e(_cursor, "id");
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
                    // This callable runs once, so _statement is handled here right after the
                    // cursor, unlike the flow version's finalize.
                    _statement.g();
                }
                return _result;
            }
        }, continuation);
    }
}
