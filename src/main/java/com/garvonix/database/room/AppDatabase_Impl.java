/*
 * Opens, creates, checks and empties the app's SQLite store through Room, and lazily builds the
 * data-access objects bound to it. createOpenHelper wires a RoomOpenHelper delegate. Its
 * createAllTables runs on a fresh file, dropAllTables and the destructive callbacks run when a
 * destructive path is taken, onValidateSchema compares the live tables with the expected layout,
 * and onOpen runs on every open to record the connection, enable foreign keys and start change
 * tracking for the names listed in createInvalidationTracker. clearAllTables empties each listed
 * table in one transaction, and each DAO getter caches its instance in a volatile field guarded by
 * a lock on this database object.
 */
package com.garvonix.database.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvevik.streamsections.StreamSectionsDao;
import com.ixvevik.streamsections.StreamSectionsDao_Impl;
import com.ixvevik.unreads.UnreadsDao;
import com.ixvevik.unreads.UnreadsDao_Impl;
import com.garvonix.contentsource.ContentSourceProviderDao;
import com.garvonix.contentsource.ContentSourceProviderDao_Impl;
import com.garvonix.contentsource.LinkedAccountInfoDao;
import com.garvonix.contentsource.LinkedAccountInfoDao_Impl;
import com.garvonix.features.translations.PreferredLanguageTranslationPreferencesDao;
import com.garvonix.features.translations.PreferredLanguageTranslationPreferencesDao_Impl;
import com.garvonix.shared.models.ParticipantMessagingPreferenceDao;
import com.garvonix.shared.models.ParticipantMessagingPreferenceDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete AppDatabase that creates, validates and clears seventeen tables and hands out one
 * instance of each DAO. The table list is repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables. All five must change together
 * with the schema version and identity hash.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is written at most once, inside synchronized(this) in its
   * getter; volatile lets the unlocked fast-path read see a fully built object once another thread
   * has stored it.
   */
  private volatile AvailableReactionDao _availableReactionDao;

  private volatile GroupMembershipRequestDao _groupMembershipRequestDao;

  private volatile PreferredLanguageTranslationPreferencesDao _preferredLanguageTranslationPreferencesDao;

  private volatile ParticipantMessagingPreferenceDao _participantMessagingPreferenceDao;

  private volatile LinkPreviewInfoDao _linkPreviewInfoDao;

  private volatile PaidAccessRequestDao _paidAccessRequestDao;

  private volatile LinkedAccountInfoDao _linkedAccountInfoDao;

  /**
   * Backs navRelationDao(); the field and getter names differ, so search by the type when tracing
   * callers.
   */
  private volatile NavSectionRelationDao _navSectionRelationDao;

  private volatile ContentSourceProviderDao _contentSourceProviderDao;

  private volatile UnreadsDao _unreadsDao;

  private volatile RecipientCountsDao _recipientCountsDao;

  /**
   * Backs navSectionDao(), again under a name that differs from the field.
   */
  private volatile NavigationSectionDao _navigationSectionDao;

  private volatile StreamSectionsDao _streamSectionsDao;

  private volatile PendingDevicesDao _pendingDevicesDao;

  /**
   * Returns the platform open helper; the RoomOpenHelper built here is only the callback, so table
   * creation, validation and the open hooks run later, when a connection is first requested.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 33 is the schema version (32 and the pending_device table). Changing any CREATE statement below also means changing this
    // version and both hash strings passed at the end of this constructor, and supplying a
    // migration or a destructive fallback. Otherwise existing installs fail the identity or schema
    // check on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(33) {
      // Runs on an empty database file. Every statement uses IF NOT EXISTS, so an existing table
      // is left untouched rather than causing an error, and each column list must agree exactly
      // with the TableInfo built for it in onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Composite key: a row is identified by the pair (id, key), so the same id may appear with
        // several keys; in onValidateSchema id is primary-key position 1 and key position 2,
        // following the order inside PRIMARY KEY(...).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `navigation_section` (`index_name` INTEGER NOT NULL, `key` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`, `key`))");
        // key alone is the primary key, so inserting a second action with the same key conflicts;
        // label is the only column allowed to be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `navigation_action` (`key` TEXT NOT NULL, `label` TEXT, `section_id` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Ten columns; the four without NOT NULL (uuid, display_name, avatar_id, svg_url) are the
        // ones onValidateSchema marks nullable, so adding NOT NULL here alone would make
        // validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `navigation_item` (`item_type` INTEGER NOT NULL, `section_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `uuid` TEXT, `display_name` TEXT, `has_limited_send_functionality` INTEGER NOT NULL, `group_membership_requests_count` INTEGER NOT NULL, `type` TEXT NOT NULL, `avatar_id` INTEGER, `svg_url` TEXT, PRIMARY KEY(`id`))");
        // org_uuid is NOT NULL while id is the key, so several rows may share one org_uuid as long
        // as their ids differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paid_access_request` (`id` INTEGER NOT NULL, `org_uuid` TEXT NOT NULL, `canUseName` INTEGER NOT NULL, `requestAccess` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Rows are keyed by name, so two reactions with the same name cannot coexist; is_active is
        // stored as an INTEGER flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `available_reactions` (`name` TEXT NOT NULL, `unicode` TEXT NOT NULL, `is_active` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // sentAt is the only nullable column; uuid is the key that the join table's second foreign
        // key points at.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entity_streams` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `orderInStreamSection` INTEGER NOT NULL, `avatarUrl` TEXT NOT NULL, `entityuuid` TEXT NOT NULL, `entitytype` TEXT NOT NULL, `preview` TEXT NOT NULL, `sentAt` TEXT, `canSend` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // id here is TEXT, not INTEGER, and it is what stream_section_id in the join table refers
        // to.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_sections` (`ownerUuid` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Only id is NOT NULL; parent, type and unread_count accept null, so a reader of
        // unread_count may get null rather than zero.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unreads` (`parent` TEXT, `type` TEXT, `id` TEXT NOT NULL, `unread_count` INTEGER, PRIMARY KEY(`id`))");
        // Join table between stream_sections and entity_streams. The two-column key allows each
        // (section, stream) pair once, and ON DELETE CASCADE removes a pair when either side is
        // deleted, for example deleting section id s1 also deletes every row whose
        // stream_section_id is s1, but only while foreign keys are on, which onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_section_entity_stream_join` (`stream_section_id` TEXT NOT NULL, `entity_stream_uuid` TEXT NOT NULL, PRIMARY KEY(`stream_section_id`, `entity_stream_uuid`), FOREIGN KEY(`stream_section_id`) REFERENCES `stream_sections`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`entity_stream_uuid`) REFERENCES `entity_streams`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by the TEXT id; uuid and filterId are plain NOT NULL columns with no uniqueness,
        // so repeated uuid and filterId pairs are allowed under different ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipient_count` (`id` TEXT NOT NULL, `uuid` TEXT NOT NULL, `filterId` TEXT NOT NULL, `count` INTEGER NOT NULL, `timeRetrieved` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Parent table of linked_accounts_info; deleting a provider row here cascades to its
        // linked-account row when foreign keys are enabled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_source_providers` (`providerKey` TEXT NOT NULL, `title` TEXT NOT NULL, `productShortDescription` TEXT NOT NULL, `productLongDescription` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, PRIMARY KEY(`providerKey`))");
        // linked_account_providerKey is both the primary key and the foreign key to
        // content_source_providers.providerKey, so each provider has at most one linked-account
        // row, and that row is deleted with its provider.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `linked_accounts_info` (`linked_account_providerKey` TEXT NOT NULL, `linked_account_providerUID` TEXT, `linked_account_isLinked` INTEGER NOT NULL, `linked_account_authUrl` TEXT NOT NULL, PRIMARY KEY(`linked_account_providerKey`), FOREIGN KEY(`linked_account_providerKey`) REFERENCES `content_source_providers`(`providerKey`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by url, so storing a preview for a url that already has one conflicts rather than
        // adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LinkPreviewInfo` (`title` TEXT NOT NULL, `description` TEXT, `url` TEXT NOT NULL, `image` TEXT, PRIMARY KEY(`url`))");
        // Keyed by group_uuid; request_count and is_enabled are both NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupMembershipRequest` (`group_uuid` TEXT NOT NULL, `request_count` INTEGER NOT NULL, `is_enabled` INTEGER NOT NULL, PRIMARY KEY(`group_uuid`))");
        // Also keyed by group_uuid but with no foreign key to GroupMembershipRequest, so rows in
        // the two tables exist independently.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ParticipantMessagingPreferences` (`group_uuid` TEXT NOT NULL, `setting` TEXT NOT NULL, `recommendation` TEXT, PRIMARY KEY(`group_uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PreferredLanguageTranslationPreferences` (`key` INTEGER NOT NULL, `isOn` INTEGER NOT NULL, `targetLanguages` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // id is declared INTEGER with a single-column primary key, so SQLite makes it an alias of
        // the rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_device` (`id` INTEGER NOT NULL, `label` TEXT, `phone_number` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table checked on later opens: its identity hash must equal the first hash
        // string passed to RoomOpenHelper, otherwise opening the database fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under the fixed id even when run against a file that
        // already has one; the string must stay identical to the identity hash argument given
        // after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9b2ee05ccd7c3c78a0a3ad6c91699c5')");
      }

      // Used when Room takes a destructive path instead of a migration; createAllTables then runs
      // again to rebuild the layout. room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `navigation_section`");
        _db.execSQL("DROP TABLE IF EXISTS `navigation_action`");
        _db.execSQL("DROP TABLE IF EXISTS `navigation_item`");
        _db.execSQL("DROP TABLE IF EXISTS `paid_access_request`");
        _db.execSQL("DROP TABLE IF EXISTS `available_reactions`");
        _db.execSQL("DROP TABLE IF EXISTS `entity_streams`");
        // With foreign keys on, dropping a parent such as stream_sections first deletes its rows,
        // which cascades into the join table before that table is dropped in turn.
        _db.execSQL("DROP TABLE IF EXISTS `stream_sections`");
        _db.execSQL("DROP TABLE IF EXISTS `unreads`");
        _db.execSQL("DROP TABLE IF EXISTS `stream_section_entity_stream_join`");
        _db.execSQL("DROP TABLE IF EXISTS `recipient_count`");
        _db.execSQL("DROP TABLE IF EXISTS `content_source_providers`");
        _db.execSQL("DROP TABLE IF EXISTS `linked_accounts_info`");
        _db.execSQL("DROP TABLE IF EXISTS `LinkPreviewInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupMembershipRequest`");
        _db.execSQL("DROP TABLE IF EXISTS `ParticipantMessagingPreferences`");
        _db.execSQL("DROP TABLE IF EXISTS `PreferredLanguageTranslationPreferences`");
        _db.execSQL("DROP TABLE IF EXISTS `pending_device`");
        // Callbacks run only after every drop succeeded, since a failing DROP throws first; the
        // null check covers a database built with no callbacks registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file; it only forwards to the registered
      // callbacks in list order, so anything they insert lands in tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection is opened, after any creation or migration for it has
      // finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection on the base class, where later work through this database object
        // picks it up.
        mDatabase = _db;
        // SQLite starts each connection with foreign key enforcement off, so this must be set on
        // every open; without it neither ON DELETE CASCADE rule fires.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker, so observed queries are told when those tables change.
        internalInitInvalidationTracker(_db);
        // Callbacks see the connection only after foreign keys and tracking are in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and drops Room's FTS content sync triggers; the tables here
      // are all ordinary tables, so it finds none to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables in the same order as createAllTables and returns at the first mismatch,
      // so the failure message names only the first bad table even when several differ.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo from column name, declared type, NOT NULL flag,
        // primary-key position (0 for columns outside the key) and default value (null, since none
        // is declared), then reads the live table with TableInfo.read and compares the two with
        // equals.
        final HashMap<String, TableInfo.Column> _columnsNavigationSection = new HashMap<String, TableInfo.Column>(3);
        _columnsNavigationSection.put("index_name", new TableInfo.Column("index_name", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationSection.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // id gets position 1 and key position 2 because PRIMARY KEY(`id`, `key`) lists id first,
        // even though key is put into the map earlier; map order does not matter.
        _columnsNavigationSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: this table declares no foreign keys, so a foreign key present on disk would
        // make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavigationSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavigationSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavigationSection = new TableInfo("navigation_section", _columnsNavigationSection, _foreignKeysNavigationSection, _indicesNavigationSection);
        final TableInfo _existingNavigationSection = TableInfo.read(_db, "navigation_section");
        // TableInfo.read describes whatever exists, so a missing table also fails this comparison
        // instead of throwing here.
        if (! _infoNavigationSection.equals(_existingNavigationSection)) {
          // The message puts the expected and found descriptions side by side, which shows a
          // maintainer a column with the wrong type, nullability or key position after a
          // migration.
          return new RoomOpenHelper.ValidationResult(false, "navigation_section(com.garvonix.shared.models.NavigationSection).\n"
                  + " Expected:\n" + _infoNavigationSection + "\n"
                  + " Found:\n" + _existingNavigationSection);
        }
        final HashMap<String, TableInfo.Column> _columnsNavigationAction = new HashMap<String, TableInfo.Column>(3);
        _columnsNavigationAction.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // label is the only nullable column in this table, hence notNull false.
        _columnsNavigationAction.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationAction.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavigationAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavigationAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavigationAction = new TableInfo("navigation_action", _columnsNavigationAction, _foreignKeysNavigationAction, _indicesNavigationAction);
        final TableInfo _existingNavigationAction = TableInfo.read(_db, "navigation_action");
        if (! _infoNavigationAction.equals(_existingNavigationAction)) {
          return new RoomOpenHelper.ValidationResult(false, "navigation_action(com.garvonix.shared.models.NavigationAction).\n"
                  + " Expected:\n" + _infoNavigationAction + "\n"
                  + " Found:\n" + _existingNavigationAction);
        }
        // Capacity 10 matches the ten columns put below; it is only a sizing hint for the map.
        final HashMap<String, TableInfo.Column> _columnsNavigationItem = new HashMap<String, TableInfo.Column>(10);
        _columnsNavigationItem.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("has_limited_send_functionality", new TableInfo.Column("has_limited_send_functionality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("group_membership_requests_count", new TableInfo.Column("group_membership_requests_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("avatar_id", new TableInfo.Column("avatar_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItem.put("svg_url", new TableInfo.Column("svg_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavigationItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavigationItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavigationItem = new TableInfo("navigation_item", _columnsNavigationItem, _foreignKeysNavigationItem, _indicesNavigationItem);
        final TableInfo _existingNavigationItem = TableInfo.read(_db, "navigation_item");
        if (! _infoNavigationItem.equals(_existingNavigationItem)) {
          return new RoomOpenHelper.ValidationResult(false, "navigation_item(com.garvonix.shared.models.NavigationItem).\n"
                  + " Expected:\n" + _infoNavigationItem + "\n"
                  + " Found:\n" + _existingNavigationItem);
        }
        final HashMap<String, TableInfo.Column> _columnsPaidAccessRequest = new HashMap<String, TableInfo.Column>(4);
        _columnsPaidAccessRequest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidAccessRequest.put("org_uuid", new TableInfo.Column("org_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidAccessRequest.put("canUseName", new TableInfo.Column("canUseName", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidAccessRequest.put("requestAccess", new TableInfo.Column("requestAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaidAccessRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaidAccessRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaidAccessRequest = new TableInfo("paid_access_request", _columnsPaidAccessRequest, _foreignKeysPaidAccessRequest, _indicesPaidAccessRequest);
        final TableInfo _existingPaidAccessRequest = TableInfo.read(_db, "paid_access_request");
        if (! _infoPaidAccessRequest.equals(_existingPaidAccessRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "paid_access_request(com.garvonix.shared.models.PaidAccessRequest).\n"
                  + " Expected:\n" + _infoPaidAccessRequest + "\n"
                  + " Found:\n" + _existingPaidAccessRequest);
        }
        // name is at key position 1, matching PRIMARY KEY(`name`); unicode and is_active are not
        // part of the key.
        final HashMap<String, TableInfo.Column> _columnsAvailableReactions = new HashMap<String, TableInfo.Column>(3);
        _columnsAvailableReactions.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableReactions.put("unicode", new TableInfo.Column("unicode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableReactions.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAvailableReactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAvailableReactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAvailableReactions = new TableInfo("available_reactions", _columnsAvailableReactions, _foreignKeysAvailableReactions, _indicesAvailableReactions);
        final TableInfo _existingAvailableReactions = TableInfo.read(_db, "available_reactions");
        if (! _infoAvailableReactions.equals(_existingAvailableReactions)) {
          return new RoomOpenHelper.ValidationResult(false, "available_reactions(com.garvonix.models.AvailableReaction).\n"
                  + " Expected:\n" + _infoAvailableReactions + "\n"
                  + " Found:\n" + _existingAvailableReactions);
        }
        // Nine entries for nine columns; sentAt is the single one with notNull false, matching the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsEntityStreams = new HashMap<String, TableInfo.Column>(9);
        _columnsEntityStreams.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityStreams.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityStreams.put("orderInStreamSection", new TableInfo.Column("orderInStreamSection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityStreams.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityStreams.put("entityuuid", new TableInfo.Column("entityuuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityStreams.put("entitytype", new TableInfo.Column("entitytype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityStreams.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityStreams.put("sentAt", new TableInfo.Column("sentAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityStreams.put("canSend", new TableInfo.Column("canSend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntityStreams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntityStreams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntityStreams = new TableInfo("entity_streams", _columnsEntityStreams, _foreignKeysEntityStreams, _indicesEntityStreams);
        final TableInfo _existingEntityStreams = TableInfo.read(_db, "entity_streams");
        if (! _infoEntityStreams.equals(_existingEntityStreams)) {
          return new RoomOpenHelper.ValidationResult(false, "entity_streams(com.ixvevik.streamsections.model.EntityStream).\n"
                  + " Expected:\n" + _infoEntityStreams + "\n"
                  + " Found:\n" + _existingEntityStreams);
        }
        // id is TEXT at key position 1, while ownerUuid, type and title are NOT NULL columns
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsStreamSections = new HashMap<String, TableInfo.Column>(4);
        _columnsStreamSections.put("ownerUuid", new TableInfo.Column("ownerUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamSections.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamSections.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamSections.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamSections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreamSections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamSections = new TableInfo("stream_sections", _columnsStreamSections, _foreignKeysStreamSections, _indicesStreamSections);
        final TableInfo _existingStreamSections = TableInfo.read(_db, "stream_sections");
        if (! _infoStreamSections.equals(_existingStreamSections)) {
          return new RoomOpenHelper.ValidationResult(false, "stream_sections(com.ixvevik.streamsections.model.StreamSection).\n"
                  + " Expected:\n" + _infoStreamSections + "\n"
                  + " Found:\n" + _existingStreamSections);
        }
        // All but id are nullable, matching the CREATE statement that gives only id NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUnreads = new HashMap<String, TableInfo.Column>(4);
        _columnsUnreads.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnreads.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnreads.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnreads.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnreads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnreads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnreads = new TableInfo("unreads", _columnsUnreads, _foreignKeysUnreads, _indicesUnreads);
        final TableInfo _existingUnreads = TableInfo.read(_db, "unreads");
        if (! _infoUnreads.equals(_existingUnreads)) {
          return new RoomOpenHelper.ValidationResult(false, "unreads(com.garvonix.shared.models.Unread).\n"
                  + " Expected:\n" + _infoUnreads + "\n"
                  + " Found:\n" + _existingUnreads);
        }
        final HashMap<String, TableInfo.Column> _columnsStreamSectionEntityStreamJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsStreamSectionEntityStreamJoin.put("stream_section_id", new TableInfo.Column("stream_section_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamSectionEntityStreamJoin.put("entity_stream_uuid", new TableInfo.Column("entity_stream_uuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign keys are held in a set, so the order of the two add calls does not
        // affect equals.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamSectionEntityStreamJoin = new HashSet<TableInfo.ForeignKey>(2);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, mirroring ON UPDATE NO ACTION ON DELETE
        // CASCADE in the CREATE clause; swapping the two action strings would make validation
        // fail.
        _foreignKeysStreamSectionEntityStreamJoin.add(new TableInfo.ForeignKey("stream_sections", "CASCADE", "NO ACTION",Arrays.asList("stream_section_id"),Arrays.asList("id")));
        _foreignKeysStreamSectionEntityStreamJoin.add(new TableInfo.ForeignKey("entity_streams", "CASCADE", "NO ACTION",Arrays.asList("entity_stream_uuid"),Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesStreamSectionEntityStreamJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamSectionEntityStreamJoin = new TableInfo("stream_section_entity_stream_join", _columnsStreamSectionEntityStreamJoin, _foreignKeysStreamSectionEntityStreamJoin, _indicesStreamSectionEntityStreamJoin);
        final TableInfo _existingStreamSectionEntityStreamJoin = TableInfo.read(_db, "stream_section_entity_stream_join");
        if (! _infoStreamSectionEntityStreamJoin.equals(_existingStreamSectionEntityStreamJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "stream_section_entity_stream_join(com.ixvevik.streamsections.model.StreamSectionsEntityStreamJoin).\n"
                  + " Expected:\n" + _infoStreamSectionEntityStreamJoin + "\n"
                  + " Found:\n" + _existingStreamSectionEntityStreamJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsRecipientCount = new HashMap<String, TableInfo.Column>(5);
        // The key is the TEXT id, not uuid, so uuid carries position 0 like the other non-key
        // columns.
        _columnsRecipientCount.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipientCount.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipientCount.put("filterId", new TableInfo.Column("filterId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipientCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipientCount.put("timeRetrieved", new TableInfo.Column("timeRetrieved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipientCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipientCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipientCount = new TableInfo("recipient_count", _columnsRecipientCount, _foreignKeysRecipientCount, _indicesRecipientCount);
        final TableInfo _existingRecipientCount = TableInfo.read(_db, "recipient_count");
        if (! _infoRecipientCount.equals(_existingRecipientCount)) {
          return new RoomOpenHelper.ValidationResult(false, "recipient_count(com.garvonix.models.RecipientCount).\n"
                  + " Expected:\n" + _infoRecipientCount + "\n"
                  + " Found:\n" + _existingRecipientCount);
        }
        // Five NOT NULL TEXT columns, with providerKey alone at key position 1.
        final HashMap<String, TableInfo.Column> _columnsContentSourceProviders = new HashMap<String, TableInfo.Column>(5);
        _columnsContentSourceProviders.put("providerKey", new TableInfo.Column("providerKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentSourceProviders.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentSourceProviders.put("productShortDescription", new TableInfo.Column("productShortDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentSourceProviders.put("productLongDescription", new TableInfo.Column("productLongDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentSourceProviders.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentSourceProviders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentSourceProviders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentSourceProviders = new TableInfo("content_source_providers", _columnsContentSourceProviders, _foreignKeysContentSourceProviders, _indicesContentSourceProviders);
        final TableInfo _existingContentSourceProviders = TableInfo.read(_db, "content_source_providers");
        if (! _infoContentSourceProviders.equals(_existingContentSourceProviders)) {
          return new RoomOpenHelper.ValidationResult(false, "content_source_providers(com.garvonix.contentsource.ContentSourceProviderModel).\n"
                  + " Expected:\n" + _infoContentSourceProviders + "\n"
                  + " Found:\n" + _existingContentSourceProviders);
        }
        final HashMap<String, TableInfo.Column> _columnsLinkedAccountsInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsLinkedAccountsInfo.put("linked_account_providerKey", new TableInfo.Column("linked_account_providerKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccountsInfo.put("linked_account_providerUID", new TableInfo.Column("linked_account_providerUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccountsInfo.put("linked_account_isLinked", new TableInfo.Column("linked_account_isLinked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccountsInfo.put("linked_account_authUrl", new TableInfo.Column("linked_account_authUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkedAccountsInfo = new HashSet<TableInfo.ForeignKey>(1);
        // One foreign key, from linked_account_providerKey to content_source_providers.providerKey
        // with cascade on delete; it must agree with the clause in the CREATE statement.
        _foreignKeysLinkedAccountsInfo.add(new TableInfo.ForeignKey("content_source_providers", "CASCADE", "NO ACTION",Arrays.asList("linked_account_providerKey"),Arrays.asList("providerKey")));
        final HashSet<TableInfo.Index> _indicesLinkedAccountsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLinkedAccountsInfo = new TableInfo("linked_accounts_info", _columnsLinkedAccountsInfo, _foreignKeysLinkedAccountsInfo, _indicesLinkedAccountsInfo);
        final TableInfo _existingLinkedAccountsInfo = TableInfo.read(_db, "linked_accounts_info");
        if (! _infoLinkedAccountsInfo.equals(_existingLinkedAccountsInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "linked_accounts_info(com.garvonix.contentsource.LinkedAccountInfoModel).\n"
                  + " Expected:\n" + _infoLinkedAccountsInfo + "\n"
                  + " Found:\n" + _existingLinkedAccountsInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsLinkPreviewInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsLinkPreviewInfo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkPreviewInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // url, not title, is the key column at position 1; title stays NOT NULL while description
        // and image may be null.
        _columnsLinkPreviewInfo.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkPreviewInfo.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkPreviewInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLinkPreviewInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLinkPreviewInfo = new TableInfo("LinkPreviewInfo", _columnsLinkPreviewInfo, _foreignKeysLinkPreviewInfo, _indicesLinkPreviewInfo);
        final TableInfo _existingLinkPreviewInfo = TableInfo.read(_db, "LinkPreviewInfo");
        if (! _infoLinkPreviewInfo.equals(_existingLinkPreviewInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LinkPreviewInfo(com.garvonix.models.LinkPreviewInfo).\n"
                  + " Expected:\n" + _infoLinkPreviewInfo + "\n"
                  + " Found:\n" + _existingLinkPreviewInfo);
        }
        // group_uuid is the key; request_count and is_enabled are NOT NULL integers outside it.
        final HashMap<String, TableInfo.Column> _columnsGroupMembershipRequest = new HashMap<String, TableInfo.Column>(3);
        _columnsGroupMembershipRequest.put("group_uuid", new TableInfo.Column("group_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMembershipRequest.put("request_count", new TableInfo.Column("request_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMembershipRequest.put("is_enabled", new TableInfo.Column("is_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMembershipRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMembershipRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMembershipRequest = new TableInfo("GroupMembershipRequest", _columnsGroupMembershipRequest, _foreignKeysGroupMembershipRequest, _indicesGroupMembershipRequest);
        final TableInfo _existingGroupMembershipRequest = TableInfo.read(_db, "GroupMembershipRequest");
        if (! _infoGroupMembershipRequest.equals(_existingGroupMembershipRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupMembershipRequest(com.garvonix.models.GroupMembershipRequest).\n"
                  + " Expected:\n" + _infoGroupMembershipRequest + "\n"
                  + " Found:\n" + _existingGroupMembershipRequest);
        }
        // Same key column name as GroupMembershipRequest, but checked as a separate table with no
        // foreign key between the two.
        final HashMap<String, TableInfo.Column> _columnsParticipantMessagingPreferences = new HashMap<String, TableInfo.Column>(3);
        _columnsParticipantMessagingPreferences.put("group_uuid", new TableInfo.Column("group_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantMessagingPreferences.put("setting", new TableInfo.Column("setting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantMessagingPreferences.put("recommendation", new TableInfo.Column("recommendation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantMessagingPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParticipantMessagingPreferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParticipantMessagingPreferences = new TableInfo("ParticipantMessagingPreferences", _columnsParticipantMessagingPreferences, _foreignKeysParticipantMessagingPreferences, _indicesParticipantMessagingPreferences);
        final TableInfo _existingParticipantMessagingPreferences = TableInfo.read(_db, "ParticipantMessagingPreferences");
        if (! _infoParticipantMessagingPreferences.equals(_existingParticipantMessagingPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "ParticipantMessagingPreferences(com.garvonix.shared.models.ParticipantMessagingPreferences).\n"
                  + " Expected:\n" + _infoParticipantMessagingPreferences + "\n"
                  + " Found:\n" + _existingParticipantMessagingPreferences);
        }
        final HashMap<String, TableInfo.Column> _columnsPreferredLanguageTranslationPreferences = new HashMap<String, TableInfo.Column>(3);
        // key is an INTEGER at position 1, and targetLanguages is NOT NULL TEXT, so the live
        // column must reject null too.
        _columnsPreferredLanguageTranslationPreferences.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferredLanguageTranslationPreferences.put("isOn", new TableInfo.Column("isOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferredLanguageTranslationPreferences.put("targetLanguages", new TableInfo.Column("targetLanguages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreferredLanguageTranslationPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreferredLanguageTranslationPreferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreferredLanguageTranslationPreferences = new TableInfo("PreferredLanguageTranslationPreferences", _columnsPreferredLanguageTranslationPreferences, _foreignKeysPreferredLanguageTranslationPreferences, _indicesPreferredLanguageTranslationPreferences);
        final TableInfo _existingPreferredLanguageTranslationPreferences = TableInfo.read(_db, "PreferredLanguageTranslationPreferences");
        if (! _infoPreferredLanguageTranslationPreferences.equals(_existingPreferredLanguageTranslationPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "PreferredLanguageTranslationPreferences(com.garvonix.features.translations.PreferredLanguageTranslationPreferences).\n"
                  + " Expected:\n" + _infoPreferredLanguageTranslationPreferences + "\n"
                  + " Found:\n" + _existingPreferredLanguageTranslationPreferences);
        }
        final HashMap<String, TableInfo.Column> _columnsPendingDevice = new HashMap<String, TableInfo.Column>(3);
        _columnsPendingDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevice.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevice.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Same check as the others, except the empty foreign-key and index sets are passed inline
        // rather than through named locals; the comparison is the same.
        final TableInfo _infoPendingDevice = new TableInfo("pending_device", _columnsPendingDevice, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPendingDevice = TableInfo.read(_db, "pending_device");
        if (! _infoPendingDevice.equals(_existingPendingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_device(com.garvonix.models.PendingDevice).\n"
                  + " Expected:\n" + _infoPendingDevice + "\n"
                  + " Found:\n" + _existingPendingDevice);
        }
        // Reached only when all seventeen tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty; with no FTS tables there are no sync triggers to recreate after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "f9b2ee05ccd7c3c78a0a3ad6c91699c5", "adef2264595324529bfe592a31f8944b");
    // Wraps the Room callback in a platform configuration whose file name comes from the database
    // builder; the factory in the configuration then picks the concrete helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // No connection is opened yet; the callback above first runs when a readable or writable
    // database is requested from this helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the table names the invalidation tracker knows about; only tables named here can be
   * observed for changes, whatever exists on disk.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each name passed here must name a table that createAllTables creates.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "navigation_section","navigation_action","navigation_item","paid_access_request","available_reactions","entity_streams","stream_sections","unreads","stream_section_entity_stream_join","recipient_count","content_source_providers","linked_accounts_info","LinkPreviewInfo","GroupMembershipRequest","ParticipantMessagingPreferences","PreferredLanguageTranslationPreferences","pending_device");
  }

  /**
   * Empties every listed table but keeps the schema and room_master_table, so the identity check
   * still passes on the next open.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Opening the writable database here also runs the open callbacks if no connection existed
    // yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Goes through the database object's transaction methods so the invalidation tracker can
      // notify observers once the transaction ends.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `navigation_section`");
      _db.execSQL("DELETE FROM `navigation_action`");
      _db.execSQL("DELETE FROM `navigation_item`");
      _db.execSQL("DELETE FROM `paid_access_request`");
      _db.execSQL("DELETE FROM `available_reactions`");
      _db.execSQL("DELETE FROM `entity_streams`");
      // stream_sections is emptied before the join table; any join rows a cascade did not remove
      // are deleted two statements later anyway.
      _db.execSQL("DELETE FROM `stream_sections`");
      _db.execSQL("DELETE FROM `unreads`");
      _db.execSQL("DELETE FROM `stream_section_entity_stream_join`");
      _db.execSQL("DELETE FROM `recipient_count`");
      _db.execSQL("DELETE FROM `content_source_providers`");
      _db.execSQL("DELETE FROM `linked_accounts_info`");
      _db.execSQL("DELETE FROM `LinkPreviewInfo`");
      _db.execSQL("DELETE FROM `GroupMembershipRequest`");
      _db.execSQL("DELETE FROM `ParticipantMessagingPreferences`");
      _db.execSQL("DELETE FROM `PreferredLanguageTranslationPreferences`");
      _db.execSQL("DELETE FROM `pending_device`");
      // Marks success only after all seventeen deletes; if any throws, endTransaction in the
      // finally block rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete fails, so the transaction is always closed and, on the older path,
      // foreign keys are switched back on.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies logged pages back into the main file; the returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already had one
      // open and the clear sits inside it.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the pages freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read returns the cached DAO once it is set, and
   * only the first callers contend for the lock. Every DAO getter locks the same object, this
   * database, so first-time creation of different DAOs is serialised.
   */
  @Override
  public AvailableReactionDao availableReactionDao() {
    if (_availableReactionDao != null) {
      return _availableReactionDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO in the
        // meantime; for example two threads both see null, the first creates it, the second finds
        // it set and returns the same instance.
        if(_availableReactionDao == null) {
          // The DAO is handed this database instance, so a second database instance gets its own,
          // separate DAOs.
          _availableReactionDao = new AvailableReactionDao_Impl(this);
        }
        // Returned inside the block so the value returned is the one seen under the lock.
        return _availableReactionDao;
      }
    }
  }

  /**
   * Same lazy pattern as availableReactionDao; one GroupMembershipRequestDao_Impl exists per
   * database instance.
   */
  @Override
  public GroupMembershipRequestDao groupMembershipRequestDao() {
    if (_groupMembershipRequestDao != null) {
      return _groupMembershipRequestDao;
    } else {
      synchronized(this) {
        if(_groupMembershipRequestDao == null) {
          _groupMembershipRequestDao = new GroupMembershipRequestDao_Impl(this);
        }
        return _groupMembershipRequestDao;
      }
    }
  }

  /**
   * Built once on first use and then shared by all callers; the field is assigned only while it is
   * null, so the instance is never replaced.
   */
  @Override
  public PreferredLanguageTranslationPreferencesDao preferredLanguageTranslationPreferencesDao() {
    if (_preferredLanguageTranslationPreferencesDao != null) {
      return _preferredLanguageTranslationPreferencesDao;
    } else {
      synchronized(this) {
        if(_preferredLanguageTranslationPreferencesDao == null) {
          _preferredLanguageTranslationPreferencesDao = new PreferredLanguageTranslationPreferencesDao_Impl(this);
        }
        return _preferredLanguageTranslationPreferencesDao;
      }
    }
  }

  /**
   * Same double-checked creation; after the first call the cached instance is returned without
   * locking.
   */
  @Override
  public ParticipantMessagingPreferenceDao participantMessagingPreferenceDao() {
    if (_participantMessagingPreferenceDao != null) {
      return _participantMessagingPreferenceDao;
    } else {
      synchronized(this) {
        if(_participantMessagingPreferenceDao == null) {
          _participantMessagingPreferenceDao = new ParticipantMessagingPreferenceDao_Impl(this);
        }
        return _participantMessagingPreferenceDao;
      }
    }
  }

  /**
   * Same lazy creation; concurrent first calls still produce a single LinkPreviewInfoDao_Impl.
   */
  @Override
  public LinkPreviewInfoDao linkPreviewInfoDao() {
    if (_linkPreviewInfoDao != null) {
      return _linkPreviewInfoDao;
    } else {
      synchronized(this) {
        if(_linkPreviewInfoDao == null) {
          _linkPreviewInfoDao = new LinkPreviewInfoDao_Impl(this);
        }
        return _linkPreviewInfoDao;
      }
    }
  }

  /**
   * Same pattern; the second null check under the lock prevents a duplicate
   * PaidAccessRequestDao_Impl.
   */
  @Override
  public PaidAccessRequestDao paidAccessRequestDao() {
    if (_paidAccessRequestDao != null) {
      return _paidAccessRequestDao;
    } else {
      synchronized(this) {
        if(_paidAccessRequestDao == null) {
          _paidAccessRequestDao = new PaidAccessRequestDao_Impl(this);
        }
        return _paidAccessRequestDao;
      }
    }
  }

  /**
   * Same pattern, returning the declared interface type while caching the implementation built on
   * first call.
   */
  @Override
  public LinkedAccountInfoDao linkedAccountInfoDao() {
    if (_linkedAccountInfoDao != null) {
      return _linkedAccountInfoDao;
    } else {
      synchronized(this) {
        if(_linkedAccountInfoDao == null) {
          _linkedAccountInfoDao = new LinkedAccountInfoDao_Impl(this);
        }
        return _linkedAccountInfoDao;
      }
    }
  }

  /**
   * Fills _navSectionRelationDao despite the shorter method name; creation follows the same
   * double-checked pattern.
   */
  @Override
  public NavSectionRelationDao navRelationDao() {
    if (_navSectionRelationDao != null) {
      return _navSectionRelationDao;
    } else {
      synchronized(this) {
        if(_navSectionRelationDao == null) {
          _navSectionRelationDao = new NavSectionRelationDao_Impl(this);
        }
        return _navSectionRelationDao;
      }
    }
  }

  /**
   * Same lazy creation, locking this database object like every other getter.
   */
  @Override
  public ContentSourceProviderDao contentSourceProviderDao() {
    if (_contentSourceProviderDao != null) {
      return _contentSourceProviderDao;
    } else {
      synchronized(this) {
        if(_contentSourceProviderDao == null) {
          _contentSourceProviderDao = new ContentSourceProviderDao_Impl(this);
        }
        return _contentSourceProviderDao;
      }
    }
  }

  /**
   * Same pattern; the unlocked first read keeps later calls cheap once the field is set.
   */
  @Override
  public UnreadsDao unreadsDao() {
    if (_unreadsDao != null) {
      return _unreadsDao;
    } else {
      synchronized(this) {
        if(_unreadsDao == null) {
          _unreadsDao = new UnreadsDao_Impl(this);
        }
        return _unreadsDao;
      }
    }
  }

  /**
   * Same double-checked creation of a single RecipientCountsDao_Impl per database instance.
   */
  @Override
  public RecipientCountsDao recipientCountsDao() {
    if (_recipientCountsDao != null) {
      return _recipientCountsDao;
    } else {
      synchronized(this) {
        if(_recipientCountsDao == null) {
          _recipientCountsDao = new RecipientCountsDao_Impl(this);
        }
        return _recipientCountsDao;
      }
    }
  }

  /**
   * Fills _navigationSectionDao; note the method is named navSectionDao while the type is
   * NavigationSectionDao.
   */
  @Override
  public NavigationSectionDao navSectionDao() {
    if (_navigationSectionDao != null) {
      return _navigationSectionDao;
    } else {
      synchronized(this) {
        if(_navigationSectionDao == null) {
          _navigationSectionDao = new NavigationSectionDao_Impl(this);
        }
        return _navigationSectionDao;
      }
    }
  }

  /**
   * Same lazy pattern; one StreamSectionsDao_Impl per database instance.
   */
  @Override
  public StreamSectionsDao streamSectionsDao() {
    if (_streamSectionsDao != null) {
      return _streamSectionsDao;
    } else {
      synchronized(this) {
        if(_streamSectionsDao == null) {
          _streamSectionsDao = new StreamSectionsDao_Impl(this);
        }
        return _streamSectionsDao;
      }
    }
  }

  /**
   * Last getter, same pattern: create under the lock only while the field is still null, then
   * return the cached instance.
   */
  @Override
  public PendingDevicesDao pendingDevicesDao() {
    if (_pendingDevicesDao != null) {
      return _pendingDevicesDao;
    } else {
      synchronized(this) {
        if(_pendingDevicesDao == null) {
          _pendingDevicesDao = new PendingDevicesDao_Impl(this);
        }
        return _pendingDevicesDao;
      }
    }
  }
}
