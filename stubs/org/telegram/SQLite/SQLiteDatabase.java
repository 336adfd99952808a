// Stand-in for the Telegram client library (org.telegram.SQLite.SQLiteDatabase): the account's
// local database, here an in-memory Android SQLite database holding the one table the app queries
// (search_recent).
package org.telegram.SQLite;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase() {
        db = android.database.sqlite.SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE IF NOT EXISTS search_recent(did INTEGER PRIMARY KEY, date INTEGER)");
    }

    public SQLitePreparedStatement executeFast(String sql) {
        return new SQLitePreparedStatement(db.compileStatement(sql));
    }

    public SQLiteCursor queryFinalized(String sql, Object... args) {
        String[] params = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = String.valueOf(args[i]);
        }
        return new SQLiteCursor(db.rawQuery(sql, params));
    }
}
