/*
 * Keeps search_order_history_tbl rows through Room's coroutine bridge. The constructor prepares
 * one insertion adapter and two reusable DELETE statements, all tied to the given database.
 * insert, deleteById and deleteAll each run as a write transaction. count and getPage run pooled
 * SELECT queries that stop when the caller is cancelled. Each method takes the caller's
 * Continuation, so Kotlin sees it as a suspend function returning Unit, the row count or a page of
 * SearchedOrder.
 */
package searchorderhistory;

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

import app.model2.SearchedOrder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Hand-written implementation of SearchOrderHistoryDao over search_order_history_tbl. */
public final class SearchOrderHistoryDaoImpl implements SearchOrderHistoryDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<SearchedOrder> insertAdapter;

    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public SearchOrderHistoryDaoImpl(RoomDatabase database) {
        this.database = database;

        // Fields are bound by position 1 to 4 in the order of the INSERT's column list. OR REPLACE
        // makes a row that clashes on a unique or primary key overwrite the old one.
        this.insertAdapter = new EntityInsertionAdapter<SearchedOrder>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `search_order_history_tbl` (`username`,`title`,`id`,`isFromHistory`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, SearchedOrder e) {
                if (e.getUsername() == null) st.bindNull(1); else st.bindString(1, e.getUsername());
                if (e.getTitle() == null) st.bindNull(2); else st.bindString(2, e.getTitle());
                st.bindLong(3, e.getId());
                // SQLite has no boolean type, so the flag is stored as 1 or 0, and getPage reads
                // any nonzero value back as true.
                st.bindLong(4, e.isFromHistory() ? 1L : 0L);
            }
        };

        // SharedSQLiteStatement compiles the DELETE once and hands the same statement out through
        // acquire and release, so each call must release what it acquired.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM search_order_history_tbl WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM search_order_history_tbl";
            }
        };
    }

    public static List<Class<?>> emptySearchOrderHistory() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final SearchedOrder entity, Continuation<? super Unit> $completion) {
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
    public Object deleteById(final long id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                // The id is bound before the transaction opens. An id that matches no row deletes
                // nothing and still completes normally.
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                    _stmt.bindLong(1, id);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Release sits in the outer finally, so the shared statement is returned
                    // whether the delete commits or throws.
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                // There are no arguments to bind, so this statement empties the whole table in one
                // transaction.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();

                try {
                    database.beginTransaction();
                    try {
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

    @Override
    public Object count(Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM search_order_history_tbl", 0);

        // The signal lets cancelling the caller's coroutine stop the query.
        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<Integer>() {
                @Override public Integer call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {

                        // COUNT(*) yields one row even on an empty table, which gives 0. The
                        // moveToFirst check also returns 0 if no row comes back.
                        return c.moveToFirst() ? c.getInt(0) : 0;
                    } finally {
                        c.close();
                        query.release();
                    }
                }
            }, $completion);
    }

    @Override
    public Object getPage(final int limit, final int offset, Continuation<? super List<SearchedOrder>> $completion) {
        // The query takes two bind arguments. With limit 20 and offset 40, it skips 40 rows and
        // returns up to the next 20. An offset past the end gives an empty list, and SQLite treats
        // a negative limit as no limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM search_order_history_tbl LIMIT ? OFFSET ?", 2);
        query.bindLong(1, limit);
        query.bindLong(2, offset);
        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<List<SearchedOrder>>() {
                @Override public List<SearchedOrder> call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        // Columns are found by name, so the SELECT * order does not matter, but a
                        // missing column throws.
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "username");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "title");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "id");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "isFromHistory");
                        List<SearchedOrder> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            _result.add(new SearchedOrder(c.isNull(idx0) ? null : c.getString(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.getLong(idx2), c.getInt(idx3) != 0));
                        }
                        return _result;
                    } finally {
                        // Closing the cursor and releasing the query in finally returns the pooled
                        // query even if reading fails.
                        c.close();
                        query.release();
                    }
                }
            }, $completion);
    }
}
