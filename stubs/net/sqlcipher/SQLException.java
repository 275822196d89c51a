/*
 * Stand-in for SQLCipher's SQLException: raised when the question bank cannot be opened.
 */
package net.sqlcipher;

public class SQLException extends RuntimeException {

    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
