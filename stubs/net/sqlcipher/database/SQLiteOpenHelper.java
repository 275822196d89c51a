/*
 * Stand-in for SQLCipher's SQLiteOpenHelper: holds the schema callbacks of its subclass. The app
 * opens its files through SQLiteDatabase.openOrCreateDatabase, never through the helper, so the
 * helper has no connection of its own to close.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public abstract class SQLiteOpenHelper {

    /**
     * Arguments are ignored, and nothing here ever calls onCreate or onUpgrade.
     */
    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized void close() {
    }
}
