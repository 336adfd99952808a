/*
 * Implements DeletedUserDao over Room for the telegram_deleted_user_tbl table, handing every call
 * to CoroutinesRoom: writes run as transactions, and reads map cursor rows into
 * TelegramDeletedUser objects. Inserts go through one EntityInsertionAdapter, and the two deletes
 * each reuse a SharedSQLiteStatement that is acquired, bound, executed and released per call.
 * getAll acquires and releases its query on each call, while observeAll keeps one query alive for
 * a Flow that re-runs it when the table changes. Both reads return rows by descending index.
 */
package app.telegram.deleted;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * Write methods keep one order: db.beginTransaction(), then the statement, then db.setTransactionSuccessful(), with db.endTransaction() in a finally.
 * This order means db.setTransactionSuccessful() is skipped whenever the statement throws.
 */
@SuppressWarnings("unchecked")
public final class DeletedUserDaoImpl implements DeletedUserDao {

    /**
     * Shared by every call; the adapter and both statements are built against this same database.
     */
    private final RoomDatabase db;
    /**
     * Holds the compiled insert; Room's adapter binds each entity through bind() and then executes
     * it.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Hands out one cached statement at a time; each acquire() in this class is paired with a
     * release() in a finally, so later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteByIndexStatement;

    /**
     * Follows the same acquire and release pattern as deleteByIndexStatement, matching on the id
     * column instead.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    public DeletedUserDaoImpl(RoomDatabase roomDatabase) {
        db = roomDatabase;
        insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a row that clashes on a key or unique value replace the
                // old row instead of failing. nullif(?, 0) stores NULL when the bound index is 0,
                // e.g. index 0 goes in as NULL while index 4 is stored as 4.
                return "INSERT OR REPLACE INTO `telegram_deleted_user_tbl` (`username`,`phone`,`firstName`,`apiToken`,`id`,`profileColor`,`coinTemp`,`index`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // Room passes the entity untyped; the cast throws ClassCastException for anything
                // other than a TelegramDeletedUser.
                bindUser(statement, (TelegramDeletedUser) entity);
            }

            // Placeholders are 1-based and follow the column list in createQuery: 1 username, 2
            // phone, 3 firstName, 4 apiToken, 5 id, 6 profileColor, 7 coinTemp, 8 index. Changing
            // one order without the other writes values into the wrong columns.
            protected void bindUser(SupportSQLiteStatement statement, TelegramDeletedUser entity) {
                if (entity.getUsername() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUsername());
                }
                if (entity.getPhone() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPhone());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFirstName());
                }
                if (entity.getApiToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getApiToken());
                }
                // userId fills the id column; the int fields below are widened to long for
                // binding.
                statement.bindLong(5, entity.getUserId());
                statement.bindLong(6, entity.getProfileColor());
                statement.bindLong(7, entity.getCoinTemp());
                statement.bindLong(8, entity.getIndex());
            }
        };

        deleteByIndexStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM telegram_deleted_user_tbl WHERE `index` = ?";
            }
        };

        deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM telegram_deleted_user_tbl WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers cannot add to it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteByIndex(final int index, Continuation continuation) {
        // true requests a transactional run of the callable; the result passed back through the
        // Continuation is the Unit returned once the delete commits.
        return CoroutinesRoom.execute(
                db, true,
                new Callable() {
                    @Override
                    public Unit call() {
                        SupportSQLiteStatement sqliteStatementB = deleteByIndexStatement.acquire();
                        // Bound before the transaction starts; the statement stays acquired until
                        // the outer finally.
                        sqliteStatementB.bindLong(1, index);
                        // The outer finally runs h() even when the delete or db.endTransaction() throws.
                        try {
                            db.beginTransaction();
                            try {
                                // Deletes every row whose index equals the argument; no match is
                                // not an error and simply deletes nothing.
                                sqliteStatementB.executeUpdateDelete();
                                db.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                db.endTransaction();
                            }
                        } finally {
                            deleteByIndexStatement.release(sqliteStatementB);
                        }
                    }
                },
                continuation);
    }

    @Override
    public Object insert(final TelegramDeletedUser telegramDeletedUser, Continuation continuation) {
        return CoroutinesRoom.execute(
                db, true,
                new Callable<Unit>() {

                    @Override
                    public Unit call() {
                        // Unlike the deletes, this path has no statement to release.
                        // insertionAdapter.insert() is the only step inside the transaction.
                        db.beginTransaction();
                        try {
                            insertionAdapter.insert(telegramDeletedUser);
                            db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            db.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object getAll(Continuation continuation) {
        // Zero arguments because the SQL has no placeholders. DESC puts the highest index first,
        // e.g. rows with index 1, 2, 3 come back as 3, 2, 1.
        final RoomSQLiteQuery roomSqlQueryC = RoomSQLiteQuery.acquire("SELECT * FROM telegram_deleted_user_tbl ORDER BY `index` DESC", 0);
        final CancellationSignal cancellationSignalB = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(
                db, false,
                cancellationSignalB,
                new Callable() {
                    @Override
                    public List call() {
                        Cursor cursorC = DBUtil.query(db, roomSqlQueryC, false, null);
                        try {
                            // Columns are located by name, so the order SELECT * returns them in
                            // does not matter; a missing column throws.
                            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorC, "username");
                            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorC, "phone");
                            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorC, "firstName");
                            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorC, "apiToken");
                            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorC, "id");
                            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorC, "profileColor");
                            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorC, "coinTemp");
                            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorC, "index");
                            // getCount() presizes the list to the row count; an empty table gives
                            // an empty list, not null.
                            ArrayList arrayList = new ArrayList(cursorC.getCount());
                            while (cursorC.moveToNext()) {
                                // Arguments follow the constructor order, with the id column
                                // feeding userId. A NULL in any of the four text columns reaches
                                // the constructor's not-null checks and throws, ending the whole
                                // read.
                                arrayList.add(
                                        new TelegramDeletedUser(
                                                cursorC.isNull(columnIndexOrThrow) ? null : cursorC.getString(columnIndexOrThrow),
                                                cursorC.isNull(columnIndexOrThrow2) ? null : cursorC.getString(columnIndexOrThrow2),
                                                cursorC.isNull(columnIndexOrThrow3) ? null : cursorC.getString(columnIndexOrThrow3),
                                                cursorC.isNull(columnIndexOrThrow4) ? null : cursorC.getString(columnIndexOrThrow4),
                                                cursorC.getLong(columnIndexOrThrow5),
                                                cursorC.getInt(columnIndexOrThrow6),
                                                cursorC.getInt(columnIndexOrThrow7),
                                                cursorC.getInt(columnIndexOrThrow8)
                                        ));
                            }
                            return arrayList;
                        } finally {
                            // Runs on every exit, including a mapping failure; the query is
                            // single-use because getAll acquires a new one on each call.
                            cursorC.close();
                            roomSqlQueryC.release();
                        }
                    }
                },
                continuation);
    }

    @Override
    public Flow observeAll() {
        // Acquired once per observeAll call and reused for every emission, so call() does not
        // release it.
        final RoomSQLiteQuery roomSqlQueryC = RoomSQLiteQuery.acquire("SELECT * FROM telegram_deleted_user_tbl ORDER BY `index` DESC", 0);
        // The table-name array makes the Flow run call() again whenever telegram_deleted_user_tbl
        // is written.
        return CoroutinesRoom.createFlow(
                db, false, new String[]{"telegram_deleted_user_tbl"}, new Callable() {

                    // Releases the shared query only when the callable is garbage-collected, after
                    // the Flow no longer uses it.
                    protected void finalize() {
                        roomSqlQueryC.release();
                    }

                    @Override
                    public List call() {
                        // Uses the same row mapping as getAll; each run yields a fresh list.
                        Cursor cursorC = DBUtil.query(db, roomSqlQueryC, false, null);
                        try {
                            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorC, "username");
                            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorC, "phone");
                            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorC, "firstName");
                            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorC, "apiToken");
                            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorC, "id");
                            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorC, "profileColor");
                            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorC, "coinTemp");
                            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorC, "index");
                            ArrayList arrayList = new ArrayList(cursorC.getCount());
                            while (cursorC.moveToNext()) {
                                arrayList.add(
                                        new TelegramDeletedUser(
                                                cursorC.isNull(columnIndexOrThrow) ? null : cursorC.getString(columnIndexOrThrow),
                                                cursorC.isNull(columnIndexOrThrow2) ? null : cursorC.getString(columnIndexOrThrow2),
                                                cursorC.isNull(columnIndexOrThrow3) ? null : cursorC.getString(columnIndexOrThrow3),
                                                cursorC.isNull(columnIndexOrThrow4) ? null : cursorC.getString(columnIndexOrThrow4),
                                                cursorC.getLong(columnIndexOrThrow5),
                                                cursorC.getInt(columnIndexOrThrow6),
                                                cursorC.getInt(columnIndexOrThrow7),
                                                cursorC.getInt(columnIndexOrThrow8)
                                        ));
                            }
                            return arrayList;
                        } finally {
                            // Only the cursor is closed here; the query must stay open for the
                            // next re-run.
                            cursorC.close();
                        }
                    }
                });
    }

    @Override
    public Object deleteById(final long userId, Continuation continuation) {
        // Runs the same transactional delete as deleteByIndex, matching on id and binding the full
        // long userId.
        return CoroutinesRoom.execute(
                db, true,
                new Callable() {

                    @Override
                    public Unit call() {
                        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
                        statement.bindLong(1, userId);
                        try {
                            db.beginTransaction();
                            try {
                                // Removes rows whose id equals userId; an unmatched id leaves the
                                // table unchanged.
                                statement.executeUpdateDelete();
                                db.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                db.endTransaction();
                            }
                        } finally {
                            // Returns the statement to the shared holder even if the transaction
                            // or the commit throws.
                            deleteByIdStatement.release(statement);
                        }
                    }
                }, continuation);
    }
}
