/*
 * Stand-in for SQLCipher's SQLiteDatabase: the served SQLCipher library's native code is built
 * for Android devices and cannot load on this JVM, so each call is handed on to the platform
 * SQLite that Robolectric runs. The platform SQLite has no encryption: the key is not used.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;

import java.io.File;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;

public final class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** The platform SQLite is already loaded: nothing to load. */
    public static void loadLibs(Context context) {
    }

    /** Opens the file, creating it when absent; a file SQLite cannot open is left as it is. */
    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        try {
            return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(file.getPath(), factory,
                    android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY, dbObj -> { }));
        } catch (SQLiteException e) {
            // Failures come out as the base SQLException, where SQLCipher throws its
            // SQLiteException subtype.
            throw new SQLException(e.getMessage(), e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new PlatformCursor(database.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void close() {
        database.close();
    }

    private static final class PlatformCursor extends CursorWrapper implements Cursor {
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
