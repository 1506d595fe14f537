/*
 * Finds device contacts that have usable email addresses or phone numbers and splits them into
 * invited and uninvited groups for a search query. The first load reads email rows, plus phone
 * rows when SMS is supported, validates them and groups them by lookup key into a cache. Each
 * query then reads visible contacts, all or name-filtered and sorted by name. It keeps only those
 * whose lookup key is cached, building a fresh AndroidContact with name, photo and the cached
 * details, and invitedSet decides which list each contact goes to.
 */
package com.garvonix.loaders;

import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.TeacherApp;
import com.garvonix.core.Crash;
import com.garvonix.core.RmdLog;
import com.garvonix.models.AndroidContact;
import com.garvonix.models.AndroidContactInfo;
import com.garvonix.utils.RemindTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RemindAndroidContactLoader
        extends BaseQueryLoader<RemindAndroidContactLoader.ContactInvites> {
    /**
     * Columns read per contact in the query phase: the lookup key that joins to allContacts, the
     * display name and the thumbnail URI.
     */
    private static final String[] PROJECTION = {
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
    };
    private static final String SELECTION =
            ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1";
    private static final String DISPLAY_NAME =
            ContactsContract.Contacts.DISPLAY_NAME;
    /**
     * NOCASE makes the order ignore case, so "alice" sorts before "Bob"; a plain binary order
     * would put "Bob" first because upper-case letters compare lower.
     */
    private static final String SORT_ORDER =
            DISPLAY_NAME + " COLLATE NOCASE";

    /**
     * For email and phone rows the generic data columns hold the address or number, the type code
     * and the custom label, in that order; these constants simply name those columns.
     */
    @NonNull private static final String[] ALL_CONTACTS_PROJECTION = {
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.GroupMembership.DATA1,
            ContactsContract.CommonDataKinds.GroupMembership.DATA2,
            ContactsContract.CommonDataKinds.GroupMembership.DATA3
    };
    /**
     * Selects email and phone rows in visible groups, used when SMS is supported.
     */
    @NonNull
    private static final String SMS_SELECTION =
            "(" + ContactsContract.Data.MIMETYPE + "='" +
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'" +
                    " OR " + ContactsContract.Data.MIMETYPE + "='" +
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "')" +
                    " AND " + ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP + "=1";
    /**
     * Email rows only, so when SMS is unsupported a contact with just phone numbers never enters
     * allContacts and is left out of every result.
     */
    @NonNull
    private static final String NO_SMS_SELECTION =
            ContactsContract.Data.MIMETYPE + "='" +
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'" +
                    " AND " + ContactsContract.CommonDataKinds.Email.IN_VISIBLE_GROUP + "=1";

    private final boolean isSmsSupported;
    /**
     * Lookup keys of contacts already invited; when null, every matching contact goes to the
     * uninvited list.
     */
    @Nullable
    private final Set<String> invitedSet;

    /**
     * Maps lookup key to the contact's validated emails and phones. It stays null until the first
     * data-table read succeeds and is not cleared afterwards, so rows added later are not seen by
     * this instance.
     */
    @Nullable
    private Map<String, AndroidContact> allContacts;

    public RemindAndroidContactLoader(boolean isSmsSupported, @Nullable Set<String> invitedSet) {
        this.isSmsSupported = isSmsSupported;
        this.invitedSet = invitedSet;
    }

    private static Uri getPhotoUri(Cursor cursor, int photoIndex) {
        final String photoUriStr = cursor.getString(photoIndex);
        // A missing thumbnail becomes Uri.EMPTY, so contacts never carry a null photo URI.
        return (photoUriStr == null) ? Uri.EMPTY : Uri.parse(photoUriStr);
    }

    private void loadAllContacts() {
        Cursor cursor = null;
        try {
            cursor = TeacherApp.Companion.getAppContext().getContentResolver()
                    .query(ContactsContract.Data.CONTENT_URI,
                            ALL_CONTACTS_PROJECTION,
                            isSmsSupported ? SMS_SELECTION : NO_SMS_SELECTION,
                            null, null);
            // A null cursor records a load error through the base loader and leaves allContacts
            // null, so load returns null for this query and tries the data read again on the next
            // one.
            if (cursor == null) {
                setLoadError();
                Crash.assertNotNull(cursor, "Got null cursor when loading all contacts");
                return;
            }
            allContacts = parseAllContactsCursor(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private ContactInvites loadFilteredContacts(@NonNull String filter) {
        // An empty filter lists all contacts; otherwise the encoded text is appended to the filter
        // URI, so "Ann Lee" becomes the path segment Ann%20Lee.
        Uri contentUri = TextUtils.isEmpty(filter) ?
                ContactsContract.Contacts.CONTENT_URI
                : Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(filter));
        Cursor cursorContacts = null;
        try {
            cursorContacts = TeacherApp.Companion.getAppContext()
                    .getContentResolver().query(contentUri, PROJECTION,
                            SELECTION,
                            null, SORT_ORDER);
        } catch (IllegalArgumentException e) {
            // A rejected query is logged and leaves the cursor null, so the method returns null
            // just as it does when the provider returns no cursor.
            RmdLog.logException(e);
        }

        if (cursorContacts == null) {
            return null;
        }

        try {
            List<AndroidContact> uninvitedContacts = new ArrayList<>();
            List<AndroidContact> invitedContacts = new ArrayList<>();
            int lookupKeyCursorColumn = cursorContacts.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
            int displayNameCursorColumn = cursorContacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int photoUriCursorColumn = cursorContacts.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
            // On an empty cursor isAfterLast is already true after moveToFirst, so the loop is
            // skipped and two empty lists come back.
            cursorContacts.moveToFirst();
            while (!cursorContacts.isAfterLast()) {
                String lookupKey = cursorContacts.getString(lookupKeyCursorColumn);
                AndroidContact allContact = allContacts != null ? allContacts.get(lookupKey) : null;
                // A contact with no cached entry had no valid email or phone row and is skipped.
                if (allContact != null) {
                    // A new object per row keeps the name, lookup key and photo off the cached
                    // entry that later queries reuse.
                    AndroidContact liveContact = new AndroidContact();
                    liveContact.setEmailAddresses(allContact.getEmailAddresses());
                    liveContact.setPhoneNumbers(allContact.getPhoneNumbers());
                    liveContact.setName(cursorContacts.getString(displayNameCursorColumn));
                    liveContact.setLookupKey(lookupKey);
                    // only get the photo uri if we have email addresses/phone numbers!
                    liveContact.setPhotoUri(getPhotoUri(cursorContacts, photoUriCursorColumn));
                    if (invitedSet != null && invitedSet.contains(lookupKey)) {
                        invitedContacts.add(liveContact);
                    } else {
                        uninvitedContacts.add(liveContact);
                    }
                }
                cursorContacts.moveToNext();
            }
            return new ContactInvites(uninvitedContacts, invitedContacts);
        } finally {
            cursorContacts.close();
        }
    }

    private Map<String, AndroidContact> parseAllContactsCursor(final Cursor cursor) {
        Map<String, AndroidContact> contacts = new HashMap<>();
        Resources resources = TeacherApp.Companion.getAppContext().getResources();
        int lookupKeyColumn = cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY);
        int mimetypeColumn = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
        int dataColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.DATA1);
        int typeColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.DATA2);
        int labelColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.DATA3);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String lookupKey = cursor.getString(lookupKeyColumn);
            String mimeType = cursor.getString(mimetypeColumn);
            // Email and phone rows share the same columns, so only the MIME type decides which
            // validator, label set and list a row goes to; any other type is ignored.
            if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                String emailAddress = cursor.getString(dataColumn);
                if (RemindTextUtils.validate(emailAddress, 1)) {
                    // getTypeLabel returns the localized name of a standard type code, or the
                    // row's own label when the type is custom.
                    CharSequence emailType = ContactsContract.CommonDataKinds.Email.getTypeLabel(
                            resources,
                            cursor.getInt(typeColumn),
                            cursor.getString(labelColumn));
                    AndroidContactInfo emailContactInfo = AndroidContactInfo.builder()
                            .setData(emailAddress)
                            .setType(emailType.toString())
                            .build_2();
                    // The entry is created on the first valid row for a key, and later rows for
                    // that key add to it, so one contact can collect several emails and numbers.
                    // Rows that fail validation add nothing.
                    if (!contacts.containsKey(lookupKey)) {
                        contacts.put(lookupKey, new AndroidContact());
                    }
                    contacts.get(lookupKey).addEmailAddress(emailContactInfo);
                }
            } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                String phoneNumber = cursor.getString(dataColumn);
                if (RemindTextUtils.validate(phoneNumber, 0)) {
                    CharSequence phoneType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                            resources,
                            cursor.getInt(typeColumn),
                            cursor.getString(labelColumn));
                    AndroidContactInfo phoneContactInfo = AndroidContactInfo.builder()
                            .setData(phoneNumber)
                            .setType(phoneType.toString())
                            .build_2();
                    if (!contacts.containsKey(lookupKey)) {
                        contacts.put(lookupKey, new AndroidContact());
                    }
                    contacts.get(lookupKey).addPhoneNumber(phoneContactInfo);
                }
            }
            cursor.moveToNext();
        }
        return contacts;
    }

    @Nullable
    @Override
    public ContactInvites load(@NonNull String query) {
        // Only the first call, or one after a failed data read, pays for the full data-table scan.
        if (allContacts == null) {
            loadAllContacts();
            if (allContacts == null) {
                return null;
            }
        }
        return loadFilteredContacts(query);
    }

    /**
     * Result of one query: contacts split by whether their lookup key is in invitedSet, each list
     * in the sort order of the contacts query.
     */
    public static class ContactInvites {
        private List<AndroidContact> uninvitedContacts;
        private List<AndroidContact> invitedContacts;

        public ContactInvites(List<AndroidContact> uninvitedContacts, List<AndroidContact> invitedContacts) {
            this.uninvitedContacts = uninvitedContacts;
            this.invitedContacts = invitedContacts;
        }

        public List<AndroidContact> getInvitedContacts() {
            return invitedContacts;
        }

        public List<AndroidContact> getUninvitedContacts() {
            return uninvitedContacts;
        }

        public void setInvitedContacts(List<AndroidContact> invitedContacts) {
            this.invitedContacts = invitedContacts;
        }

        public void setUninvitedContacts(List<AndroidContact> uninvitedContacts) {
            this.uninvitedContacts = uninvitedContacts;
        }
    }
}
