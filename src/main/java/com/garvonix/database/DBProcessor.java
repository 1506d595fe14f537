/*
 * Stores and reads the app's local data in SQLite through a DBHelper, and reads the device address
 * book through the Android contacts provider. Reads build a query, parse the cursor into model
 * objects with the matching parser and close the cursor in a finally block. Bulk writes turn
 * models into ContentValues and go through insertCollection, which runs one transaction, gives
 * each row its own savepoint and replaces rows whose key already exists. After a write commits, a
 * ModelUpdate event is posted for the changed model class when rows changed, and finalizeDBWrite
 * can also mark a named first-sync preference as synced. The Async methods queue work on one
 * single-thread executor, so their tasks run one at a time in the order they were submitted.
 */
package com.garvonix.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.garvonix.TeacherApp;
import com.garvonix.database.parsers.CursorParsers;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.AllPeoplePerson;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.AndroidContactInfo;
import com.garvonix.model.Announcement;
import com.garvonix.model.AnnouncementStatus;
import com.garvonix.model.AnnouncementThread;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatWithMemberships;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.ContentValuable;
import com.garvonix.model.DeliveryReceipt;
import com.garvonix.model.DeliveryStatus;
import com.garvonix.model.Device;
import com.garvonix.model.Family;
import com.garvonix.model.Grade;
import com.garvonix.model.Group;
import com.garvonix.model.InvitableContacts;
import com.garvonix.model.Medium;
import com.garvonix.model.Organization;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialClassOwner;
import com.garvonix.model.Prompt;
import com.garvonix.model.PushNotification;
import com.garvonix.model.QueryFilterable;
import com.garvonix.model.QuickAction;
import com.garvonix.model.QuickPromotion;
import com.garvonix.model.RecordType;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSearchable;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityRecipient;
import com.garvonix.model.RmdActivityResponse;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.model.Settings;
import com.garvonix.model.Unread;
import com.garvonix.model.UnreadsList;
import com.garvonix.models.ReactionSummary;
import com.garvonix.network.impl.NotificationsOperationsImpl;
import com.garvonix.utils.Crash;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.GcmUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Android's WorkerThread annotation on the class marks every method as meant for a background
 * thread, which lint checks at call sites; most methods also call Crash.assertBackgroundThread.
 */
@WorkerThread
public class DBProcessor {
	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully
	 * constructed object, not one whose fields are still being set.
	 */
	private static volatile DBProcessor instance = null;
	/**
	 * One thread for every Async method, so queued writes run one after another in submission
	 * order. For example, saveMyFamilyAsync followed by clearPotentialFamilyMembersAsync runs the
	 * family save first.
	 */
	private ExecutorService backgroundHandler = Executors.newSingleThreadExecutor();

	/**
	 * Lazy double-checked creation: the outer check skips the lock once the instance exists, and
	 * the inner check stops two threads that both passed the outer check from each building an
	 * instance.
	 */
	public static DBProcessor getInstance() {
		if(instance == null) {
			synchronized (DBProcessor.class) {
				if(instance == null) {
					instance = new DBProcessor();
				}
			}
		}
		return instance;
	}

	private DBProcessor() {
		// Uses the application context's content resolver and the app-wide DBHelper singleton, so
		// the shared instance always works against the app's one database.
		this(TeacherApp.getAppContext().getContentResolver(), DBHelper.getInstance(TeacherApp.getAppContext()));
	}

	/**
	 * Source of the readable and writable SQLite databases for every table method; the contacts
	 * queries use the application content resolver instead.
	 */
	private final DBHelper dbHelper;

