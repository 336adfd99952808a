package telegram.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class TelegramUserDaoImpl implements TelegramUserDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<TelegramUser> insertAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public TelegramUserDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<TelegramUser>(database) {
            @Override
            protected String createQuery() {
                // A row whose key matches an existing one replaces it rather than failing. `index`
                // is quoted because INDEX is an SQL keyword.
                return "INSERT OR REPLACE INTO `telegram_user_tbl` (`username`,`phone`,`firstName`,`id`,`accessHash`,`loginTime`,`profileColor`,`index`,`coinTemp`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TelegramUser value) {
                bindValues(statement, value);
            }

            // Positions 1 to 9 must follow the column order in the INSERT above; int fields are
            // widened to long for binding.
            protected void bindValues(SupportSQLiteStatement st, TelegramUser e) {
                if (e.getUsername() == null) st.bindNull(1); else st.bindString(1, e.getUsername());
                if (e.getPhone() == null) st.bindNull(2); else st.bindString(2, e.getPhone());
                if (e.getFirstName() == null) st.bindNull(3); else st.bindString(3, e.getFirstName());
                st.bindLong(4, e.getId());
                st.bindLong(5, e.getAccessHash());
                st.bindLong(6, e.getLoginTime());
                st.bindLong(7, e.getProfileColor());
                st.bindLong(8, e.getIndex());
                st.bindLong(9, e.getCoinTemp());
            }
        };

        // One compiled statement serves every delete; acquire and release bracket each use.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM telegram_user_tbl WHERE `index` = ?";
            }
        };
    }

    // ===== helpers =====
    public static List<Class<?>> emptyUserList() {
        // Returns an immutable shared list, so adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    // ===== @Query("SELECT * FROM ... WHERE index = :id") (one-shot) =====
    @Override
    public Object getByIndex(int id, Continuation<? super TelegramUser> $completion) {
        // The parameter named id binds to the `index` column, not to the id column.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM telegram_user_tbl WHERE `index` = ?", 1);
        query.bindLong(1, id);

        // Lets cancelling the calling coroutine abort the running query.
        final CancellationSignal sig = DBUtil.createCancellationSignal();
        // false runs the read outside a transaction; the result comes back through $completion.
        return CoroutinesRoom.execute(
            database,
            false,
            sig,
            new Callable<TelegramUser>() {
                @Override public TelegramUser call() {
                    // Column positions are looked up by name, so a missing column throws instead
                    // of reading the wrong field.
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idxUsername   = CursorUtil.getColumnIndexOrThrow(c, "username");
                        final int idxPhone      = CursorUtil.getColumnIndexOrThrow(c, "phone");
                        final int idxFirstName  = CursorUtil.getColumnIndexOrThrow(c, "firstName");
                        final int idxId         = CursorUtil.getColumnIndexOrThrow(c, "id");
                        final int idxAccessHash = CursorUtil.getColumnIndexOrThrow(c, "accessHash");
                        final int idxLoginTime  = CursorUtil.getColumnIndexOrThrow(c, "loginTime");
                        final int idxColor      = CursorUtil.getColumnIndexOrThrow(c, "profileColor");
                        final int idxIndex      = CursorUtil.getColumnIndexOrThrow(c, "index");
                        final int idxCoinTemp   = CursorUtil.getColumnIndexOrThrow(c, "coinTemp");
                        TelegramUser _result = null;
                        // Only the first row is read, so if several rows share this index the rest
                        // are ignored. No matching row gives null.
                        if (c.moveToFirst()) {
                            _result = new TelegramUser(
                                c.isNull(idxUsername)   ? null : c.getString(idxUsername),
                                c.isNull(idxPhone)      ? null : c.getString(idxPhone),
                                c.isNull(idxFirstName)  ? null : c.getString(idxFirstName),
                                c.getLong(idxId),
                                c.getLong(idxAccessHash),
                                c.getLong(idxLoginTime),
                                c.getInt(idxColor),
                                c.getInt(idxIndex),
                                c.getInt(idxCoinTemp)
                            );
                        }
                        return _result;
                    } finally {
                        c.close();
                        // The pooled query goes back only after the cursor is closed, and it is
                        // released on failure too.
                        query.release();
                    }
                }
            },
            $completion
        );
    }

    // ===== @Query("SELECT * FROM ... ORDER BY index DESC") (one-shot list) =====
    @Override
    public Object getAll(Continuation<? super List<TelegramUser>> $completion) {
        // Rows come highest index first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM telegram_user_tbl ORDER BY `index` DESC", 0);

        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(
            database,
            false,
            sig,
            new Callable<List<TelegramUser>>() {
                @Override public List<TelegramUser> call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idxUsername   = CursorUtil.getColumnIndexOrThrow(c, "username");
                        final int idxPhone      = CursorUtil.getColumnIndexOrThrow(c, "phone");
                        final int idxFirstName  = CursorUtil.getColumnIndexOrThrow(c, "firstName");
                        final int idxId         = CursorUtil.getColumnIndexOrThrow(c, "id");
                        final int idxAccessHash = CursorUtil.getColumnIndexOrThrow(c, "accessHash");
                        final int idxLoginTime  = CursorUtil.getColumnIndexOrThrow(c, "loginTime");
                        final int idxColor      = CursorUtil.getColumnIndexOrThrow(c, "profileColor");
                        final int idxIndex      = CursorUtil.getColumnIndexOrThrow(c, "index");
                        final int idxCoinTemp   = CursorUtil.getColumnIndexOrThrow(c, "coinTemp");
                        // Sized from the row count; an empty table yields an empty, mutable list.
                        List<TelegramUser> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            final TelegramUser _item = new TelegramUser(
                                c.isNull(idxUsername)   ? null : c.getString(idxUsername),
                                c.isNull(idxPhone)      ? null : c.getString(idxPhone),
                                c.isNull(idxFirstName)  ? null : c.getString(idxFirstName),
                                c.getLong(idxId),
                                c.getLong(idxAccessHash),
                                c.getLong(idxLoginTime),
                                c.getInt(idxColor),
                                c.getInt(idxIndex),
                                c.getInt(idxCoinTemp)
                            );
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        c.close();
                        query.release();
                    }
                }
            },
            $completion
        );
    }

    // ===== @Query("SELECT * FROM ... ORDER BY index DESC") (Flow variant) =====
    @Override
    public Flow getAllFlow() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM telegram_user_tbl ORDER BY `index` DESC", 0);

        return CoroutinesRoom.createFlow(
            database,
            false,
            new String[] { "telegram_user_tbl" },
            new Callable<List<TelegramUser>>() {
                @Override public List<TelegramUser> call() {
                    // Each re-run opens a fresh cursor over the same bound query and closes it
                    // before returning.
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idxUsername   = CursorUtil.getColumnIndexOrThrow(c, "username");
                        final int idxPhone      = CursorUtil.getColumnIndexOrThrow(c, "phone");
                        final int idxFirstName  = CursorUtil.getColumnIndexOrThrow(c, "firstName");
                        final int idxId         = CursorUtil.getColumnIndexOrThrow(c, "id");
                        final int idxAccessHash = CursorUtil.getColumnIndexOrThrow(c, "accessHash");
                        final int idxLoginTime  = CursorUtil.getColumnIndexOrThrow(c, "loginTime");
                        final int idxColor      = CursorUtil.getColumnIndexOrThrow(c, "profileColor");
                        final int idxIndex      = CursorUtil.getColumnIndexOrThrow(c, "index");
                        final int idxCoinTemp   = CursorUtil.getColumnIndexOrThrow(c, "coinTemp");
                        List<TelegramUser> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            final TelegramUser _item = new TelegramUser(
                                c.isNull(idxUsername)   ? null : c.getString(idxUsername),
                                c.isNull(idxPhone)      ? null : c.getString(idxPhone),
                                c.isNull(idxFirstName)  ? null : c.getString(idxFirstName),
                                c.getLong(idxId),
                                c.getLong(idxAccessHash),
                                c.getLong(idxLoginTime),
                                c.getInt(idxColor),
                                c.getInt(idxIndex),
                                c.getInt(idxCoinTemp)
                            );
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        c.close();
                    }
                }

                // The query is released only when this callable is garbage-collected, not after
                // each run. The flow re-runs call() on every change to telegram_user_tbl and needs
                // the same bound query each time.
                @Override protected void finalize() {
                    query.release();
                }
            }
        );
    }

    // ===== @Insert(onConflict = REPLACE) =====
    @Override
    public Object insert(final TelegramUser entity, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
            database,
            true,
            new Callable<Unit>() {
                @Override public Unit call() {
                    // The insert runs in its own transaction, so a failure rolls back; the row
                    // commits only if setTransactionSuccessful is reached before endTransaction.
                    database.beginTransaction();
                    try {
                        insertAdapter.insert(entity);
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
            },
            $completion
        );
    }

    // ===== @Query("DELETE FROM ... WHERE index = :id") =====
    @Override
    public Object deleteByIndex(final int id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
            database,
            true,
            new Callable<Unit>() {
                @Override public Unit call() {
                    // The shared statement is reused between calls. It is bound before the
                    // transaction and released in the outer finally, so it goes back even if the
                    // delete throws.
                    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                    _stmt.bindLong(1, id);
                    try {
                        database.beginTransaction();
                        try {
                            // An index with no matching row deletes nothing and raises no error.
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        deleteStatement.release(_stmt);
                    }
                }
            },
            $completion
        );
    }
}
