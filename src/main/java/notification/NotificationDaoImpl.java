package notification;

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

import entity.NotificationEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Hand-written implementation of NotificationDao over notification_tbl. */
public final class NotificationDaoImpl implements NotificationDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<NotificationEntity> insertAdapter;

    private final SharedSQLiteStatement markAllSeenStatement;
    private final SharedSQLiteStatement deleteByIdStatement;

    public NotificationDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<NotificationEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `notification_tbl` (`title`,`exp`,`shouldShow`,`destination`,`isSeenBefore`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, NotificationEntity e) {
                if (e.getTitle() == null) st.bindNull(1); else st.bindString(1, e.getTitle());
                if (e.getExp() == null) st.bindNull(2); else st.bindString(2, e.getExp());
                st.bindLong(3, e.getShouldShow() ? 1L : 0L);
                if (e.getDestination() == null) st.bindNull(4); else st.bindString(4, e.getDestination());
                st.bindLong(5, e.isSeenBefore() ? 1L : 0L);
                st.bindLong(6, e.getId());
            }
        };

        this.markAllSeenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE notification_tbl SET isSeenBefore = 1";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification_tbl WHERE id = ?";
            }
        };
    }

    public static List<Class<?>> emptyNotifications() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final NotificationEntity entity, Continuation<? super Unit> $completion) {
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
    public Flow<List<NotificationEntity>> observeAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM notification_tbl ORDER BY id DESC", 0);

        return CoroutinesRoom.createFlow(database, false, new String[] { "notification_tbl" },
            new Callable<List<NotificationEntity>>() {
                @Override public List<NotificationEntity> call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "title");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "exp");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "shouldShow");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "destination");
                        final int idx4 = CursorUtil.getColumnIndexOrThrow(c, "isSeenBefore");
                        final int idx5 = CursorUtil.getColumnIndexOrThrow(c, "id");
                        List<NotificationEntity> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            _result.add(new NotificationEntity(c.isNull(idx0) ? null : c.getString(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.getInt(idx2) != 0, c.isNull(idx3) ? null : c.getString(idx3), c.getInt(idx4) != 0, c.getInt(idx5)));
                        }
                        return _result;
                    } finally {
                        c.close();
                        
                    }
                }

                @Override protected void finalize() {
                    query.release();
                }
            });
    }

    @Override
    public Object markAllSeen(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                final SupportSQLiteStatement _stmt = markAllSeenStatement.acquire();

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
                    markAllSeenStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteById(final int id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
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
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }
}
