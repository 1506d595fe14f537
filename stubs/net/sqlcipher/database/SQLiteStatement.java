// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteStatement: hands on to the framework's
// compiled statement (see SQLiteDatabase for what this stand-in keeps of SQLCipher).
package net.sqlcipher.database;

public final class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void execute() {
        statement.execute();
    }

    public void close() {
        statement.close();
    }
}
