package orderstopreason;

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

import app.model2.OrderStopReason;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Hand-written implementation of OrderStopReasonDao over order_stop_reason_tbl. */
public final class OrderStopReasonDaoImpl implements OrderStopReasonDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<OrderStopReason> insertAdapter;



    public OrderStopReasonDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<OrderStopReason>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `order_stop_reason_tbl` (`code`,`descriptionEn`,`descriptionFa`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, OrderStopReason e) {
                st.bindLong(1, e.getCode());
                if (e.getDescriptionEn() == null) st.bindNull(2); else st.bindString(2, e.getDescriptionEn());
                if (e.getDescriptionFa() == null) st.bindNull(3); else st.bindString(3, e.getDescriptionFa());
            }
        };


    }

    public static List<Class<?>> emptyOrderStopReasons() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final OrderStopReason entity, Continuation<? super Unit> $completion) {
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
    public Object getByCode(final int code, Continuation<? super OrderStopReason> $completion) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM order_stop_reason_tbl WHERE code = ?", 1);
        query.bindLong(1, code);
        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<OrderStopReason>() {
                @Override public OrderStopReason call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "code");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "descriptionEn");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "descriptionFa");
                        OrderStopReason _result = null;
                        if (c.moveToFirst()) {
                            _result = new OrderStopReason(c.getInt(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.isNull(idx2) ? null : c.getString(idx2));
                        }
                        return _result;
                    } finally {
                        c.close();
                        query.release();
                    }
                }
            }, $completion);
    }
}
