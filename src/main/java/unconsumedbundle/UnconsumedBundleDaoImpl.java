/*
 * Keeps store purchases that still await consumption in unconsumed_bundle_tbl. insert writes or
 * replaces a row, deleteByToken removes the rows carrying one purchase token, getAll returns the
 * rows ordered by id, and getBySku returns one row for a SKU or null. Writes go through the insert
 * adapter and the shared delete statement built in the constructor, and each call runs through
 * CoroutinesRoom and hands its result to the continuation.
 */
package unconsumedbundle;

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

import purchases.PendingPurchase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Hand-written implementation of UnconsumedBundleDao over unconsumed_bundle_tbl. */
public final class UnconsumedBundleDaoImpl implements UnconsumedBundleDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<PendingPurchase> insertAdapter;

    private final SharedSQLiteStatement deleteByTokenStatement;

    public UnconsumedBundleDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<PendingPurchase>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a second insert with an existing key overwrite the old row
                // rather than throw. id is bound as given, with no nullif, so an id of 0 is stored
                // as 0.
                return "INSERT OR REPLACE INTO `unconsumed_bundle_tbl` (`bundleId`,`sku`,`token`,`orderId`,`purchase`,`isGoogle`,`id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, PendingPurchase e) {
                if (e.getBundleId() == null) st.bindNull(1); else st.bindString(1, e.getBundleId());
                if (e.getSku() == null) st.bindNull(2); else st.bindString(2, e.getSku());
                if (e.getToken() == null) st.bindNull(3); else st.bindString(3, e.getToken());
                if (e.getOrderId() == null) st.bindNull(4); else st.bindString(4, e.getOrderId());
                if (e.getPurchase() == null) st.bindNull(5); else st.bindString(5, e.getPurchase());
                // SQLite has no boolean type, so isGoogle is stored as 1 or 0 and decoded with !=
                // 0 when read.
                st.bindLong(6, e.isGoogle() ? 1L : 0L);
                st.bindLong(7, e.getId());
            }
        };

        this.deleteByTokenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every row that carries the bound token, so rows with duplicate tokens
                // all go in one call.
                return "DELETE FROM unconsumed_bundle_tbl WHERE token = ?";
            }
        };
    }

    public static List<Class<?>> emptyUnconsumedBundles() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final PendingPurchase entity, Continuation<? super Unit> $completion) {
        // Passing true runs the write on Room's transaction executor; the explicit transaction
        // inside rolls the row back if insert throws.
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
    public Object deleteByToken(final String token, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                // The statement is bound before the transaction begins and released in the outer
                // finally, so a failed delete still returns it for reuse.
                final SupportSQLiteStatement _stmt = deleteByTokenStatement.acquire();
                    // A null token binds NULL, and token = NULL is never true in SQL, so nothing
                    // is deleted.
                    if (token == null) _stmt.bindNull(1); else _stmt.bindString(1, token);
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
                    deleteByTokenStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(Continuation<? super List<PendingPurchase>> $completion) {
        // ORDER BY id returns the rows in ascending id order, the same order on every call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM unconsumed_bundle_tbl ORDER BY id", 0);

        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<List<PendingPurchase>>() {
                @Override public List<PendingPurchase> call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "bundleId");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "sku");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "token");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "orderId");
                        final int idx4 = CursorUtil.getColumnIndexOrThrow(c, "purchase");
                        final int idx5 = CursorUtil.getColumnIndexOrThrow(c, "isGoogle");
                        final int idx6 = CursorUtil.getColumnIndexOrThrow(c, "id");
                        // An empty table gives an empty list.
                        List<PendingPurchase> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            // The argument order must follow the PendingPurchase constructor: five
                            // nullable strings, then isGoogle decoded from 0 or 1, then id.
                            _result.add(new PendingPurchase(c.isNull(idx0) ? null : c.getString(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.isNull(idx2) ? null : c.getString(idx2), c.isNull(idx3) ? null : c.getString(idx3), c.isNull(idx4) ? null : c.getString(idx4), c.getInt(idx5) != 0, c.getInt(idx6)));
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
    public Object getBySku(final String sku, Continuation<? super PendingPurchase> $completion) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM unconsumed_bundle_tbl WHERE sku = ? LIMIT 1", 1);
        // Bound before execution. A null sku binds NULL, which sku = ? cannot match, so the call
        // resolves to null.
        if (sku == null) query.bindNull(1); else query.bindString(1, sku);
        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<PendingPurchase>() {
                @Override public PendingPurchase call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "bundleId");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "sku");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "token");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "orderId");
                        final int idx4 = CursorUtil.getColumnIndexOrThrow(c, "purchase");
                        final int idx5 = CursorUtil.getColumnIndexOrThrow(c, "isGoogle");
                        final int idx6 = CursorUtil.getColumnIndexOrThrow(c, "id");
                        PendingPurchase _result = null;
                        // moveToFirst is false on an empty result, leaving _result null, so
                        // callers receive null for an unknown SKU.
                        if (c.moveToFirst()) {
                            _result = new PendingPurchase(c.isNull(idx0) ? null : c.getString(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.isNull(idx2) ? null : c.getString(idx2), c.isNull(idx3) ? null : c.getString(idx3), c.isNull(idx4) ? null : c.getString(idx4), c.getInt(idx5) != 0, c.getInt(idx6));
                        }
                        return _result;
                    } finally {
                        c.close();
                        // The pooled query is released only after its cursor is closed.
                        query.release();
                    }
                }
            }, $completion);
    }
}
