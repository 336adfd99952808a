/*
 * Implements the recipient-suggestion DAO directly on Room's runtime classes. insert and
 * deleteById run through CoroutinesRoom.execute, each inside its own explicit transaction.
 * getByNumber is a one-shot read. observeMatching returns a Flow that re-runs its query whenever
 * Room reports a change to transfers_history_tbl. The insert adapter and the delete statement are
 * built once in the constructor and reused by later calls. Both readers map the columns number,
 * repeat and id to TransferHistory in the same way.
 */
package boxlist;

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

import entities.TransferHistory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Hand-written implementation of BoxListDao over transfers_history_tbl. */
public final class BoxListDaoImpl implements BoxListDao {

    /**
     * Every helper gets this database, so all reads, writes and change notifications go through
     * the same Room instance.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<TransferHistory> insertAdapter;

    private final SharedSQLiteStatement deleteByIdStatement;

    public BoxListDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<TransferHistory>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) stores NULL instead of 0 in the id column, so an entity left at the
                // default id 0 is not written with the literal id 0. With OR REPLACE, a row that
                // conflicts on a constraint is replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `transfers_history_tbl` (`number`,`repeat`,`id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, TransferHistory e) {
                // Parameter indexes start at 1 and follow the column list in createQuery: 1 is
                // number, 2 is repeat, 3 is id.
                if (e.getNumber() == null) st.bindNull(1); else st.bindString(1, e.getNumber());
                st.bindLong(2, e.getRepeat());
                st.bindLong(3, e.getId());
            }
        };

        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM transfers_history_tbl WHERE id = ?";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyBoxList() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final TransferHistory entity, Continuation<? super Unit> $completion) {
        // The true flag runs the callable in Room's transaction context. The body still opens its
        // own transaction, so the row commits only when setTransactionSuccessful is reached.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(entity);
                    // If insertAdapter.insert throws, this line is skipped, and endTransaction in
                    // the finally rolls the insert back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getByNumber(final String number, Continuation<? super TransferHistory> $completion) {
        // The query is taken from Room's pool with one bind argument. The finally below returns it
        // to the pool after the cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM transfers_history_tbl WHERE number = ? LIMIT 1", 1);
        if (number == null) query.bindNull(1); else query.bindString(1, number);
        // The signal lets Room abort the running query when the calling coroutine is cancelled.
        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<TransferHistory>() {
                @Override public TransferHistory call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        // Columns are looked up by name, so the column order of SELECT * does not
                        // matter. A missing column throws IllegalArgumentException.
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "number");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "repeat");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "id");
                        TransferHistory _result = null;
                        // When no row matches, _result stays null, and the suspend call resumes
                        // with null.
                        if (c.moveToFirst()) {
                            _result = new TransferHistory(c.isNull(idx0) ? null : c.getString(idx0), c.getInt(idx1), c.getInt(idx2));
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
    public Flow<List<TransferHistory>> observeMatching(final String text) {
        // The text is wrapped in % on both sides, so any number containing it matches. % or _
        // inside the text also act as LIKE wildcards. Rows come out highest repeat first: repeats
        // 5, 2 and 9 are returned as 9, 5, 2.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM transfers_history_tbl WHERE number LIKE '%' || ? || '%' ORDER BY `repeat` DESC", 1);
        if (text == null) query.bindNull(1); else query.bindString(1, text);
        // The table-name array tells Room which table's changes re-run the callable. Each insert
        // or delete through this DAO therefore makes the flow emit a fresh list.
        return CoroutinesRoom.createFlow(database, false, new String[] { "transfers_history_tbl" },
            new Callable<List<TransferHistory>>() {
                @Override public List<TransferHistory> call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "number");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "repeat");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "id");
                        // getCount sizes the list in advance. The loop then keeps the cursor's
                        // order, which is the repeat ordering of the query.
                        List<TransferHistory> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            _result.add(new TransferHistory(c.isNull(idx0) ? null : c.getString(idx0), c.getInt(idx1), c.getInt(idx2)));
                        }
                        return _result;
                    } finally {
                        // Only the cursor is closed after each run. The same query object serves
                        // every re-run of the flow, so it cannot be released here.
                        c.close();
                        
                    }
                }

                // The pooled query goes back to the pool only when this callable object is
                // finalized, since the flow may run the callable again at any time until then.
                @Override protected void finalize() {
                    query.release();
                }
            });
    }

    @Override
    public Object deleteById(final int id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                // acquire hands out the compiled DELETE statement. The outer finally always
                // returns it through release, even when the update throws.
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                    _stmt.bindLong(1, id);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Without this mark, endTransaction would roll the delete back. An id that
                        // matches no row deletes nothing and still completes normally.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }
}
