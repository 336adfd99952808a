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

import room.dispatchers.h_2;
import room.dispatchers.o_2;

import q1.k_2;

import we.i_2;

/**
 * Write methods keep one order: db.e(), then the statement, then db.F(), with db.j() in a finally.
 * This order means db.F() is skipped whenever the statement throws.
 */
@SuppressWarnings("unchecked")
public final class DeletedUserDaoImpl implements DeletedUserDao {

    private final RoomDatabase db;
    private final h_2 insertionAdapter;

    private final SharedSQLiteStatement deleteByIndexStatement;

    private final SharedSQLiteStatement deleteByIdStatement;

    public DeletedUserDaoImpl(RoomDatabase roomDatabase) {
        db = roomDatabase;
        insertionAdapter = new h_2(roomDatabase) {
            @Override
            protected String e() {
                // INSERT OR REPLACE overwrites a row that collides on a unique or primary key
                // instead of failing. nullif turns an index of 0 into NULL.
                return "INSERT OR REPLACE INTO `telegram_deleted_user_tbl` (`username`,`phone`,`firstName`,`apiToken`,`id`,`profileColor`,`coinTemp`,`index`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindUser(statement, (TelegramDeletedUser) entity);
            }

            // Positions 1 to 8 must follow the column list in the INSERT text. Reordering either
            // side stores values in the wrong columns.
            protected void bindUser(k_2 statement, TelegramDeletedUser entity) {
                // Only the four string positions have a null branch. The numeric getters return
                // primitives.
                if (entity.getUsername() == null) {
                    statement.K0(1);
                } else {
                    statement.J(1, entity.getUsername());
                }
                if (entity.getPhone() == null) {
                    statement.K0(2);
                } else {
                    statement.J(2, entity.getPhone());
                }
                if (entity.getFirstName() == null) {
                    statement.K0(3);
                } else {
                    statement.J(3, entity.getFirstName());
                }
                if (entity.getApiToken() == null) {
                    statement.K0(4);
                } else {
                    statement.J(4, entity.getApiToken());
                }
                statement.i0(5, entity.getUserId());
                statement.i0(6, entity.getProfileColor());
                statement.i0(7, entity.getCoinTemp());
                // An index of 0 is bound as-is, and nullif in the SQL turns it into NULL.
                statement.i0(8, entity.getIndex());
            }
        };

        // Each shared statement is built once per DAO. Every b() below is paired with an h() in a
        // finally.
        deleteByIndexStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String e() {
                return "DELETE FROM telegram_deleted_user_tbl WHERE `index` = ?";
            }
        };

        deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String e() {
                return "DELETE FROM telegram_deleted_user_tbl WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns the shared immutable empty list, and add() on it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteByIndex(final int index, bf.a_2 continuation) {
        return CoroutinesRoom.c(
                db, true,
                new Callable() {
                    @Override
                    public i_2 call() {
                        k_2 sqliteStatementB = deleteByIndexStatement.b();
                        sqliteStatementB.i0(1, index);
                        // The outer finally runs h() even when the delete or db.j() throws.
                        try {
                            db.e();
                            try {
                                sqliteStatementB.O();
                                // Reached only when O() returns normally.
                                db.F();
                                return i_2.a;
                            } finally {
                                db.j();
                            }
                        } finally {
                            deleteByIndexStatement.h(sqliteStatementB);
                        }
                    }
                },
                continuation);
    }

