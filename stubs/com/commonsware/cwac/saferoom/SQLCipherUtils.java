// Stand-in for CommonsWare's cwac-saferoom SQLCipherUtils (com.commonsware.cwac.saferoom): tells
// whether a database file is missing, plain or encrypted, and encrypts a plain one in place with
// SQLCipher (net.zetetic android-database-sqlcipher) through sqlcipher_export.
package com.commonsware.cwac.saferoom;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import java.io.File;
import java.io.IOException;

public final class SQLCipherUtils {

    public enum State {
        DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED
    }

    private SQLCipherUtils() {
    }

    /** A file that opens with an empty key is a plain SQLite file; one that does not is encrypted. */
    public static State getDatabaseState(Context context, String dbName) {
        SQLiteDatabase.loadLibs(context);
        File dbPath = context.getDatabasePath(dbName);
        if (!dbPath.exists()) {
            return State.DOES_NOT_EXIST;
        }
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READONLY);
            db.getVersion();
            return State.UNENCRYPTED;
        } catch (Exception e) {
            return State.ENCRYPTED;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /** Copies the plain database into an encrypted one keyed with passphrase and swaps the files. */
    public static void encrypt(Context context, String dbName, byte[] passphrase) throws IOException {
        SQLiteDatabase.loadLibs(context);
        File originalFile = context.getDatabasePath(dbName);
        if (!originalFile.exists()) {
            throw new IOException("no database to encrypt: " + originalFile);
        }
        File newFile = File.createTempFile("sqlcipherutils", "tmp", context.getCacheDir());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(originalFile.getAbsolutePath(), "", null,
                SQLiteDatabase.OPEN_READWRITE);
        int version = db.getVersion();
        db.close();

        db = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), passphrase, null,
                SQLiteDatabase.OPEN_READWRITE, null, null);
        SQLiteStatement st = db.compileStatement("ATTACH DATABASE ? AS plaintext KEY ''");
        st.bindString(1, originalFile.getAbsolutePath());
        st.execute();
        db.rawExecSQL("SELECT sqlcipher_export('main', 'plaintext')");
        db.rawExecSQL("DETACH DATABASE plaintext");
        db.setVersion(version);
        st.close();
        db.close();

        if (!originalFile.delete() || !newFile.renameTo(originalFile)) {
            throw new IOException("could not replace " + originalFile);
        }
    }
}
