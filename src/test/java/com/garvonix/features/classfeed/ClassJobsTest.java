/*
 * Drives the app's class screens under Robolectric against the server that StandInClient talks to,
 * opening each screen with the same intent its caller builds and then checking the result on the
 * server through the app's own REST and GraphQL calls. setUp signs up a teacher and a parent, has
 * the teacher create "Biology" and has the parent join it, so every test starts from that class
 * with one owner and one member. Tests switch between these users with signIn before they open a
 * screen, because the screens read whoever is current. The helpers share one polling loop that
 * runs the main looper until a condition holds or 20 seconds pass, and a few tree walkers that
 * read, find or click views by text or type.
 */
package com.garvonix.features.classfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.apollographql.apollo.api.Input;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.home.TabInfo;
import com.garvonix.ui.activities.DeepLinkHelperActivity;
import com.garvonix.utils.DeepLinkUtils;
import com.garvonix.features.streams.announcement.AnnouncementStreamActivity;
import com.garvonix.models.ClassMembership;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.Feature;
import com.garvonix.models.Group;
import com.garvonix.models.ThreadType;
import com.garvonix.models.User;
import com.garvonix.models.UserRole;
import com.garvonix.models.UserWithToken;
import com.garvonix.models.AuthCredentials;
import com.garvonix.network.API;
import com.garvonix.network.RemindGraphQLClient;
import com.garvonix.network.StandInClient;
import com.garvonix.features.classdetail.ClassDetailActivity;

import com.garvonix.features.requesttojoin.cancel.PendingRequestCancelFragment;
import com.garvonix.features.requesttojoin.pendingrequests.PendingRequestsActivity;

import com.garvonix.network.graphql.GroupMembershipRequestsQuery;
import com.garvonix.network.graphql.GroupRequestToJoinEnabledMutation;
import com.garvonix.network.graphql.queries.ConnectedGroupQuery;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.ui.activities.AddGroupActivity;
import com.garvonix.ui.activities.JoinGroupActivity;
import com.garvonix.ui.views.TranslateMessageButton;

