/*
 * Drives the database content provider through the application's ContentResolver, as a client
 * would. Two small helpers build a device row and count what a URI returns. The tests cover bulk
 * insert with replacement on the key and deleting a single row, then inserting and finding an
 * invited contact and refusing an update of the whole collection. The last test reads the
 * provider's manifest entry and permission from the package manager.
 */
package com.garvonix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider the manifest declares stores devices and invited contacts: a repeated key replaces
 * the row, a single-row URI deletes only that row, and a lookup key is matched as text.
 */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    /**
     * Builds a device row with a fixed type and enabled flag; only the id and the endpoint vary,
     * and the id is the key a later insert replaces on.
     */
    private static ContentValues device(long id, String endpoint) {
        ContentValues cv = new ContentValues();
        cv.put(DevicesTable.ID, id);
        cv.put(DevicesTable.TYPE, "email");
        cv.put(DevicesTable.ENDPOINT, endpoint);
        cv.put(DevicesTable.ENABLED, "true");
        return cv;
    }

    /**
     * Counts the rows a URI returns with no projection, selection or ordering, then closes the
     * cursor.
     */
    private static int count(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void devicesAreReplacedOnTheirKeyAndDeletedOneByOne() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri devices = DataProvider.DEVICES_CONTENT_URI;
        // The store starts empty, and a bulk insert of no rows reports zero rows inserted.
        assertEquals(0, count(resolver, devices));
        assertEquals(0, resolver.bulkInsert(devices, new ContentValues[0]));

        resolver.bulkInsert(devices, new ContentValues[] {device(1, "a@x.org"), device(2, "b@x.org")});
        // Inserting id 1 again with a new endpoint must replace that row, so the count stays 2
        // rather than 3.
        resolver.bulkInsert(devices, new ContentValues[] {device(1, "c@x.org")});
        // Sorted by id so the first row is device 1, whose endpoint must now be the replacement.
        try (Cursor cursor = resolver.query(devices, null, null, null, DevicesTable.ID)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("c@x.org", cursor.getString(cursor.getColumnIndexOrThrow(DevicesTable.ENDPOINT)));
        }

        // Appending the id to the collection URI addresses one row: deleting it reports one row
        // and leaves only device 2, which can still be read through its own URI.
        assertEquals(1, resolver.delete(devices.buildUpon().appendPath("1").build(), null, null));
        assertEquals(1, count(resolver, devices));
        assertEquals(1, count(resolver, devices.buildUpon().appendPath("2").build()));
    }

    @Test
    public void anInvitedContactIsFoundByALookupKeyHoldingQuotes() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues contact = new ContentValues();
        contact.put(AddressBookContactTable.ID, "7");
        contact.put(AddressBookContactTable.LOOKUP_KEY, "o'neil");
        contact.put(AddressBookContactTable.GROUP_ID, 3);
        resolver.insert(DataProvider.ADDRESS_BOOK_CONTACT_URI, contact);

        // The lookup key goes into the URI path with its quote; finding exactly one row means the
        // whole key was matched.
        Uri single = DataProvider.ADDRESS_BOOK_CONTACT_URI.buildUpon().appendPath("o'neil").build();
        assertEquals(1, count(resolver, single));
        // An update on the collection URI must throw IllegalArgumentException with a message
        // naming the update; the return skips the failure below, which is reached only if no
        // exception is thrown.
        try {
            resolver.update(DataProvider.ADDRESS_BOOK_CONTACT_URI, contact, null, null);
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("update"));
            return;
        }
        throw new AssertionError("updating the whole collection must be refused");
    }

    /**
     * Another app finds the provider by its authority and reads devices and invited contacts;
     * reading and writing need the permission the manifest sets, which only apps signed as this
     * one hold (this app asks for it).
     */
    @Test
    public void anotherAppFindsTheProviderBehindASignaturePermission() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String permission = "com.garvonix.DATABASE_ACCESS";
        android.content.pm.PackageManager packages = app.getPackageManager();
        // Resolves the provider by its authority, as another package would, then checks that it is
        // exported and that the one permission guards both reads and writes.
        android.content.pm.ProviderInfo info = packages.resolveContentProvider(DataProvider.AUTHORITY, 0);
        assertTrue(info.exported);
        assertEquals(permission, info.readPermission);
        assertEquals(permission, info.writePermission);
        // The permission must have signature protection, and this app's own package info must list
        // it among its requested permissions.
        assertEquals(android.content.pm.PermissionInfo.PROTECTION_SIGNATURE,
                packages.getPermissionInfo(permission, 0).getProtection());
        assertTrue(java.util.Arrays.asList(packages.getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(permission));

        ContentResolver resolver = app.getContentResolver();
        resolver.bulkInsert(DataProvider.DEVICES_CONTENT_URI, new ContentValues[] {device(1, "a@x.org")});
        ContentValues contact = new ContentValues();
        contact.put(AddressBookContactTable.ID, "7");
        contact.put(AddressBookContactTable.LOOKUP_KEY, "k7");
        contact.put(AddressBookContactTable.GROUP_ID, 3);
        resolver.insert(DataProvider.ADDRESS_BOOK_CONTACT_URI, contact);
        // Built from the authority the package manager reported; /devices/1 addresses one device
        // by id and /contact_invited/k7 one contact by lookup key.
        Uri devices = Uri.parse("content://" + info.authority + "/devices/1");
        try (Cursor cursor = resolver.query(devices, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("a@x.org", cursor.getString(cursor.getColumnIndexOrThrow(DevicesTable.ENDPOINT)));
        }
        assertEquals(1, count(resolver, Uri.parse("content://" + info.authority + "/contact_invited/k7")));
    }
}
