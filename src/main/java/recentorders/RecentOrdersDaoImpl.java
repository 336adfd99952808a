/*
 * Writes and reads recent_orders_tbl rows through Room's coroutine bridge. The constructor builds
 * one insertion adapter for the given database. insert runs that adapter inside a write
 * transaction, and getAll runs a pooled SELECT and turns each cursor row back into a RecentOrder.
 * Both methods take the caller's Continuation, so Kotlin callers see them as suspend functions.
 */
package recentorders;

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



import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Hand-written implementation of RecentOrdersDao over recent_orders_tbl. */
public final class RecentOrdersDaoImpl implements RecentOrdersDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<RecentOrder> insertAdapter;



    public RecentOrdersDaoImpl(RoomDatabase database) {
        this.database = database;

        // Fields are bound by position, so bind's indexes 1 to 4 must follow the INSERT's column
        // list. OR REPLACE makes a row that clashes on a unique or primary key overwrite the old
        // one instead of failing.
        this.insertAdapter = new EntityInsertionAdapter<RecentOrder>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `recent_orders_tbl` (`index`,`chatUsername`,`chatTitle`,`chatId`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, RecentOrder e) {
                st.bindLong(1, e.getIndex());
                if (e.getChatUsername() == null) st.bindNull(2); else st.bindString(2, e.getChatUsername());
                if (e.getChatTitle() == null) st.bindNull(3); else st.bindString(3, e.getChatTitle());
                st.bindLong(4, e.getChatId());
            }
        };


    }

    public static List<Class<?>> emptyRecentOrders() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final RecentOrder entity, Continuation<? super Unit> $completion) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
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
    public Object getAll(Continuation<? super List<RecentOrder>> $completion) {
        // index is backticked because INDEX is an SQL keyword. DESC returns the highest index
        // first, so rows with index 1, 2 and 3 come back as 3, 2, 1.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM recent_orders_tbl ORDER BY `index` DESC", 0);

        final CancellationSignal sig = DBUtil.createCancellationSignal();
        // false means the read runs without a transaction, and the signal lets cancelling the
        // caller's coroutine stop the query.
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<List<RecentOrder>>() {
                @Override public List<RecentOrder> call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        // Columns are looked up by name, so the SELECT * order does not matter,
                        // but a column missing from the table throws.
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "index");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "chatUsername");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "chatTitle");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "chatId");
                        List<RecentOrder> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            _result.add(new RecentOrder(c.getInt(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.isNull(idx2) ? null : c.getString(idx2), c.getLong(idx3)));
                        }
                        return _result;
                    } finally {
                        // The cursor is closed and the pooled query released even when reading
                        // throws, so the query can be reused.
                        c.close();
                        query.release();
                    }
                }
            }, $completion);
    }
}
