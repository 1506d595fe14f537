/*
 * Serves two SQLite tables, devices and invited contacts, through a content provider addressed by
 * URI. Each operation matches the URI against URI_MATCHER, picks the table and, for single-row
 * URIs, builds the row filter from the last path segment, then runs the SQL on the database from
 * dbHelper. Writes that change at least one row call notifyChange on the URI, and query registers
 * that URI on the returned cursor, so cursors opened here learn of later changes. dbHelper is set
 * in onCreate, which the platform runs before the other calls.
 */
package com.garvonix.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.garvonix.TeacherApp;

public class DataProvider extends ContentProvider {

    /**
     * Shared by the matcher rules and both public content URIs; a URI must carry this authority to
     * match anything.
     */
    public static final String AUTHORITY = "com.garvonix.data.provider";

    public static final String SEARCH_CONSTRAINT = "q";

    public static final String SILENT = "silent";

    public static final String MODEL_TYPE = "model";

    public static final String UUID = "uuid";

    public static final String GROUP_ID = "group_id";

    public static final String MESSAGE_ID = "message_id";


    /**
     * Match codes only need to differ from each other and from UriMatcher.NO_MATCH; their values
     * carry no other meaning here.
     */
    private static final int DEVICES_COLLECTION = 17;

    private static final int DEVICE_SINGLE = 18;
    private static final String DEVICES_TABLE = "devices";
    /**
     * Collection URI for devices; appending a numeric segment such as /42 addresses one row by
     * _id.
     */
    public static final Uri DEVICES_CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + DEVICES_TABLE);

    private static final int ADDRESS_BOOK_CONTACT_COLLECTION = 28;
    private static final int ADDRESS_BOOK_CONTACT_SINGLE = 29;
    private static final String ADDRESS_BOOK_CONTACT_TABLE = "contact_invited";
    /**
     * Collection URI for invited contacts; appending any single segment addresses the row whose
     * lookup_key equals it.
     */
    public static final Uri ADDRESS_BOOK_CONTACT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + ADDRESS_BOOK_CONTACT_TABLE);

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {

        // '#' matches only a numeric segment, so devices/abc gets NO_MATCH and every operation
        // throws for it.
        URI_MATCHER.addURI(AUTHORITY, DEVICES_TABLE, DEVICES_COLLECTION);
        URI_MATCHER.addURI(AUTHORITY, DEVICES_TABLE + "/#", DEVICE_SINGLE);

        URI_MATCHER.addURI(AUTHORITY, ADDRESS_BOOK_CONTACT_TABLE, ADDRESS_BOOK_CONTACT_COLLECTION);
        // '*' matches any one segment, so any lookup key text can address a contact row.
        URI_MATCHER.addURI(AUTHORITY, ADDRESS_BOOK_CONTACT_TABLE + "/*", ADDRESS_BOOK_CONTACT_SINGLE);
    }

    private DBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = DBHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Every URI is rejected, so asking the resolver for this provider's MIME type throws.
        throw new IllegalArgumentException("Unsupported URI" + uri);
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // The null check means a missing database gives a null cursor rather than an exception.
        SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();
        if (null != mDatabase) {
            switch (URI_MATCHER.match(uri)) {
                case DEVICES_COLLECTION:
                    qb.setTables(DEVICES_TABLE);
                    break;
                case DEVICE_SINGLE:
                    qb.setTables(DEVICES_TABLE);
                    // The '#' rule ensures the segment is digits, e.g. devices/42 adds WHERE _id =
                    // 42.
                    qb.appendWhere("_id = " + uri.getLastPathSegment());
                    break;
                case ADDRESS_BOOK_CONTACT_COLLECTION:
                    qb.setTables(ADDRESS_BOOK_CONTACT_TABLE);
                    break;
                case ADDRESS_BOOK_CONTACT_SINGLE:
                    qb.setTables(ADDRESS_BOOK_CONTACT_TABLE);
                    qb.appendWhere("lookup_key = ");
                    // The segment is quoted as an SQL string literal, so a key such as ab'c
                    // becomes 'ab''c' instead of breaking the clause.
                    qb.appendWhereEscapeString(uri.getLastPathSegment());
                    break;
                default:
                    throw new IllegalArgumentException("Query URI unsupported: "
                            + uri);
            }
            // The caller's selection and args are ANDed with any filter appended above; grouping
            // and having are not used.
            cursor = qb.query(mDatabase, projection, selection, selectionArgs, null, null,
                    sortOrder);


            // Registers the requested URI on the cursor so a later notifyChange on it from insert,
            // update or delete reaches whoever holds the cursor.
            cursor.setNotificationUri(TeacherApp.getAppContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();
        if (null == mDatabase) {
            return null;
        }

        // insertWithOnConflict returns -1 when the insert fails, so the value stays -1 in that
        // case and no notification is sent.
        long rowId = -1l;
        switch (URI_MATCHER.match(uri)) {
            // Devices are inserted through the single-row URI and contacts through the collection
            // URI; the other forms throw.
            case DEVICE_SINGLE:
                // CONFLICT_REPLACE removes any row clashing on a unique key before inserting, so
                // repeating an insert acts as an upsert.
                rowId = mDatabase.insertWithOnConflict(DEVICES_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ADDRESS_BOOK_CONTACT_COLLECTION:
                rowId = mDatabase.insertWithOnConflict(ADDRESS_BOOK_CONTACT_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI for insert: " + uri);
        }

        if (rowId > 0) {
            TeacherApp.getAppContext().getContentResolver().notifyChange(uri, null);
        }


        // The request URI is returned as given, also when the insert failed, so callers cannot
        // read the new row id from it.
        return uri;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {

        final int numValues = values.length;
        // An empty array returns 0 before the database is opened.
        if (0 == numValues) {
            return 0;
        }

        SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();

        if (null == mDatabase) {
            return 0;
        }

        int insertCount = 0;
        switch (URI_MATCHER.match(uri)) {
            case DEVICES_COLLECTION:
                insertCount = bulkInsertWithUpdateOnConflict(DEVICES_TABLE, values, mDatabase);
                break;
            case ADDRESS_BOOK_CONTACT_COLLECTION:
                insertCount = bulkInsertWithUpdateOnConflict(ADDRESS_BOOK_CONTACT_TABLE, values, mDatabase);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI for bulkInsert: "
                        + uri);
        }

        // One notification covers the whole batch instead of one per row.
        if (insertCount > 0) {
            TeacherApp.getAppContext().getContentResolver().notifyChange(uri, null);
        }
        return insertCount;
    }

    /**
     * Inserts each row with CONFLICT_REPLACE inside a transaction and counts only rows whose
     * insert returned a positive id; inserts that return -1 are skipped without error. Example:
     * three values where one insert returns -1 give a count of 2. If an insert throws,
     * endTransaction runs without setTransactionSuccessful and the batch is rolled back.
     */
    private int bulkInsertWithUpdateOnConflict(String table, ContentValues[] values,
                                               SQLiteDatabase db) {
        int insertCount = 0;

        if (!db.inTransaction()) {
            db.beginTransaction();
        }

        try {
            for (ContentValues cv : values) {
                long newID = db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                if (newID > 0) {
                    ++insertCount;
                }
            }

            // Marked successful only after the loop finishes, so all rows commit together.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return insertCount;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {

        int delCount = 0;

        SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();
        if (null != mDatabase) {
            switch (URI_MATCHER.match(uri)) {
                // The caller's selection passes straight through; a null selection deletes every
                // row in the table.
                case DEVICES_COLLECTION:

                    delCount = mDatabase.delete(DEVICES_TABLE, selection,
                            selectionArgs);
                    break;
                case DEVICE_SINGLE:
                    String deviceID = uri.getLastPathSegment();
                    // The caller's selection and args are replaced, so only the row named in the
                    // URI is affected.
                    selection = "_id =?";
                    selectionArgs = new String[]{deviceID};
                    delCount = mDatabase.delete(DEVICES_TABLE, selection,
                            selectionArgs);
                    break;
                case ADDRESS_BOOK_CONTACT_COLLECTION:

                    delCount = mDatabase.delete(ADDRESS_BOOK_CONTACT_TABLE, selection,
                            selectionArgs);
                    break;
                case ADDRESS_BOOK_CONTACT_SINGLE:
                    String lookupKey = uri.getLastPathSegment();
                    selection = "lookup_key =?";
                    selectionArgs = new String[]{lookupKey};
                    delCount = mDatabase.delete(ADDRESS_BOOK_CONTACT_TABLE, selection,
                            selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI for delete: "
                            + uri);
            }

            if (delCount > 0) {
                TeacherApp.getAppContext().getContentResolver().notifyChange(uri, null);
            }

        }
        return delCount;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int updateCount = 0;

        SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();
        if (null == mDatabase) {
            return 0;
        }

        // Only single-row URIs are accepted, with the caller's selection replaced by the key from
        // the URI; collection URIs throw.
        switch (URI_MATCHER.match(uri)) {
            case DEVICE_SINGLE:
                String deviceID = uri.getLastPathSegment();
                selection = "_id =?";
                selectionArgs = new String[]{deviceID};
                updateCount = mDatabase.update(DEVICES_TABLE, values, selection,
                        selectionArgs);
                break;
            case ADDRESS_BOOK_CONTACT_SINGLE:
                String lookupKey = uri.getLastPathSegment();
                selection = "lookup_key =?";
                selectionArgs = new String[]{lookupKey};
                updateCount = mDatabase.update(ADDRESS_BOOK_CONTACT_TABLE, values, selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI for update: "
                        + uri);
        }

        if (updateCount > 0) {
            TeacherApp.getAppContext().getContentResolver().notifyChange(uri, null);
        }
        return updateCount;
    }

}
