// Stand-in for SQLCipher's net.sqlcipher.database.SupportFactory, the Room open-helper factory
// keyed with a passphrase. Like the SQLiteDatabase stand-in beside it, it STORES UNENCRYPTED: it
// hands on to androidx.sqlite's framework open helper, after checking the passphrase against the
// file's as SQLCipher would.
package net.sqlcipher.database;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        // the passphrase is checked as the file opens, before the schema is made or read
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .noBackupDirectory(configuration.useNoBackupDirectory)
                .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
                .callback(new SupportSQLiteOpenHelper.Callback(callback.version) {
                    @Override
                    public void onConfigure(SupportSQLiteDatabase db) {
                        checkKey(db);
                        callback.onConfigure(db);
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        callback.onCreate(db);
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                        callback.onUpgrade(db, oldVersion, newVersion);
                    }

                    @Override
                    public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                        callback.onDowngrade(db, oldVersion, newVersion);
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        callback.onOpen(db);
                    }

                    @Override
                    public void onCorruption(SupportSQLiteDatabase db) {
                        callback.onCorruption(db);
                    }
                })
                .build());
    }

    private void checkKey(SupportSQLiteDatabase db) {
        SQLiteDatabase.checkKey(sql -> {
            try (Cursor c = db.query(sql)) {
                return c.moveToFirst() ? c.getLong(0) : 0;
            }
        }, db::execSQL, () -> { }, passphrase);
    }
}
