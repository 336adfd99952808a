package pinnedchats;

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

import entity.ContactEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Hand-written implementation of PinnedChatsDao over pinned_chats_tbl. */
public final class PinnedChatsDaoImpl implements PinnedChatsDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<ContactEntity> insertAdapter;

    private final SharedSQLiteStatement deleteByIdStatement;
    private final EntityDeletionOrUpdateAdapter<ContactEntity> deleteAdapter;

    public PinnedChatsDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<ContactEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `pinned_chats_tbl` (`chatId`,`chatUsername`,`isDeleted`,`isSynced`,`date`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, ContactEntity e) {
                st.bindLong(1, e.getChatId());
                if (e.getUsername() == null) st.bindNull(2); else st.bindString(2, e.getUsername());
                st.bindLong(3, e.getHidden() ? 1L : 0L);
                st.bindLong(4, e.getPinned() ? 1L : 0L);
                st.bindLong(5, e.getAddTime());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ContactEntity>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `pinned_chats_tbl` WHERE `chatId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, ContactEntity e) {
                st.bindLong(1, e.getChatId());
            }
        };

        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM pinned_chats_tbl WHERE chatId = ?";
            }
        };
    }

    public static List<Class<?>> emptyPinnedChats() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final ContactEntity entity, Continuation<? super Unit> $completion) {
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
    public Object insertAll(final List<ContactEntity> entities, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(entities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final List<ContactEntity> entities, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                database.beginTransaction();
                try {
                    deleteAdapter.handleMultiple(entities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(Continuation<? super List<ContactEntity>> $completion) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM pinned_chats_tbl ORDER BY date", 0);

        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<List<ContactEntity>>() {
                @Override public List<ContactEntity> call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "chatId");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "chatUsername");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "isDeleted");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "isSynced");
                        final int idx4 = CursorUtil.getColumnIndexOrThrow(c, "date");
                        List<ContactEntity> _result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            _result.add(new ContactEntity(c.getLong(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.getInt(idx3) != 0, c.getInt(idx2) != 0, c.getLong(idx4)));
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
    public Object getById(final long chatId, Continuation<? super ContactEntity> $completion) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM pinned_chats_tbl WHERE chatId = ?", 1);
        query.bindLong(1, chatId);
        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<ContactEntity>() {
                @Override public ContactEntity call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "chatId");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "chatUsername");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "isDeleted");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "isSynced");
                        final int idx4 = CursorUtil.getColumnIndexOrThrow(c, "date");
                        ContactEntity _result = null;
                        if (c.moveToFirst()) {
                            _result = new ContactEntity(c.getLong(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.getInt(idx3) != 0, c.getInt(idx2) != 0, c.getLong(idx4));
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
    public Object getByUsername(final String username, Continuation<? super ContactEntity> $completion) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM pinned_chats_tbl WHERE chatUsername = ? LIMIT 1", 1);
        if (username == null) query.bindNull(1); else query.bindString(1, username);
        final CancellationSignal sig = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, sig,
            new Callable<ContactEntity>() {
                @Override public ContactEntity call() {
                    Cursor c = DBUtil.query(database, query, false, null);
                    try {
                        final int idx0 = CursorUtil.getColumnIndexOrThrow(c, "chatId");
                        final int idx1 = CursorUtil.getColumnIndexOrThrow(c, "chatUsername");
                        final int idx2 = CursorUtil.getColumnIndexOrThrow(c, "isDeleted");
                        final int idx3 = CursorUtil.getColumnIndexOrThrow(c, "isSynced");
                        final int idx4 = CursorUtil.getColumnIndexOrThrow(c, "date");
                        ContactEntity _result = null;
                        if (c.moveToFirst()) {
                            _result = new ContactEntity(c.getLong(idx0), c.isNull(idx1) ? null : c.getString(idx1), c.getInt(idx3) != 0, c.getInt(idx2) != 0, c.getLong(idx4));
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
    public Object deleteById(final long chatId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override public Unit call() {
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                    _stmt.bindLong(1, chatId);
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
