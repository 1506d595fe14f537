// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException (net.zetetic
// android-database-sqlcipher), whose native library can't run on this host: an SQL error.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException(String message) {
        super(message);
    }
}