import android.widget.ListView;
import com.android.volley.Request;
import com.garvonix.feed.viewholders.ClassFeedAnnouncementBubbleVH;
import com.garvonix.features.classdetail.addowners.AddOwnersActivity;
import com.garvonix.shared.models.PotentialClassOwner;
import com.garvonix.network.graphql.EntityStreamSequenceItemsQuery;
import com.garvonix.network.graphql.mutation.PutMessageMutation;
import com.garvonix.ui.activities.ScheduledAnnouncementsActivity;
import com.garvonix.composer.flow.ComposeFlowActivity;
import java.util.Arrays;
import java.util.Collections;
import androidx.recyclerview.widget.RecyclerView;
import fragment.SequenceItemFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The class jobs against the stand-in backend, each screen opened with the intent its caller
 * builds: a teacher who owns "Biology" and a parent who joined it, signed in through the app's
 * own client.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    /**
     * One client for the whole test: signIn, v2, rest and graphql calls all go through it, and
     * tearDown stops it.
     */
    private StandInClient client;
    /**
     * Owner of biology; its session comes from signUpAndIn, so it has no names of its own.
     */
    private UserWithToken teacher;
    /**
     * Member of biology, created by signUpParent with role PARENT and the first and last names
     * that the pending-requests test looks for.
     */
    private UserWithToken parent;
    /**
     * The class created in setUp. Its id, uuid, name (used as the join code) and first thread are
     * read by many helpers, but its other fields are only what the create call returned, so tests
     * that need the current state fetch it again with groupNamed or storedGroup.
     */
    private Group biology;
    /** The home screen a test started itself, ended after it. */
    private ActivityController<HomeActivity> home;

    /**
     * Runs before every test, so each test gets new users and a new class, and nothing is left
     * over from a previous test except server-wide settings such as the people limit.
     */
    @Before
    public void setUp() throws Exception {
        // Created first, so the endpoint the GraphQL client is pointed at below is already set.
        client = new StandInClient();
        // the app's crash handler ends the JVM: what crashed is printed first
        Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
        // Wraps the previous handler rather than replacing it: the stack trace reaches System.out
        // before that handler runs, and the crash still goes on to it afterwards.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("CRASH in " + thread.getName());
            e.printStackTrace(System.out);
            crash.uncaughtException(thread, e);
        });
        // the app's GraphQL client on the endpoint StandInClient set, as the app's start builds it
        RemindGraphQLClient.INSTANCE.init(API.getInstance().getEndpoint(), null);
        RemindGraphQLClient.INSTANCE.reset();
        // Order matters: both users exist before anyone signs in, and the teacher must be current
        // when postGroup runs so that the class is owned by the teacher.
        teacher = client.signUpAndIn(StandInClient.newEmail());
        parent = signUpParent();
        signIn(teacher);
        // Jackson builds the Group from the same JSON keys the server uses; an empty threads list
        // is sent explicitly, and the server's response is what gets kept.
        Group draft = new ObjectMapper().convertValue(Map.of("class_name", "Biology", "threads", List.of()), Group.class);
        biology = client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(draft, ok, fail)).response;
        // The parent joins by the class name, which serves as the code, so after this call the
        // parent's myGroups holds exactly Biology.
        signIn(parent);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(biology.getName(), ok, fail)).error);
    }

    /**
     * Ends the home controller only if homeOpenedByLink stored one, then ends whatever AppStart
     * started, and only then stops the client, so no screen is left polling a stopped server.
     */
    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        AppStart.endStarted();
        client.stop();
    }

    /**
     * The class is found on the server by its name, and its uuid must match the group_uuid extra
     * the screen returns to its caller.
     */
    @Test
    public void teacherCreatesAClass() {
        signIn(teacher);
        Activity screen = open(AddGroupActivity.getIntent(RuntimeEnvironment.getApplication()));
        ((TextView) screen.findViewById(R.id.enter_class)).setText("Chemistry");
        // Lets the text watchers run before the click, since the next button acts on what they
        // have seen.
        idle();
        screen.findViewById(R.id.next_button).performClick();
        // Creation is asynchronous; the screen finishes only after the server answers.
        waitFor(screen::isFinishing);

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Group created = groupNamed("Chemistry");
        assertNotNull(created);
        assertEquals(created.getUuid(), result.getStringExtra("group_uuid"));
    }

    /**
     * Three spaces count as an empty name: the screen must stay open, and the teacher's classes
     * must still be only Biology, so 1.
     */
    @Test
    public void emptyClassNameIsRefused() {
        signIn(teacher);
        Activity screen = open(AddGroupActivity.getIntent(RuntimeEnvironment.getApplication()));
        ((TextView) screen.findViewById(R.id.enter_class)).setText("   ");
        idle();
        screen.findViewById(R.id.next_button).performClick();
        // Drains the looper so that any create call the click posted would have run before the
        // count is checked.
        idle();

        assertFalse(screen.isFinishing());
        assertEquals(1, myGroups().size());
    }

    /**
     * A second class is created for the join, so the parent's setUp membership in Biology does not
     * hide the result.
     */
    @Test
    public void parentJoinsAClassByCode() {
        signIn(teacher);
        Group art = createClass("Art");
        signIn(parent);
        Activity screen = open(JoinGroupActivity.makeIntent(art.getName()));
        // join_button is a wrapper view; the clickable view is its inner button.
        screen.findViewById(R.id.join_button).findViewById(R.id.button).performClick();
        waitFor(screen::isFinishing);

        assertEquals(art.getUuid(), shadowOf(screen).getResultIntent().getStringExtra("group_uuid"));
        assertNotNull(groupNamed("Art"));
    }

    /** The parent leaves the screen while the code is looked up; back on it, the join button works again. */
    @Test
    public void parentLeavesWhileTheCodeIsLookedUpAndJoinsOnReturn() {
        signIn(teacher);
        Group art = createClass("Art");
        signIn(parent);
        ActivityController<JoinGroupActivity> join = Robolectric.buildActivity(JoinGroupActivity.class, JoinGroupActivity.makeIntent(art.getName())).setup();
        View button = join.get().findViewById(R.id.join_button).findViewById(R.id.button);
        button.performClick();
        join.pause().stop();
        waitFor(button::isEnabled);
        join.start().resume();
        button.performClick();
        waitFor(join.get()::isFinishing);

        assertEquals(art.getUuid(), shadowOf(join.get()).getResultIntent().getStringExtra("group_uuid"));
    }

    /**
     * The expected dialog text is the server's own error message for an unknown code, shown as
     * sent. The parent's classes stay at 1, Biology.
     */
    @Test
    public void wrongClassCodeShowsTheServersError() {
        signIn(parent);
        Activity screen = open(JoinGroupActivity.makeIntent("nosuchclass42"));
        screen.findViewById(R.id.join_button).findViewById(R.id.button).performClick();
        // Dialog text is read from the dialog's decor view, because an error dialog lives outside
        // the activity's window.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertFalse(screen.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("No class uses the code nosuchclass42"));
        assertEquals(1, myGroups().size());
    }

    /**
     * Turning on request-to-join makes the join button start a request screen instead of joining.
     * The test then checks three views of the same request: the parent is not yet a member, the
     * owner's pending list names the parent, and after the parent cancels, the owner's list is
     * empty.
     */
    @Test
    public void parentAsksToJoinTheOwnerSeesItAndTheParentCancels() {
        signIn(teacher);
        Group music = createClass("Music");
        assertNull(client.graphql(new GroupRequestToJoinEnabledMutation(music.getUuid(), true)).error);
        signIn(parent);
        Activity join = open(JoinGroupActivity.makeIntent(music.getName()));
        join.findViewById(R.id.join_button).findViewById(R.id.button).performClick();
        // Takes, and so consumes, the intent the join screen started; open then builds that
        // request screen from it.
        Intent request = waitForStarted(join);
        Activity ask = open(request);
        ((TextView) ask.findViewById(R.id.requestToJoinMessageInput).findViewById(R.id.editText)).setText("Pat's mom");
        shadowOf(ask).clickMenuItem(R.id.request_to_join_send);
        waitFor(ask::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        // After sending a request, the parent is still not a member of Music.
        assertEquals(null, groupNamed("Music"));

        signIn(teacher);
        Activity pending = open(PendingRequestsActivity.getIntent(RuntimeEnvironment.getApplication(), music.getUuid()));
        waitFor(() -> texts(pending.getWindow().getDecorView()).contains("Pat Parent"));

        signIn(parent);
        // The cancel fragment is hosted in a bare AppCompatActivity, which is enough to run it for
        // the parent without going through home.
        ActivityController<AppCompatActivity> home = Robolectric.buildActivity(AppCompatActivity.class).setup();
        home.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, PendingRequestCancelFragment.Companion.newInstance(music.getUuid())).commitNow();
        idle();
        home.get().findViewById(R.id.pendingClassPrimaryAction).findViewById(R.id.button).performClick();
        // the request is gone for the parent before the owner looks
        waitFor(() -> client.graphql(new ConnectedGroupQuery(music.getUuid())).response.getGroups().getConnectedGroup().getGroup() == null);
        signIn(teacher);
        waitFor(() -> requestsTo(music).isEmpty());
    }

    /** A class the parent asked to join is in home's side navigation; tapping it shows the cancel screen, whose button takes the request back. */
    @Test
    public void parentCancelsAPendingRequestFromHomesSideNavigation() throws Exception {
        signIn(teacher);
        Group music = createClass("Music");
        assertNull(client.graphql(new GroupRequestToJoinEnabledMutation(music.getUuid(), true)).error);
        signIn(parent);
        assertNull(client.<Group>v2("ask", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(music.getName(), ok, fail)).error);
        // Started by a Biology link, so the start lands on home with Biology shown rather than on
        // the class the request is for.
        Activity home = startedWithLink(parent, "classes/" + biology.getName());
        assertEquals(HomeActivity.class, home.getClass());
        View sideNav = home.findViewById(R.id.home_side_nav_recycler_view);
        waitLong(() -> shows(sideNav, "Music"));
        clickText(sideNav, "Music");
        androidx.fragment.app.FragmentManager fragments = ((AppCompatActivity) home).getSupportFragmentManager();
        // The fragment is looked up by its tag; both the fragment and its view must exist before
        // its button can be reached.
        waitLong(() -> fragments.findFragmentByTag("PendingRequestCancelFragment") != null
                && fragments.findFragmentByTag("PendingRequestCancelFragment").getView() != null);
        View cancel = fragments.findFragmentByTag("PendingRequestCancelFragment").getView()
                .findViewById(R.id.pendingClassPrimaryAction).findViewById(R.id.button);
        cancel.performClick();
        waitLong(() -> client.graphql(new ConnectedGroupQuery(music.getUuid())).response.getGroups().getConnectedGroup().getGroup() == null);
        signIn(teacher);
        assertTrue(requestsTo(music).isEmpty());
    }

    /**
     * R.string.remove is only used when the confirmation is not an AlertDialog; for an
     * AlertDialog, the positive button is pressed instead.
     */
    @Test
    public void ownerArchivesTheClass() {
        signIn(teacher);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Biology"));
        screen.findViewById(R.id.archiveClassView).performClick();
        confirmLatestDialog(screen.getString(R.string.remove));
        waitFor(() -> groupNamed("Biology") == null);
    }

    /**
     * The parent's only class is Biology, so leaving it empties myGroups.
     */
    @Test
    public void memberLeavesTheClassFromItsDetails() {
        signIn(parent);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Biology"));
        screen.findViewById(R.id.unsubscribe_from_class).performClick();
        confirmLatestDialog(screen.getString(R.string.leave));
        waitFor(() -> myGroups().isEmpty());
    }

    /**
     * Creates an organization for the teacher, then expects the create screen's notice to format
     * with a limit of 10: a warning while under the limit, and an alert once at it. Worked case:
     * Biology plus Class 2 through Class 10 makes 10 classes, which reaches the 10 the alert text
     * is formatted with.
     */
    @Test
    public void createClassWarnsOfTheSchoolsClassLimitAndAlertsAtIt() {
        signIn(teacher);
        assertNull(client.rest(Request.Method.POST, "v2/organizations",
                Map.of("organization", Map.of("name", "Lincoln Elementary")), Map.class).error);
        Activity under = open(AddGroupActivity.getIntent(RuntimeEnvironment.getApplication()));
        TextView notice = under.findViewById(R.id.addGroupClassLimitWarning);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(under.getString(R.string.product_limits_user_banner_warning_generic, 10), notice.getText().toString());

        // Starting at 2 counts Biology as the first class, so the loop adds 9.
        for (int i = 2; i <= 10; i++) {
            createClass("Class " + i);
        }
        Activity at = open(AddGroupActivity.getIntent(RuntimeEnvironment.getApplication()));
        TextView alert = at.findViewById(R.id.addGroupClassLimitWarning);
        waitFor(() -> alert.getVisibility() == View.VISIBLE);
        assertEquals(at.getString(R.string.product_limits_user_banner_alert_generic, 10), alert.getText().toString());
    }

    /**
     * The limit is set on the shared server object, so the finally block puts back a limit of 5000
     * even when an assertion fails; otherwise later tests would run with a one-person limit.
     */
    @Test
    public void classOverItsPeopleLimitShowsItsLimitedSendingBannerInItsDetails() throws Exception {
        // the teacher and the parent are two people, over a limit of one
        standin.Main.shared().limitClassPeopleTo(1);
        try {
            signIn(teacher);
            // Setting the flag after signIn means the user load in signIn does not overwrite it.
            UserWrapper.getInstance().setFlag(Feature.FreeProductLimits.INSTANCE.key, true);
            Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
            View banner = screen.findViewById(R.id.classLimitInfoBanner);
            waitFor(() -> texts(banner).contains(screen.getString(R.string.class_limit_class_info_text)));
            assertEquals(View.VISIBLE, banner.getVisibility());
        } finally {
            standin.Main.shared().limitClassPeopleTo(5000);
        }
    }

    /**
     * Two announcements give the parent 2 class unreads; opening the feed must mark them read,
     * bringing the count to 0. The feed must also list the older announcement above the newer one,
     * and a reaction added and removed through the card must be added and removed on the server.
     */
    @Test
    public void classFeedShowsTheAnnouncementsAndTakesAReaction() throws Exception {
        signIn(teacher);
        announce("Field trip on Friday");
        announce("Bring a lunch");
        signIn(parent);
        assertEquals(2, classUnreads());
        Activity screen = open(ClassFeedActivity.makeIntent(storedGroup("Biology"), null, 0));
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Bring a lunch"));
        waitFor(() -> classUnreads() == 0);
        List<String> texts = texts(screen.getWindow().getDecorView());
        // indexOf follows the depth-first order texts collects in, which is the order the cards
        // are laid out from the top down.
        assertTrue(texts.indexOf("Field trip on Friday") < texts.indexOf("Bring a lunch"));

        // the reactions bar's choice, as the card hands it on
        bubble(screen, "Field trip on Friday").addReaction("heart");
        // reactions asks the server, so this waits for the card's call to arrive, not for the
        // screen to redraw.
        waitFor(() -> reactions("Field trip on Friday").contains("heart"));
        bubble(screen, "Field trip on Friday").removeReaction("heart");
        waitFor(() -> reactions("Field trip on Friday").isEmpty());
    }

    /**
     * The teacher's locale is set to es before announcing, so the parent sees a message in another
     * language and the card offers translation. The expected text is the body behind an [en]
     * prefix, the form the server's translation answers with here.
     */
    @Test
    public void parentTranslatesAnAnnouncementInAnotherLanguage() throws Exception {
        signIn(teacher);
        assertNull(client.rest(Request.Method.PATCH, "v2/user", Map.of("user", Map.of("locale", "es")), Map.class).error);
        announce("Excursión el viernes");
        signIn(parent);
        Activity screen = open(ClassFeedActivity.makeIntent(storedGroup("Biology"), null, 0));
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Excursión el viernes"));

        // the card's translate footer
        find(bubble(screen, "Excursión el viernes").itemView, TranslateMessageButton.class).performClick();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("[en] Excursión el viernes"));
    }

    /** The teacher who announced closes their account: the parent's feed still shows the announcement and its long-press options. */
    @Test
    public void announcementOfAClosedAccountStillShowsInTheFeed() throws Exception {
        signIn(teacher);
        announce("Field trip on Friday");
        // Runs as the teacher who announced, so it is the teacher's account that deleteUser
        // removes, with the argument "other" passed as it stands.
        assertNull(client.<Void>v2("delete", (ok, fail) -> API.v2().users().deleteUser("other", ok, fail)).error);
        signIn(parent);
        Activity screen = open(ClassFeedActivity.makeIntent(storedGroup("Biology"), null, 0));
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Field trip on Friday"));

        // The long press goes to the message's text view, the view that opens the actions dialog.
        find(bubble(screen, "Field trip on Friday").itemView, com.garvonix.ui.views.LinkInterceptionTextView.class).performLongClick();
        idle();
        // Both checks are needed: the dialog's type proves it is the message actions dialog, and
        // isShowing proves it is open and not just created.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.garvonix.ui.views.MessageActionsDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The rejected reaction is sent first, so once clap shows up on the server, the earlier call
     * has already been answered. The list must then be exactly clap, proving the rejected reaction
     * left nothing behind.
     */
    @Test
    public void reactionTheServerRefusesIsNotKept() throws Exception {
        signIn(teacher);
        announce("Field trip on Friday");
        signIn(parent);
        Activity screen = open(ClassFeedActivity.makeIntent(storedGroup("Biology"), null, 0));
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Field trip on Friday"));

        bubble(screen, "Field trip on Friday").addReaction("no_such_reaction");
        bubble(screen, "Field trip on Friday").addReaction("clap");
        waitFor(() -> reactions("Field trip on Friday").contains("clap"));
        assertEquals(Arrays.asList("clap"), reactions("Field trip on Friday"));
    }

    /**
     * Same intent builder as the other feed tests; with the flag set it resolves to the
     * announcement stream screen, which the class check confirms.
     */
    @Test
    public void withUnifiedStreamsTheClassFeedOpensAsAnAnnouncementStream() throws Exception {
        signIn(teacher);
        announce("Field trip on Friday");
        signIn(parent);
        UserWrapper.getInstance().setFlag(Feature.UnifyingMessageStreams.INSTANCE.key, true);
        Activity screen = open(ClassFeedActivity.makeIntent(storedGroup("Biology"), null, 0));
        assertEquals(AnnouncementStreamActivity.class, screen.getClass());
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Field trip on Friday"));
    }

    /**
     * The message is posted with a send_at, so the server keeps it as scheduled instead of putting
     * it in the feed. That makes the feed's scheduled button appear, and the rest of the test
     * follows it to the list and then to the composer.
     */
    @Test
    public void ownerSeesTheScheduledAnnouncementsAndOpensOneInTheComposer() throws Exception {
        signIn(teacher);
        assertNull(client.rest(Request.Method.POST, "v2/messages", Map.of("message", Map.of("body", "Quiz on Monday",
                "group_ids", List.of(biology.getId()), "send_at", "2030-01-07T08:00:00.000Z")), Map.class).error);
        Activity feed = open(ClassFeedActivity.makeIntent(storedGroup("Biology"), null, 0));
        View scheduledButton = feed.findViewById(R.id.scheduled_button);
        waitFor(() -> scheduledButton.getVisibility() == View.VISIBLE);
        scheduledButton.performClick();
        // The scheduled list is opened from the intent the feed started, not built directly, so
        // its extras are exactly what the feed passes.
        Activity scheduled = open(waitForStarted(feed));
        assertEquals(ScheduledAnnouncementsActivity.class, scheduled.getClass());
        waitFor(() -> texts(scheduled.getWindow().getDecorView()).contains("Quiz on Monday"));

        // the card, tapped again while the list settles (a reload rebinds its cards)
        waitFor(() -> {
            ((View) bubble(scheduled, "Quiz on Monday").itemView.findViewById(R.id.subtitle).getParent()).performClick();
            idle();
            return ShadowDialog.getLatestDialog() != null;
        });
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), scheduled.getString(R.string.edit));
        Intent composer = waitForStarted(scheduled);
        // Only the started intent is checked; the composer itself is never opened.
        assertEquals(ComposeFlowActivity.class.getName(), composer.getComponent().getClassName());
    }

    /**
     * Same path as the previous test up to the card's dialog, which here chooses Delete and then
     * confirms.
     */
    @Test
    public void ownerDeletesAScheduledAnnouncement() throws Exception {
        signIn(teacher);
        assertNull(client.rest(Request.Method.POST, "v2/messages", Map.of("message", Map.of("body", "Quiz on Monday",
                "group_ids", List.of(biology.getId()), "send_at", "2030-01-07T08:00:00.000Z")), Map.class).error);
        // Fetched once and kept, because the check at the end needs the uuid of the class's
        // EVERYONE thread from the stored group.
        Group group = storedGroup("Biology");
        Activity feed = open(ClassFeedActivity.makeIntent(group, null, 0));
        View scheduledButton = feed.findViewById(R.id.scheduled_button);
        waitFor(() -> scheduledButton.getVisibility() == View.VISIBLE);
        scheduledButton.performClick();
        Activity scheduled = open(waitForStarted(feed));
        waitFor(() -> texts(scheduled.getWindow().getDecorView()).contains("Quiz on Monday"));

        // the card, tapped again while the list settles (a reload rebinds its cards)
        waitFor(() -> {
            ((View) bubble(scheduled, "Quiz on Monday").itemView.findViewById(R.id.subtitle).getParent()).performClick();
            idle();
            return ShadowDialog.getLatestDialog() != null;
        });
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), scheduled.getString(R.string.delete));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null);
        // button1 is the positive button of the confirmation.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Polls the thread's scheduled_messages until its messages list is empty, which shows the
        // server has deleted the message.
        waitFor(() -> ((List<?>) client.rest(Request.Method.GET, "v2/groups/" + biology.getId() + "/threads/"
                + group.getThread(ThreadType.EVERYONE).getUuid() + "/scheduled_messages", null, Map.class).response.get("messages")).isEmpty());
    }

    /**
     * The name is typed into the details screen's own field. online() comes before the save
     * because the screen checks for a network first and would not save without one.
     */
    @Test
    public void ownerRenamesTheClassInItsDetails() {
        signIn(teacher);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        TextView name = screen.findViewById(R.id.classNameView);
        waitFor(() -> "Biology".contentEquals(name.getText()));
        name.setText("Biology 101");
        idle();
        online();
        shadowOf(screen).clickMenuItem(R.id.ai_save);
        waitFor(() -> groupNamed("Biology 101") != null);
    }

    /**
     * With the BowserClassSettings flag, the same intent opens the class settings layout, whose
     * name field is the inner editText of classSettingsNameEditText.
     */
    @Test
    public void ownerSavesTheClassNameOnTheClassSettingsScreen() {
        signIn(teacher);
        UserWrapper.getInstance().setFlag(Feature.BowserClassSettings.INSTANCE.key, true);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        TextView name = screen.findViewById(R.id.classSettingsNameEditText).findViewById(R.id.editText);
        waitFor(() -> "Biology".contentEquals(name.getText()));
        name.setText("Biology 101");
        idle();
        online();
        shadowOf(screen).clickMenuItem(R.id.ai_save);
        waitFor(() -> groupNamed("Biology 101") != null);
    }

    /** The class settings screen: the visibility switch, flipped and saved, stays as saved. */
    @Test
    public void ownerSavesTheClassVisibilityOnTheClassSettingsScreen() {
        signIn(teacher);
        UserWrapper.getInstance().setFlag(Feature.BowserClassSettings.INSTANCE.key, true);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        TextView name = screen.findViewById(R.id.classSettingsNameEditText).findViewById(R.id.editText);
        waitFor(() -> "Biology".contentEquals(name.getText()));
        // The toggle view is a group whose second child, at index 1, is the switch itself.
        android.widget.CompoundButton visible = (android.widget.CompoundButton)
                ((ViewGroup) screen.findViewById(R.id.classSettingsVisibilityToggle)).getChildAt(1);
        // Flips whatever state the screen loaded, so the test works whichever way the class
        // started.
        boolean searchable = !visible.isChecked();
        visible.setPressed(true); // the screen takes only flips the user makes
        visible.setChecked(searchable);
        visible.setPressed(false);
        idle();
        online();
        shadowOf(screen).clickMenuItem(R.id.ai_save);
        // Success is when the server reports the new value for isSearchable.
        waitFor(() -> Boolean.valueOf(searchable).equals(groupNamed("Biology").isSearchable()));
        // Then about two seconds of wall time are waited while the looper runs, so a late reload
        // or a second answer would have had time to reset the switch before its state is checked.
        long answered = System.currentTimeMillis() + 2_000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(searchable, visible.isChecked());
    }

    /** The class settings screen (ClassSettingsQuery): its archive button, confirmed, archives the class. */
    @Test
    public void ownerArchivesTheClassOnTheClassSettingsScreen() {
        signIn(teacher);
        UserWrapper.getInstance().setFlag(Feature.BowserClassSettings.INSTANCE.key, true);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        View archive = screen.findViewById(R.id.classSettingsArchiveButton);
        TextView name = screen.findViewById(R.id.classSettingsNameEditText).findViewById(R.id.editText);
        waitFor(() -> "Biology".contentEquals(name.getText()) && archive.getVisibility() == View.VISIBLE);
        TextView archiveButton = archive.findViewById(R.id.button);
        assertEquals(screen.getString(R.string.owned_class_detail_archive_class), archiveButton.getText().toString());
        // One click is not enough here: the tap helper repeats until the confirmation is showing.
        tapUntilADialogShows(archiveButton);
        // Uses android's ok as the fallback text when the confirmation is not an AlertDialog.
        confirmLatestDialog(screen.getString(android.R.string.ok));
        waitFor(() -> groupNamed("Biology") == null);
    }

    /** The class settings screen: giving up ownership, confirmed, leaves the class to its other owner. */
    @Test
    public void ownerGivesUpOwnershipOnTheClassSettingsScreen() {
        UserWithToken colleague = client.signUpAndIn(StandInClient.newEmail());
        signIn(colleague);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(biology.getName(), ok, fail)).error);
        signIn(teacher);
        // patchMemberToOwner takes a list of user ids; here it holds only the colleague's id.
        assertNull(client.<ClassMembership[]>v2("owner", (ok, fail) -> API.v2().classes()
                .patchMemberToOwner(biology.getId(), List.of(colleague.getUser().getId()), ok, fail)).error);
        UserWrapper.getInstance().setFlag(Feature.BowserClassSettings.INSTANCE.key, true);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        View giveUp = screen.findViewById(R.id.classSettingsLeaveButton);
        TextView name = screen.findViewById(R.id.classSettingsNameEditText).findViewById(R.id.editText);
        waitFor(() -> "Biology".contentEquals(name.getText()) && giveUp.getVisibility() == View.VISIBLE);
        TextView giveUpButton = giveUp.findViewById(R.id.button);
        assertEquals(screen.getString(R.string.owned_class_detail_remove_as_owner), giveUpButton.getText().toString());
        tapUntilADialogShows(giveUpButton);
        confirmLatestDialog(screen.getString(android.R.string.ok));
        waitFor(() -> !groupNamed("Biology").canEdit());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ownerPicksAnotherClassIcon() {
        signIn(teacher);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        TextView name = screen.findViewById(R.id.classNameView);
        waitFor(() -> "Biology".contentEquals(name.getText()));
        screen.findViewById(R.id.avatar_container).performClick();
        // Opens the icon chooser from the intent the details screen started when the avatar was
        // tapped.
        Activity chooser = open(waitForStarted(screen));
        RecyclerView icons = chooser.findViewById(R.id.avatars_grid_recycler_view);
        // The grid must hold 6 icons before a cell is made, so that binding position 1 has an icon
        // to bind.
        waitFor(() -> icons.getAdapter().getItemCount() == 6);
        // the second icon's cell, as the grid's adapter makes and binds it
        RecyclerView.ViewHolder cell = icons.getAdapter().createViewHolder(icons, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) icons.getAdapter()).bindViewHolder(cell, 1);
        cell.itemView.performClick();
        waitFor(chooser::isFinishing);
        // Success is checked on the server: the class's avatar color must be the asserted value
        // after the chooser has finished.
        assertEquals("#D93F2E", groupNamed("Biology").getGroupAvatar().getColor());
    }

    /**
     * Same setup as the settings-screen variant, but on the details layout: removeAsClassOwnerView
     * becomes visible once the screen knows there is a second owner.
     */
    @Test
    public void ownerGivesUpOwnershipToACoOwner() {
        UserWithToken colleague = client.signUpAndIn(StandInClient.newEmail());
        signIn(colleague);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(biology.getName(), ok, fail)).error);
        signIn(teacher);
        assertNull(client.<ClassMembership[]>v2("owner", (ok, fail) -> API.v2().classes()
                .patchMemberToOwner(biology.getId(), List.of(colleague.getUser().getId()), ok, fail)).error);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        View giveUp = screen.findViewById(R.id.removeAsClassOwnerView);
        waitFor(() -> giveUp.getVisibility() == View.VISIBLE);
        giveUp.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> !groupNamed("Biology").canEdit());
    }

    /**
     * The potential owners list shows exactly one row, the colleague. After that row is picked and
     * added, the server's list of potential owners is empty, which is the sign that the colleague
     * is now an owner.
     */
    @Test
    public void ownerMakesAnotherTeacherCoOwner() {
        UserWithToken colleague = client.signUpAndIn(StandInClient.newEmail());
        signIn(colleague);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(biology.getName(), ok, fail)).error);
        signIn(teacher);
        // The arguments after the class id are passed as they stand.
        Activity screen = open(AddOwnersActivity.getIntent(RuntimeEnvironment.getApplication(), AddOwnersActivity.class, biology.getId(), 1));
        ListView list = screen.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        idle();
        shadowOf(screen).clickMenuItem(R.id.ai_add);
        // The empty string is the search term, so the call asks for all potential owners.
        waitFor(() -> client.<PotentialClassOwner[]>v2("owners", (ok, fail) -> API.v2().classes()
                .getPotentialClassOwners(biology.getId(), "", ok, fail)).response.length == 0);
    }

    /** The owner types a teacher's name and a comma: the first match is picked and stays picked, and adding makes them co-owner. */
    @Test
    public void ownerPicksACoOwnerByEndingTheSearchWithAComma() {
        UserWithToken colleague = client.signUpAndIn(StandInClient.newEmail());
        signIn(colleague);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(biology.getName(), ok, fail)).error);
        signIn(teacher);
        Activity screen = open(AddOwnersActivity.getIntent(RuntimeEnvironment.getApplication(), AddOwnersActivity.class, biology.getId(), 1));
        ListView list = screen.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        com.garvonix.ui.views.TokenSelectedTextView<?> search = screen.findViewById(R.id.search_tokens);
        search.append("Ada");
        // The count stays at 1 after filtering, because the only candidate matches the typed name.
        waitFor(() -> list.getAdapter().getCount() == 1);
        search.append(",");
        idle();
        assertEquals(1, search.currentTokens().size());
        shadowOf(screen).clickMenuItem(R.id.ai_add);
        waitFor(() -> client.<PotentialClassOwner[]>v2("owners", (ok, fail) -> API.v2().classes()
                .getPotentialClassOwners(biology.getId(), "", ok, fail)).response.length == 0);
    }

    /** The link `classes/new` opens home, which opens the create-class screen; the class made there shows in home's side navigation. */
    @Test
    public void classMadeFromHomeShowsOnTheHomeScreen() throws Exception {
        Activity home = homeOpenedByLink(teacher, "classes/new");
        // startedBy drains the application's started intents, so this finds the create screen even
        // though home, not the test, started it.
        Intent create = startedBy(AddGroupActivity.class);
        Activity screen = open(create);
        ((TextView) screen.findViewById(R.id.enter_class)).setText("Chemistry");
        idle();
        screen.findViewById(R.id.next_button).performClick();
        waitFor(screen::isFinishing);
        shadowOf(home).receiveResult(create, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitLong(() -> shows(home.findViewById(R.id.home_side_nav_recycler_view), "Chemistry"));
    }

    /** The links `join` and `join/<code>` open home, which opens the join screen, empty or with the code; joining by it joins the class. */
    @Test
    public void joinLinksOpenTheJoinScreenAndTheCodedOneJoins() throws Exception {
        UserWithToken colleague = client.signUpAndIn(StandInClient.newEmail());
        Activity blank = open(startedByLink(colleague, "join", JoinGroupActivity.class));
        // startedByLink may return either the screen the start stopped on or one that home
        // started; both paths give an intent to open.
        assertEquals("", ((TextView) blank.findViewById(R.id.find_group_by_code_entry)).getText().toString());

        Activity join = open(startedByLink(colleague, "join/" + biology.getName(), JoinGroupActivity.class));
        assertEquals(biology.getName(), ((TextView) join.findViewById(R.id.find_group_by_code_entry)).getText().toString());
        join.findViewById(R.id.join_button).findViewById(R.id.button).performClick();
        waitFor(join::isFinishing);
        assertNotNull(groupNamed("Biology"));
    }

    /**
     * The link `classes/<code>/settings` opens home on the class's settings tab, which shows the
     * owner's class details; a new name saved there is on the server.
     */
    @Test
    public void classSettingsLinkOpensHomesSettingsTabWhereARenameIsSaved() throws Exception {
        Activity home = startedWithLink(teacher, "classes/" + biology.getName() + "/settings");
        assertEquals(HomeActivity.class, home.getClass());
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        String settings = home.getString(TabInfo.Settings.getTitle());
        // Waits for four things in turn: a tab is selected, that tab's custom view shows the
        // settings title, the class name field exists inside home, and it reads Biology. Only then
        // does typing into the field mean editing the loaded class.
        waitLong(() -> tabs.getSelectedTabPosition() >= 0
                && shows(tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView(), settings)
                && home.findViewById(R.id.classNameView) != null
                && "Biology".contentEquals(((TextView) home.findViewById(R.id.classNameView)).getText()));
        ((TextView) home.findViewById(R.id.classNameView)).setText("Biology 101");
        idle();
        // Needed as on the details screen: the save checks for a network first.
        online();
        shadowOf(home).clickMenuItem(R.id.ai_save);
        waitLong(() -> groupNamed("Biology 101") != null);
    }

    /** A member opens the class's settings link: home's settings tab shows the member's class details, and leaving there leaves the class. */
    @Test
    public void memberLeavesTheClassFromHomesSettingsTab() throws Exception {
        // A third user is used so that the member is not the parent, who already has Biology from
        // setUp; the colleague joins here and then follows the settings link.
        UserWithToken colleague = client.signUpAndIn(StandInClient.newEmail());
        signIn(colleague);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(biology.getName(), ok, fail)).error);
        Activity home = startedWithLink(colleague, "classes/" + biology.getName() + "/settings");
        assertEquals(HomeActivity.class, home.getClass());
        // the member's details, once the class and its owners are loaded (the leave button does nothing before)
        waitLong(() -> home.findViewById(R.id.classCodeView) != null
                && biology.getName().contentEquals(((TextView) home.findViewById(R.id.classCodeView)).getText())
                && home.findViewById(R.id.unsubscribe_from_class).isShown());
        home.findViewById(R.id.unsubscribe_from_class).performClick();
        // the leave confirmation, not a dialog home showed as it started
        waitLong(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.leave)));
        confirmLatestDialog(home.getString(R.string.leave));
        waitLong(() -> groupNamed("Biology") == null);
    }

    /** A class over its people limit: the home screen's start shows the limited-classes dialog naming it, as the server lists it. */
    @Test
    public void homeStartShowsTheClassesOverTheirPeopleLimit() throws Exception {
        // Same pattern as the other limit tests: set a one-person limit, and restore 5000 in
        // finally.
        standin.Main.shared().limitClassPeopleTo(1);
        try {
            Activity home = startedWithLink(teacher, "classes/" + biology.getName());
            assertEquals(HomeActivity.class, home.getClass());
            androidx.fragment.app.FragmentManager fragments = ((AppCompatActivity) home).getSupportFragmentManager();
            waitLong(() -> fragments.findFragmentByTag("LimitedClassesDialog") != null
                    && fragments.findFragmentByTag("LimitedClassesDialog").getView() != null);
            androidx.fragment.app.Fragment dialog = fragments.findFragmentByTag("LimitedClassesDialog");
            // The dialog's arguments must list exactly Biology, under the key the dialog reads,
            // and its list must show a single row.
            assertEquals(Arrays.asList("Biology"), Arrays.asList(dialog.requireArguments().getStringArray("first_time_dialog_limited_classes")));
            assertEquals(1, ((RecyclerView) dialog.getView().findViewById(R.id.firstTimeClassesList)).getAdapter().getItemCount());
        } finally {
            standin.Main.shared().limitClassPeopleTo(5000);
        }
    }

    /** A class over its people limit, opened by its link: home shows its limited-sending banner, and tapping it opens the explanation. */
    @Test
    public void homeShowsTheClassLimitBannerAndItsTapExplainsTheLimit() throws Exception {
        // The banner is found by its id inside home, and the check is that its text is the
        // class-limit info string before it is tapped.
        standin.Main.shared().limitClassPeopleTo(1);
        try {
            Activity home = startedWithLink(teacher, "classes/" + biology.getName());
            assertEquals(HomeActivity.class, home.getClass());
            View banner = home.findViewById(R.id.class_limit_info_banner);
            waitLong(() -> texts(banner).contains(home.getString(R.string.class_limit_class_info_text)));
            banner.performClick();
            androidx.fragment.app.FragmentManager fragments = ((AppCompatActivity) home).getSupportFragmentManager();
            // Only the presence of the explanation dialog's fragment tag is checked.
            waitLong(() -> fragments.findFragmentByTag("ClassLimitsEducationDialog") != null);
        } finally {
            standin.Main.shared().limitClassPeopleTo(5000);
        }
    }

    // ---- helpers ----

    /**
     * The app started by a link, as Android hands it to the app's link screen, with this user
     * signed in (a teacher's signature set, as the post-sign-up step sets it, so the start goes
     * home); the screen the start stays on.
     */
    private Activity startedWithLink(UserWithToken user, String path) throws Exception {
        // The user's setup is done by link(); AppStart.follow then runs the start and returns the
        // screen it ended on.
        return AppStart.follow(link(user, path));
    }

    /** Home, as the link screen opens it for the link (kept until the test ends), before the screen home opens for it. */
    private Activity homeOpenedByLink(UserWithToken user, String path) throws Exception {
        // The link screen is opened only to capture the intent it starts for home; home is then
        // built from that intent and kept in the field.
        open(link(user, path));
        home = Robolectric.buildActivity(HomeActivity.class, startedBy(HomeActivity.class)).setup();
        idle();
        return home.get();
    }

    /** The link, as Android hands it to the app's link screen, for this user signed in. */
    private Intent link(UserWithToken user, String path) throws Exception {
        // Signs in before patching, so the signature goes to this user and not to whoever was
        // current before.
        signIn(user);
        PendingUser signature = new PendingUser();
        signature.setPrefix("Ms.");
        signature.setSignature("Ms. Lovelace");
        // The prefix and signature are the values the post-sign-up step sets; with them in place,
        // the start goes to home.
        assertNull(client.<User>v2("signature", (ok, fail) -> API.v2().users().patchCurrentUser(signature, ok, fail)).error);
        // Called last, after every REST call for this link, and just before the intent is built.
        AppStart.useStandInServer();
        // The link is the scheme, then "://", then the path, so "join/" followed by a code becomes
        // the scheme's join URL carrying that code. The intent is aimed explicitly at
        // DeepLinkHelperActivity, which lets open() and AppStart resolve it by class name.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUtils.RMD_SCHEME + "://" + path))
                .setClassName(RuntimeEnvironment.getApplication(), DeepLinkHelperActivity.class.getName());
    }

    /** The intent of the screen of this class that the start by the link opened (the start may stop on it or on home). */
    private Intent startedByLink(UserWithToken user, String path, Class<? extends Activity> screen) throws Exception {
        Activity started = startedWithLink(user, path);
        // Covers a start that stops on the wanted screen itself; in that case its own intent is
        // returned without searching the started list.
        if (screen.isInstance(started)) {
            return started.getIntent();
        }
        return startedBy(screen);
    }

    /** The intent that started a screen of this class, once one has been started. */
    private static Intent startedBy(Class<? extends Activity> screen) {
        // A one-slot array lets the lambda store what it finds, since a lambda cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        waitLong(() -> {
            // Drains every intent started since the last call and keeps the last one whose
            // component matches. Other intents are thrown away, so a later call will not see them
            // again.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** As waitFor, with the main looper's clock let on (home's screens post delayed work). */
    private static void waitLong(BooleanSupplier condition) {
        // Same 20-second deadline as waitFor. The difference is idleFor: each round moves the
        // looper's clock forward 100 ms, so work posted with a delay comes due. For example, a
        // 2-second postDelayed runs after about 20 rounds, which is roughly 2.4 seconds of real
        // time with the 20 ms sleeps.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the view or one under it holds the text (a closed drawer's rows too). */
    private static boolean shows(View view, String text) {
        // Unlike texts(), this ignores visibility, which is why it can find rows in a closed
        // drawer. It matches on exact text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The class as the app leaves it for the feed: fetched and stored on the device. */
    private Group storedGroup(String name) {
        // groupNamed throws a NullPointerException here if the current user has no class with that
        // name, so the caller must be a member.
        long id = groupNamed(name).getId();
        // A fresh getGroup by id returns the full class, threads included, which the feed intent
        // and getThread rely on.
        return client.<Group>v2("class", (ok, fail) -> API.v2().classes().getGroup(id, ok, fail)).response;
    }

    /**
     * Reads classes_count from the current user's unreads; it goes down only after the parent's
     * feed has marked the announcements read.
     */
    private int classUnreads() {
        return ((Number) client.rest(Request.Method.GET, "v2/unreads", null, Map.class).response.get("classes_count")).intValue();
    }

    private void announce(String body) {
        // A single recipient, Biology's uuid with the type group, and a message with only a body;
        // every other field is absent, and the mutation's flag is false.
        PutMessageInput input = new PutMessageInput(Input.absent(),
                Arrays.asList(new RecipientInput("group", biology.getUuid(), Input.absent())),
                new MessageInput(Input.optional(body), Input.absent(), Input.absent(), Input.absent(),
                        Input.absent(), Input.absent(), Input.absent(), Input.absent()),
                Input.absent());
        assertNull(client.graphql(new PutMessageMutation(input, false)).error);
    }

    /** The reactions the server holds on the class announcement with this body. */
    private List<String> reactions(String body) {
        // Reads only Biology's first thread, which is where the announcements are expected to be
        // posted.
        String thread = biology.getThreads().get(0).getUuid();
        List<String> names = new ArrayList<>();
        for (EntityStreamSequenceItemsQuery.SequenceItem item : client.graphql(new EntityStreamSequenceItemsQuery(
                Collections.singletonList(thread), Input.absent(), Input.absent(), false))
                .response.getEntityStreams().get(0).getSequenceItems()) {
            SequenceItemFragment.AsMessageItem message = item.getFragments().getSequenceItemFragment().getItem().getAsMessageItem();
            // Any item that is not a message, has a different body, or has no reaction summary
            // adds nothing, so an unknown body gives an empty list rather than an error.
            if (message != null && body.equals(message.getBody()) && message.getReactionSummary() != null
                    && message.getReactionSummary().getReactions() != null) {
                message.getReactionSummary().getReactions().forEach(r -> names.add(r.getName()));
            }
        }
        return names;
    }

    /** The card of the announcement with this text in the feed's list. */
    private static ClassFeedAnnouncementBubbleVH bubble(Activity screen, String body) {
        // Only cards that are currently attached to the list are searched, so the announcement
        // must be laid out on screen. It matches when the body is one of the card's visible texts.
        RecyclerView list = screen.findViewById(R.id.announcements_list_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof ClassFeedAnnouncementBubbleVH && texts(holder.itemView).contains(body)) {
                return (ClassFeedAnnouncementBubbleVH) holder;
            }
        }
        // This is thrown, not returned as null, so a missing card fails at once, even inside a
        // waitFor condition.
        throw new AssertionError("no card shows " + body);
    }

    /** The device has a network with internet, which the screen checks before it saves. */
    private static void online() {
        // Gives the current active network the internet capability; the screens that save check
        // for this before sending.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private Group createClass(String name) {
        // Same draft shape as in setUp; it is posted as whoever is signed in, who then owns the
        // new class.
        Group draft = new ObjectMapper().convertValue(Map.of("class_name", name, "threads", List.of()), Group.class);
        return client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(draft, ok, fail)).response;
    }

    private List<GroupMembershipRequestsQuery.GroupMembershipRequest> requestsTo(Group group) {
        // Asks for the class's first 100 requests and reads the first class in the answer; an
        // empty list means no request is pending.
        GroupMembershipRequestsQuery.Data data = client.graphql(new GroupMembershipRequestsQuery(group.getUuid(), 100, Input.absent())).response;
        return data.getClasses().get(0).getGroupMembershipRequests().getGroupMembershipRequests();
    }

    /** Taps the button until its confirmation shows (the screen loads the class it acts on apart from what it shows). */
    private static void tapUntilADialogShows(View button) {
        // Each try is a click followed by idle. The dialog may first show only on a later try,
        // once the screen's separate load of the class has finished; until then, clicks do
        // nothing.
        waitFor(() -> {
            button.performClick();
            idle();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    /** Presses the confirming button of the dialog shown last (its text, when it is no AlertDialog). */
    private static void confirmLatestDialog(String positive) {
        // Waits for a showing dialog, so a dialog that was created but already dismissed does not
        // get its button pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both AlertDialog families are checked, since each has its own class and its own
        // getButton. Any other dialog is confirmed by clicking the view that carries the given
        // text.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            clickText(dialog.getWindow().getDecorView(), positive);
        }
        // Runs the click's listeners before the caller goes on to check the server.
        idle();
    }

    private static Intent waitForStarted(Activity screen) {
        Intent[] next = new Intent[1];
        // Each call takes the next intent the screen started, so consecutive calls return
        // consecutive intents and never the same one twice.
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Creates the user through the REST sign-up call, then logs in with the same email and
     * password to get a session token. signIn needs a UserWithToken, which postUser's reply does
     * not provide.
     */
    private UserWithToken signUpParent() {
        String email = StandInClient.newEmail();
        PendingUser user = new PendingUser();
        user.setFirstName("Pat");
        user.setLastName("Parent");
        user.setEmail(email);
        user.setPassword("secret12");
        user.setRole(UserRole.PARENT);
        assertNull(client.<User>v2("users", (ok, fail) -> API.v2().users().postUser(user, ok, fail)).error);
        return client.<UserWithToken>v2("session", (ok, fail) -> API.v2().session().getToken(
                AuthCredentials.builder().setEmail(email).setPassword("secret12").build(), ok, fail)).response;
    }

    /** Makes the session current and loads the user as the app's start does. */
    private void signIn(UserWithToken session) {
        // Switches the session first, so the user load below runs as that user.
        StandInClient.use(session);
        assertNull(client.<User>v2("user", (ok, fail) -> API.v2().users().getCurrentUser(ok, fail)).error);
    }

    private List<Group> myGroups() {
        // The current user's classes as the server lists them, owned or joined; every class lookup
        // in this test goes through this call.
        return client.<List<Group>>v2("classes", (ok, fail) -> API.v2().classes().getGroups(ok, fail)).response;
    }

    /**
     * Returns the first class whose name matches exactly, or null when the current user has none.
     * Several tests rely on that null to tell that a class was archived or left.
     */
    private Group groupNamed(String name) {
        for (Group g : myGroups()) {
            if (name.equals(g.getClassName())) {
                return g;
            }
        }
        return null;
    }

    private static Activity open(Intent intent) {
        try {
            // The intent must name its component class, as app-built intents and link() do; the
            // activity type is loaded from that name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // setup runs the activity from create through resume; idle then lets anything it
            // posted run before the screen is returned.
            Activity screen = controller.setup().get();
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Runs everything that is due now on the main looper, without moving its clock; delayed
        // work needs waitLong.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Checks the condition first, then fails once 20 seconds have passed, running the looper
        // and sleeping 20 ms between tries, so background answers have time to be posted back to
        // the main thread.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void clickText(View root, String text) {
        // On an exact match, climbs to the nearest clickable ancestor, because the label is often
        // a child of the view that has the listener. If none is clickable, it stops at the top
        // view and clicks that.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View target = root;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            idle();
            return;
        }
        // The search does not stop at the first match: every matching text view under root gets
        // its own click.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static <V extends View> V find(View root, Class<V> type) {
        // Depth-first with root checked first, so the first match in child order wins; returns
        // null if none matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with everything under it, so texts()
        // lists only what is showing, unlike shows().
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so indexOf and contains compare only real labels.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The add-owners screen, once closed, is let go: the list of owners it loaded does not hold on to it. */
    @Test
    public void aClosedAddOwnersScreenIsLetGo() {
        UserWithToken colleague = client.signUpAndIn(StandInClient.newEmail());
        signIn(colleague);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(biology.getName(), ok, fail)).error);
        signIn(teacher);
        java.lang.ref.WeakReference<Object> presenter = addOwnersPresenterOfAClosedScreen();
        // Calls gc and idles repeatedly for up to 10 seconds, because one gc call does not promise
        // to collect the presenter.
        long end = System.currentTimeMillis() + 10_000;
        while (presenter.get() != null && System.currentTimeMillis() < end) {
            System.gc();
            idle();
        }
        assertNull(presenter.get());
    }

    private java.lang.ref.WeakReference<Object> addOwnersPresenterOfAClosedScreen() {
        ActivityController<AddOwnersActivity> controller = Robolectric.buildActivity(AddOwnersActivity.class,
                AddOwnersActivity.getIntent(RuntimeEnvironment.getApplication(), AddOwnersActivity.class, biology.getId(), 1)).setup();
        ListView list = controller.get().findViewById(android.R.id.list);
        // Waits for the one potential owner to load, so the presenter has made its request and
        // holds the loaded list before the screen closes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Object presenter = null;
        for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.garvonix.features.classdetail.addowners.AddOwnersFragment) {
                try {
                    // The field is read by reflection from BaseMvpFragment, where it is declared,
                    // and from whichever AddOwnersFragment the fragment manager holds.
                    java.lang.reflect.Field field = com.garvonix.features.mvp.BaseMvpFragment.class.getDeclaredField("presenter");
                    field.setAccessible(true);
                    presenter = field.get(f);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertNotNull(presenter);
        // finish is called before the lifecycle calls, so that destroy runs on a finishing
        // activity, the same way a user leaving the screen would.
        controller.get().finish();
        controller.pause().stop().destroy();
        idle();
        return new java.lang.ref.WeakReference<>(presenter);
    }
}
