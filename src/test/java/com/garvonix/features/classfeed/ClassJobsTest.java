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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.apollographql.apollo.api.Input;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvonix.R;
import com.garvonix.models.Group;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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

    private StandInClient client;
    private UserWithToken teacher;
    private UserWithToken parent;
    private Group biology;

    @Before
    public void setUp() throws Exception {
        client = new StandInClient();
        // the app's GraphQL client on the endpoint StandInClient set, as the app's start builds it
        RemindGraphQLClient.INSTANCE.init(API.getInstance().getEndpoint(), null);
        RemindGraphQLClient.INSTANCE.reset();
        teacher = client.signUpAndIn(StandInClient.newEmail());
        parent = signUpParent();
        signIn(teacher);
        Group draft = new ObjectMapper().convertValue(Map.of("class_name", "Biology", "threads", List.of()), Group.class);
        biology = client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(draft, ok, fail)).response;
        signIn(parent);
        assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(biology.getName(), ok, fail)).error);
    }

    @After
    public void tearDown() {
        client.stop();
    }

    @Test
    public void teacherCreatesAClass() {
        signIn(teacher);
        Activity screen = open(AddGroupActivity.getIntent(RuntimeEnvironment.getApplication()));
        ((TextView) screen.findViewById(R.id.enter_class)).setText("Chemistry");
        idle();
        screen.findViewById(R.id.next_button).performClick();
        waitFor(screen::isFinishing);

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Group created = groupNamed("Chemistry");
        assertNotNull(created);
        assertEquals(created.getUuid(), result.getStringExtra("group_uuid"));
    }

    @Test
    public void emptyClassNameIsRefused() {
        signIn(teacher);
        Activity screen = open(AddGroupActivity.getIntent(RuntimeEnvironment.getApplication()));
        ((TextView) screen.findViewById(R.id.enter_class)).setText("   ");
        idle();
        screen.findViewById(R.id.next_button).performClick();
        idle();

        assertFalse(screen.isFinishing());
        assertEquals(1, myGroups().size());
    }

    @Test
    public void parentJoinsAClassByCode() {
        signIn(teacher);
        Group art = createClass("Art");
        signIn(parent);
        Activity screen = open(JoinGroupActivity.makeIntent(art.getName()));
        screen.findViewById(R.id.join_button).findViewById(R.id.button).performClick();
        waitFor(screen::isFinishing);

        assertEquals(art.getUuid(), shadowOf(screen).getResultIntent().getStringExtra("group_uuid"));
        assertNotNull(groupNamed("Art"));
    }

    @Test
    public void wrongClassCodeShowsTheServersError() {
        signIn(parent);
        Activity screen = open(JoinGroupActivity.makeIntent("nosuchclass42"));
        screen.findViewById(R.id.join_button).findViewById(R.id.button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertFalse(screen.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("No class uses the code nosuchclass42"));
        assertEquals(1, myGroups().size());
    }

    @Test
    public void parentAsksToJoinTheOwnerSeesItAndTheParentCancels() {
        signIn(teacher);
        Group music = createClass("Music");
        assertNull(client.graphql(new GroupRequestToJoinEnabledMutation(music.getUuid(), true)).error);
        signIn(parent);
        Activity join = open(JoinGroupActivity.makeIntent(music.getName()));
        join.findViewById(R.id.join_button).findViewById(R.id.button).performClick();
        Intent request = waitForStarted(join);
        Activity ask = open(request);
        ((TextView) ask.findViewById(R.id.requestToJoinMessageInput).findViewById(R.id.editText)).setText("Pat's mom");
        shadowOf(ask).clickMenuItem(R.id.request_to_join_send);
        waitFor(ask::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        assertEquals(null, groupNamed("Music"));

        signIn(teacher);
        Activity pending = open(PendingRequestsActivity.getIntent(RuntimeEnvironment.getApplication(), music.getUuid()));
        waitFor(() -> texts(pending.getWindow().getDecorView()).contains("Pat Parent"));

        signIn(parent);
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

    @Test
    public void ownerArchivesTheClass() {
        signIn(teacher);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        screen.findViewById(R.id.archiveClassView).performClick();
        confirmLatestDialog(screen.getString(R.string.remove));
        waitFor(() -> groupNamed("Biology") == null);
    }

    @Test
    public void memberLeavesTheClassFromItsDetails() {
        signIn(parent);
        Activity screen = open(ClassDetailActivity.getIntent(groupNamed("Biology")));
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Biology"));
        screen.findViewById(R.id.unsubscribe_from_class).performClick();
        confirmLatestDialog(screen.getString(R.string.leave));
        waitFor(() -> myGroups().isEmpty());
    }

    // ---- helpers ----

    private Group createClass(String name) {
        Group draft = new ObjectMapper().convertValue(Map.of("class_name", name, "threads", List.of()), Group.class);
        return client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(draft, ok, fail)).response;
    }

    private List<GroupMembershipRequestsQuery.GroupMembershipRequest> requestsTo(Group group) {
        GroupMembershipRequestsQuery.Data data = client.graphql(new GroupMembershipRequestsQuery(group.getUuid(), 100, Input.absent())).response;
        return data.getClasses().get(0).getGroupMembershipRequests().getGroupMembershipRequests();
    }

    /** Presses the confirming button of the dialog shown last (its text, when it is no AlertDialog). */
    private static void confirmLatestDialog(String positive) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            clickText(dialog.getWindow().getDecorView(), positive);
        }
        idle();
    }

    private static Intent waitForStarted(Activity screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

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
        StandInClient.use(session);
        assertNull(client.<User>v2("user", (ok, fail) -> API.v2().users().getCurrentUser(ok, fail)).error);
    }

    private List<Group> myGroups() {
        return client.<List<Group>>v2("classes", (ok, fail) -> API.v2().classes().getGroups(ok, fail)).response;
    }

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
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Activity screen = controller.setup().get();
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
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
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View target = root;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
