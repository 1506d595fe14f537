/*
 * Drives the teacher's people-tab flows end to end under Robolectric, against the server that
 * StandInClient talks to. setUp signs up three users, has the teacher create a class and link it
 * to a new school, has the parent and the colleague join that class, and then makes the teacher
 * the active session again. Each test opens a screen, mostly the refreshed tab built by
 * startPeopleTab, taps views, and then checks what the views show or what the server holds, read
 * back through members(), memberIds(), schoolRoles() or direct API calls. Network answers and UI
 * work arrive asynchronously, so checks go through waitUntil, which pumps the main looper and
 * sleeps in turns. StandInClient.use decides whose token later calls carry, so each switch to
 * another user is followed by a switch back to the teacher.
 */
package com.garvonix.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.apollographql.apollo.api.Input;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.features.directadd.InviteContactsActivity;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.home.SideNavigationRepoImpl;
import com.garvonix.features.requesttojoin.pendingrequests.PendingRequestsActivity;
import com.garvonix.features.home.people.mvvm.HomePeopleFragment;
import com.garvonix.features.home.people.mvvm.dialogs.FilterAndSortBottomSheetDialog;
import com.garvonix.features.home.people.mvvm.dialogs.HomePeopleAddBottomSheetDialog;
import com.garvonix.features.home.people.mvvm.dialogs.HomePeopleOptionsBottomSheetDialog;
import com.garvonix.features.quickprompts.DirectAddeQPFragment;
import com.garvonix.features.tymk.TYMKActivity;
import com.garvonix.models.AuthCredentials;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.UserRole;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.RemindGraphQLClient;
import com.garvonix.network.StandInClient;
import com.garvonix.network.graphql.ClassMembershipQuery;
import com.garvonix.network.graphql.GroupRequestToJoinEnabledMutation;
import com.garvonix.network.graphql.RequestToJoinGroupByCodeMutation;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.shared.models.Lead;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.models.Relationship;
import com.garvonix.ui.activities.ChangeRoleActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.activities.RequestQuoteActivity;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.RenameSubscriberDialogFragment;
import com.garvonix.ui.helper.NavFilter;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.Feature;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import type.JoinGroupByCodeInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Main;

