// Stand-in for the Telegram client library (org.telegram.SQLite.SQLiteCursor).
package org.telegram.SQLite;

import android.database.Cursor;

public class SQLiteCursor {

    private final Cursor cursor;

    SQLiteCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() {
        return cursor.moveToNext();
    }

    public long longValue(int column) {
        return cursor.getLong(column);
    }

    public int intValue(int column) {
        return cursor.getInt(column);
    }

    public String stringValue(int column) {
        return cursor.getString(column);
    }

    public void dispose() {
        cursor.close();
    }
}
