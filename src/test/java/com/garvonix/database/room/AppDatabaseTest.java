/*
 * Builds an in-memory Room database that runs queries on the calling thread and installs it behind
 * RemindDBWrapper. It also switches the StreamSectionsDBHelper singleton to single-threaded mode
 * so that every write finishes before the next line runs. Each test writes through a DAO,
 * RecipientCountsModuleImpl or that helper, and reads back through LiveData, which the read helper
 * observes once after idling the main looper. After each test the app's database and its threading
 * flag are restored, because later tests share the JVM.
 */
package com.garvonix.database.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import com.garvonix.models.GroupMembershipRequest;
import com.garvonix.models.RecipientCount;
import com.garvonix.network.graphql.CountRecipientsQuery;
import com.ixvevik.streamsections.model.EntityStream;
import com.ixvevik.streamsections.model.StreamSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shipped AppDatabase_Impl in memory: what the home, inbox and recipient-filter jobs write
 * through their DAOs and helpers is read back through the queries their screens observe.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * A fresh database for each test, made in open and closed in close; the anonymous RemindDB
     * hands out this same instance.
     */
    private AppDatabase db;

    @Before
    public void open() {
        // Main-thread queries are allowed and the query executor runs each task inline, so DAO
        // calls and LiveData queries complete on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .setQueryExecutor(Runnable::run)
                .build();
        // Code that asks RemindDBWrapper for the database gets this one, reported as
        // single-threaded and writable; dropping all tables clears them in place.
        RemindDBWrapper.setRemindDB(new RemindDB() {
            @Override public boolean isSingleThreaded() { return true; }
            @Override public boolean isDatabaseWritable() { return true; }
            @Override public void dropAllTables() { db.clearAllTables(); }
            @Override public void resetDatabase(Context context) { }
            @Override public AppDatabase getAppDatabase() { return db; }
        });
        // The helper object keeps the threading of the database it was first made with (in the JVM
        // this test shares, possibly the app's): its writes run on this thread, before the reads
        // and the close, as they would with this database from the start.
        helperSingleThreaded(true);
    }

    @After
    public void close() {
        db.close();
        // The app's database again, and the helper object works off the main thread as the app's
        // database wants; the test JVM keeps both for the tests after this one.
        RemindDBWrapper.setRemindDB(RemindRoomDBImpl.INSTANCE);
        helperSingleThreaded(RemindRoomDBImpl.INSTANCE.isSingleThreaded());
    }

    /**
     * Sets the private isSingleThreaded field that BaseDBWrapper declares, on the helper
     * singleton, by reflection; a missing field fails the test with an AssertionError.
     */
    private static void helperSingleThreaded(boolean singleThreaded) {
        try {
            java.lang.reflect.Field field = com.garvonix.core.BaseDBWrapper.class.getDeclaredField("isSingleThreaded");
            field.setAccessible(true);
            field.setBoolean(StreamSectionsDBHelper.INSTANCE, singleThreaded);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Observes a fresh LiveData once, as a screen would, and returns what it delivered. */
    private static <T> T read(LiveData<T> liveData) {
        // Holds the last value delivered; it stays null if nothing is delivered during the idle.
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        liveData.observeForever(observer);
        // Idling lets the observer receive the value before it is removed, so exactly the current
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();
        liveData.removeObserver(observer);
        return value.get();
    }

    @Test
    public void joinRequestsAreUpsertedDisabledAndRemovedByClass() {
        GroupMembershipRequestDao dao = db.groupMembershipRequestDao();
        // With the table empty, the synchronous list is empty and the per-uuid LiveData yields
        // null.
        assertTrue(dao.allSynchronous().isEmpty());
        assertNull(read(dao.getGroupMembershipRequestWithUuid("a")));

        dao.upsert(Arrays.asList(new GroupMembershipRequest("a", 3, true), new GroupMembershipRequest("b", 1, true)));
        // Upserting uuid a again with 5 replaces its row instead of adding one, so a shows 5 and b
        // stays at 1 while it is disabled.
        dao.upsert(Collections.singletonList(new GroupMembershipRequest("a", 5, true)));
        dao.updateGroupMembershipRequestIsEnabledWithUuid("b", false);
        assertEquals(new HashSet<>(Arrays.asList(new GroupMembershipRequest("a", 5, true), new GroupMembershipRequest("b", 1, false))),
                new HashSet<>(dao.allSynchronous()));
        assertEquals(new GroupMembershipRequest("a", 5, true), read(dao.getGroupMembershipRequestWithUuid("a")));

        // Removal takes a list of uuids; removing a leaves only the disabled b.
        dao.removeBy(Collections.singletonList("a"));
        assertNull(read(dao.getGroupMembershipRequestWithUuid("a")));
        assertEquals(Collections.singletonList(new GroupMembershipRequest("b", 1, false)), dao.allSynchronous());
    }

    /**
     * Builds a query result holding one count per role plus the overall count, each tagged with
     * the same type name.
     */
    private static CountRecipientsQuery.Data counts(int admins, int teachers, int parents, int students, int all) {
        String type = "RecipientsQueryResult";
        return new CountRecipientsQuery.Data(new CountRecipientsQuery.Admin(type, admins), new CountRecipientsQuery.Teacher(type, teachers),
                new CountRecipientsQuery.Parent(type, parents), new CountRecipientsQuery.Student(type, students), new CountRecipientsQuery.All(type, all));
    }

    /**
     * Maps each row's filter id to its count; if a filter id repeats, only the last count is kept.
     */
    private static Map<String, Integer> byRole(List<RecipientCount> counts) {
        Map<String, Integer> map = new HashMap<>();
        for (RecipientCount count : counts) map.put(count.getFilterId(), count.getCount());
        return map;
    }

    @Test
    public void roleCountsAreKeptPerStreamReplacedOnSaveAndCleared() {
        RecipientCountsModuleImpl module = new RecipientCountsModuleImpl();
        // Starts as true, so reading false later proves the callback ran.
        boolean[] cached = {true};
        module.hasCachedCounts("s1", has -> { cached[0] = has; return kotlin.Unit.INSTANCE; });
        assertEquals(false, cached[0]);
        assertTrue(read(module.getRoleCountsForUuid("s1")).isEmpty());

        module.saveRoleCounts(counts(1, 2, 3, 4, 10), "s1");
        // The second save for s1 replaces the first (student goes from 4 to 5 and everyone from 10
        // to 11), and the save for s2 stays separate from s1.
        module.saveRoleCounts(counts(1, 2, 3, 5, 11), "s1");
        module.saveRoleCounts(counts(0, 1, 0, 0, 1), "s2");
        Map<String, Integer> expected = new HashMap<>();
        // The overall count is stored under the everyone filter id, and each role under its own
        // name.
        expected.put("everyone", 11);
        expected.put("admin", 1);
        expected.put("teacher", 2);
        expected.put("parent", 3);
        expected.put("student", 5);
        assertEquals(expected, byRole(read(module.getRoleCountsForUuid("s1"))));
        module.hasCachedCounts("s1", has -> { cached[0] = has; return kotlin.Unit.INSTANCE; });
        assertTrue(cached[0]);

        // Clearing removes the counts of every stream and leaves the target count null.
        module.removeAllCounts();
        assertNull(module.getDwmTargetCount());
        assertTrue(read(module.getRoleCountsForUuid("s1")).isEmpty());
        assertTrue(read(module.getRoleCountsForUuid("s2")).isEmpty());
    }

    /**
     * Builds a stream named after its uuid, with a group entity and the given order; the name lets
     * the lookup by uuid be checked.
     */
    private static EntityStream stream(String uuid, int order) {
        return new EntityStream(uuid, "Stream " + uuid, new EntityStream.Entity("g-" + uuid, "group"),
                new EntityStream.Preview("hello", null), new EntityStream.Permissions(true), order, "https://x.org/a.png", false);
    }

    private static StreamSection section(String owner, String id, EntityStream... streams) {
        StreamSection section = new StreamSection(owner, "classes", "Classes", id);
        section.setEntityStreams(Arrays.asList(streams));
        return section;
    }

    private static List<String> uuids(List<EntityStream> streams) {
        List<String> uuids = new ArrayList<>();
        for (EntityStream stream : streams) uuids.add(stream.getUuid());
        return uuids;
    }

    @Test
    public void savingAnOwnersSectionsReplacesTheOldSectionsAndTheirLinks() {
        // Starts from an empty database: the unread total is 0 and owner me has no sections.
        assertEquals(0, db.unreadsDao().getTotalUnreadCount());
        assertTrue(read(StreamSectionsDBHelper.INSTANCE.getStreamSections("me")).isEmpty());

        StreamSectionsDBHelper.INSTANCE.saveStreamSections(Collections.singletonList(section("me", "old", stream("c1", 0))));
        // The second save for owner me replaces section old with section new, and the other
        // owner's section is saved with it; stream c1 appears in both of me's saves.
        StreamSectionsDBHelper.INSTANCE.saveStreamSections(Arrays.asList(
                section("me", "new", stream("c2", 1), stream("c1", 0)), section("other", "theirs", stream("c3", 0))));

        // Only section new remains for me and old has no linked streams left; new's streams come
        // back as c1 then c2, though c2 was listed first, with c1 at order 0 and c2 at order 1.
        assertEquals(1, read(StreamSectionsDBHelper.INSTANCE.getStreamSections("me")).size());
        assertTrue(read(StreamSectionsDBHelper.INSTANCE.getEntityStreamsInStreamSection("old")).isEmpty());
        assertEquals(Arrays.asList("c1", "c2"), uuids(read(StreamSectionsDBHelper.INSTANCE.getEntityStreamsInStreamSection("new"))));
        assertEquals("Stream c3", StreamSectionsDBHelper.INSTANCE.getEntityStreamByUuid("c3").getName());
        // An unknown uuid yields null.
        assertNull(StreamSectionsDBHelper.INSTANCE.getEntityStreamByUuid("none"));
    }
}
