package com.garvonix.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apollographql.apollo.api.Input;
import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.database.room.UnreadsWrapper;
import com.garvonix.features.home.files.details.FileDetailsActivity;
import com.garvonix.features.chatfeed.ChatStreamActivity;
import com.garvonix.models.FileInfo;
import com.garvonix.models.Group;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.HomeData;
import com.garvonix.network.StandInClient;
import com.garvonix.network.V2;
import com.garvonix.network.graphql.mutation.PutMessageMutation;
import com.garvonix.composer.flow.ComposeFlowActivity;
import com.garvonix.ui.activities.chat.ChatsListSearchActivity;
import com.garvonix.ui.activities.chat.GroupChatComposerActivity;
import com.garvonix.ui.activities.chat.IndividualChatComposeActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import type.MessageInput;
import type.PutMessageInput;
import type.RecipientInput;

/**
 * The home screen's jobs from a signed-in start against the stand-in server: the inbox's class and
 * chat rows with their unread marks, and the files tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    /**
     * Ends the screens, and drops the chats these tests stored: the next test is a new process
     * with its own data, but the database's singleton outlives a test in this JVM.
     */
    @org.junit.After
    public void endScreens() throws Exception {
        AppStart.endStarted();
        Executors.newSingleThreadExecutor().submit(() -> {
            com.garvonix.database.DBProcessor.getInstance().clearChatsTable();
            com.garvonix.database.DBProcessor.getInstance().clearChatMessagesTable();
        }).get();
    }

    /**
     * A parent's unread chat message and the teacher's class: choosing the class in the side
     * navigation lists its announcement thread and the chat, marked unread by the server's counts
     * (notifications.getUnreads); each row opens its feed. A joined class's unread announcement
     * shows on its side navigation row.
     */
    @Test
    public void inboxListsAChatAndAClassWithTheUnreadCount() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        Group biology = data.createClass(teacher, "Biology");
        UserWithToken parent = data.parentJoining(biology);
        data.sendChatMessage(parent, teacher, "Is the trip on Friday?");
        Group art = data.createClass(parent, "Art"); // a class the teacher joined, with an announcement unread
        data.joining(teacher, art);
        data.announce(parent, art, "Bring an apron");
        data.stop();
        StandInClient.use(teacher);

        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        ViewGroup sideNav = home.findViewById(R.id.home_side_nav_recycler_view);
        waitUntil(home, () -> rowWith(sideNav, "Art") != null
                && rowWith(sideNav, "Art").findViewById(R.id.classFilterUnreadTextView).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) rowWith(sideNav, "Art").findViewById(R.id.classFilterUnreadTextView)).getText().toString());
        openClassTab(home, "Biology", TabInfo.Chats);

        waitUntil(home, () -> rowWith(inbox(home), "Biology") != null && rowWith(inbox(home), "Ada Lovelace") != null
                && rowWith(inbox(home), "Ada Lovelace").findViewById(R.id.chat_unread_count).getVisibility() == View.VISIBLE);
        ViewGroup inbox = inbox(home);
        assertEquals(2, (int) Executors.newSingleThreadExecutor() // the chat's message and Art's announcement
                .submit(() -> UnreadsWrapper.getModule().getCachedUserUnreadsCount()).get());

        rowWith(inbox, "Ada Lovelace").performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatStreamActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** Home, covered by another screen and shown again (stopped, then started): it stays up. */
    @Test
    public void homeStoppedAndStartedAgainStaysUp() throws Exception {
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(home);
        host.callActivityOnStop(home);
        host.callActivityOnRestart(home);
        host.callActivityOnStart(home);
        host.callActivityOnResume(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    /** The inbox's search opens the chat search, which finds the chat by the other member's name. */
    @Test
    public void inboxSearchFindsAChatByName() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        Group biology = data.createClass(teacher, "Biology");
        UserWithToken parent = data.parentJoining(biology);
        data.sendChatMessage(parent, teacher, "Is the trip on Friday?");
        data.stop();
        StandInClient.use(teacher);

        Activity home = AppStart.launch();
        waitUntil(home, () -> rowWith(inbox(home), "Ada Lovelace") != null);
        shadowOf(home).clickMenuItem(R.id.searchMenuItem);
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatsListSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity searchScreen = AppStart.follow(search);
        ((EditText) searchScreen.findViewById(R.id.activity_search_toolbar)).setText("Lovelace");
        waitUntil(searchScreen, () -> rowWith(searchScreen.findViewById(R.id.chats_list_search_results), "Ada Lovelace") != null);
    }

    /** The side navigation's entries: all classes, the user's classes, and join/create a class, each opening its screen. */
    @Test
    public void sideNavigationEntriesOpenTheirScreens() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        data.createClass(teacher, "Biology");
        data.stop();
        StandInClient.use(teacher);

        Activity home = AppStart.launch();
        ViewGroup sideNav = home.findViewById(R.id.home_side_nav_recycler_view);
        waitUntil(home, () -> rowWith(sideNav, "Join a class") != null && rowWith(sideNav, "Create a class") != null
                && rowWith(sideNav, home.getString(R.string.side_nav_all_classes)) != null);
        rowWith(sideNav, "Join a class").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.garvonix.ui.activities.JoinGroupActivity.class.getName(), join.getComponent().getClassName());
        rowWith(sideNav, "Create a class").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.garvonix.ui.activities.AddGroupActivity.class.getName(), create.getComponent().getClassName());
    }

    /**
     * A teacher of a school whose class has no school yet: the home screen opens the link prompt
     * the server's prompts hold (org_classes_prompt); its screen names the school, and its OK links
     * the class to it on the server.
     */
    @Test
    public void linkClassesToSchoolLinksTheClass() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        Group biology = data.createClass(teacher, "Biology");
        data.stop();
        StandInClient client = new StandInClient(teacher);
        assertNull(client.rest(com.android.volley.Request.Method.POST, "v2/organizations",
                java.util.Map.of("organization", java.util.Map.of("name", "Lincoln Elementary", "type", "school")),
                java.util.Map.class).error);

        // the start's sync brings the teacher's school and the server's prompt, which the home screen opens
        Activity link = AppStart.launch();
        assertEquals(com.garvonix.features.home.linkclassestoschool.LinkClassesToSchoolActivity.class, link.getClass());
        String header = android.text.TextUtils.expandTemplate(link.getString(R.string.connect_classes_to_school), "Lincoln Elementary").toString();
        waitUntil(link, () -> AppStart.texts(link).contains(header));
        link.findViewById(R.id.dialog_button_ok).performClick();
        waitUntil(link, link::isFinishing);
        StandInClient.Outcome<Group> linked = client.v2("group",
                (ok, fail) -> com.garvonix.network.API.v2().classes().getGroup(biology.getId(), ok, fail));
        client.stop();
        assertNotNull(linked.response.getOrganization());
        assertEquals("Lincoln Elementary", linked.response.getOrganization().getName());
    }

    /**
     * A school's stream the server holds: stored as the inbox stores a school's sections
     * (fetchStreamSectionsForOrg), its feed opens by the stream's uuid, as the home screen opens it,
     * and lists what the school sent.
     */
    @Test
    public void schoolStreamFeedListsItsItems() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        StandInClient client = new StandInClient(teacher);
        StandInClient.Outcome<java.util.Map> school = client.rest(com.android.volley.Request.Method.POST, "v2/organizations",
                java.util.Map.of("organization", java.util.Map.of("name", "Lincoln Elementary", "type", "school")), java.util.Map.class);
        String schoolUuid = (String) school.response.get("uuid");
        String streamUuid = client.graphql(new com.garvonix.network.graphql.OrganizationStreamSectionsQuery(schoolUuid, false))
                .response.getOrganizations().get(0).getStreamSections().get(0).getStreams().get(0)
                .getFragments().getStreamsFragment().getUuid();
        StandInClient.Outcome<PutMessageMutation.Data> sent = client.graphql(new PutMessageMutation(new PutMessageInput(Input.absent(),
                Collections.singletonList(new RecipientInput("stream", streamUuid, Input.absent())),
                new MessageInput(Input.optional("Early dismissal on Friday"), Input.absent(), Input.absent(), Input.absent(),
                        Input.absent(), Input.absent(), Input.absent(), Input.absent()), Input.absent()), false));
        assertNull(sent.response.getPutMessage().getError());
        client.stop();

        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        new com.garvonix.features.inboxv2.StreamSectionsRepositoryImpl().fetchStreamSectionsForOrg(schoolUuid, e -> { });
        waitUntil(home, () -> stored(streamUuid));
        Activity feed = AppStart.follow(com.garvonix.features.entitystreamfeed.EntityStreamFeedActivity.getIntent(home, streamUuid));
        waitUntil(feed, () -> AppStart.texts(feed).contains("Lincoln Elementary") && AppStart.texts(feed).contains("Early dismissal on Friday"));
    }

    private static boolean stored(String streamUuid) {
        try {
            return Executors.newSingleThreadExecutor().submit(() ->
                    com.garvonix.database.room.StreamSectionsDBHelper.INSTANCE.getEntityStreamByUuid(streamUuid) != null).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A custom quick promotion the server offers on opening the app (a teacher's school account
     * merge): the home screen opens its screen, which shows the school's email domain.
     */
    @Test
    public void homeOpensTheServersCustomQuickPromotion() throws Exception {
        AppStart.useStandInServer();
        standin.Main.shared().offerQuickPromotion(java.util.Map.of("promotion", "sis_merge_existing_teacher", "schema_version", 1,
                "type", "custom", "trigger", "app_opened", "image_type", "none",
                "primary_action", java.util.Map.of("label", "Next", "action", "dismiss"), "header", "Your school's account",
                "body", "Sign in with your school email", "data", java.util.Map.of("email_domain", "@lincoln.edu")));
        try {
            HomeStart.teacherWithNoNeeds();
            Activity screen = AppStart.launch();
            if (screen instanceof HomeActivity) {
                Intent[] promotion = new Intent[1];
                waitUntil(screen, () -> (promotion[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
                screen = AppStart.follow(promotion[0]);
            }
            assertEquals(com.garvonix.features.quick_prompts.CustomQuickPromotionActivity.class, screen.getClass());
            Activity promotionScreen = screen;
            waitUntil(promotionScreen, () -> AppStart.texts(promotionScreen).contains("@lincoln.edu"));
        } finally {
            standin.Main.shared().offerQuickPromotion(null);
        }
    }

    /** The compose button's choices: an announcement, a group chat and a chat with one person, each opening its composer. */
    @Test
    public void composeButtonChoicesOpenTheirComposers() throws Exception {
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals(ComposeFlowActivity.class.getName(), chosen(home, R.id.fab_action_announcement));
        assertEquals(GroupChatComposerActivity.class.getName(), chosen(home, R.id.fab_action_group_chat));
        assertEquals(IndividualChatComposeActivity.class.getName(), chosen(home, R.id.fab_action_individual_chat));
    }

    /** Opens the compose button's menu and taps the choice: the screen it starts. */
    private static String chosen(Activity home, int choice) {
        ((com.leinardi.android.speeddial.SpeedDialView) home.findViewById(R.id.fabComposeButton)).open();
        shadowOf(Looper.getMainLooper()).idle();
        ((com.leinardi.android.speeddial.FabWithLabelView) home.findViewById(choice)).getFab().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return started.getComponent().getClassName();
    }

    /** A file the teacher posted to the class is listed on the files tab under its name. */
    @Test
    public void filesTabListsAFilePostedToTheClass() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        Group biology = data.createClass(teacher, "Biology");
        StandInClient client = new StandInClient(teacher);
        File syllabus = new File(RuntimeEnvironment.getApplication().getCacheDir(), "syllabus.txt");
        Files.write(syllabus.toPath(), "Week 1: cells".getBytes());
        StandInClient.Outcome<FileInfo> upload = client.v2("files",
                (ok, fail) -> V2.getInstance().messages().uploadFile(Uri.fromFile(syllabus), "syllabus.txt", ok, fail));
        assertNull(upload.error);
        PutMessageInput input = new PutMessageInput(Input.absent(),
                Collections.singletonList(new RecipientInput("group", biology.getUuid(), Input.absent())),
                new MessageInput(Input.optional("This term's reading"), Input.optional(Collections.singletonList(upload.response.getId())),
                        Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent()),
                Input.absent());
        StandInClient.Outcome<PutMessageMutation.Data> sent = client.graphql(new PutMessageMutation(input, false));
        assertNull(sent.error);
        assertNull(sent.response.getPutMessage().getError());
        client.stop();
        data.stop();

        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        openClassTab(home, "Biology", TabInfo.Files);
        waitUntil(home, () -> {
            ViewGroup list = home.findViewById(R.id.filesList);
            return list != null && rowWith(list, "syllabus.txt") != null;
        });

        // the file opens its details: what came with it, and opening it hands its address on
        rowWith(home.findViewById(R.id.filesList), "syllabus.txt").performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FileDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity detailsScreen = AppStart.follow(details);
        List<String> texts = AppStart.texts(detailsScreen);
        assertTrue(texts.toString(), texts.contains("syllabus.txt") && texts.contains("This term's reading")
                && texts.stream().anyMatch(t -> t.startsWith(detailsScreen.getString(R.string.file_details_shared_by, ""))));
        detailsScreen.findViewById(R.id.fileDetailsOpenButton).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent view = open.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(upload.response.getUrls().getCdn(), view.getData().toString());
    }

    /** On the start's "All messages", the files tab of a teacher with no files loads and shows its empty notice. */
    @Test
    public void filesTabOfAllClassesWithNoFilesShowsTheEmptyNotice() throws Exception {
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        Activity home = AppStart.launch();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        String files = home.getString(TabInfo.Files.getTitle());
        waitUntil(home, () -> tabs.getTabCount() > 1 && shows(tabs.getTabAt(1).getCustomView(), files));
        tabs.getTabAt(1).select();
        waitUntil(home, () -> home.findViewById(R.id.filesEmptyGroup).isShown()
                && home.findViewById(R.id.filesList).getVisibility() == View.GONE);
    }

    /** A chat a parent started with the teacher, opened from the inbox's row, shows the parent's name in its title bar. */
    @Test
    public void chatOpenedFromTheInboxIsTitledWithTheOtherPersonsName() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        UserWithToken parent = data.parentJoining(data.createClass(teacher, "Biology"));
        data.stop();
        startChat(parent, teacher, java.util.Map.of("member_ids", List.of(teacher.getUser().getId())));

        Activity home = AppStart.launch();
        waitUntil(home, () -> rowWith(inbox(home), "Ada Lovelace") != null);
        rowWith(inbox(home), "Ada Lovelace").performClick();
        Activity chat = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        androidx.appcompat.app.ActionBar bar = ((androidx.appcompat.app.AppCompatActivity) chat).getSupportActionBar();
        waitUntil(chat, () -> "Ada Lovelace".contentEquals(String.valueOf(bar.getTitle())));
    }

    /**
     * Pulling the inbox down (offered while the device is online) asks the server again: a chat the
     * teacher started elsewhere since then shows.
     */
    @Test
    public void pullingTheInboxDownBringsANewChat() throws Exception {
        AppStart.useStandInServer();
        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        UserWithToken parent = data.parentJoining(data.createClass(teacher, "Biology"));
        data.sendChatMessage(parent, teacher, "Is the trip on Friday?");
        data.stop();
        StandInClient.use(teacher);

        Activity home = AppStart.launch();
        waitUntil(home, () -> rowWith(inbox(home), "Ada Lovelace") != null);
        startChat(teacher, teacher, java.util.Map.of("title", "Trip crew", "member_ids", List.of(parent.getUser().getId())));

        ViewGroup inbox = inbox(home);
        int[] at = new int[2];
        inbox.getLocationInWindow(at);
        float x = at[0] + inbox.getWidth() / 2f, y = at[1] + 20;
        long t = android.os.SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 210, android.view.MotionEvent.ACTION_UP, x, y + 600, 0));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_container);
        assertTrue(swipe.isRefreshing());
        // The spinner asks for the refresh when its move into place ends (View.onAnimationEnd), which
        // a device's drawing calls and this host does not: called here in its place.
        java.lang.reflect.Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) != inbox) animationEnd.invoke(swipe.getChildAt(i));
        }
        waitUntil(home, () -> rowWith(inbox(home), "Trip crew") != null);
    }

    /** The user starts a chat on the server (v2/chats, as the chat composer does); then the app's user is the teacher again. */
    private static void startChat(UserWithToken user, UserWithToken teacher, java.util.Map<String, Object> chat) throws Exception {
        StandInClient client = new StandInClient(user);
        assertNull(client.rest(com.android.volley.Request.Method.POST, "v2/chats", java.util.Map.of("chat", chat), java.util.Map.class).error);
        client.stop();
        StandInClient.use(teacher);
    }

    /**
     * Chooses the class in the side navigation, as a tap on its row does, then (once the class's
     * tabs show) the tab.
     */
    private static void openClassTab(Activity home, String className, TabInfo tabInfo) throws InterruptedException {
        ViewGroup sideNav = home.findViewById(R.id.home_side_nav_recycler_view);
        waitUntil(home, () -> rowWith(sideNav, className) != null);
        rowWith(sideNav, className).performClick();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        String settings = home.getString(TabInfo.Settings.getTitle());
        waitUntil(home, () -> tabs.getTabCount() > 0 && shows(tabs.getTabAt(tabs.getTabCount() - 1).getCustomView(), settings));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (shows(tabs.getTabAt(i).getCustomView(), home.getString(tabInfo.getTitle()))) {
                tabs.getTabAt(i).select();
                return;
            }
        }
        throw new AssertionError("no tab " + tabInfo);
    }

    private static ViewGroup inbox(Activity home) {
        return home.findViewById(R.id.chats_list_recycler_view);
    }

    /** The child of the list (or any view under the group) that shows the text. */
    private static View rowWith(ViewGroup group, String text) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (shows(child, text)) {
                return child;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitUntil(Activity screen, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("not shown in time: " + AppStart.texts(screen), condition.getAsBoolean());
    }
}
