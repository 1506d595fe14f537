/*
 * Exercises the teacher's people screens under Robolectric against the server that StandInClient
 * talks to. setUp signs up a parent and a teacher and creates the Biology class as the teacher. It
 * then switches to the parent to join by class name and switches back. The tests then open screens
 * with each caller's own Intent builder and drive views through the main looper. Results are
 * checked either on screen or by querying the server through StandInClient. StandInClient.use sets
 * which user later calls act as. waitUntil and waitForView poll with a 15-second limit, and
 * tearDown stops the client.
 */
package com.garvonix.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.view.menu.MenuBuilder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvonix.R;
import com.garvonix.models.Device;
import com.garvonix.models.Group;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.StandInClient;
import com.garvonix.shared.models.Relationship;
import com.garvonix.AppStart;
import com.garvonix.network.graphql.EntityStreamSequenceItemsQuery;
import com.garvonix.network.graphql.mutation.PutMessageMutation;
import com.garvonix.features.classfeed.ClassFeedActivity;
import com.garvonix.feed.viewholders.ClassFeedAnnouncementBubbleVH;
import com.garvonix.ui.activities.CopyToClassActivity;
import com.garvonix.ui.activities.DeliverySummaryActivity;
import com.garvonix.ui.activities.InviteStudentParentActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.activities.ShareLinkActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.apollographql.apollo.api.Input;
import type.MessageInput;
import type.PutMessageInput;
import type.RecipientInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The people jobs of a teacher who owns a class with a parent in it, each screen opened with the
 * intent its caller builds, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PeopleJobsTest {

    /**
     * Shared by setUp, the tests and tearDown; one instance issues every server call, whichever
     * user is active.
     */
    private StandInClient client;
    private UserWithToken teacher;
    private UserWithToken parent;
    private Group group;

    @Before
    public void setUp() throws Exception {
        AppStart.useStandInServer();
        client = new StandInClient();
        parent = client.signUpAndIn(StandInClient.newEmail());
        // Signed up second so the app's signed-in user is the teacher.
        teacher = client.signUpAndIn(StandInClient.newEmail()); // the signed-in user
        StandInClient.use(teacher);
        group = createClass("Biology");
        StandInClient.use(parent);
        // Joins as the parent by the class's name. A non-null error fails setUp before any test
        // runs.
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail)).error);
        // Every test begins acting as the teacher.
        StandInClient.use(teacher);
    }

    @After
    public void tearDown() {
        client.stop();
    }

    @Test
    public void personDetailShowsThePersonAndSavesANote() {
        long parentId = parent.getUser().getId();
        Activity screen = Robolectric.buildActivity(RelationshipDetailActivity.class, RelationshipDetailActivity.getIntent(
                RuntimeEnvironment.getApplication(), parentId, parent.getUser().getUUID(), group.getUuid())).setup().get();
        // Waiting for the add button also waits for the screen's data to load.
        View add = waitForView(screen, R.id.relationshipDetailAdd);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar title is expected to be the first and last name joined by one space.
        assertEquals(parent.getUser().getFirstName() + " " + parent.getUser().getLastName(), String.valueOf(toolbar.getTitle()));
        // the relationship (the class the parent is in) and how the parent is reached (their email)
        waitUntil(() -> AppStart.texts(screen).containsAll(List.of("Biology", screen.getString(R.string.email))));

        add.performClick();
        EditText note = waitForView(screen, R.id.subscriber_settings_private_note_edit);
        note.setText("Prefers email");
        clickSave(screen);
        // Polls the server until the saved note shows up on the relationship, because the save is
        // asynchronous.
        waitUntil(() -> "Prefers email".equals(relationshipNote(parentId)));
    }

    @Test
    public void copyToClassAddsThePersonToAnotherOwnedClass() {
        // The Chemistry class is created after setUp, so the parent is only in Biology.
        Group chemistry = createClass("Chemistry");
        Activity screen = Robolectric.buildActivity(CopyToClassActivity.class,
                CopyToClassActivity.newIntent(parent.getUser().getId(), "Ada")).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // Exactly one class is expected: Chemistry, the only owned class the parent is not already
        // in.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(chemistry.getId(), ((Group) list.getAdapter().getItem(0)).getId());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // button1 is the dialog's positive button, which confirms the copy.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        StandInClient.use(parent);
        List<Group> parentsClasses = client.<List<Group>>v2("classes", (ok, fail) -> API.v2().classes().getGroups(ok, fail)).response;
        // Two classes, Biology and Chemistry, show the copy reached the server.
        assertEquals(2, parentsClasses.size());
    }

    @Test
    public void shareLinkOffersTheClassJoinLink() {
        Activity screen = Robolectric.buildActivity(ShareLinkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareLinkActivity.class).putExtra("group_id", group.getId()))
                .setup().get();
        // The screen is expected to start the share chooser and finish on its own.
        waitUntil(screen::isFinishing);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the actual ACTION_SEND Intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Biology", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(group.getName()));
    }

    @Test
    public void addPeopleScreenSharesTheClassJoinLink() {
        // as home opens it for the class's owner
        Activity screen = Robolectric.buildActivity(InviteStudentParentActivity.class,
                InviteStudentParentActivity.getIntent(group.getId(), "Biology", true)).setup().get();
        // The heading is formatted with the class name passed in the Intent.
        assertTrue(AppStart.texts(screen).contains(screen.getString(R.string.add_to_class_name, "Biology")));
        // The true passed to getIntent is expected to show the in_class section.
        assertTrue(screen.findViewById(R.id.in_class).isShown());
        screen.findViewById(R.id.share_link).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareLinkActivity.class.getName(), next.getComponent().getClassName());
        // The started Intent is replayed to check that the share text still names the class.
        Activity link = Robolectric.buildActivity(ShareLinkActivity.class, next).setup().get();
        waitUntil(link::isFinishing);
        Intent share = shadowOf(link).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(group.getName()));
    }

    @Test
    public void deliverySummaryShowsWhoReceivedTheAnnouncementAndThatNoOneReadIt() {
        String uuid = announce("Field trip on Friday");
        Activity screen = Robolectric.buildActivity(DeliverySummaryActivity.class,
                DeliverySummaryActivity.newIntent(uuid)).setup().get();
        String parentName = parent.getUser().getFirstName() + " " + parent.getUser().getLastName();
        // the parent under "Received by" (delivered, not read), and the read section empty
        waitUntil(() -> {
            List<String> texts = AppStart.texts(screen);
            // Order matters: the parent's name must come after the "Received by" header in the
            // screen's text order.
            int received = texts.indexOf(screen.getString(R.string.received_by));
            return received >= 0 && texts.indexOf(parentName) > received
                    && texts.contains(screen.getString(R.string.no_one_has_read_this_message_yet));
        });
    }

    @Test
    public void classFeedsDeliverySummaryEmailsTheErrorsAndUnreachableReports() throws Exception {
        // This third user is kept reachable only by email. Deleting its devices below leaves it
        // with no device at all.
        UserWithToken away = client.signUpAndIn(StandInClient.newEmail()); // a parent with no way to be reached
        StandInClient.use(away);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail)).error);
        // Deletes every device this user has, leaving none.
        for (Device device : client.<Device[]>v2("devices", (ok, fail) -> API.v2().devices().getDevices(ok, fail)).response) {
            assertNull(client.<Device>v2("delete", (ok, fail) -> API.v2().devices().deleteDevice(device.getId(), ok, fail)).error);
        }
        StandInClient.use(teacher);
        // Makes email to the first parent bounce with this reason, so the announcement has a
        // delivery error to list.
        standin.Main.shared().bounce(parent.getUser().getEmail(), "Mailbox full");
        Activity screen = openSummaryOf(announce("Field trip on Friday"));

        // the errors row lists the parent whose email bounced, and its report goes to the teacher's email
        waitForView(screen, R.id.errorRow).performClick();
        waitUntil(() -> AppStart.texts(screen).containsAll(List.of(name(parent), "Mailbox full")));
        screen.findViewById(R.id.exportCsvView).performClick();
        waitUntil(() -> reportTypes().contains("errors"));

        // back to the summary: the unreachable row lists the parent without devices, and its report
        screen.onBackPressed();
        waitForView(screen, R.id.ghostNodesRow).performClick();
        // The bounce reason must be gone, showing the list switched from errors to unreachable.
        waitUntil(() -> AppStart.texts(screen).contains(name(away)) && !AppStart.texts(screen).contains("Mailbox full"));
        screen.findViewById(R.id.exportCsvView).performClick();
        waitUntil(() -> reportTypes().contains("unreachable"));
        // Index 1 is the second report, the unreachable one. The errors report was requested
        // first.
        assertEquals(teacher.getUser().getEmail(), standin.Main.shared().deliveryReports().get(1).get("email"));
    }

    @Test
    public void reportOfAnAnnouncementDeletedMeanwhileIsRefused() throws Exception {
        standin.Main.shared().bounce(parent.getUser().getEmail(), "Mailbox full");
        String uuid = announce("Field trip on Friday");
        Activity screen = openSummaryOf(uuid);
        waitForView(screen, R.id.errorRow).performClick();
        View export = waitForView(screen, R.id.exportCsvView);
        // The announcement is deleted after the summary has loaded but before the export is
        // requested.
        assertNull(client.<com.garvonix.models.Announcement>v2("delete", (ok, fail) -> API.v2().messages().deleteMessage(uuid, ok, fail)).error);

        export.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No such message", message.getText().toString());
        // The refused request must leave no report recorded for the teacher.
        assertTrue(reportTypes().isEmpty());
    }

    /** Opens the announcement's delivery summary as its sender does: the header of its card in the class feed. */
    private Activity openSummaryOf(String uuid) {
        // the app's user, as the start loads it (the report goes to its email)
        assertNull(client.<com.garvonix.models.User>v2("user", (ok, fail) -> API.v2().users().getCurrentUser(ok, fail)).error);
        // The class is fetched fresh from the server so the feed Intent carries its stored state.
        Group stored = client.<Group>v2("class", (ok, fail) -> API.v2().classes().getGroup(group.getId(), ok, fail)).response;
        Activity feed = Robolectric.buildActivity(ClassFeedActivity.class, ClassFeedActivity.makeIntent(stored, null, 0)).setup().get();
        Intent[] summary = new Intent[1];
        // On each pass, clicks the header of every announcement card on screen and idles the
        // looper. It then drains all started Intents and keeps the last DeliverySummaryActivity
        // one.
        waitUntil(() -> {
            RecyclerView list = feed.findViewById(R.id.announcements_list_recycler_view);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder card = list.getChildViewHolder(list.getChildAt(i));
                if (card instanceof ClassFeedAnnouncementBubbleVH) {
                    ((View) card.itemView.findViewById(R.id.subtitle).getParent()).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(feed).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && DeliverySummaryActivity.class.getName().equals(next.getComponent().getClassName())) {
                    summary[0] = next;
                }
            }
            return summary[0] != null;
        });
        // Confirms the feed opened the summary for the announcement just posted.
        assertEquals(uuid, summary[0].getStringExtra(DeliverySummaryActivity.MESSAGE_UUID));
        return Robolectric.buildActivity(DeliverySummaryActivity.class, summary[0]).setup().get();
    }

    /** The types of the delivery reports the teacher asked for, oldest first. */
    private List<String> reportTypes() {
        // Any exception from reading the reports is rethrown as an AssertionError, so a test fails
        // rather than carrying on.
        try {
            List<String> types = new java.util.ArrayList<>();
            for (Map<String, Object> report : standin.Main.shared().deliveryReports()) {
                // Keeps only reports addressed to the teacher's email, in the order the list holds
                // them.
                if (teacher.getUser().getEmail().equals(report.get("email"))) {
                    types.add((String) report.get("type"));
                }
            }
            return types;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String name(UserWithToken user) {
        return user.getUser().getFirstName() + " " + user.getUser().getLastName();
    }

    @Test
    public void reportFromThePeopleTabIsSentByUuidAndAnUnknownPersonIsNot() {
        assertTrue(report(parent.getUser().getUUID()));
        assertFalse(report("no-such-person"));
    }

    /** Reports the person as the people tab's row does (uuid and name), with the first reason. */
    private boolean report(String userUuid) {
        Activity screen = Robolectric.buildActivity(ReportToRemindActivity.class, ReportToRemindActivity.makeIntent(
                new ReportToRemindActivity.RelatedUserReportData(userUuid, "Ada"))).setup().get();
        ListView reasons = screen.findViewById(android.R.id.list);
        // The reasons list may start with header rows, so index getHeaderViewsCount() is the first
        // reason.
        reasons.setItemChecked(reasons.getHeaderViewsCount(), true);
        screen.findViewById(R.id.report_button).performClick();
        waitUntil(screen::isFinishing);
        // Returns false when the result carries no report-sent extra.
        return shadowOf(screen).getResultIntent().getBooleanExtra(ReportToRemindActivity.EXTRA_REPORT_SENT, false);
    }

    /** Posts an announcement to the class through the app's GraphQL mutation; its item's uuid. */
    private String announce(String body) {
        // Addresses the class's group uuid with only a body set; every other input is left absent.
        PutMessageInput input = new PutMessageInput(Input.absent(),
                Collections.singletonList(new RecipientInput("group", group.getUuid(), Input.absent())),
                new MessageInput(Input.optional(body), Input.absent(), Input.absent(), Input.absent(),
                        Input.absent(), Input.absent(), Input.absent(), Input.absent()),
                Input.absent());
        assertNull(client.graphql(new PutMessageMutation(input, false)).error);
        // Reads back the class's first thread, into which the announcement is assumed to go.
        String thread = group.getThreads().get(0).getUuid();
        List<EntityStreamSequenceItemsQuery.SequenceItem> items = client.graphql(
                new EntityStreamSequenceItemsQuery(Collections.singletonList(thread), Input.absent(), Input.absent(), false))
                .response.getEntityStreams().get(0).getSequenceItems();
        // Takes the last sequence item, relying on the new announcement being listed last.
        return items.get(items.size() - 1).getFragments().getSequenceItemFragment().getItem().getUuid();
    }

    private Group createClass(String name) {
        // Jackson builds the Group from a map holding a class_name and an empty threads list
        // before it is posted.
        Group newClass = new ObjectMapper().convertValue(Map.of("class_name", name, "threads", List.of()), Group.class);
        return client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(newClass, ok, fail)).response;
    }

    private void clickSave(Activity screen) {
        for (Toolbar bar : toolbars(screen.getWindow().getDecorView())) {
            // Picks the toolbar whose first menu item is titled with the save string. Toolbars
            // with empty menus are skipped.
            if (bar.getMenu().size() > 0 && screen.getString(R.string.private_note_save).contentEquals(bar.getMenu().getItem(0).getTitle())) {
                ((MenuBuilder) bar.getMenu()).performItemAction(bar.getMenu().getItem(0), 0);
                return;
            }
        }
        throw new AssertionError("no save button");
    }

    private static List<Toolbar> toolbars(View view) {
        // Walks the view tree depth first, so toolbars come out in layout order.
        List<Toolbar> out = new java.util.ArrayList<>();
        if (view instanceof Toolbar) {
            out.add((Toolbar) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(toolbars(group.getChildAt(i)));
            }
        }
        return out;
    }

    private String relationshipNote(long userId) {
        Relationship relationship = client.<Relationship>v2("relationship",
                (ok, fail) -> API.v2().relationship().getRelationship(userId, ok, fail)).response;
        // A missing relationship yields null, so waitUntil keeps polling instead of throwing.
        return relationship == null ? null : relationship.getRelatedUser().getNote();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V waitForView(Activity screen, int id) {
        waitUntil(() -> {
            View v = screen.findViewById(id);
            // The view must exist and be shown. A view that is present but hidden does not count.
            return v != null && v.isShown();
        });
        return (V) screen.findViewById(id);
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Every wait has a 15-second limit, measured on the wall clock.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once the deadline passes while the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling the main looper runs posted callbacks that may make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes an AssertionError, since the BooleanSupplier
                // callers cannot throw checked exceptions.
                throw new AssertionError(e);
            }
        }
    }
}
