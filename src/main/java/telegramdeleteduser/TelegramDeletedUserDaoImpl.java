/*
 * Stores and lists removed Telegram accounts in telegram_deleted_user_tbl through Room. The
 * constructor prepares one insert adapter and one reusable delete statement against the shared
 * database. insert and deleteAll run those on Room's coroutine executor inside a transaction, and
 * getAll reads the rows highest index first. Each method hands its suspend result back through the
 * given continuation.
 */
package telegramdeleteduser;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import app.telegram.deleted.TelegramDeletedUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Hand-written implementation of TelegramDeletedUserDao over telegram_deleted_user_tbl. */
public final class TelegramDeletedUserDaoImpl implements TelegramDeletedUserDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<TelegramDeletedUser> insertAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public TelegramDeletedUserDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<TelegramDeletedUser>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE overwrites a row whose key already exists instead of failing.
                // nullif(?, 0) writes an index of 0 as NULL and leaves other values as they are: 0
                // becomes NULL, 5 stays 5.
                return "INSERT OR REPLACE INTO `telegram_deleted_user_tbl` (`username`,`phone`,`firstName`,`apiToken`,`id`,`profileColor`,`coinTemp`,`index`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, TelegramDeletedUser e) {
                // Nullable string fields bind NULL explicitly, since bindString rejects null; the
                // numeric fields are primitives and bind directly.
                if (e.getUsername() == null) st.bindNull(1); else st.bindString(1, e.getUsername());
                if (e.getPhone() == null) st.bindNull(2); else st.bindString(2, e.getPhone());
                if (e.getFirstName() == null) st.bindNull(3); else st.bindString(3, e.getFirstName());
                if (e.getApiToken() == null) st.bindNull(4); else st.bindString(4, e.getApiToken());
                // getUserId fills the id column; each position must match the column order in the
                // insert query above.
                st.bindLong(5, e.getUserId());
                st.bindLong(6, e.getProfileColor());
                st.bindLong(7, e.getCoinTemp());
                st.bindLong(8, e.getIndex());
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM telegram_deleted_user_tbl";
            }
        };
    }

    public static List<Class<?>> emptyTelegramDeletedUsers() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final TelegramDeletedUser entity, Continuation<? super Unit> $completion) {
        // Passing true runs the work on Room's transaction executor rather than its query
        // executor.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                // setTransactionSuccessful is reached only when insert returns, so if insert
                // throws, endTransaction rolls the row back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(Continuation<? super List<TelegramDeletedUser>> $completion) {
        // Taken from Room's shared query pool and released in the finally below once the cursor is
        // read, so it must not be used after that.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM telegram_deleted_user_tbl ORDER BY `index` DESC", 0);

        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<List<TelegramDeletedUser>>() {
                @Override public List<TelegramDeletedUser> call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        // Columns are looked up by name, so the column order of SELECT * does not
                        // matter; a missing column throws IllegalArgumentException.
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "username");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "phone");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "firstName");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "apiToken");
                        final int idx4 = CursorUtil.getColumnIndexOrThrow(c, "id");
                        final int idx5 = CursorUtil.getColumnIndexOrThrow(c, "profileColor");
                        final int idx6 = CursorUtil.getColumnIndexOrThrow(c, "coinTemp");
                        final int idx7 = CursorUtil.getColumnIndexOrThrow(c, "index");
                        // Sized from the row count; an empty table yields an empty list, not null.
                        List<TelegramDeletedUser> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            // Null text columns become null fields; id is read with getLong and
                            // the other three numbers with getInt, in the constructor's parameter
                            // order.
                            _result.add(new TelegramDeletedUser(c.isNull(idx0) ? null : c.getString(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.isNull(idx2) ? null : c.getString(idx2), c.isNull(idx3) ? null : c.getString(idx3), c.getLong(idx4), c.getInt(idx5), c.getInt(idx6), c.getInt(idx7)));
                        }
                        return _result;
                    } finally {
                        c.close();
                        query.release();
                    }
                }
            }, $completion);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                // The shared statement is acquired once per call and released in the outer finally
                // even if the transaction throws, so the next caller can reuse it.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();

                try {
                    database.beginTransaction();
                    try {
                        // Deletes every row; the affected count is discarded.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }
}