    @Override
    public Object insert(final TelegramDeletedUser telegramDeletedUser, bf.a_2 continuation) {
        return CoroutinesRoom.c(
                db, true,
                new Callable<i_2>() {

                    @Override
                    public i_2 call() {
                        // Unlike the deletes, this path has no statement to release.
                        // insertionAdapter.k() is the only step inside the transaction.
                        db.e();
                        try {
                            insertionAdapter.k(telegramDeletedUser);
                            db.F();
                            return i_2.a;
                        } finally {
                            db.j();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object getAll(bf.a_2 continuation) {
        // Rows come highest index first.
        final o_2 roomSqlQueryC = o_2.c("SELECT * FROM telegram_deleted_user_tbl ORDER BY `index` DESC", 0);
        final CancellationSignal cancellationSignalB = o1.b_2.a();
        return CoroutinesRoom.b(
                db, false,
                cancellationSignalB,
                new Callable() {
                    @Override
                    public List call() {
                        // The cursor is closed in the finally even if a column lookup or a row
                        // read throws.
                        Cursor cursorC = o1.b_2.c(db, roomSqlQueryC, false, null);
                        try {
                            // These lookups use the same column names as the INSERT.
                            int columnIndexOrThrow = o1.a_2.e(cursorC, "username");
                            int columnIndexOrThrow2 = o1.a_2.e(cursorC, "phone");
                            int columnIndexOrThrow3 = o1.a_2.e(cursorC, "firstName");
                            int columnIndexOrThrow4 = o1.a_2.e(cursorC, "apiToken");
                            int columnIndexOrThrow5 = o1.a_2.e(cursorC, "id");
                            int columnIndexOrThrow6 = o1.a_2.e(cursorC, "profileColor");
                            int columnIndexOrThrow7 = o1.a_2.e(cursorC, "coinTemp");
                            int columnIndexOrThrow8 = o1.a_2.e(cursorC, "index");
                            // Capacity is the row count, so the list never grows while filling.
                            ArrayList arrayList = new ArrayList(cursorC.getCount());
                            // NULL text columns become null arguments. Numeric columns are read
                            // with no null check.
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
                            cursorC.close();
                            // roomSqlQueryC.g() runs after each call() has finished with the
                            // cursor.
                            roomSqlQueryC.g();
                        }
                    }
                },
                continuation);
    }

    @Override
    public yf.a_2 observeAll() {
        final o_2 roomSqlQueryC = o_2.c("SELECT * FROM telegram_deleted_user_tbl ORDER BY `index` DESC", 0);
        return CoroutinesRoom.a(
                db, false, new String[]{"telegram_deleted_user_tbl"}, new Callable() {

                    // roomSqlQueryC.g() runs only here and never after a call(), so every call()
                    // reuses the same query object.
                    protected void finalize() {
                        roomSqlQueryC.g();
                    }

                    @Override
                    public List call() {
                        Cursor cursorC = o1.b_2.c(db, roomSqlQueryC, false, null);
                        try {
                            int columnIndexOrThrow = o1.a_2.e(cursorC, "username");
                            int columnIndexOrThrow2 = o1.a_2.e(cursorC, "phone");
                            int columnIndexOrThrow3 = o1.a_2.e(cursorC, "firstName");
                            int columnIndexOrThrow4 = o1.a_2.e(cursorC, "apiToken");
                            int columnIndexOrThrow5 = o1.a_2.e(cursorC, "id");
                            int columnIndexOrThrow6 = o1.a_2.e(cursorC, "profileColor");
                            int columnIndexOrThrow7 = o1.a_2.e(cursorC, "coinTemp");
                            int columnIndexOrThrow8 = o1.a_2.e(cursorC, "index");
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
                            // Only the cursor is closed per call. The query object outlives it.
                            cursorC.close();
                        }
                    }
                });
    }

    @Override
    public Object deleteById(final long userId, bf.a_2 continuation) {
        return CoroutinesRoom.c(
                db, true,
                new Callable() {

                    @Override
                    public i_2 call() {
                        // Same acquire, transaction and release order as deleteByIndex, keyed on
                        // the id column.
                        k_2 statement = deleteByIdStatement.b();
                        statement.i0(1, userId);
                        try {
                            db.e();
                            try {
                                statement.O();
                                db.F();
                                return i_2.a;
                            } finally {
                                db.j();
                            }
                        } finally {
                            deleteByIdStatement.h(statement);
                        }
                    }
                }, continuation);
    }
}