	/**
	 * Lets a caller supply its own DBHelper rather than the app-wide one that getInstance uses.
	 */
	public DBProcessor(ContentResolver contentResolver, DBHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Returns null only when allContacts is null. It lists visible contacts by display name and
	 * keeps only those whose lookup key is in allContacts, copying their emails and phones from
	 * that map and taking the name and photo from this query. Each kept contact goes to the
	 * invited list when its key is in invitedSet, else to the uninvited list. The map is meant to
	 * come from loadAllContactsMap and the set from loadInvitedContactsSet.
	 */
	public InvitableContacts queryAvailableContacts(@Nullable Map<String, AndroidContact> allContacts, @Nullable Set<String> invitedSet, @Nullable String constraint) {
		Crash.assertBackgroundThread();

		if (allContacts == null) {
			return null;
		}

		final String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
		final String lookupKeyColumnName = ContactsContract.Contacts.LOOKUP_KEY;
		// IN_VISIBLE_GROUP=1 keeps only contacts that belong to a group shown in the contacts app.
		final String whereClause = ContactsContract.Contacts.IN_VISIBLE_GROUP + "=" + 1;

		final String[] ALL_NAME_COLUMN_NAMES = {
				lookupKeyColumnName,
				DISPLAY_NAME,
				ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
		};

		int lookupKeyColIdx;
		int displayNameCOlIdx;
		int photoUriColIdx;

		// COLLATE NOCASE sorts without regard to case, so "alice" comes before "Bob" instead of
		// after it.
		String sortOrder = DISPLAY_NAME + " COLLATE NOCASE";
		Uri uri;

		// A null or empty constraint lists every contact; otherwise the provider's filter URI does
		// the name matching, and Uri.encode escapes characters such as spaces or "/" that would
		// break the path segment.
		if (TextUtils.isEmpty(constraint)) {
			uri = ContactsContract.Contacts.CONTENT_URI;
		}
		else {
			uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(constraint));
		}

		List<AndroidContact> uninvitedContacts = new ArrayList<>();
		List<AndroidContact> invitedContacts = new ArrayList<>();

		Cursor cursor = null;

		// An IllegalArgumentException from the provider, for example over an unknown column, is
		// swallowed, and the lists gathered up to that point are returned.
		try {
			cursor = TeacherApp.getAppContext().getContentResolver().query(uri, ALL_NAME_COLUMN_NAMES, whereClause, null, sortOrder);
			// A null cursor from the provider gives empty lists rather than null, so callers only
			// get null when allContacts is null.
			if (cursor == null) {
				return new InvitableContacts(uninvitedContacts, invitedContacts);
			}

			lookupKeyColIdx = cursor.getColumnIndex(lookupKeyColumnName);
			displayNameCOlIdx = cursor.getColumnIndex(DISPLAY_NAME);
			photoUriColIdx = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);

			AndroidContact referenceContact;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				String lookupKey = cursor.getString(lookupKeyColIdx);

				// Contacts missing from allContacts, which holds only contacts with at least one
				// stored email or phone that passed validation, are skipped.
				if ((referenceContact = allContacts.get(lookupKey)) != null) {
					AndroidContact contact = new AndroidContact();

					contact.setEmailAddresses(referenceContact.getEmailAddresses());
					contact.setPhoneNumbers(referenceContact.getPhoneNumbers());
					contact.setName(cursor.getString(displayNameCOlIdx));
					contact.setLookupKey(lookupKey);
					String data = cursor.getString(photoUriColIdx);
					// A contact without a thumbnail gets Uri.EMPTY, so the photo URI set here is
					// never null.
					contact.setPhotoUri(data == null ? Uri.EMPTY : Uri.parse(data));

					// With a null invitedSet every matching contact ends up in the uninvited list.
					if (invitedSet != null && invitedSet.contains(lookupKey)) {
						invitedContacts.add(contact);
					} else {
						uninvitedContacts.add(contact);
					}
				}
			}
		} catch (IllegalArgumentException ignore) {
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return new InvitableContacts(uninvitedContacts, invitedContacts);
	}

	/**
	 * Returns the lookup keys stored by addInvitedContact for this group, as a set so duplicates
	 * collapse; the set is empty when none are stored.
	 */
	public Set<String> loadInvitedContactsSet(long groupId) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"contact_invited",
				new String[]{"lookup_key"},
				"group_id=?",
				new String[]{String.valueOf(groupId)},
				null, null, null);

		try {
			Set<String> invitedContacts = new HashSet<>();
			int lookupKeyColIdx = cursor.getColumnIndex("lookup_key");

			// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs and an empty set is returned.
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				invitedContacts.add(cursor.getString(lookupKeyColIdx));
				cursor.moveToNext();
			}

			return invitedContacts;
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * Reads the contacts provider's data table, where each row is one email or phone of a contact,
	 * and groups the rows by lookup key into one AndroidContact each. With smsSupported false only
	 * email rows are selected; with true, phone rows are too. A contact gets an entry only once
	 * one of its values passes RemindTextUtils.validate, so contacts with no valid data are
	 * absent. A null cursor gives an empty map.
	 */
	public Map<String, AndroidContact> loadAllContactsMap(boolean smsSupported) {
		Crash.assertBackgroundThread();

		final String lookupKeyColName = ContactsContract.Data.LOOKUP_KEY;
		final String contactMimeTypeColName = ContactsContract.Data.MIMETYPE;
		final String contactDataCol1 = ContactsContract.Data.DATA1;
		final String contactDataCol2 = ContactsContract.Data.DATA2;
		final String contactDataCol3 = ContactsContract.Data.DATA3;

		final String emailSelectionWhere = contactMimeTypeColName + "='" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "' AND "
				+ ContactsContract.Contacts.IN_VISIBLE_GROUP + "=" + 1;

		final String smsSupportedSelectionWhere = "(" + contactMimeTypeColName + "='" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "' OR "
				+ contactMimeTypeColName + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "') AND "
				+ ContactsContract.Contacts.IN_VISIBLE_GROUP + "=" + 1;

		// For example, smsSupported false selects only rows whose MIME type is the email item
		// type, so every map entry then has no phone numbers.
		final String whereClause = smsSupported ? smsSupportedSelectionWhere : emailSelectionWhere;

		final String[] DATA_COLUMN_NAMES = {
				lookupKeyColName,
				contactMimeTypeColName,
				contactDataCol1,
				contactDataCol2,
				contactDataCol3
		};

		int lookupKeyColIdx;
		int contactMimeTypeColIdx;
		int contactDataCol1Idx;
		int contactDataCol2Idx;
		int contactDataCol3Idx;

		Map<String, AndroidContact> contactHashMap = new HashMap<>();
		Cursor cursor = null;
		Resources res = ResUtil.getResources();

		try {
			cursor = TeacherApp.getAppContext().getContentResolver().query(
					ContactsContract.Data.CONTENT_URI,
					DATA_COLUMN_NAMES, whereClause,
					null, null);
			if (cursor == null) {
				return contactHashMap;
			}

			lookupKeyColIdx = cursor.getColumnIndex(lookupKeyColName);
			contactMimeTypeColIdx = cursor.getColumnIndex(contactMimeTypeColName);
			contactDataCol1Idx = cursor.getColumnIndex(contactDataCol1);
			contactDataCol2Idx = cursor.getColumnIndex(contactDataCol2);
			contactDataCol3Idx = cursor.getColumnIndex(contactDataCol3);

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				String lookupKey = cursor.getString(lookupKeyColIdx);

				String mimeType = cursor.getString(contactMimeTypeColIdx);

				if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
					String emailData = cursor.getString(contactDataCol1Idx);

					// Values failing validation are dropped before any map entry is created, so a
					// contact whose only email fails never appears in the map.
					if (RemindTextUtils.validate(emailData, 1)) {
						// DATA2 holds the type code and DATA3 the custom label used when the type
						// is custom; getTypeLabel turns them into a localized label using the app
						// resources.
						CharSequence type = ContactsContract.CommonDataKinds.Email.getTypeLabel(
								res,
								cursor.getInt(contactDataCol2Idx),
								cursor.getString(contactDataCol3Idx));

						AndroidContactInfo contactInfo =
								AndroidContactInfo.builder().setData(emailData).setType(type.toString()).build();

						// The first valid row for a lookup key creates the contact and later rows
						// append to it. For example, two valid emails and one valid phone under
						// key K give one AndroidContact holding two emails and one phone.
						if (!contactHashMap.containsKey(lookupKey)) {
							contactHashMap.put(lookupKey, new AndroidContact());
						}

						AndroidContact contact = contactHashMap.get(lookupKey);
						contact.addEmailAddress(contactInfo);
					}
				} else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
					String phoneData = cursor.getString(contactDataCol1Idx);
					// Phone rows are checked with the same validator as emails but a different
					// mode argument; a failing number is dropped the same way.
					if (RemindTextUtils.validate(phoneData, 0)) {
						CharSequence type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
								res,
								cursor.getInt(contactDataCol2Idx),
								cursor.getString(contactDataCol3Idx));

						AndroidContactInfo contactInfo =
								AndroidContactInfo.builder().setData(phoneData).setType(type.toString()).build();

						if (!contactHashMap.containsKey(lookupKey)) {
							contactHashMap.put(lookupKey, new AndroidContact());
						}

						AndroidContact contact = contactHashMap.get(lookupKey);
						contact.addPhoneNumber(contactInfo);
					}
				}
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return contactHashMap;
	}

	/**
	 * Used after single-statement writes: posts a ModelUpdate only when at least one row changed
	 * and a model class was given, so a zero-row delete posts nothing.
	 */
	private void sendModelUpdateIfNeeded(int numRowsChanged, @Nullable Class<?> modelClass) {
		if (numRowsChanged > 0 && modelClass != null) {
			RmdLog.debug(3, "Sending ModelUpdate for " + modelClass);
			TeacherApp.postEvent(new ModelUpdate(modelClass));
		}
	}

	/**
	 * Gives "savepoint" followed by the UUID's 32 hex digits with hyphens removed, a valid SQL
	 * identifier that will not clash with savepoints a caller already holds.
	 */
	private String getUniqueSavepointName() {
		return "savepoint" + UUID.randomUUID().toString().replaceAll("-", "");
	}

	int insertCollection(@NonNull String table, @NonNull List<? extends ContentValuable> items, boolean deletePrevious, @Nullable Class<?> modelUpdateClass) {
		// Same as the five-argument version without a first-sync preference, so only a positive
		// row count can post a ModelUpdate.
		return insertCollection(table, items, deletePrevious, modelUpdateClass, null);
	}

	/**
	 * Turns each model into ContentValues first. A null result is reported through
	 * Crash.assertError and skipped, so it is neither inserted nor counted; the rest go to the
	 * ContentValues overload.
	 */
	int insertCollection(@NonNull String table, @NonNull List<? extends ContentValuable> items, boolean deletePrevious, @Nullable Class<?> modelUpdateClass, @Nullable String firstSyncPrefName) {
		List<ContentValues> cvs = new ArrayList<>();

		for (ContentValuable item : items) {
			ContentValues cv = item.toContentValues();

			if (cv == null) {
				Crash.assertError("Found null ContentValues");
			} else {
				cvs.add(cv);
			}
		}

		return insertCollection(table, cvs, deletePrevious, modelUpdateClass, firstSyncPrefName);
	}

	int insertCollection(String table, Collection<ContentValues> cvs, boolean deletePrevious, @Nullable Class<?> modelUpdateClass) {
		// Same as the five-argument ContentValues version without a first-sync preference.
		return insertCollection(table, cvs, deletePrevious, modelUpdateClass, null);
	}

	/**
	 * Writes all rows in one transaction, optionally wiping the table first, and returns the
	 * number of deleted rows plus successful inserts. For example, deletePrevious with 5 existing
	 * rows and 3 new ones returns 8. Each insert uses CONFLICT_REPLACE, so a row whose key already
	 * exists replaces the old one. A failing insert is logged and reported, and the other rows are
	 * still written.
	 */
	int insertCollection(String table, Collection<ContentValues> cvs, boolean deletePrevious, @Nullable Class<?> modelUpdateClass, @Nullable String firstSyncPrefName) {
		int numRowChanged = 0;
		// One name is enough for every row because each savepoint is released before the next is
		// opened.
		String savepointName = getUniqueSavepointName();
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();

		try {
			if (deletePrevious) {
				// A delete with no where clause removes every row of the table and returns how
				// many it removed.
				numRowChanged += db.delete(table, null, null);
			}

			for (ContentValues cv : cvs) {
				// Each row gets its own savepoint, so the rows are scoped one at a time inside the
				// outer transaction.
				db.execSQL("SAVEPOINT " + savepointName);
				try {
					// insertWithOnConflict returns the new row id, or -1 when the insert fails, so
					// only non-negative results are counted.
					if (db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE) >= 0) {
						numRowChanged += 1;
					}
				} catch (SQLException ex) {
					RmdLog.logException(ex);
					Crash.assertError("Error inserting item in DB: " + ex.getMessage());
				}
				db.execSQL("RELEASE SAVEPOINT " + savepointName);
			}

			// Marks the transaction for commit; endTransaction in the finally block commits it. If
			// any exception other than a caught SQLException escapes the loop, this line is
			// skipped and every change, the delete included, is rolled back.
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}

		// This runs only after the transaction committed. The count includes rows removed by the
		// delete as well as inserts.
		finalizeDBWrite(modelUpdateClass, firstSyncPrefName, numRowChanged);

		return numRowChanged;
	}

	/**
	 * Empties the groups table and posts a Group ModelUpdate when any rows were removed.
	 */
	public int clearGroupsTable() {
		Crash.assertBackgroundThread();

		int numRows = dbHelper.getWritableDatabase().delete("groups", null, null);
		sendModelUpdateIfNeeded(numRows, Group.class);
		return numRows;
	}

	/**
	 * Saves through insertCollection with the "all_groups" first-sync preference, so the first
	 * save posts a Group update even when the list is empty.
	 */
	public int saveGroups(List<Group> groups, boolean deletePreviousGroups) {
		Crash.assertBackgroundThread();
		return insertCollection("groups", groups, deletePreviousGroups, Group.class, "all_groups");
	}

	/**
	 * Looks a group up by its numeric _id, passed as a string; returns the first match or null.
	 */
	@Nullable
	public Group getGroup(String groupId) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"groups", null, "_id=?",
				new String[]{groupId},
				null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return CursorParsers.GROUP.from(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Looks a group up by its class code; returns the first match or null.
	 */
	@Nullable
	public Group getGroupByCode(String groupCode) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"groups",
				null,
				"class_code=?",
				new String[]{groupCode},
				null,
				null,
				null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return CursorParsers.GROUP.from(cursor);
		} finally {
			cursor.close();
		}
	}

	@NonNull
	public List<Group> getGroups(boolean ownedOnly) {
		Crash.assertBackgroundThread();
		// Same as the two-argument version with the children filter off.
		return getGroups(ownedOnly, false);
	}
	@NonNull
	public List<Group> getGroups(boolean ownedOnly, boolean withChildrenUnknownOnly) {
		Crash.assertBackgroundThread();

		Cursor cursor = getGroupsCursor(ownedOnly, withChildrenUnknownOnly);
		try {
			return CursorParsers.GROUP.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * Walks the owned groups in name order and stops at the first with more than two memberships.
	 * For example, counts 1, 2 and 3 return true at the third group, while counts 2 and 2 return
	 * false.
	 */
	public boolean doesUserHaveAnyOwnedGroupsWithMoreThanTwoParticipants() {
		Crash.assertBackgroundThread();
		Cursor cursor = getGroupsCursor(true, false);

		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Group group = CursorParsers.GROUP.from(cursor);
				if (group != null && group.getMembershipsCount() > 2) {
					return true;
				}
			}
		} finally {
			cursor.close();
		}

		return false;
	}

	@NonNull
	private Cursor getGroupsCursor(boolean ownedOnly, boolean withChildrenUnknownOnly) {
		String where = null;
		String[] whereArgs = null;
		if (ownedOnly) {
			where = "type=?";
			whereArgs = new String[]{String.valueOf("owned")};
			whereArgs[0] = String.valueOf("owned");
			if (withChildrenUnknownOnly) {
				where += " AND has_children IS NULL";
			}
		}

		return dbHelper.getReadableDatabase().query(
				"groups",
				null,
				where,
				whereArgs,
				null,
				null,
				"groups.class_name COLLATE NOCASE");
	}

	/**
	 * Returns every group whose organization_id matches, in no set order; empty when none match.
	 */
	@NonNull
	public List<Group> getGroupsInOrg(String organizationId) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"groups",
				null,
				"organization_id=?",
				new String[]{organizationId},
				null,
				null,
				null);

		try {
			return CursorParsers.GROUP.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * Finds the group stored as the staff class of an organization by staff_class_org_id; returns
	 * the first match or null.
	 */
	@Nullable
	public Group getSchoolClassForOrg(long organizationId) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"groups",
				null,
				"staff_class_org_id=?",
				new String[]{String.valueOf(organizationId)},
				null,
				null,
				null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return CursorParsers.GROUP.from(cursor);
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * Saves one group without deleting the others, and marks the "all_groups" first sync like
	 * saveGroups.
	 */
	public void saveGroup(Group group) {
		Crash.assertBackgroundThread();
		saveGroups(java.util.Collections.singletonList(group), false);
	}

	/**
	 * Deletes by the group's UUID column and posts a Group update when a row was removed.
	 */
	public int deleteGroup(String groupUUID) {
		Crash.assertBackgroundThread();
		int numRows = dbHelper.getWritableDatabase().delete("groups", "uuid=?", new String[]{groupUUID});
		sendModelUpdateIfNeeded(numRows, Group.class);
		return numRows;
	}

	/**
	 * Deletes by the numeric _id and posts a Group update when a row was removed.
	 */
	public int deleteGroup(Long groupId) {
		Crash.assertBackgroundThread();
		int numRows = dbHelper.getWritableDatabase().delete("groups", "_id=?", new String[]{String.valueOf(groupId)});
		sendModelUpdateIfNeeded(numRows, Group.class);
		return numRows;
	}

	/**
	 * Upserts organizations, optionally wiping the table first; a ModelUpdate is posted only when
	 * rows changed.
	 */
	public int updateOrganizations(@NonNull List<Organization> organizations, boolean deletePreviousOrgs) {
		Crash.assertBackgroundThread();
		return insertCollection("organizations", organizations, deletePreviousOrgs, Organization.class);
	}

	@NonNull
	public List<Organization> getOrganizations() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"organizations",
				null, null, null, null, null, null);

		try {
			return CursorParsers.ORGANIZATION.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	@NonNull
	public List<Organization> getOrganizations(Long[] orgIds) {
		Crash.assertBackgroundThread();

		String orgIdSqlString = "(" +
				TextUtils.join(",", orgIds) + ")";

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"organizations",
				null,
				"_id IN " + orgIdSqlString,
				null, null, null, null);

		try {
			return CursorParsers.ORGANIZATION.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	@Nullable
	public Organization getOrganization(Long orgId) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"organizations",
				null, "_id=?",
				new String[]{String.valueOf(orgId)},
				null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return CursorParsers.ORGANIZATION.from(cursor);
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * Empties the thread link table and returns the count, without posting a ModelUpdate.
	 */
	public int clearAnnouncementThreadTable() {
		Crash.assertBackgroundThread();
		return dbHelper.getWritableDatabase().delete("announcement_thread", null, null);
	}

	/**
	 * Empties the messages table and posts an Announcement update when rows were removed; the
	 * thread links are cleared separately.
	 */
	public int clearMessagesTable() {
		Crash.assertBackgroundThread();
		int numRows = dbHelper.getWritableDatabase().delete("messages", null, null);
		sendModelUpdateIfNeeded(numRows, Announcement.class);
		return numRows;
	}

	/**
	 * The subquery finds the ids of messages linked to the group through announcement_thread; the
	 * delete then removes those rows from messages.
	 */
	public int deleteAllAnnouncementsForGroup(Long groupId) {
		Crash.assertBackgroundThread();
		String messageIdsForGroup = "SELECT messages._id"
				+ " FROM messages"
				+ " LEFT JOIN announcement_thread"
				+ " ON messages._id = announcement_thread.message_id"
				+ " WHERE announcement_thread.group_id=?";

		int numRows = dbHelper.getWritableDatabase().delete("messages",
				"_id IN (" + messageIdsForGroup + ")",
				new String[]{String.valueOf(groupId)});

		sendModelUpdateIfNeeded(numRows, Announcement.class);
		return numRows;
	}

	/**
	 * Saves one announcement without a group id, so no first-sync preference is touched.
	 */
	public boolean saveAnnouncement(Announcement announcement) {
		Crash.assertBackgroundThread();
		return saveAnnouncements(java.util.Collections.singletonList(announcement), null);
	}

	/**
	 * Inserts every announcement and its thread links in one transaction. After commit,
	 * finalizeDBWrite runs with a count of 1, so an Announcement update is posted even for an
	 * empty list. A non-empty groupId also marks the first-sync preference named "messages" plus
	 * the id, for example "messages42".
	 */
	public boolean saveAnnouncements(List<Announcement> announcements, @Nullable String groupId) {
		Crash.assertBackgroundThread();

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		boolean success = false;

		try {
			writableDatabase.beginTransaction();

			for (Announcement announcement : announcements) {
				insertSingleAnnouncement(writableDatabase, announcement);
			}

			writableDatabase.setTransactionSuccessful();
			success = true;
		} finally {
			writableDatabase.endTransaction();

			// This runs in the finally block after endTransaction, but only when
			// setTransactionSuccessful was reached, so nothing is posted after a rollback.
			if (success) {
				String prefName = (!TextUtils.isEmpty(groupId) ? "messages" + groupId : null);
				finalizeDBWrite(Announcement.class, prefName, 1);
			}
		}

		return true;
	}

	/**
	 * Must run inside a transaction the caller opened, since it works in a savepoint. It writes
	 * the message row, then one announcement_thread row per thread linking the thread UUID, the
	 * message id and the thread's group id. A SQLException is logged and reported, and the
	 * caller's transaction goes on.
	 */
	private void insertSingleAnnouncement(SQLiteDatabase db, Announcement announcement) {
		String savepointName = getUniqueSavepointName();
		db.execSQL("SAVEPOINT " + savepointName);
		try {
			ContentValues announcementContentValues = announcement.toContentValues();
			// When the announcement gives no ContentValues the message row is skipped, but its
			// thread links are still written.
			if (announcementContentValues != null) {
				db.insertWithOnConflict("messages", null,
						announcementContentValues,
						SQLiteDatabase.CONFLICT_REPLACE);
			}

			if (announcement.getThreads() != null) {
				for (AnnouncementThread thread : announcement.getThreads()) {
					ContentValues announcementRelationContentValues = new ContentValues();
					announcementRelationContentValues.put("thread_uuid", thread.getUuid());
					announcementRelationContentValues.put("message_id", announcement.getId());
					announcementRelationContentValues.put("group_id", thread.getGroupId());

					db.insertWithOnConflict(
							"announcement_thread", null,
							announcementRelationContentValues,
							SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
		} catch (SQLException ex) {
			db.rawQuery("ROLLBACK TO SAVEPOINT " + savepointName, null);
			RmdLog.logException(ex);
			Crash.assertError("Error inserting announcement: " + ex.getMessage());
		}

		db.execSQL("RELEASE SAVEPOINT " + savepointName);
	}

	/**
	 * Replaces the scheduled announcements of one group in a single transaction: it finds the
	 * group's SCHEDULED message ids, deletes those messages and their thread links, then inserts
	 * the new list. After commit it marks the "scheduled_messages" plus group id preference and
	 * posts an Announcement update.
	 */
	public void saveScheduledAnnouncements(long groupId, List<Announcement> messages) {
		Crash.assertBackgroundThread();

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		boolean success = false;

		try {
			writableDatabase.beginTransaction();

			String messageIdsForGroup = "SELECT messages._id"
					+ " FROM messages"
					+ " LEFT JOIN announcement_thread"
					+ " ON messages._id = announcement_thread.message_id"
					+ " WHERE messages.status=?"
					+ " AND announcement_thread.group_id=?";

			List<Long> scheduledIds = new ArrayList<>();
			// The ids are all read and the cursor closed before any delete, so the rows are not
			// removed while the same query is still being read.
			Cursor idCursor = writableDatabase.rawQuery(messageIdsForGroup,
					new String[]{AnnouncementStatus.SCHEDULED.name(), String.valueOf(groupId)});
			try {
				while (idCursor.moveToNext()) {
					scheduledIds.add(idCursor.getLong(0));
				}
			} finally {
				idCursor.close();
			}

			for (Long scheduledId : scheduledIds) {
				String[] idArgs = new String[]{String.valueOf(scheduledId)};
				writableDatabase.delete("messages", "_id=?", idArgs);
				writableDatabase.delete("announcement_thread", "message_id=?", idArgs);
			}

			for (Announcement announcement : messages) {
				insertSingleAnnouncement(writableDatabase, announcement);
			}

			writableDatabase.setTransactionSuccessful();
			success = true;
		} finally {
			writableDatabase.endTransaction();

			if (success) {
				finalizeDBWrite(Announcement.class, "scheduled_messages" + groupId, 1);
			}
		}
	}

	/**
	 * Rewrites one scheduled message in a transaction: all its thread links are deleted, the
	 * message row is updated in place, and the links are rebuilt from the announcement's threads.
	 * An Announcement update is posted only after commit.
	 */
	public void updateScheduledMessage(Announcement announcement)
		throws RemoteException, OperationApplicationException {
		Crash.assertBackgroundThread();

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		boolean success = false;

		try {
			writableDatabase.beginTransaction();

			writableDatabase.delete("announcement_thread",
				"message_id=?", new String[]{
					String.valueOf(announcement.getId())});

			// update only changes an existing row; when no message has this id, no message row is
			// created, though the thread links below are still written.
			writableDatabase.update("messages",
				announcement.toContentValues(), "_id=?", new String[]{
					String.valueOf(announcement.getId())});

			if (announcement.getThreads() != null) {
				for (AnnouncementThread thread : announcement.getThreads()) {
					ContentValues announcementRelationContentValues = new ContentValues();

					announcementRelationContentValues.put(
						"thread_uuid", thread.getUuid());

					announcementRelationContentValues.put(
						"message_id", announcement.getId());

					announcementRelationContentValues.put(
						"group_id", thread.getGroupId());

					writableDatabase.insertWithOnConflict(
						"announcement_thread", null,
						announcementRelationContentValues,
						SQLiteDatabase.CONFLICT_REPLACE);
				}
			}

			writableDatabase.setTransactionSuccessful();
			success = true;
		}
		finally {
			writableDatabase.endTransaction();

			if (success) {
				sendModelUpdateIfNeeded(1, Announcement.class);
			}
		}
	}

	@NonNull
	public List<Announcement> getAnnouncementsForThread(String threadUuid) {
		Crash.assertBackgroundThread();

		String sql =
				"SELECT * FROM messages"
						+ " LEFT JOIN announcement_thread"
						+ " ON messages._id = announcement_thread.message_id"
						+ " WHERE messages.status!=?"
						+ " AND announcement_thread.thread_uuid=?"
						+ " ORDER BY messages.seq ASC";
		Cursor cursor = dbHelper
				.getReadableDatabase()
				.rawQuery(sql, new String[]{AnnouncementStatus.SCHEDULED.name(), threadUuid});

		try {
			return CursorParsers.ANNOUNCEMENT.all(cursor);
		} finally {
			cursor.close();
		}
	}

	@NonNull
	public List<Announcement> getScheduledAnnouncementsForThread(String threadUuid) {
		Crash.assertBackgroundThread();

		String sql =
				"SELECT * FROM messages"
						+ " LEFT JOIN announcement_thread"
						+ " ON messages._id = announcement_thread.message_id"
						+ " WHERE messages.status=?"
						+ " AND announcement_thread.thread_uuid=?"
						+ " ORDER BY messages.seq ASC";
		Cursor cursor = dbHelper
				.getReadableDatabase()
				.rawQuery(sql, new String[]{AnnouncementStatus.SCHEDULED.name(), threadUuid});

		try {
			return CursorParsers.ANNOUNCEMENT.all(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Deletes one message row by id and posts an Announcement update when it existed.
	 */
	public int deleteMessage(Long messageId) {
		Crash.assertBackgroundThread();
		int count = dbHelper.getWritableDatabase().delete("messages",
				"_id=?", new String[]{String.valueOf(messageId)}
		);
		sendModelUpdateIfNeeded(count, Announcement.class);
		return count;
	}

	@Nullable
	public Announcement getAnnouncement(Long announcementId) {
		Crash.assertBackgroundThread();
		Cursor cursor = dbHelper.getReadableDatabase().query(
				"messages",
				null,
				"_id=?",
				new String[]{String.valueOf(announcementId)},
				null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return CursorParsers.ANNOUNCEMENT.from(cursor);
		} finally {
			cursor.close();
		}
	}


	/**
	 * Returns 0 for a null receipt. The update only applies when the stored delivery_updated_at is
	 * NULL or older than the receipt's, so a stale receipt cannot overwrite newer state. For
	 * example, a stored 2000 and a receipt time of 1500 change 0 rows. The row is matched on the
	 * receipt's UUID, and no ModelUpdate is posted.
	 */
	public int updateAnnouncementDelivery(DeliveryReceipt receipt) {
		Crash.assertBackgroundThread();

		int numRows = 0;
		if (receipt != null) {
			long deliveryUpdatedAt;
			Date updatedAt = receipt.getDeliverySummary().getUpdatedAt();

			if (updatedAt != null) {
				deliveryUpdatedAt = updatedAt.getTime();
			} else {
				deliveryUpdatedAt = System.currentTimeMillis();
				// The current time is written back into the receipt before toContentValues is
				// called, so the stored values carry the same timestamp the where clause compares
				// against.
				receipt.getDeliverySummary().setUpdatedAt(new Date(deliveryUpdatedAt));
			}

			ContentValues cv = receipt.toContentValues();

			numRows =
					dbHelper.getWritableDatabase().update(
							"messages", cv,
							"(delivery_updated_at IS NULL OR " +
									"delivery_updated_at<?) AND " +
									"_id=?",
							new String[]{String.valueOf(deliveryUpdatedAt), receipt.getUuid()});
		}

		return numRows;
	}

	@Nullable
	public Device getSingleDevice(Medium medium) {
		Crash.assertBackgroundThread();

		StringBuilder type = new StringBuilder();
		String additionalConstraint = "";

		switch (medium) {
			case PUSH:
			case GCM:
			case ADM:
				type.append("'").append(Medium.GCM.name()).append("'").append(",");
				type.append("'").append(Medium.ADM.name()).append("'");

				additionalConstraint = " AND _id=" + GcmUtils.getThisDeviceId();
				break;

			case SMS:
				type.append("'").append(Medium.SMS.name()).append("'");
				break;

			case EMAIL:
				type.append("'").append(Medium.EMAIL.name()).append("'");
				break;
		}

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"devices",
				null,
				"device_type IN (" + type + ")" + additionalConstraint,
				null,
				null,
				null,
				null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return CursorParsers.DEVICE.from(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Every stored device of this medium: the push mediums (PUSH, GCM, ADM) give all GCM and ADM
	 * rows, any other medium the rows of its own type. Empty when there are none.
	 */
	@NonNull
	public List<Device> getDevicesForMedium(@NonNull Medium medium) {
		Crash.assertBackgroundThread();

		String[] types;
		switch (medium) {
			case PUSH:
			case GCM:
			case ADM:
				types = new String[]{Medium.GCM.name(), Medium.ADM.name()};
				break;
			default:
				types = new String[]{medium.name()};
		}

		List<Device> devices = new ArrayList<>();
		// Two placeholders are used when the push pair of types is queried, one otherwise, so the
		// count of bound arguments always matches the placeholders.
		Cursor cursor = dbHelper.getReadableDatabase().query(
				"devices",
				null,
				types.length == 2 ? "device_type IN (?,?)" : "device_type=?",
				types,
				null,
				null,
				null);
		try {
			// moveToNext from the position before the first row visits every row, and does nothing
			// on an empty cursor.
			while (cursor.moveToNext()) {
				devices.add(CursorParsers.DEVICE.from(cursor));
			}
		} finally {
			cursor.close();
		}
		return devices;
	}

	/**
	 * Queues saveDevices on the background executor; the saved row count is not passed back to the
	 * caller.
	 */
	public void saveDevicesAsync(@NonNull final List<Device> devices) {
		backgroundHandler.submit(() -> saveDevices(devices));
	}

	/**
	 * Upserts devices by key without clearing old ones; a Device update is posted when rows
	 * changed.
	 */
	public int saveDevices(List<Device> devices) {
		Crash.assertBackgroundThread();
		return insertCollection("devices", devices, false, Device.class);
	}

	/**
	 * Updates the row whose _id matches the device; a missing row yields 0 and nothing is
	 * inserted. A Device update is posted only when a row changed.
	 */
	public int updateDevice(Device device) {
		Crash.assertBackgroundThread();
		int count = dbHelper.getWritableDatabase().updateWithOnConflict(
				"devices", device.toContentValues(),
				"_id=?",
				new String[]{String.valueOf(device.getId())},
				SQLiteDatabase.CONFLICT_REPLACE
		);
		sendModelUpdateIfNeeded(count, Device.class);
		return count;
	}

	public int clearDevicesTable() {
		Crash.assertBackgroundThread();
		int count = dbHelper.getWritableDatabase().delete("devices", null, null);
		sendModelUpdateIfNeeded(count, Device.class);
		return count;
	}

	/**
	 * Removes every SMS device row and posts a Device update when any were removed.
	 */
	public void deleteSMSDevices() {
		Crash.assertBackgroundThread();
		int count = dbHelper.getWritableDatabase().delete("devices",
					"device_type=?", new String[]{Medium.SMS.name()});
		sendModelUpdateIfNeeded(count, Device.class);
	}

	/**
	 * Removes every EMAIL device row and posts a Device update when any were removed.
	 */
	public void deleteEmailDevices() {
		Crash.assertBackgroundThread();
		int count = dbHelper.getWritableDatabase().delete("devices",
					"device_type=?", new String[]{Medium.EMAIL.name()});
		sendModelUpdateIfNeeded(count, Device.class);
	}

	/**
	 * Removes one device by id and posts a Device update when it existed.
	 */
	public void deleteDevice(long deviceID) {
		Crash.assertBackgroundThread();
		int count = dbHelper.getWritableDatabase().delete("devices",
				"_id=?", new String[]{String.valueOf(deviceID)});
		sendModelUpdateIfNeeded(count, Device.class);
	}

	public void addInvitedContact(String lookupKey, long groupId) {
		Crash.assertBackgroundThread();

		ContentValues cv = new ContentValues();
		// The key joins lookup key and group id, for example "abc-12", so inviting the same
		// contact to the same group again replaces one row, while other groups get rows of their
		// own.
		cv.put("_id", lookupKey + "-" + groupId);
		cv.put("lookup_key", lookupKey);
		cv.put("group_id", groupId);
		dbHelper.getWritableDatabase().insertWithOnConflict("contact_invited", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		// Posts the update with a count of 1 whatever the insert returned.
		sendModelUpdateIfNeeded(1, AddressBookContactTable.class);
	}

	/**
	 * Empties the invited-contacts table and posts an update when rows were removed.
	 */
	public void clearAddressBookContactTable() {
		Crash.assertBackgroundThread();
		int count = dbHelper.getWritableDatabase().delete("contact_invited", null, null);
		sendModelUpdateIfNeeded(count, AddressBookContactTable.class);
	}

	public void saveCountryList(List<Settings.Country> countries) {
		Crash.assertBackgroundThread();
		// Upserts countries by key without deleting countries that are no longer sent.
		insertCollection("countries", countries, false, Settings.Country.class);
	}

	@NonNull
	public List<Settings.Country> getAllCountries() {
		Crash.assertBackgroundThread();

		// Returns every stored country, parsed by Settings.Country.createList.
		Cursor cursor = dbHelper.getReadableDatabase().query(
				"countries", null, null, null, null, null, null);

		try {
			return Settings.Country.createList(cursor);
		} finally {
			cursor.close();
		}
	}

	@Nullable
	public Settings.Country getCountryByCode(String countryCode) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
			"countries",
			null,
			"country_code=?",
			new String[]{countryCode},
			null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return Settings.Country.create(cursor);
		} finally {
			cursor.close();
		}
	}

	public void saveGradesList(List<Grade> grades) {
		Crash.assertBackgroundThread();
		// deletePrevious is true here, so each save replaces the whole grades table.
		insertCollection("grades", grades, true, Grade.class);
	}

	@Nullable
	public List<Grade> getGradesList() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"grades", null, null, null, null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return Grade.createList(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Queues saveMyFamily on the background executor.
	 */
	public void saveMyFamilyAsync(@NonNull final Family family) {
		backgroundHandler.submit(new Runnable() {
			@Override
			public void run() {
				saveMyFamily(family);
			}
		});
	}

	public void saveMyFamily(@NonNull final Family family) {
		Crash.assertBackgroundThread();

		// The family table is wiped before the insert, so it holds only the latest saved family.
		insertCollection(
				"family",
				Lists.newArrayList(family),
				true,
				Family.class);
	}

	@Nullable
	public Family loadMyFamily() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"family",
				null,
				"_id = ?",
				new String[]{String.valueOf(UserUtils.getUserId())},
				null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return Family.PARSER.from(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Clears the potential family table on the executor, without posting a ModelUpdate.
	 */
	public void clearPotentialFamilyMembersAsync() {
		backgroundHandler.submit(new Runnable() {
			@Override
			public void run() {
				dbHelper.getWritableDatabase().delete("potential_family_table", null, null);
			}
		});
	}

	public void savePotentialFamilyMembers(RelatedUserSearchable[] toAppend, boolean deleteExisting) {
		Crash.assertBackgroundThread();

		// Each searchable user is wrapped in SavablePotentialFamily, which supplies the row
		// values, before the shared insertCollection path.
		List<SavablePotentialFamily> list = new ArrayList<>(toAppend.length);

		for (RelatedUserSearchable relatedUserSearchable : toAppend) {
			list.add(new SavablePotentialFamily(relatedUserSearchable));
		}

		insertCollection(
				"potential_family_table",
				list,
				deleteExisting,
				PotentialFamilyTable.class);
	}

	/**
	 * Substring match on searchable_fields, for example "ann" matches "Joanna". A "%" or "_" in
	 * the query acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case. Returns null, not
	 * an empty list, when nothing matches.
	 */
	public List<RelatedUser> getPotentialFamilyFor(@NonNull String query) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"potential_family_table",
				null,
				"searchable_fields LIKE ?",
				new String[]{"%" + query + "%"},
				null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return SavablePotentialFamily.PARSER.all(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Empties the push notification table without posting a ModelUpdate.
	 */
	public void clearNotificationsTable() {
		Crash.assertBackgroundThread();
		dbHelper.getWritableDatabase().delete(
				"push_notifications", null, null);
	}

	public void savePushNotification(String id, String body, Long messageId) {
		Crash.assertBackgroundThread();

		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("message_id", messageId);
		values.put("body", body);

		// A plain insert, not a replace: when the _id already exists, insert returns -1 and the
		// stored body is kept.
		dbHelper.getWritableDatabase().insert(
				"push_notifications", null, values);
	}

	/**
	 * Removes every stored notification for one message.
	 */
	public void deleteNotificationsForMessage(long messageId) {
		Crash.assertBackgroundThread();

		dbHelper.getWritableDatabase().delete(
				"push_notifications",
				"message_id=?",
				new String[]{String.valueOf(messageId)});
	}

	@NonNull
	public List<PushNotification> getPushNotificationsForMessage(
			long messageId) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getWritableDatabase().query(
				"push_notifications",
				null,
				"message_id=?",
				new String[]{String.valueOf(messageId)}
				, null, null, null);

		try {
			return CursorParsers.PUSH_NOTIFICATION.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * Writes all chats in one transaction, each in its own savepoint. An activity chat also writes
	 * its activity into rmd_activities, and both rows count, so two chats of which one is an
	 * activity can add up to 3. After commit finalizeDBWrite runs with the total.
	 */
	public void saveChats(@NonNull List<Chat> chats) {
		Crash.assertBackgroundThread();
		int numRows = 0;
		String savepointName = getUniqueSavepointName();
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();

		try {
			for (Chat chat : chats) {
				int currentNumInserts = 0;
				ContentValues chatValues = chat.toContentValues();
				db.execSQL("SAVEPOINT " + savepointName);

				try {
					if (db.insertWithOnConflict("chats", null, chatValues, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
						currentNumInserts += 1;
					}

					if (chat.isActivity()) {
						ContentValues rmdActivityCV = chat.getActivity().toContentValues();

						if (rmdActivityCV != null
								&& db.insertWithOnConflict("rmd_activities", null, rmdActivityCV, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
							currentNumInserts += 1;
						}
					}
				} catch (SQLException ex) {
					db.rawQuery("ROLLBACK TO SAVEPOINT " + savepointName, null);
					RmdLog.logException(ex);
					Crash.assertError("Could not insert chat: " + ex.getMessage());
					// A failed chat adds nothing to the total, even when its chat row had already
					// been written before the failure.
					currentNumInserts = 0;
				}

				db.execSQL("RELEASE SAVEPOINT " + savepointName);
				numRows += currentNumInserts;
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// Runs only after the transaction committed. Every chat save uses the "inbox" first-sync
		// pref.
		finalizeDBWrite(Chat.class, "inbox", numRows);
	}

	/**
	 * Stamps chat_uuid onto each membership so getChatMemberships can find it; memberships stored
	 * earlier for the chat are not removed.
	 */
	public void saveChatMemberships(String chatUuid, List<ChatMembership> memberships) {
		Crash.assertBackgroundThread();

		List<ContentValues> cvs = new ArrayList<>(memberships.size());

		for (ChatMembership membership : memberships) {
			ContentValues cv = membership.toContentValues();
			cv.put("chat_uuid", chatUuid);
			cvs.add(cv);
		}

		insertCollection("chat_memberships", cvs, false,
				ChatMembership.class);
	}

	/**
	 * When a first-sync preference name is given and not yet marked, it is marked synced. A
	 * ModelUpdate is then posted when a class is given and either the preference just changed or
	 * rows changed. For example, a first empty save of groups changes 0 rows but marks
	 * "all_groups" and posts; a second empty save posts nothing.
	 */
	void finalizeDBWrite(@Nullable Class<?> modelUpdateClass, @Nullable String firstSyncPrefName, int numRowChanged) {
		boolean firstSyncChanged = false;
		if (!TextUtils.isEmpty(firstSyncPrefName) && !SharedPrefUtils.FIRST_SYNC_PREFS.isSyncedUnchecked(firstSyncPrefName)) {
			SharedPrefUtils.FIRST_SYNC_PREFS.setSynced(firstSyncPrefName);
			firstSyncChanged = true;
		}

		if (modelUpdateClass != null && (firstSyncChanged || numRowChanged > 0)) {
			RmdLog.debug(3, "Sending ModelUpdate for " + modelUpdateClass);
			TeacherApp.postEvent(new ModelUpdate(modelUpdateClass));
		}
	}

	@Nullable
	public Chat findChatByMembers(List<String> membersUuids) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"chats",
				null,
				"memberDigest=?",
				new String[]{String.valueOf(Chat.makeMemberDigest(membersUuids))},
				null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return Chat.create(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Flattens every list in the map into one insert; the map keys are not used, so each message's
	 * own values decide which chat row it belongs to.
	 */
	public void saveChatMessages(Map<String, List<ChatMessage>> chatMessages) {
		Crash.assertBackgroundThread();

		List<ChatMessage> messages = new ArrayList<>();

		for (Map.Entry<String, List<ChatMessage>> entry : chatMessages.entrySet()) {
			messages.addAll(entry.getValue());
		}

		insertCollection("chat_messages", messages, false, ChatMessage.class);
	}

	/**
	 * Only a message without a delivery summary is changed here; one that already has a summary is
	 * saved as given.
	 */
	public void saveChatMessageWithDeliveryFiltering(ChatMessage chatMessage, @NonNull String chatUuid) {
		ChatMessage toSave = chatMessage;

		if (chatMessage.getDeliverySummary() == null) {
			// The message may already have been delivered or read before the API response arrived.
			// In that case keep the stored status instead of moving it back to sent.
			DeliveryStatus storedState = DBProcessor.getInstance().getChatMessageDeliveryStatus(
					chatUuid, chatMessage.getUuid());

			// SENT is used when moving from the stored status to SENT is allowed, which includes a
			// missing row; otherwise the stored status stays. For example, stored DELIVERED stays
			// DELIVERED, while a message not yet stored becomes SENT.
			storedState = isValidDeliveryTransition(storedState, DeliveryStatus.SENT) ? DeliveryStatus.SENT : storedState;
			toSave = chatMessage.withDeliverySummary(
					ChatMessage.DeliverySummary.builder()
							.setState(storedState)
							.setUpdatedAt(DateUtils.getCurrentTimeCalendar().getTime())
							.build());

			RmdLog.info(1, "API response filtered %s ", toSave.getDeliveryStatus());
		}

		saveChatMessages(java.util.Collections.singletonList(toSave));
	}

	public void saveChatMessages(List<ChatMessage> chatMessages) {
		// Upserts the messages by key through insertCollection and posts a ChatMessage update when
		// rows changed.
		Crash.assertBackgroundThread();
		RmdLog.info(1, "Saving %d chat messages to the database", chatMessages.size());
		insertCollection("chat_messages", chatMessages, false, ChatMessage.class);
	}

	@NonNull
	public List<PotentialChatMember> getPotentialChatMembers(String constraint, Integer limit) {

		Crash.assertBackgroundThread();

		String selection = "_id!=? AND searchable_fields LIKE ?";
		String[] selectionArgs = {
				UserUtils.getUserIdAsString(),
				"%" + constraint + "%"
		};

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"potential_chat_members",
				null,
				selection,
				selectionArgs,
				null, null, "sort_key COLLATE NOCASE",
				limit != null ? limit.toString() : null);
		try {
			return CursorParsers.POTENTIAL_CHAT_MEMBER.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * A null array does nothing. Members whose record type is UNKNOWN are skipped; the rest are
	 * upserted one savepoint each in one transaction, after an optional wipe that is not counted.
	 * A PotentialChatMember update is posted only after commit and only when the count is
	 * positive.
	 */
	public void savePotentialChatMembers(PotentialChatMember[] members, boolean deleteExisting) {
		Crash.assertBackgroundThread();
		if (members != null) {
			RmdLog.info(1, "Inserting %d potential chat members", members.length);
			String savepointName = getUniqueSavepointName();
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			boolean success = false;
			int num = 0;

			try {
				writableDatabase.beginTransaction();
				if (deleteExisting) {
					writableDatabase.delete("potential_chat_members", null, null);
				}

				for (PotentialChatMember member : members) {
					if (!member.getRecordType().equals(RecordType.UNKNOWN)) {
						writableDatabase.execSQL("SAVEPOINT " + savepointName);
						try {
							ContentValues cv = member.toContentValues();
							Crash.assertNotNull(cv, "Null Content values");
							writableDatabase.insertWithOnConflict("potential_chat_members", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
							num++;
						} catch (SQLException ex) {
							writableDatabase.rawQuery("ROLLBACK TO SAVEPOINT " + savepointName, null);
							RmdLog.logException(ex);
							Crash.assertError("Could not insert chat: " + ex.getMessage());
							num--;
						}

						writableDatabase.execSQL("RELEASE SAVEPOINT " + savepointName);
					}
				}

				writableDatabase.setTransactionSuccessful();
				success = true;
			} finally {
				writableDatabase.endTransaction();
				if (success) {
					sendModelUpdateIfNeeded(num, PotentialChatMember.class);
				}
			}
		}
	}

	/**
	 * Empties the potential chat members table without posting a ModelUpdate.
	 */
	public void clearPotentialChatMembersTable() {
		Crash.assertBackgroundThread();
		dbHelper.getWritableDatabase().delete("potential_chat_members", null, null);
	}

	/**
	 * Empties the chat messages table and posts a ChatMessage update when rows were removed.
	 */
	public void clearChatMessagesTable() {
		Crash.assertBackgroundThread();
		int numRows = dbHelper.getWritableDatabase().delete("chat_messages", null, null);
		sendModelUpdateIfNeeded(numRows, ChatMessage.class);
	}

	/**
	 * Empties the chats table and posts a Chat update when rows were removed; memberships are
	 * cleared elsewhere.
	 */
	public void clearChatsTable() {
		Crash.assertBackgroundThread();
		int deletedRows = dbHelper.getWritableDatabase().delete("chats", null, null);
		sendModelUpdateIfNeeded(deletedRows, Chat.class);
	}

	/**
	 * The stored chat with its stored memberships, or null when the chat is not stored.
	 */
	@Nullable
	public ChatWithMemberships getChatWithMemberships(String chatUuid) {
		// Memberships are read only once the chat is found, so a missing chat costs one query.
		Chat chat = getChat(chatUuid);
		if (chat == null) {
			return null;
		}
		ChatWithMemberships chatWithMemberships = new ChatWithMemberships();
		chatWithMemberships.setChat(chat);
		chatWithMemberships.setMemberships(getChatMemberships(chatUuid));
		return chatWithMemberships;
	}

	@Nullable
	public Chat getChat(String chatUuid) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"chats",
				null,
				"_id=?",
				new String[]{chatUuid},
				null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return Chat.create(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns the membership rows that saveChatMemberships stamped with this chat UUID; empty when
	 * none.
	 */
	public List<ChatMembership> getChatMemberships(String chatUuid) {
		Cursor cursor = dbHelper.getReadableDatabase().query(
				"chat_memberships",
				null,
				"chat_uuid=?",
				new String[]{chatUuid},
				null, null, null);

		try {
			return CursorParsers.CHAT_MEMBERSHIP.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	@NonNull
	public List<Chat> getChats() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase()
				.query("chats",
						null,
						"isHidden=0",
						null, null, null,
						"updatedAt DESC, _id");
		try {
			return Chat.createList(cursor);
		} finally {
			cursor.close();
		}
	}

	@NonNull
	public List<Chat> getChats(String searchQuery, Integer limit) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase()
				.query("chats",
						null,
						"isHidden=0 AND queryKey LIKE ?",
						new String[]{"%" + searchQuery + "%"},
						null, null,
						"updatedAt DESC, _id",
						limit != null ? limit.toString() : null);
		try {
			return Chat.createList(cursor);
		} finally {
			cursor.close();
		}
	}

	@NonNull
	public List<Group> getPostableGroups(String query) {
		Crash.assertBackgroundThread();

		String selection = "can_post=1";
		String[] args;
		if (!TextUtils.isEmpty(query)) {
			selection += " AND class_name LIKE '%' || ? || '%'";
			args = new String[]{query};
		}
		else {
			args = new String[0];
		}

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"groups", null, selection,
				args, null, null, "class_name COLLATE NOCASE");
		try {
			return CursorParsers.GROUP.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * MAX over the table yields a single row holding the largest updatedAt, read as a long.
	 */
	public long getMostRecentUpdatedChat() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper
				.getReadableDatabase()
				.query("chats", new String[]{"MAX(updatedAt)"}, null, null, null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}

			return cursor.getLong(0);
		} finally {
			cursor.close();
		}
	}

	@NonNull
	public List<ClassMembership> getClassMembers(long groupId, boolean ownersOnly, @Nullable CharSequence constraint, @Nullable Integer limit) {
		Crash.assertBackgroundThread();

		StringBuilder selection = new StringBuilder("group_id=?");
		List<String> selectionArgs = new ArrayList<>();
		selectionArgs.add(String.valueOf(groupId));

		if (!TextUtils.isEmpty(constraint)) {
			selection.append(" AND query_key LIKE ?");
			selectionArgs.add("%" + constraint + "%");
		}

		if (ownersOnly) {
			selection
					.append(" AND role =?");
			selectionArgs.add(ClassMembership.Role.OWNER.name());
		}

		Cursor cursor = dbHelper.getReadableDatabase()
				.query("class_membership_table",
						null,
						selection.toString(),
						selectionArgs.toArray(new String[selectionArgs.size()]),
						null,
						null,
						null,
						limit != null ? limit.toString() : null);

		try {
			return ClassMembership.PARSER.all(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * With a groupId, the group's memberships are replaced; with null, the memberships are only
	 * upserted. The count adds deleted rows and one per insert call, and a ClassMembership update
	 * is posted after commit when it is positive.
	 */
	public void appendClassMembers(ClassMembership[] memberships, @Nullable Long groupId) {
		Crash.assertBackgroundThread();
		int numRows = 0;

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		boolean success = false;

		try {
			writableDatabase.beginTransaction();

			if (groupId != null) {
				// The current user's own membership row in the group is kept; all other rows of
				// the group are removed before the inserts.
				numRows = writableDatabase
						.delete("class_membership_table",
								"group_id=? AND related_user_id!=?",
								new String[]{String.valueOf(groupId), UserUtils.getUserIdAsString()});
			}

			for (ClassMembership membership : memberships) {
				writableDatabase.insertWithOnConflict("class_membership_table", null, membership.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
				numRows++;
			}

			writableDatabase.setTransactionSuccessful();
			success = true;
		} finally {
			writableDatabase.endTransaction();
			if (success) {
				sendModelUpdateIfNeeded(numRows, ClassMembership.class);
			}
		}
	}

	/**
	 * Removes the membership linking one user to one group and posts an update when it existed.
	 */
	public void deleteClassMembershipForRelatedUserAndGroup(long relatedUserId, long groupId) {
		Crash.assertBackgroundThread();
		int numRows = dbHelper.getWritableDatabase().delete(
				"class_membership_table",
				"group_id=? AND related_user_id=?",
				new String[]{String.valueOf(groupId), String.valueOf(relatedUserId)});
		sendModelUpdateIfNeeded(numRows, ClassMembership.class);
	}

	/**
	 * Removes one membership by its id and posts an update when it existed.
	 */
	public void deleteClassMembership(@NonNull String membershipId) {
		Crash.assertBackgroundThread();
		int numRows = dbHelper.getWritableDatabase().delete(
				"class_membership_table",
				"_id=?",
				new String[]{membershipId});
		sendModelUpdateIfNeeded(numRows, ClassMembership.class);
	}

	/**
	 * Empties the class membership table and posts an update when rows were removed.
	 */
	public void clearClassMemberships() {
		Crash.assertBackgroundThread();
		int numRows = dbHelper.getWritableDatabase().delete(
				"class_membership_table",
				null, null);
		sendModelUpdateIfNeeded(numRows, ClassMembership.class);
	}

	/**
	 * A single upsert with no explicit transaction; the ClassMembership update is posted once the
	 * insert call returns without throwing.
	 */
	public void updateClassMembership(ClassMembership membership) {
		int numRows = 0;

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		boolean success = false;

		try {
			writableDatabase.insertWithOnConflict("class_membership_table", null,
					membership.toContentValues(),
					SQLiteDatabase.CONFLICT_REPLACE);
			numRows++;
			success = true;
		} finally {
			if (success) {
				sendModelUpdateIfNeeded(numRows, ClassMembership.class);
			}
		}
	}

	/**
	 * Converts the items with QueryFilterableHelper and validates every row before the transaction
	 * opens. Rows are then upserted, counting each insert that does not return -1. After commit,
	 * updates for Settings.Language and for QueryFilterable are posted when the count is positive.
	 */
	public void appendQueryFilterable(List<? extends QueryFilterable> queryFilterables) {
		Crash.assertBackgroundThread();

		ContentValues[] cvs = QueryFilterableHelper.from(queryFilterables);

		// Validation comes first, so one bad item throws IllegalArgumentException before anything
		// is written.
		throwIfNotAllQueryFilterable(cvs);

		int updated = 0;

		boolean success = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			db.beginTransaction();

			for (ContentValues cv : cvs) {
				updated += db.insertWithOnConflict("query_filterable_table", null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1 ? 1 : 0;
			}

			db.setTransactionSuccessful();
			success = true;
		} finally {
			db.endTransaction();
			if (success) {
				sendModelUpdateIfNeeded(updated, Settings.Language.class);
			}
		}

		sendModelUpdateIfNeeded(updated, QueryFilterable.class);
	}

	private void throwIfNotAllQueryFilterable(ContentValues[] cvs) {
		for (ContentValues cv : cvs) {
			throwIfNotAllQueryFilterable(cv);
		}
	}

	/**
	 * getAsLong gives null both when the key is missing and when its value cannot be read as a
	 * long, so either case fails this check.
	 */
	private void throwIfNotAllQueryFilterable(ContentValues cv) {
		if (TextUtils.isEmpty(cv.getAsString("model_type")) ||
				cv.getAsLong("pivot_key") == null ||
				cv.getAsLong("_id") == null) {
			throw new IllegalArgumentException("You must specify a MODEL_TYPE, PIVOT_KEY, and " +
					"ID in your ContentValuables to save a QueryFilterable: " + cv);
		}
	}

	/**
	 * Removes the rows of one model type under one pivot key and returns how many were removed.
	 */
	public int clearQueryFilterable(String modelType, long pivotKey) {
		Crash.assertBackgroundThread();
		int numRows = dbHelper.getWritableDatabase().delete(
				"query_filterable_table",
				"model_type=? AND pivot_key=?",
				new String[]{modelType, String.valueOf(pivotKey)});
		sendModelUpdateIfNeeded(numRows, Group.class);
		return numRows;
	}

	/**
	 * The caller must close the returned cursor. A non-empty constraint must equal query_key
	 * exactly, not as a substring, for example pivot 5 with constraint "ann" only matches rows
	 * whose key is exactly "ann".
	 */
	private Cursor getQueryFilterableCursor(long pivotKey, @Nullable String constraint, @NonNull String modelType) {
		Crash.assertBackgroundThread();

		String selection;
		String[] selectionArgs;
		if (TextUtils.isEmpty(constraint)) {
			selection = "pivot_key=? AND "
					+ "model_type=?";
			selectionArgs = new String[]{String.valueOf(pivotKey), modelType};
		}
		else {
			selection = "pivot_key=? AND "
					+ "model_type=? AND "
					+ "query_key=?";

			selectionArgs = new String[]{String.valueOf(pivotKey), modelType, constraint};
		}

		return dbHelper.getReadableDatabase().query("query_filterable_table", null,
				selection, selectionArgs, null, null, null);
	}

	@NonNull
	public List<PotentialClassOwner> getPotentialClassOwners(long groupId, String constraint) {
		Crash.assertBackgroundThread();
		// The group id serves as the pivot key and PotentialClassOwner.MODEL_TYPE as the model
		// type.
		Cursor cursor = getQueryFilterableCursor(groupId, constraint, PotentialClassOwner.MODEL_TYPE);
		try {
			return CursorParsers.POTENTIAL_CLASS_OWNER.all(cursor);
		}
		finally {
			cursor.close();
		}
	}

	public int clearQueryFilterableTable() {
		Crash.assertBackgroundThread();
		// Empties the whole filterable table and returns the count removed.
		int numRows = dbHelper.getWritableDatabase().delete("query_filterable_table", null, null);
		sendModelUpdateIfNeeded(numRows, Group.class);
		return numRows;
	}

	/**
	 * Sorts the chat's messages by seq descending with limit 1 and returns that seq, or 0 when the
	 * chat has no stored messages.
	 */
	public long getLastMessageSeqForChat(String chatId) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query("chat_messages",
				null, "chat_id=?", new String[]{String.valueOf(chatId)},
				null, null, "seq DESC", "1");

		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}

			return cursor.getLong(cursor.getColumnIndex("seq"));
		} finally {
			cursor.close();
		}
	}

	/**
	 * Primary languages get priority 0 and secondary ones priority 1, and a code found in both
	 * maps is stored once as primary. For example, primary {en} and secondary {en, es} store en at
	 * 0 and es at 1. Existing rows are upserted, not cleared.
	 */
	public void saveTranslationLanguages(Settings.Languages languages) {
		Crash.assertBackgroundThread();

		ArrayList<ContentValues> values = new ArrayList<>();

		Map<String, String> primary = languages.getPrimary();
		Map<String, String> secondary = languages.getSecondary();

		for (Map.Entry<String, String> item : primary.entrySet()) {
				Settings.Language language = Settings.Language.builder()
						.setPriority(0)
						.setCode(item.getKey())
						.setLanguage(item.getValue())
						.build();

				values.add(language.toContentValues());
		}

		for (Map.Entry<String, String> item : secondary.entrySet()) {
			String langCode = item.getKey();
			if (!primary.containsKey(langCode)) {
				Settings.Language language = Settings.Language.builder()
						.setPriority(1)
						.setCode(langCode)
						.setLanguage(item.getValue())
						.build();
				values.add(language.toContentValues());
			}
		}

		insertCollection("languages", values, false, Settings.Language.class);
	}

	@NonNull
	public List<Settings.Language> getLanguages(boolean primaryOnly) {
		Crash.assertBackgroundThread();

		// primaryOnly keeps only priority 0 rows; otherwise every stored language is returned.
		String where = primaryOnly ? "language_priority=?" : null;
		String[] whereArgs = primaryOnly ? new String[]{String.valueOf(0)} : null;
		Cursor cursor = dbHelper.getReadableDatabase().query("languages",
				null, where, whereArgs, null, null, null);

		try {
			return Settings.Language.createList(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Takes the receipt's time or now, writing now back into the receipt. Inside a transaction it
	 * requires a stored status and an allowed move to the new one; the update then also needs the
	 * stored delivery_updated_at to be NULL or older. For example, stored READ and a DELIVERED
	 * receipt are refused with a warning and return 0. A ChatMessage update is posted only after a
	 * commit with changed rows.
	 */
	public int updateChatMessageDelivery(@NonNull DeliveryReceipt receipt) {
		Crash.assertBackgroundThread();

		RmdLog.info(1, "Updating delivery for chat " + receipt.getUuid() + " to " + receipt.getDeliverySummary().getState());
		long deliveryUpdatedAt = receipt.getDeliverySummary().getUpdatedAt() != null ?
				receipt.getDeliverySummary().getUpdatedAt().getTime() :
				DateUtils.getCurrentTimeCalendar().getTimeInMillis();

		if (receipt.getDeliverySummary().getUpdatedAt() == null) {
			receipt.getDeliverySummary().setUpdatedAt(new Date(deliveryUpdatedAt));
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		int numRows = 0;
		boolean success = false;
		try {
			// The receipt's stream UUID plays the chat UUID here, matching the message-dash-chat
			// key used below and in getChatMessageDeliveryStatus.
			DeliveryStatus currentStatus = getChatMessageDeliveryStatus(receipt.getStreamUUID(), receipt.getUuid());
			DeliveryStatus newStatus = receipt.getDeliverySummary().getState();
			if (currentStatus != null && isValidDeliveryTransition(currentStatus, newStatus)) {
				ContentValues cv = new ContentValues();
				cv.put("delivery_status", newStatus.name());
				cv.put("delivery_updated_at", deliveryUpdatedAt);

				numRows = db.update("chat_messages", cv,
						"(delivery_updated_at IS NULL OR "
								+ "delivery_updated_at<?) AND "
								+ "_id=?",
						new String[]{
								String.valueOf(deliveryUpdatedAt),
								receipt.getUuid() + "-" + receipt.getStreamUUID()
						});
				db.setTransactionSuccessful();
				success = true;
			}
			else {
				RmdLog.warn(1, "Tried to update ChatMessage delivery from " + currentStatus + " to " + newStatus);
			}
		} finally {
			db.endTransaction();
			if (success) {
				sendModelUpdateIfNeeded(numRows, ChatMessage.class);
			}
		}

		return numRows;
	}

	@Nullable
	public DeliveryStatus getChatMessageDeliveryStatus(String chatUuid, String messageUuid) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase()
				.query("chat_messages",
						new String[]{"delivery_status"},
						"_id=?",
						new String[]{messageUuid + '-' + chatUuid},
						null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			String stringStatus = cursor.getString(cursor.getColumnIndex("delivery_status"));

			return stringStatus != null ? DeliveryStatus.valueOf(stringStatus) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * No stored status allows anything, and when there is one a null new status is refused. SENT
	 * cannot go back to SENDING; DELIVERED cannot go to SENDING, SENT or FAILED_TO_SEND; READ
	 * cannot go to those or DELIVERED. Any other stored status allows every move. For example,
	 * DELIVERED to READ is allowed, READ to DELIVERED is not, and SENT to SENT is allowed.
	 */
	private boolean isValidDeliveryTransition(@Nullable DeliveryStatus currentStatus, @Nullable DeliveryStatus newStatus) {
		if (currentStatus != null) {
			if (newStatus == null) {
				return false;
			}

			switch (currentStatus) {
				case SENT:
					return newStatus != DeliveryStatus.SENDING;

				case DELIVERED:
					return
							newStatus != DeliveryStatus.SENDING &&
							newStatus != DeliveryStatus.SENT &&
							newStatus != DeliveryStatus.FAILED_TO_SEND;

				case READ:
					return
							newStatus != DeliveryStatus.SENDING &&
							newStatus != DeliveryStatus.SENT &&
							newStatus != DeliveryStatus.FAILED_TO_SEND &&
							newStatus != DeliveryStatus.DELIVERED;

				default:
					break;
			}
		}

		return true;
	}

	/**
	 * The clear methods run first and post ModelUpdates where rows were removed; the tables after
	 * them are emptied directly, with no events. Each delete stands alone, not in one shared
	 * transaction.
	 */
	public void clearAllDatabases() {
		clearGroupsTable();
		clearDevicesTable();
		clearMessagesTable();
		clearAnnouncementThreadTable();
		clearChatMessagesTable();
		clearChatsTable();
		clearAddressBookContactTable();
		clearNotificationsTable();
		clearClassMemberships();
		clearQueryFilterableTable();
		clearPotentialChatMembersTable();

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		writableDatabase.delete("potential_family_table", null, null);
		writableDatabase.delete("family", null, null);
		writableDatabase.delete("grades", null, null);
		writableDatabase.delete("all_people", null, null);
		writableDatabase.delete("rmd_activities", null, null);
		writableDatabase.delete("rmd_activity_transactions", null, null);
		writableDatabase.delete("chat_memberships", null, null);
		writableDatabase.delete("quick_promotions", null, null);
	}

	@NonNull
	public List<ChatMessage> getChatMessages(String chatUuid, boolean stopAtGap) {
		Crash.assertBackgroundThread();

		String[] args = new String[stopAtGap ? 3 : 1];
		String sql = "SELECT * FROM chat_messages WHERE chat_id=?";
		args[0] = chatUuid;
		if (stopAtGap) {
			//Start at the most recent gap, if any
			sql += " AND seq >= ifnull(( SELECT seq FROM chat_messages WHERE chat_id=? AND type=? ORDER BY seq DESC LIMIT 1), 0)";
			args[1] = chatUuid;
			args[2] = "gap";
		}
		sql += " ORDER BY seq ASC";
		Cursor cursor = dbHelper
				.getReadableDatabase()
				.rawQuery(sql, args);

		try {
			return CursorParsers.CHAT_MESSAGE.all(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Records a delivery UUID so pushNotificationDeliveryExists can later tell it has been seen.
	 */
	public void insertPushNotificationDelivery(String deliveryUuid) {
		Crash.assertBackgroundThread();

		ContentValues cv = new ContentValues(1);
		cv.put("delivery_uuid", deliveryUuid);

		dbHelper.getWritableDatabase().insert("push_notification_delivery_tracker", null, cv);
	}

	/**
	 * True when at least one tracker row holds this UUID.
	 */
	public boolean pushNotificationDeliveryExists(String deliveryUuid) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"push_notification_delivery_tracker", null,
				"delivery_uuid=?",
				new String[]{deliveryUuid},
				null, null, null, null);

		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * A null list changes nothing and returns an empty map. Otherwise the chat unread count is
	 * saved, the badge is set, group and chat unreads are overwritten, and the map holds CHAT
	 * mapped to the ids of chats whose unread count changed. One Unread ModelUpdate is then
	 * posted.
	 */
	public ArrayMap<NotificationsOperationsImpl.UnreadStream, List> saveUnreads(UnreadsList unreadsList) {
		Crash.assertBackgroundThread();
		ArrayMap<NotificationsOperationsImpl.UnreadStream, List> unreadStreams = new ArrayMap<>();

		if (unreadsList != null) {
			UserUtils.saveUnreads(unreadsList.getUnreadChatsCount());
			// The count is saved before it is read back, so the badge shows the new value.
			DeviceUtils.setBadgeCount(getCachedUnreadChatsCount());
			overwriteGroupUnreads(unreadsList.getGroupUnreads());
			List<String> chatsWithNewMessages = overwriteChatUnreads(unreadsList.getUnreads());

			unreadStreams.put(NotificationsOperationsImpl.UnreadStream.CHAT, chatsWithNewMessages);

			TeacherApp.postEvent(new ModelUpdate(Unread.class));
		}

		return unreadStreams;
	}

	/**
	 * Keeps only unreads whose parent is "chats" and reports each id that is new or whose count
	 * differs from the stored one. The stored chat unreads are then all deleted and the new ones
	 * inserted in one transaction. For example, stored {a:2, b:1} and incoming {a:2, b:3, c:1}
	 * report b and c; a chat missing from the input is removed without being reported.
	 */
	private List<String> overwriteChatUnreads(List<Unread> unreads) {
		Crash.assertBackgroundThread();
		List<String> newMessages = new ArrayList<>(unreads.size());
		List<Unread> toSave = new ArrayList<>(unreads.size());

		for (Unread unread : unreads) {
			if ("chats".equals(unread.getParent())) {
				toSave.add(unread);
			}
		}

		// The stored unreads are read before the delete below, since after it there would be
		// nothing to compare against.
		Map<String, Unread> previousUnreads = getChatUnreadsByUuid();

		for (Unread unread : toSave) {
			Unread prior = previousUnreads.get(unread.getId());
			if (prior == null || prior.getUnreadCountPrimitive() != unread.getUnreadCountPrimitive()) {
				newMessages.add(unread.getId());
			}
		}

		ContentValues[] cvs = ContentValueHelper.from(toSave);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			db.beginTransaction();

			db.delete("unreads_table",
					"parent = ?",
					new String[]{"chats"});

			for (ContentValues cv : cvs) {
				db.insertWithOnConflict("unreads_table", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return newMessages;
	}

	/**
	 * Group unreads are the rows with a NULL parent; they are all replaced in one transaction, and
	 * a null list just removes them.
	 */
	private void overwriteGroupUnreads(List<Unread> groupUnreads) {
		Crash.assertBackgroundThread();

		ContentValues[] cvs;
		if (groupUnreads != null) {
			cvs = ContentValueHelper.from(groupUnreads);
		}
		else {
			cvs = new ContentValues[0];
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			db.beginTransaction();

			db.delete("unreads_table",
					"parent is NULL",
					null);

			for (ContentValues cv : cvs) {
				db.insertWithOnConflict("unreads_table", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Maps each stored chat unread by id; if two rows share an id, the later one read wins.
	 */
	public Map<String, Unread> getChatUnreadsByUuid() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase()
				.query("unreads_table",
						null,
						"parent = ?",
						new String[]{"chats"},
						null,
						null,
						null);
		try {
			List<Unread> parsed = Unread.PARSER.all(cursor);
			HashMap<String, Unread> retval = new HashMap<>();
			for (Unread unread : parsed) {
				retval.put(unread.getId(), unread);
			}

			return retval;
		}
		finally {
			cursor.close();
		}
	}

	@NonNull
	public Map<String, Unread> getGroupUnreadsByUuid() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase()
				.query("unreads_table",
						null,
						"parent is NULL",
						null,
						null,
						null,
						null);
		try {
			List<Unread> parsed = Unread.PARSER.all(cursor);
			HashMap<String, Unread> retval = new HashMap<>();
			for (Unread unread : parsed) {
				retval.put(unread.getId(), unread);
			}

			return retval;
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * Reads the count kept by UserUtils, which saveUnreads updates, not the unreads table.
	 */
	public int getCachedUnreadChatsCount() {
		return UserUtils.getChatsUnreadCount();
	}

	/**
	 * A non-empty constraint is matched as a substring of query_key; results are sorted by
	 * sort_key, ignoring case.
	 */
	public List<AllPeoplePerson> getAllPeople(String constraint) {
		Crash.assertBackgroundThread();
		String selection = null;
		String[] selectionArgs = null;

		if (!TextUtils.isEmpty(constraint)) {
			selection = "query_key LIKE ?";
			selectionArgs = new String[] {"%" + constraint + "%"};
		}

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"all_people", null,
				selection, selectionArgs, null, null,
				"all_people.sort_key COLLATE NOCASE");

		try {
			return AllPeoplePerson.createList(cursor);
		} finally {
			cursor.close();
		}

	}

	public int updateAllPeople(List<AllPeoplePerson> people, boolean deletePrevious) {
		Crash.assertBackgroundThread();
		// Uses the "all_people" first-sync preference, so the first save posts an update even when
		// nothing was stored.
		return insertCollection("all_people", people, deletePrevious, AllPeoplePerson.class, "all_people");
	}

	public void saveRmdActivities(List<RmdActivity> items) {
		Crash.assertBackgroundThread();
		// Upserts activities by key without removing ones no longer sent.
		insertCollection("rmd_activities", items, false, RmdActivity.class);
	}

	@NonNull
	public List<RmdActivity> getRmdActivities() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"rmd_activities",
				null,
				null, null, null, null, "start_at DESC");

		try {
			return CursorParsers.RMD_ACTIVITY.all(cursor);
		} finally {
			cursor.close();
		}
	}

	@NonNull
	public List<RmdActivity> getRmdUpcomingActivities() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"rmd_activities",
				null,
				"start_at>?", new String[]{String.valueOf(DateUtils.getCurrentTimeCalendar().getTime().getTime())},
				null, null, "start_at ASC");

		try {
			return CursorParsers.RMD_ACTIVITY.all(cursor);
		} finally {
			cursor.close();
		}
	}

	@Nullable
	public RmdActivity getRmdActivity(String rmdActivityUuid) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"rmd_activities",
				null,
				"_id=?", new String[]{rmdActivityUuid},
				null, null, "start_at DESC");

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return CursorParsers.RMD_ACTIVITY.from(cursor);
		} finally {
			cursor.close();
		}
	}

	public void saveRmdActivityTransactions(List<RmdActivityTransaction> transactions) {
		Crash.assertBackgroundThread();
		// deletePrevious is true, so each save replaces the transactions of every activity, not
		// only those in the list.
		insertCollection("rmd_activity_transactions", transactions, true, RmdActivityTransaction.class, null);
	}

	@NonNull
	public List<RmdActivityTransaction> getRmdActivityTransactions(String rmdActivityUuid) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"rmd_activity_transactions",
				null,
				"rmd_activity_id=?", new String[] { rmdActivityUuid },
				null, null, "created_at DESC ");

		try {
			return RmdActivityTransaction.createList(cursor);
		} finally {
			cursor.close();
		}
	}

	public void saveRmdActivityRecipients(List<RmdActivityRecipient> recipients) {
		Crash.assertBackgroundThread();
		// Upserts recipients without removing earlier ones.
		insertCollection("rmd_activity_recipients", recipients, false, RmdActivityResponse.class, null);
	}

	@NonNull
	public List<RmdActivityRecipient> getRmdActivityRecipients(@NonNull String rmdActivityUuid, @NonNull String attendanceFilter) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"rmd_activity_recipients",
				null,
				"rmd_activity_id=? AND attendance=?",
				new String[] { rmdActivityUuid, attendanceFilter },
				null, null, "created_at DESC ");

		try {
			return RmdActivityRecipient.createList(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Queued on the executor: a copy of the message with the given status and the current time
	 * replaces the stored row. No transition check is made here, unlike updateChatMessageDelivery.
	 */
	public void updateMessageStatus(final ChatMessage message, final DeliveryStatus status) {
		backgroundHandler.submit(new Runnable() {
			@Override
			public void run() {
				DBProcessor.getInstance().saveChatMessages(java.util.Collections.singletonList(
						message.withDeliverySummary(ChatMessage.DeliverySummary.builder()
								.setState(status)
								.setUpdatedAt(DateUtils.getCurrentTimeCalendar().getTime())
								.build())
				));
			}
		});
	}

	/**
	 * Runs on the caller's thread, which must be a background one since saveChatMessages checks
	 * for it; the copy with the new reaction summary replaces the stored row.
	 */
	public void updateMessageReactionSummary(final ChatMessage message, final ReactionSummary reactionSummary) {
		getInstance().saveChatMessages(java.util.Collections.singletonList(
				message.withReactionSummary(reactionSummary)
		));
	}

	@Nullable
	public Prompt getPrompt(long promptId) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper
				.getReadableDatabase()
				.query("prompts",
						null,
						"_id=?", new String[]{String.valueOf(promptId)},
						null, null, null
				);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}

			return CursorParsers.PROMPT.from(cursor);
		} finally {
			cursor.close();
		}
	}

	@NonNull
	public List<Prompt> getPrompts() {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper
				.getReadableDatabase()
				.query("prompts",
						null,
						null,
						null,
						null,
						null,
						null
				);

		try {
			return CursorParsers.PROMPT.all(cursor);
		} finally {
			cursor.close();
		}
	}

	@NonNull
	public List<Prompt> getPromptsForAction(String action) {
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper
				.getReadableDatabase()
				.query("prompts",
						null,
						"action=?",
						new String[] { action },
						null,
						null,
						null
				);

		try {
			return CursorParsers.PROMPT.all(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Saves one prompt without clearing the others; a prompt with a null id is dropped.
	 */
	public void updatePrompt(Prompt prompt) {
		Crash.assertBackgroundThread();
		savePrompts(java.util.Collections.singletonList(prompt), false);
	}

	/**
	 * Prompts with a null id are dropped before the insert, so every stored prompt has a key.
	 */
	public void savePrompts(@NonNull List<Prompt> prompts, boolean deletePrevious) {
		Crash.assertBackgroundThread();
		List<Prompt> promptsToSave = new ArrayList<>();
		for (Prompt prompt: prompts) {
			if (prompt.getId() != null) {
				promptsToSave.add(prompt);
			}
		}

		insertCollection("prompts", promptsToSave, deletePrevious, Prompt.class);
	}

	/**
	 * A null list leaves the table alone; otherwise the whole table is replaced, so an empty list
	 * clears every promotion.
	 */
	public void replaceQuickPromotionInventory(List<QuickPromotion> quickPromotionsInventory) {
		Crash.assertBackgroundThread();
		if (quickPromotionsInventory != null) {
			insertCollection("quick_promotions", quickPromotionsInventory, true, QuickPromotion.class);
		}
	}

	@Nullable
	public QuickPromotion getFirstQuickPromotionFor(String trigger, String pushPromotion) {
		String where;
		String[] whereArgs;

		if (!TextUtils.isEmpty(pushPromotion)) {
			where = "push_promotion=?";
			whereArgs = new String[]{pushPromotion};
		}
		else if (!TextUtils.isEmpty(trigger)) {
			where = "trigger=?";
			whereArgs = new String[]{trigger};
		}
		else {
			return null;
		}

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"quick_promotions",
				null,
				where,
				whereArgs,
				null, null, null);

		try {
			List<QuickPromotion> parsed = CursorParsers.QUICK_PROMOTION.all(cursor);
			if (parsed.isEmpty()) {
				return null;
			}

			return parsed.get(0);
		} finally {
			cursor.close();
		}
	}

	public void saveGroupQuickActions(List<QuickAction> quickActions) {
		// Upserts quick actions by key without removing ones no longer sent.
		insertCollection("quick_actions", quickActions, false, QuickAction.class);
	}

	public List<QuickAction> getQuickActions(Long groupId) {
		// Returns one group's quick actions ordered by action_index.
		Crash.assertBackgroundThread();

		Cursor cursor = dbHelper.getReadableDatabase().query(
				"quick_actions",
				null,
				"group_id=?",
				new String[] { String.valueOf(groupId) },
				null,
				null,
				"action_index"
		);

		try {
			return QuickAction.createList(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Deletes by the promotion's push promotion value; the work runs on the executor.
	 */
	public void deleteQuickPromotionAsync(@NonNull final QuickPromotion qp) {
		deleteQuickPromotionAsync(qp.getPromotion());
	}

	/**
	 * The same for a promotion of the current model: the stored promotion with its push promotion
	 * is deleted.
	 */
	public void deleteQuickPromotionAsync(@NonNull final com.garvonix.models.QuickPromotion qp) {
		deleteQuickPromotionAsync(qp.getPromotion());
	}

	/**
	 * Queued on the executor; removes the rows whose push_promotion equals the value and posts a
	 * QuickPromotion update from that thread when any were removed.
	 */
	private void deleteQuickPromotionAsync(final String promotion) {
		backgroundHandler.submit(new Runnable() {
			@Override
			public void run() {
				int numRows = dbHelper.getWritableDatabase().delete(
						"quick_promotions",
						"push_promotion=?",
						new String[] { promotion }
				);

				sendModelUpdateIfNeeded(numRows, QuickPromotion.class);
			}
		});
	}

}
