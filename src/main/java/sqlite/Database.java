/*
 * Wraps an SQLiteDatabase so that reads go through one overridable query method, which runs raw
 * SQL without bind arguments.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Database {
    private final SQLiteDatabase database;

    public Database(SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor query(String sql) {
        return database.rawQuery(sql, null);
    }
}
