// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (net.zetetic
// android-database-sqlcipher), whose native library can't run on this host. It STORES UNENCRYPTED:
// it hands on to the framework SQLite and keeps only the passphrase's check: a file keyed with a
// passphrase holds a mark of it, and opening it with another passphrase (or with none) fails as
// SQLCipher does ("file is not a database"), and so does opening a plain file with a passphrase. ATTACH ... KEY '' and SELECT sqlcipher_export('to',
// 'from') (copy every table of one attached database into another) do the same work on plain files.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

    private static final Pattern KEY_CLAUSE = Pattern.compile("(?i)\\s+KEY\\s+'[^']*'\\s*$");
    private static final Pattern EXPORT = Pattern.compile(
            "(?i)^\\s*SELECT\\s+sqlcipher_export\\(\\s*'(\\w+)'\\s*,\\s*'(\\w+)'\\s*\\)\\s*$");

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native library here; the framework SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    /** The passphrase's characters as UTF-8 bytes, as SQLCipher keys with them. */
    public static byte[] getBytes(char[] chars) {
        return new String(chars).getBytes(StandardCharsets.UTF_8);
    }

    public static SQLiteDatabase openDatabase(String path, String password, Object factory, int flags) {
        return openDatabase(path, getBytes(password.toCharArray()), factory, flags, null, null);
    }

    public static SQLiteDatabase openDatabase(String path, byte[] password, Object factory, int flags,
            Object hook, Object errorHandler) {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                path, null, flags | android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY);
        checkKey(sql -> android.database.DatabaseUtils.longForQuery(db, sql, null), db::execSQL, db::close, password);
        return new SQLiteDatabase(db);
    }

    /**
     * Fails as SQLCipher does when the passphrase is not the file's; an empty database (no table
     * but the framework's android_metadata) takes the passphrase it is opened with. The
     * passphrase's mark (a hash, 0 for none) is kept in the file's application_id, which the app
     * does not use.
     */
    static void checkKey(ToLongFunction<String> query, Consumer<String> exec, Runnable close, byte[] password) {
        int wanted = password == null || password.length == 0 ? 0 : mark(password);
        int held = (int) query.applyAsLong("PRAGMA application_id");
        if (held == wanted) {
            return;
        }
        if (held == 0 && query.applyAsLong(
                "SELECT count(*) FROM sqlite_master WHERE name <> 'android_metadata'") == 0) {
            exec.accept("PRAGMA application_id = " + wanted);
            return;
        }
        close.run();
        throw new SQLiteException("file is not a database");
    }

    private static int mark(byte[] password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password);
            int mark = java.nio.ByteBuffer.wrap(digest).getInt();
            return mark == 0 ? 1 : mark;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    /** ATTACH's KEY clause names the attached file's passphrase, which is checked and dropped. */
    public SQLiteStatement compileStatement(String sql) {
        Matcher key = KEY_CLAUSE.matcher(sql);
        if (sql.trim().toUpperCase().startsWith("ATTACH") && key.find()) {
            sql = sql.substring(0, key.start());
        }
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void rawExecSQL(String sql) {
        Matcher export = EXPORT.matcher(sql);
        if (export.matches()) {
            export(export.group(1), export.group(2));
        } else {
            db.execSQL(sql);
        }
    }

    /** sqlcipher_export: every table, index, view and trigger of one database, with its rows. */
    private void export(String to, String from) {
        List<String[]> objects = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT type, name, sql FROM " + from
                + ".sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%'"
                + " ORDER BY CASE type WHEN 'table' THEN 0 ELSE 1 END", null)) {
            while (c.moveToNext()) {
                objects.add(new String[] {c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        db.beginTransaction();
        try {
            for (String[] o : objects) {
                String create = o[2].replaceFirst("(?i)^(CREATE\\s+(?:UNIQUE\\s+)?(?:TABLE|INDEX|VIEW|TRIGGER)\\s+)",
                        "$1" + to + ".");
                db.execSQL(create);
                if ("table".equals(o[0])) {
                    db.execSQL("INSERT INTO " + to + ".\"" + o[1] + "\" SELECT * FROM " + from + ".\"" + o[1] + "\"");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void close() {
        db.close();
    }
}
