package com.garvonix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database, holding the tables that the DBTable classes of this package define
 * (the older *Table classes with only a static createTable describe tables the app no longer
 * reads; MessagesTable even reuses the name of AnnouncementsTable's "messages"). The tables are a
 * cache of server data, so a version change drops and recreates them all.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "classmessages.db";
    private static final int DATABASE_VERSION = 2; // 2: devices keep whether they are verified

    private static DBHelper instance;

    private static DBTable[] tables() {
        return new DBTable[] {
                new AddressBookContactTable(),
                new AllPeopleTable(),
                new AnnouncementThreadTable(),
                new AnnouncementsTable(),
                new ChatMembershipsTable(),
                new ChatMessagesTable(),
                new ChatsTable(),
                new ClassMembershipTable(),
                new CountriesTable(),
                new DevicesTable(),
                new FamilyTable(),
                new GradesTable(),
                new GroupsTable(),
                new LanguagesTable(),
                new OrganizationsTable(),
                new PotentialChatMembersTable(),
                new PotentialFamilyTable(),
                new PromptsTable(),
                new PushNotificationDeliveryTracker(),
                new PushNotificationsTable(),
                new QueryFilterableTable(),
                new QuickActionsTable(),
                new QuickPromotionsTable(),
                new RmdActivitiesTable(),
                new RmdActivityRecipientsTable(),
                new RmdActivityTransactionTable(),
                new UnreadsTable(),
        };
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DBTable table : tables()) {
            table.createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAll(db);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    private static void dropAll(SQLiteDatabase db) {
        for (DBTable table : tables()) {
            table.dropTable(db);
        }
    }
}
