// Stand-in for the Telegram client library (org.telegram.SQLite.SQLitePreparedStatement).
package org.telegram.SQLite;

import android.database.sqlite.SQLiteStatement;

public class SQLitePreparedStatement {

    private final SQLiteStatement statement;

    SQLitePreparedStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void requery() {
        statement.clearBindings();
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindInteger(int index, int value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public int step() {
        statement.execute();
        return 0;
    }

    public void dispose() {
        statement.close();
    }
}