/**
 * The people tab's jobs of a teacher who owns a class with a parent and another teacher in it,
 * against the stand-in server. The tab is the one HomeActivity shows with HomePeopleRefresh on
 * (features.home.people.mvvm.HomePeopleFragment, built without arguments as HomePagerAdapter
 * builds it); it is hosted here in FragmentShellActivity and told the class the way HomeActivity
 * tells its pages (onFilterUpdated with the class's NavFilter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PeopleTabJobsTest {

    /**
     * Makes the REST and GraphQL calls used for setup and for checks; each call returns an Outcome
     * holding either a response or an error once the server has answered. It is stopped in
     * tearDown.
     */
    private StandInClient client;
    /**
     * The class owner whose token is active in every test unless a step switches users.
     */
    private UserWithToken teacher;
    private UserWithToken parent;
    private UserWithToken colleague;
    /**
     * The class made in setUp. Its name doubles as the join code: members join by it, the pending
     * request is made with it, and the instructions screen shows it after an "@".
     */
    private Group group;
    /**
     * The organization created in setUp; the quote screen is opened for it, and the colleague is
     * placed in it for the teachers-you-may-know test.
     */
    private long schoolId;

    /**
     * The order here matters: accounts first, then the class under the teacher's token so the
     * teacher owns it, then the joins under each member's token.
     */
    @Before
    public void setUp() throws Exception {
        client = new StandInClient();
        // the app's GraphQL client (which the people tab queries) at the stand-in, as StandInClient points the REST one
        RemindGraphQLClient.INSTANCE.resetBaseUrl(Main.shared().endpoint());
        // signUp only creates the account and fetches its token; it does not change whose token
        // the client sends.
        parent = signUp("Pat", "Parent", UserRole.PARENT);
        colleague = signUp("Cal", "Colleague", UserRole.TEACHER);
        teacher = signUp("Tess", "Teacher", UserRole.TEACHER); // the signed-in user
        // The school and the class must be made with the teacher's token, or another user would
        // own them.
        StandInClient.use(teacher);
        // a school class: the teacher's school holds it
        Map<?, ?> school = post("v2/organizations", Map.of("organization", Map.of("name", "Lincoln High")));
        // The JSON id arrives as some Number (Integer or Long depending on its size), so it is
        // widened through Number rather than cast to Long.
        schoolId = ((Number) school.get("id")).longValue();
        // Jackson fills a Group from the two JSON keys alone, leaving every other field at its
        // default, with an empty thread list.
        Group biology = new ObjectMapper().convertValue(Map.of("class_name", "Biology", "threads", List.of()), Group.class);
        // On a failed call the response is null, and the NPE would only surface later in the first
        // test that reads group.
        group = client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(biology, ok, fail)).response;
        // The link call has no body to return, so only the absence of an error is checked.
        assertNull(client.<Void>v2("link", (ok, fail) -> API.v2().classes().linkUnassignedToPrimaryOrg(ok, fail)).error);
        // The parent joins before the colleague. The join-date sort test relies on this order:
        // sorted by join date, the parent's row comes first.
        for (UserWithToken member : Arrays.asList(parent, colleague)) {
            StandInClient.use(member);
            assertNull(client.<Group>v2("join", (ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail)).error);
        }
        // Tests start as the owner; without this switch the last joiner's token would stay active.
        StandInClient.use(teacher);
    }

    /**
     * Runs after every test, including tests that never launched the app through AppStart.
     */
    @After
    public void tearDown() {
        AppStart.endStarted();
        client.stop();
    }

    @Test
    public void peopleTabShowsMembersByRoleAndFilters() {
        // The tab shows the class only after onFilterUpdated; waiting for both names means the
        // member list has loaded.
        FragmentActivity host = openPeopleTab();
        waitForText(host, "Pat Parent");
        waitForText(host, "Cal Colleague");
        // before any filter is chosen, the line counts everyone in the class (the teacher too)
        String line = text(host, R.id.homePeopleFilterText);
        // Three people are in the class: the teacher, the parent and the colleague. The line
        // itself is the assert message, so a failure shows what was displayed.
        assertTrue(line, line.contains("3"));

        // filter: parents only
        host.findViewById(R.id.homePeopleFilterText).performClick();
        FilterAndSortBottomSheetDialog filter = waitForDialog(host, FilterAndSortBottomSheetDialog.class);
        filter.requireView().findViewById(R.id.filterAndSortParents).performClick();
        // The done control is a wrapper layout; the click has to reach the inner view with id
        // button, which is the one holding the listener.
        filter.requireView().findViewById(R.id.filterAndSortDoneButton).findViewById(R.id.button).performClick();
        // The expected text is built from the same format string the tab uses, filled with the
        // parents label and a count of "1". The parent stays listed and the colleague disappears.
        waitUntil(() -> host.getString(R.string.home_people_filter, host.getString(R.string.home_people_filter_parents), "1")
                .equals(text(host, R.id.homePeopleFilterText)) && findText(host, "Cal Colleague") == null
                && findText(host, "Pat Parent") != null);

    }

    @Test
    public void homeShowsTheRefreshedPeopleTabWhenItsFlagIsOn() throws Exception {
        // Home is launched as a whole app here, so the app itself is pointed at the same server
        // the test client uses.
        AppStart.useStandInServer();
        PendingUser signature = new PendingUser(); // a teacher with nothing left to fill in at the start
        signature.setPrefix("Ms.");
        signature.setSignature("Ms. Teacher");
        // Patching prefix and signature for the current user lets the launch land on HomeActivity
        // directly, which the next assertion requires.
        assertNull(client.<com.garvonix.models.User>v2("signature", (ok, fail) -> API.v2().users().patchCurrentUser(signature, ok, fail)).error);
        // The refreshed tab is enabled on the server for the teacher's account, which is how
        // HomeActivity picks HomePeopleFragment over the older tab.
        Main.shared().turnOn(teacher.getUser().getEmail(), Feature.HomePeopleRefresh.INSTANCE.key);

        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        // the class in home's side navigation (in its drawer, shown or not), then its people tab
        View[] row = new View[1];
        // findAny ignores visibility because the drawer holding the side navigation may be closed,
        // and then isShown would be false.
        waitUntil(() -> (row[0] = findAny(home.findViewById(R.id.home_side_nav_recycler_view), "Biology")) != null);
        View biology = row[0];
        // The class name sits in a plain TextView; the click listener belongs to an ancestor, so
        // the loop climbs to the first clickable one.
        while (!biology.isClickable()) {
            biology = (View) biology.getParent();
        }
        biology.performClick();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // The tab is selected inside the condition, so the scan is retried until the tabs for the
        // chosen class exist and one of their custom views shows the people label.
        waitUntil(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (findAny(tabs.getTabAt(i).getCustomView(), home.getString(R.string.people)) != null) {
                    tabs.getTabAt(i).select();
                    return true;
                }
            }
            return false;
        });
        waitUntil(() -> findText(home, "Pat Parent") != null && findText(home, "Cal Colleague") != null);
        // Proves the rows came from the refreshed fragment, not from the older one that the flag
        // would otherwise select.
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomePeopleFragment));
    }

    @Test
    public void peopleTabSortsByFirstNameOrJoinDate() {
        FragmentActivity host = openPeopleTab();
        // first names by default: Cal before Pat, though Pat joined first
        waitUntil(() -> List.of("Cal Colleague", "Pat Parent").equals(rowOrder(host)));
        host.findViewById(R.id.homePeopleFilterText).performClick();
        FilterAndSortBottomSheetDialog sheet = waitForDialog(host, FilterAndSortBottomSheetDialog.class);
        // the sheet shows the tab's sort (first name) once its state is bound
        waitUntil(() -> ((android.widget.RadioButton) sheet.requireView().findViewById(R.id.filterAndSortRadioFirstName)).isChecked());
        sheet.requireView().findViewById(R.id.filterAndSortRadioJoinDate).performClick();
        sheet.requireView().findViewById(R.id.filterAndSortDoneButton).findViewById(R.id.button).performClick();
        // The parent joined before the colleague in setUp, so sorted by join date the parent's row
        // moves to the top.
        waitUntil(() -> List.of("Pat Parent", "Cal Colleague").equals(rowOrder(host)));
    }

    @Test
    public void theFilterSheetOpensBeforeTheRoleCountsArrive() {
        // No text is waited for before the tap, so the sheet opens while the tab's role counts
        // have not yet come back.
        FragmentActivity host = openPeopleTab();
        // tapped at once: the counts of each role are still on their way
        host.findViewById(R.id.homePeopleFilterText).performClick();
        FilterAndSortBottomSheetDialog sheet = waitForDialog(host, FilterAndSortBottomSheetDialog.class);
        sheet.requireView().findViewById(R.id.filterAndSortDoneButton).findViewById(R.id.button).performClick();
        // The sheet leaving its fragment manager shows that done was handled without the counts.
        waitUntil(() -> !sheet.isAdded());
    }

    @Test
    public void theFilterSheetStillFiltersAfterTheScreenTurns() {
        // The controller, not just the activity, is kept so recreate can rebuild the activity
        // along with its fragments.
        ActivityController<FragmentShellActivity> tab = startPeopleTab();
        waitForText(tab.get(), "Pat Parent");
        tab.get().findViewById(R.id.homePeopleFilterText).performClick();
        waitForDialog(tab.get(), FilterAndSortBottomSheetDialog.class);
        // After recreate, tab.get() returns the new activity; views of the old one no longer
        // receive input.
        tab.recreate(); // the device turns: the tab and its sheet are made again

        FragmentActivity host = tab.get();
        // The sheet found here is the instance restored by the new activity's fragment manager,
        // not the one opened above.
        FilterAndSortBottomSheetDialog sheet = waitForDialog(host, FilterAndSortBottomSheetDialog.class);
        sheet.requireView().findViewById(R.id.filterAndSortParents).performClick();
        sheet.requireView().findViewById(R.id.filterAndSortDoneButton).findViewById(R.id.button).performClick();
        waitUntil(() -> findText(host, "Cal Colleague") == null && findText(host, "Pat Parent") != null);
        // Torn down by hand because startPeopleTab hands the controller to the caller.
        tab.pause().stop().destroy();
    }

    @Test
    public void aPersonAddedByPhoneIsRenamedFromTheirDetail() {
        // the app's user, as the start loads it (whether text messages reach the teacher's country)
        assertNull(client.<com.garvonix.models.User>v2("user", (ok, fail) -> API.v2().users().getCurrentUser(ok, fail)).error);
        FragmentActivity host = openPeopleTab();
        waitForText(host, "Pat Parent");
        // Opens the add sheet, picks the phone-or-email entry, and builds the screen the tab
        // started.
        Activity directAdd = openDirectAddFromAddSheet(host);
        ((EditText) directAdd.findViewById(R.id.directAddFullName)).setText("Sam Student");
        ((EditText) directAdd.findViewById(R.id.directAddPhoneNumberOrEmail)).setText("(555) 010-4477");
        directAdd.findViewById(R.id.directAddButton).performClick();
        // The direct-add screen finishes only after the add succeeds; the server is then read to
        // find the new member by name.
        waitUntil(directAdd::isFinishing);
        ClassMembership added = members().stream().filter(m -> "Sam Student".equals(m.getRelatedUser().getName()))
                .findFirst().orElse(null);
        assertNotNull(added);

        // their detail, from the tab's options sheet: the class they are in, reached by text message, and the name to confirm
        FragmentActivity tab = openPeopleTab();
        clickText(openOptions(tab, "Sam Student").requireView(), tab.getString(R.string.view_posessive_profile));
        // The options sheet only starts an intent; Robolectric does not run it, so the detail
        // screen is built from that intent here.
        FragmentActivity detail = Robolectric.buildActivity(RelationshipDetailActivity.class, waitForStarted(tab)).setup().get();
        // The name-check banner appears for a member added by someone else, whose name is not yet
        // confirmed.
        waitForText(detail, detail.getString(R.string.is_this_name_correct));
        waitUntil(() -> AppStart.texts(detail).containsAll(List.of("Biology", detail.getString(R.string.sms))));
        // The negative banner button is the one that opens the rename dialog, so tapping it starts
        // the rename.
        detail.findViewById(R.id.banner_button_negative).performClick();
        RenameSubscriberDialogFragment rename = waitForDialog(detail, RenameSubscriberDialogFragment.class);
        ((TextView) rename.requireDialog().findViewById(R.id.rename_first_name)).setText("Samuel");
        ((TextView) rename.requireDialog().findViewById(R.id.rename_last_name)).setText("Stone");
        rename.requireDialog().findViewById(R.id.positive_button).performClick();
        // button1 is the positive button of an Android dialog, here confirming the rename.
        waitForDialog(detail, ConfirmationDialogFragment.class).requireDialog().findViewById(android.R.id.button1).performClick();
        // The server is polled until it holds the new name and the untrusted-name flag is no
        // longer TRUE. Boolean.TRUE.equals treats a null flag as cleared.
        waitUntil(() -> {
            Relationship kept = client.<Relationship>v2("relationship", (ok, fail) -> API.v2().relationship()
                    .getRelationship(added.getRelatedUser().getId(), ok, fail)).response;
            return "Samuel Stone".equals(kept.getRelatedUser().getName()) && !Boolean.TRUE.equals(kept.getRelatedUser().getUntrustedName());
        });
    }

    @Test
    public void theOptionsSheetCopiesThePersonToAnotherClassAndReportsThem() {
        // A second class owned by the teacher, which the copy screen can offer as a target for the
        // parent.
        Group chemistry = client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(new ObjectMapper()
                .convertValue(Map.of("class_name", "Chemistry", "threads", List.of()), Group.class), ok, fail)).response;
        FragmentActivity host = openPeopleTab();
        clickText(openOptions(host, "Pat Parent").requireView(), host.getString(R.string.add_to_other_class));
        // As with the detail screen, the started intent is turned into a running activity by hand.
        Activity copy = Robolectric.buildActivity(com.garvonix.ui.activities.CopyToClassActivity.class, waitForStarted(host)).setup().get();
        android.widget.ListView classes = copy.findViewById(android.R.id.list);
        // Waits until the list is filled with exactly one class, then taps that row, the row at
        // index 0.
        waitUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 1);
        classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
        // Lets the confirmation dialog that the row tap opens come up before ShadowDialog is asked
        // for it.
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(copy::isFinishing);
        // The parent's token is used to read the parent's own classes, then the teacher's is
        // restored for the rest of the test.
        StandInClient.use(parent);
        List<Group> parentsClasses = client.<List<Group>>v2("classes", (ok, fail) -> API.v2().classes().getGroups(ok, fail)).response;
        assertTrue(parentsClasses.stream().anyMatch(g -> g.getId() == chemistry.getId()));
        StandInClient.use(teacher);

        HomePeopleOptionsBottomSheetDialog sheet = openOptions(host, "Pat Parent");
        RecyclerView options = sheet.requireView().findViewById(R.id.homePeopleOptionsList);
        // RecyclerView only lays out rows near the viewport, and findText needs a shown view, so
        // the list is scrolled to its last option first.
        options.scrollToPosition(options.getAdapter().getItemCount() - 1); // the last option
        idle();
        clickText(sheet.requireView(), host.getString(R.string.report_to_remind));
        Activity report = Robolectric.buildActivity(com.garvonix.ui.activities.ReportToRemindActivity.class, waitForStarted(host)).setup().get();
        android.widget.ListView reasons = report.findViewById(android.R.id.list);
        // ListView positions count header rows, so the header count is the position of the first
        // reason.
        reasons.setItemChecked(reasons.getHeaderViewsCount(), true);
        report.findViewById(R.id.report_button).performClick();
        waitUntil(report::isFinishing);
        // The screen reports success through its result intent rather than through anything shown
        // on screen.
        assertTrue(shadowOf(report).getResultIntent().getBooleanExtra(com.garvonix.ui.activities.ReportToRemindActivity.EXTRA_REPORT_SENT, false));
    }

    @Test
    public void aMemberIsRemovedFromTheOptionsSheet() {
        FragmentActivity host = openPeopleTab();
        openOptionsAndConfirmRemoval(host, "Pat Parent");
        // The server is checked first, then the tab, so a failure tells whether the removal call
        // or the refresh of the list is at fault.
        waitUntil(() -> !memberIds().contains(parent.getUser().getId()));
        waitUntil(() -> findText(host, "Pat Parent") == null);
        // The removal must take only the chosen member; the colleague stays in the class.
        assertTrue(memberIds().contains(colleague.getUser().getId()));
    }

    @Test
    public void aRemovalTheServerRefusesShowsItsMessage() {
        FragmentActivity host = openPeopleTab();
        HomePeopleOptionsBottomSheetDialog sheet = openOptions(host, "Pat Parent");
        clickText(sheet.requireView(), host.getString(R.string.remove_subscriber));
        // The confirmation is already open when the member is deleted directly, so the app's own
        // delete runs against a member who is already gone.
        DialogFragment confirm = waitForModal(host);
        // another owner's removal got there first: the server no longer has the parent in the class
        assertNull(client.<Void>v2("remove", (ok, fail) -> API.v2().classes()
                .deleteGroupMember(group.getId(), parent.getUser().getId(), ok, fail)).error);
        clickPrimary(confirm);
        // The toast must carry the server's refusal text as given, not a generic error.
        waitUntil(() -> "Not a member".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void peopleAddedByEmailBecomeMembers() {
        FragmentActivity host = openPeopleTab();
        waitForText(host, "Pat Parent");
        Activity directAdd = openDirectAddFromAddSheet(host);
        ((EditText) directAdd.findViewById(R.id.directAddFullName)).setText("Sam Student");
        ((EditText) directAdd.findViewById(R.id.directAddPhoneNumberOrEmail)).setText("sam.student@school.test");
        directAdd.findViewById(R.id.directAddButton).performClick();
        waitUntil(directAdd::isFinishing);
        ClassMembership added = members().stream().filter(m -> "Sam Student".equals(m.getRelatedUser().getName()))
                .findFirst().orElse(null);
        assertNotNull(added);
    }

    @Test
    public void directAddRefusesAMalformedAddress() {
        FragmentActivity host = openPeopleTab();
        waitForText(host, "Pat Parent");
        Activity directAdd = openDirectAddFromAddSheet(host);
        EditText address = directAdd.findViewById(R.id.directAddPhoneNumberOrEmail);
        ((EditText) directAdd.findViewById(R.id.directAddFullName)).setText("Sam Student");
        // The address lacks a dot after the "@" part, which the screen has to reject before any
        // call is made.
        address.setText("sam.student@school");
        directAdd.findViewById(R.id.directAddButton).performClick();
        // One looper step is enough here because the check happens on the screen itself, with no
        // network reply to wait for.
        idle();
        assertEquals(directAdd.getString(R.string.direct_add_invalid_phone_or_email), String.valueOf(address.getError()));
        assertFalse(directAdd.isFinishing());
        // Still the three people from setUp: the teacher, the parent and the colleague. The
        // refused address added nobody.
        assertEquals(3, members().size());
    }

    @Test
    public void teachersYouMayKnowAreInvited() throws Exception {
        // the colleague works at the teacher's school too
        StandInClient.use(colleague);
        PendingUser join = new PendingUser();
        join.setOrganizationIds(List.of(schoolId));
        assertNull(client.<com.garvonix.models.User>v2("school", (ok, fail) -> API.v2().users().patchCurrentUser(join, ok, fail)).error);
        // signIn fetches a new token for the teacher and makes it active again, so the suggestion
        // screen is loaded as the teacher.
        signIn(teacher);

        Activity tymk = Robolectric.buildActivity(TYMKActivity.class, TYMKActivity.newIntent("account_share_remind")).setup().get();
        waitForText(tymk, "Cal Colleague");
        // Only teachers from the same school are suggested, so the parent must not be listed.
        assertNull(findText(tymk, "Pat Parent"));
        tymk.findViewById(R.id.tymk_invite).performClick();
        // After the invite, the server must hold exactly one lead, the colleague, marked as
        // invited.
        waitUntil(() -> {
            Lead[] leads = client.<Lead[]>v2("leads", (ok, fail) -> API.v2().leads().getLeads(ok, fail)).response;
            return leads.length == 1 && leads[0].getId() == colleague.getUser().getId() && leads[0].isInvited();
        });
    }

    @Test
    public void directAddQuickPromptWithNoPromotionGoesHome() {
        // The quick prompt is hosted in FragmentShellActivity and given a token string; with
        // nothing to promote it should finish on its own.
        Activity prompt = Robolectric.buildActivity(FragmentShellActivity.class,
                DirectAddeQPFragment.getIntent(RuntimeEnvironment.getApplication(), "email-token")).setup().get();
        waitUntil(prompt::isFinishing);
        // The next started intent is the one the prompt left behind as it finished.
        assertEquals(HomeActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOwnerChangesAMembersRoleFromTheOptionsSheet() {
        FragmentActivity host = openPeopleTab();
        HomePeopleOptionsBottomSheetDialog sheet = openOptions(host, "Pat Parent");
        clickText(sheet.requireView(), host.getString(R.string.assign_users_role));
        Activity screen = Robolectric.buildActivity(ChangeRoleActivity.class, waitForStarted(host)).setup().get();
        // The role screen fills in the contact's name after loading, so it is waited on before
        // tapping a role.
        waitUntil(() -> "Pat Parent".contentEquals(((TextView) screen.findViewById(R.id.contact_name)).getText()));
        screen.findViewById(R.id.teacher_button).performClick();
        // The server must report exactly one school role for the parent, TEACHER, after the tap.
        waitUntil(() -> List.of("TEACHER").equals(schoolRoles(parent)));
    }

    @Test
    public void aQuoteIsRequestedForTheSchool() {
        Activity screen = Robolectric.buildActivity(RequestQuoteActivity.class, RequestQuoteActivity.newIntent(schoolId)).setup().get();
        // The subheader text appears once the screen has loaded for the school, which is when the
        // form can be sent.
        waitUntil(() -> screen.getString(R.string.request_a_quote_subheader).equals(text(screen, R.id.request_quote_subheader)));
        ((EditText) screen.findViewById(R.id.request_quote_students_count)).setText("120");
        screen.findViewById(R.id.request_quote_button).performClick();
        waitUntil(screen::isFinishing);
        // RESULT_OK is the screen's signal that the request was sent.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void inClassInstructionsShowTheClassCode() throws Exception {
        // home's side navigation keeps the class it opens on the device (ConnectedGroupQuery); the instructions read it there
        Thread keep = new Thread(() -> com.garvonix.shared.database.DBWrapper.getInstance().saveGroup(group));
        keep.start();
        keep.join();
        Activity screen = Robolectric.buildActivity(com.garvonix.ui.activities.InClassInstructionsActivity.class,
                openFromAddSheet(R.id.add_people_tutorial)).setup().get();
        waitForText(screen, "@" + group.getName());
    }

    @Test
    public void pendingRequestsOpenFromTheTabsBanner() {
        // Requests to join must be switched on for the class, or the request below would not be
        // accepted.
        assertNull(client.graphql(new GroupRequestToJoinEnabledMutation(group.getUuid(), true)).error);
        UserWithToken asker = signUp("Ann", "Asker", UserRole.PARENT);
        StandInClient.use(asker);
        // The asker requests to join with the class name as the code; the second input is left
        // absent.
        assertNull(client.graphql(new RequestToJoinGroupByCodeMutation(new JoinGroupByCodeInput(group.getName(), Input.absent()))).error);
        signIn(teacher);
        // home's side navigation keeps each class's request count on the device, where the tab's banner reads it
        SideNavigationRepoImpl sideNavigation = new SideNavigationRepoImpl(RemindGraphQLClient.INSTANCE.getApolloClient(),
                DBWrapper.getInstance(), UserWrapper.getInstance());
        // runBlocking is given a suspend lambda with the continuation passed explicitly, the form
        // Kotlin's suspend functions take when called from Java.
        Thread fetch = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> sideNavigation.fetchGroupMembershipRequestFor(List.of(group.getUuid()), continuation));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        fetch.start();
        // The thread is polled rather than joined, so the main looper keeps running while the
        // fetch is in flight.
        waitUntil(() -> !fetch.isAlive());

        FragmentActivity host = openPeopleTab();
        // The banner becomes visible only once the tab has read a request count above zero.
        waitUntil(() -> host.findViewById(R.id.homePeoplePendingRequestsBanner).isShown());
        host.findViewById(R.id.homePeoplePendingRequestsBanner).performClick();
        Activity pending = Robolectric.buildActivity(PendingRequestsActivity.class, waitForStarted(host)).setup().get();
        waitForText(pending, "Ann Asker");
    }

    @Test
    public void aContactFromTheAddressBookBecomesAMember() {
        // Registered under the contacts authority, so every contacts query the app makes during
        // the test is answered by AddressBook.
        AddressBook book = Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        book.add("kim", "Kim Lee", "kim.lee@school.test");
        // Without the permission the contacts screen would not read the address book at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity contacts = Robolectric.buildActivity(InviteContactsActivity.class,
                openFromAddSheet(R.id.add_people_pick_from_contacts)).setup().get();
        View row = waitForText(contacts, "Kim Lee");
        // Climbs from the name's text view to the contact row that holds the add button.
        while (row.findViewById(R.id.contact_add_button) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.contact_add_button).performClick();
        // The server must list the contact as a member, then the row must show its added label.
        waitUntil(() -> members().stream().anyMatch(m -> "Kim Lee".equals(m.getRelatedUser().getName())));
        waitForText(contacts, contacts.getString(R.string.invite_contacts_added));
    }

    @Test
    public void anOwnerMakesATeacherACoOwnerFromTheOlderTab() {
        // The older tab is used here because the owner action reached through the row's info
        // button belongs to that tab.
        ActivityController<FragmentShellActivity> tab = openOlderTab();
        FragmentActivity host = tab.get();
        try {
            View row = waitForText(host, "Cal Colleague");
            // Climbs from the colleague's name to the row holding the info button.
            while (row.findViewById(R.id.info_button) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.info_button).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.make_them_an_owner));
            waitForDialog(host, ConfirmationDialogFragment.class).requireDialog().findViewById(android.R.id.button1).performClick();
            // Ids are compared with Objects.equals because they are boxed Longs, where == would
            // compare object identity.
            waitUntil(() -> members().stream().anyMatch(m -> java.util.Objects.equals(m.getRelatedUser().getId(), colleague.getUser().getId())
                    && m.getRole() == ClassMembership.Role.OWNER));
        } finally {
            tab.pause().stop().destroy();
        }
    }

    @Test
    public void theOlderTabAddsPeopleDirectlyAndSharesTheJoinLink() {
        ActivityController<FragmentShellActivity> tab = openOlderTab();
        FragmentActivity host = tab.get();
        try {
            waitForText(host, "Cal Colleague");
            clickText(host.getWindow().getDecorView(), host.getString(R.string.share_a_join_link));
            Intent share = waitForStarted(host);
            assertEquals(com.garvonix.ui.activities.ShareLinkActivity.class.getName(), share.getComponent().getClassName());
            // The join link is started for this class; the default of -1 makes a missing extra
            // fail the comparison.
            assertEquals(group.getId(), share.getLongExtra("group_id", -1));

            clickText(host.getWindow().getDecorView(), host.getString(R.string.add_people_directly));
            waitForDialog(host, com.garvonix.features.directadd.DirectAddBottomSheet.class).requireView()
                    .findViewById(R.id.enter_phone_or_email).performClick();
            // The direct-add sheet starts the form in FragmentShellActivity, which is built from
            // the started intent.
            Activity directAdd = Robolectric.buildActivity(FragmentShellActivity.class, waitForStarted(host)).setup().get();
            ((EditText) directAdd.findViewById(R.id.directAddFullName)).setText("Sam Student");
            ((EditText) directAdd.findViewById(R.id.directAddPhoneNumberOrEmail)).setText("sam.student@school.test");
            directAdd.findViewById(R.id.directAddButton).performClick();
            waitUntil(directAdd::isFinishing);
            assertTrue(members().stream().anyMatch(m -> "Sam Student".equals(m.getRelatedUser().getName())));
        } finally {
            tab.pause().stop().destroy();
        }
    }

    // ---- the screens ----

    /** The people tab HomeActivity shows with HomePeopleRefresh off, told the class. */
    private ActivityController<FragmentShellActivity> openOlderTab() {
        // The flag is set locally before the fragment is created, since the fragment may read it
        // while it is built.
        UserWrapper.getInstance().setFlag(Feature.HomePeopleRefresh.INSTANCE.key, false);
        Intent intent = new FragmentShellActivity.IntentBuilder(RuntimeEnvironment.getApplication(),
                com.garvonix.features.home.people.HomePeopleFragment.class).setTheme(R.style.Remind101).build();
        ActivityController<FragmentShellActivity> tab = Robolectric.buildActivity(FragmentShellActivity.class, intent).setup();
        // The fragment exists only after setup has run the activity's lifecycle, so it is told the
        // class afterward, as HomeActivity does with its pages.
        for (Fragment f : tab.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.garvonix.features.home.people.HomePeopleFragment) {
                ((com.garvonix.features.home.people.HomePeopleFragment) f).onFilterUpdated(classFilter());
            }
        }
        return tab;
    }

    /**
     * Used when the test does not need to recreate the screen.
     */
    private FragmentActivity openPeopleTab() {
        return startPeopleTab().get();
    }

    /** The people tab with its controller, which can turn the screen. */
    private ActivityController<FragmentShellActivity> startPeopleTab() {
        // Turned on before the activity is built, for the same reason as in openOlderTab.
        UserWrapper.getInstance().setFlag(Feature.HomePeopleRefresh.INSTANCE.key, true);
        Intent intent = new FragmentShellActivity.IntentBuilder(RuntimeEnvironment.getApplication(), HomePeopleFragment.class)
                .setTheme(R.style.Remind101).build();
        ActivityController<FragmentShellActivity> controller = Robolectric.buildActivity(FragmentShellActivity.class, intent).setup();
        FragmentActivity host = controller.get();
        HomePeopleFragment tab = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePeopleFragment) tab = (HomePeopleFragment) f;
        }
        // Fails fast if the host did not add the fragment the intent named.
        assertNotNull(tab);
        tab.onFilterUpdated(classFilter());
        return controller;
    }

    /** The class as HomeActivity hands it to its pages. */
    private NavFilter classFilter() {
        NavFilter filter = new NavFilter();
        // The class is wrapped as a class the user owns, which is what lets the tab offer owner
        // actions.
        filter.setFilter(FilterDataWrapper.makeOwnedClassItem(group));
        return filter;
    }

    private HomePeopleOptionsBottomSheetDialog openOptions(FragmentActivity host, String name) {
        View row = waitForText(host, name);
        // Climbs from the name to the row holding the item's menu button.
        while (row.findViewById(R.id.homePeopleItemMenu) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.homePeopleItemMenu).performClick();
        HomePeopleOptionsBottomSheetDialog sheet = waitForDialog(host, HomePeopleOptionsBottomSheetDialog.class);
        // The remove label shows the sheet's option rows have been bound; callers tap options only
        // after this.
        waitForText(sheet.requireView(), host.getString(R.string.remove_subscriber));
        return sheet;
    }

    private void openOptionsAndConfirmRemoval(FragmentActivity host, String name) {
        HomePeopleOptionsBottomSheetDialog sheet = openOptions(host, name);
        clickText(sheet.requireView(), host.getString(R.string.remove_subscriber));
        // The removal is confirmed through the modal's primary button.
        clickPrimary(waitForModal(host));
    }

    private Activity openDirectAddFromAddSheet(FragmentActivity host) {
        // The add button is a wrapper; the click goes to its inner view with id button.
        host.findViewById(R.id.homePeopleAddPeopleButton).findViewById(R.id.button).performClick();
        HomePeopleAddBottomSheetDialog sheet = waitForDialog(host, HomePeopleAddBottomSheetDialog.class);
        sheet.requireView().findViewById(R.id.add_people_enter_phone_or_email).performClick();
        Intent[] started = new Intent[1];
        // Captures the intent the add sheet started, for building the screen by hand below.
        waitUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(FragmentShellActivity.class, started[0]).setup().get();
    }

    /** Taps a row of the people tab's add sheet; the screen it starts. */
    private Intent openFromAddSheet(int row) {
        // Opens a fresh tab on each call, so it leaves a new activity behind every time.
        FragmentActivity host = openPeopleTab();
        waitForText(host, "Pat Parent");
        host.findViewById(R.id.homePeopleAddPeopleButton).findViewById(R.id.button).performClick();
        waitForDialog(host, HomePeopleAddBottomSheetDialog.class).requireView().findViewById(row).performClick();
        return waitForStarted(host);
    }

    /** The parent's and the colleague's rows, top to bottom. */
    private static List<String> rowOrder(FragmentActivity host) {
        RecyclerView list = host.findViewById(R.id.homePeopleRecyclerView);
        // A TreeMap keyed by adapter position returns names top to bottom whatever order the
        // children are in. Example: Pat at position 1 and Cal at position 0 give [Cal Colleague,
        // Pat Parent].
        java.util.TreeMap<Integer, String> rows = new java.util.TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String name : List.of("Cal Colleague", "Pat Parent")) {
                int position = list.getChildAdapterPosition(row); // none for a row on its way out
                // Rows showing neither name, such as the teacher's own row, are left out, so the
                // result holds at most the two names.
                if (position != RecyclerView.NO_POSITION && findText(row, name) != null) rows.put(position, name);
            }
        }
        return new ArrayList<>(rows.values());
    }

    private static Intent waitForStarted(Activity host) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call picks up the next
        // start not yet consumed.
        waitUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The device's address book, as the contacts provider answers the app: a row a contact (its
     * lookup key and name) and a row an address.
     */
    public static class AddressBook extends ContentProvider {
        /**
         * One row per contact, keyed by lookup key and display name.
         */
        private final List<Map<String, Object>> contacts = new ArrayList<>();
        /**
         * One row per address, carrying the same lookup key so an address can be joined to its
         * contact.
         */
        private final List<Map<String, Object>> data = new ArrayList<>();

        /**
         * Adds one contact row and one work-email data row that share the given lookup key.
         */
        void add(String lookupKey, String name, String email) {
            contacts.add(Map.of(ContactsContract.Contacts.LOOKUP_KEY, lookupKey, ContactsContract.Contacts.DISPLAY_NAME, name));
            data.add(Map.of(ContactsContract.Data.LOOKUP_KEY, lookupKey,
                    ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                    ContactsContract.Data.DATA1, email, ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Email.TYPE_WORK));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly the requested projection; a column the stored row
            // lacks is filled with null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI whose first path segment is data is answered from the address rows, and any
            // other URI from the contact rows. The selection and sort arguments are not applied,
            // so every stored row is returned.
            for (Map<String, Object> row : "data".equals(uri.getPathSegments().get(0)) ? data : contacts) {
                cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static DialogFragment waitForModal(FragmentActivity host) {
        // Waits for the app's shared modal, the kind that confirms a removal.
        return waitForDialog(host, com.garvonix.ui.dialogs.RemindModal.class);
    }

    private static void clickPrimary(DialogFragment modal) {
        View primary = modal.requireDialog().findViewById(R.id.remindDialogPrimaryButton);
        // The primary button may wrap an inner view with id button; when it does, that view
        // receives the click, otherwise the primary view itself.
        View button = primary.findViewById(R.id.button);
        (button != null ? button : primary).performClick();
        idle();
    }

    // ---- the server ----

    private List<ClassMembership> members() {
        // Reads the class's members from the server with the teacher's token. The response array
        // has one entry per member, the teacher included.
        StandInClient.Outcome<ClassMembership[]> answer = client.<ClassMembership[]>v2("members",
                (ok, fail) -> API.v2().classes().getGroupMembers(group.getUuid(), null, null, ok, fail));
        if (answer.error != null) {
            // Turns a failed read into a failure that shows the server's status code and message.
            throw new AssertionError(answer.error.getStatusCode() + " " + answer.error.getErrorMessage());
        }
        ClassMembership[] members = answer.response;
        return Arrays.asList(members);
    }

    /** The member's roles in the class's school, as the server holds them. */
    private List<String> schoolRoles(UserWithToken member) {
        // The member filter takes int ids, so the user's Long id is narrowed; the other inputs are
        // left absent.
        ClassMembershipQuery.Data data = client.graphql(new ClassMembershipQuery(List.of(group.getUuid()), Input.absent(),
                Input.fromNullable(List.of(member.getUser().getId().intValue())), Input.absent(), Input.absent())).response;
        // The query is filtered to one class and one member, so the first entry of each list is
        // the one asked for.
        return data.getMe().getClasses().get(0).getMembers().get(0).getFragments().getClassMembershipFragment()
                .getOrg_affiliation_view().getRoles();
    }

    private List<Long> memberIds() {
        List<Long> ids = new ArrayList<>();
        for (ClassMembership m : members()) ids.add(m.getRelatedUser().getId());
        return ids;
    }

    private UserWithToken signUp(String first, String last, UserRole role) {
        PendingUser user = new PendingUser();
        user.setFirstName(first);
        user.setLastName(last);
        // A new email for each account, so the three signups never collide.
        user.setEmail(StandInClient.newEmail());
        user.setPassword("secret12");
        user.setRole(role);
        assertNull(client.<com.garvonix.models.User>v2("users", (ok, fail) -> API.v2().users().postUser(user, ok, fail)).error);
        // Signing in right after signing up yields the token that StandInClient.use needs.
        UserWithToken session = client.<UserWithToken>v2("session", (ok, fail) -> API.v2().session().getToken(
                AuthCredentials.builder().setEmail(user.getEmail()).setPassword("secret12").build(), ok, fail)).response;
        assertNotNull(session);
        return session;
    }

    /** Signs the user in again, so the app holds them as the signed-in user. */
    private void signIn(UserWithToken session) {
        // Fetches a new token with the stored credentials and makes it active, so the app holds
        // that user as signed in.
        UserWithToken again = client.<UserWithToken>v2("session", (ok, fail) -> API.v2().session().getToken(
                AuthCredentials.builder().setEmail(session.getUser().getEmail()).setPassword("secret12").build(), ok, fail)).response;
        StandInClient.use(again);
    }

    /** A REST call the app has no operation for (making a school), on the app's request queue. */
    private Map<?, ?> post(String path, Object body) throws Exception {
        // The URL is built by putting an api host prefix in front of the server's endpoint and
        // appending the path.
        Uri uri = Uri.parse("https://api." + Main.shared().endpoint() + "/" + path);
        // Sent through the app's own request queue, so it carries the active token like the app's
        // other requests.
        return client.<Map>v2(path, (ok, fail) -> API.getInstance().addToRequestQueue(
                new RemindRequest<>(Request.Method.POST, uri, body, Map.class, null, ok, fail))).response;
    }

    // ---- views ----

    private static String text(Activity screen, int id) {
        // String.valueOf turns a null text into the string "null" instead of throwing.
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    @SuppressWarnings("unchecked")
    private static <D extends DialogFragment> D waitForDialog(FragmentActivity host, Class<D> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                // The dialog must be showing, not merely added, so callers can use its views right
                // away.
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return (D) found[0];
    }

    private static View waitForText(Activity screen, String text) {
        View[] found = new View[1];
        // Polls until a shown view carries the exact text, then returns that view.
        waitUntil(() -> (found[0] = findText(screen, text)) != null);
        return found[0];
    }

    private static View waitForText(View root, String text) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = findText(root, text)) != null);
        return found[0];
    }

    private static View findText(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        // Matches the whole text exactly, not a substring, and only views that are shown on
        // screen. The search is depth first, so the first match found wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view under root showing the text, whether or not it is on the screen now. */
    private static View findAny(View view, String text) {
        // Unlike findText, this also matches views that are hidden or off screen.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findAny(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the text's nearest clickable view. */
    private static void clickText(View root, String text) {
        View view = waitForText(root, text);
        // Climbs until a clickable view is found; if the climb reaches the root unclickable, the
        // root is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static void idle() {
        // Moves the main looper's clock forward 20 ms and runs the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Twenty seconds of wall-clock time, because the server answers on real threads.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round advances the looper by 20 ms and then sleeps 20 ms, so UI tasks and
            // network threads both make progress. A condition that is true at the first check
            // returns without any idling.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
