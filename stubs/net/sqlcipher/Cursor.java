/*
 * Stand-in for SQLCipher's Cursor: the served SQLCipher library's native code is built for
 * Android devices and cannot load on this JVM, so its cursors are the platform's.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
