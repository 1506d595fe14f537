package com.garvonix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.home.HomeStart;
import com.garvonix.features.home.TabInfo;
import com.garvonix.features.welcome.WelcomeActivity;
import com.garvonix.splash.SplashActivity;
import com.garvonix.ui.activities.UserEntryActivity;
import com.garvonix.users.AccessTokenWrapper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.garvonix.network.StandInClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signed in, each route DeepLinkUtils takes opens a screen the manifest registers (the one the
 * route names, not the launcher); an unknown path opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutesTest {

    private static final String[] PATHS = {
        "app", "classes", "classes/new", "classes/abc12", "classes/abc12/history", "classes/abc12/settings",
        "classes/abc12/files", "classes/abc12/participants", "classes/abc12/invite", "classes/abc12/verifiedAdmin",
        "join", "join/abc12", "v1/share?text=hi", "messages/new", "chat", "inbox", "chat/new",
        "chat/6f1c2d3e-0000-4000-8000-000000000001", "settings", "settings/notifications", "settings/chat",
        "settings/connected_accounts", "quicklink/abc", "call", "video/room-1", "coaching", "coaching/get_started",
        "coaching/review", "v2/users/linked_accounts/google/callback?code=1",
    };

    @Test
    public void eachRouteOpensARegisteredScreenWhenSignedIn() throws Exception {
        StandInClient client = new StandInClient();
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder missing = new StringBuilder();
        for (String path : PATHS) {
            Intent intent = DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://" + path));
            assertNotNull(path, intent);
            if (intent.getComponent() != null && app.getPackageManager().resolveActivity(intent, 0) == null) {
                missing.append(path).append(" -> ").append(intent.getComponent().getClassName()).append('\n');
            }
        }
        client.stop();
        assertEquals("routes whose screen the manifest does not register", "", missing.toString());
        assertNull(DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://classes/abc12/nothing")));
    }

    /**
     * Signed out, a route that needs a user opens the launcher with the route to open after
     * sign-in; the welcome and sign-in screens carry it on, and once signed in it opens.
     */
    @Test
    public void anAuthRouteWhileSignedOutOpensAfterSignIn() throws Exception {
        AppStart.useStandInServer();
        String email = HomeStart.teacherWithNoNeeds().getUser().getEmail();
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(null);
        Intent link = DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://settings"));
        Intent route = link.getParcelableExtra("redirect_after_login");
        assertNotNull(route);
        try {
            Activity welcome = AppStart.follow(link);
            assertEquals(WelcomeActivity.class, welcome.getClass());
            ((EditText) welcome.findViewById(R.id.welcome_account_email_input)).setText(email);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            welcome.findViewById(R.id.welcome_account_next_button).performClick();
            Intent signInIntent = awaitStarted(UserEntryActivity.class.getName());
            assertEquals(route.getComponent(), ((Intent) signInIntent.getParcelableExtra("redirect_after_login")).getComponent());

            Activity signIn = Robolectric.buildActivity(UserEntryActivity.class, signInIntent).setup().get();
            EditText password = signIn.findViewById(R.id.signInPasswordInput);
            password.setText("secret12");
            password.onEditorAction(EditorInfo.IME_ACTION_DONE);
            Intent launcher = awaitStarted(SplashActivity.class.getName());
            Robolectric.buildActivity(SplashActivity.class, launcher).setup();
            awaitStarted(route.getComponent().getClassName());
        } finally {
            AppStart.endStarted();
        }
    }

    /**
     * From a signed-in start, each route DeepLinkUtils takes opens its screen: the home routes
     * (home started with the link, as the launcher hands it over) show the tab or the side
     * navigation they name, for the class their code names, or go on to the screen they name;
     * the other routes' own screens start and show. The composer's routes (messages/new, v1/share)
     * are walked in ComposerJobsTest, the auto-login link in SignInJobsTest.
     */
    @Test
    public void eachRouteOpensItsScreenFromASignedInStart() throws Exception {
        AppStart.useStandInServer();
        com.garvonix.models.UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        com.garvonix.network.HomeData data = new com.garvonix.network.HomeData();
        String code = data.createClass(teacher, "Biology").getName();
        data.stop();
        StandInClient.use(teacher);
        try {
            // routes home shows in place: a tab (of the class the code names), or the side navigation
            homeShows("app", TabInfo.Chats, false);
            homeShows("chat", TabInfo.Chats, false);
            homeShows("inbox", TabInfo.Chats, false);
            homeShows("classes", null, false);
            homeShows("classes/" + code, TabInfo.Chats, true);
            homeShows("classes/" + code + "/verifiedAdmin", TabInfo.Chats, true);
            homeShows("classes/" + code + "/files", TabInfo.Files, true);
            homeShows("classes/" + code + "/participants", TabInfo.People, true);
            homeShows("classes/" + code + "/settings", TabInfo.Settings, true);

            // routes home goes on from to another screen
            homeOpens(link("classes/new"), "AddGroupActivity");
            homeOpens(link("classes/" + code + "/history"), "ClassFeedActivity", "AnnouncementStreamActivity");
            homeOpens(link("classes/" + code + "/invite"), "InviteStudentParentActivity");
            homeOpens(link("join"), "JoinGroupActivity");
            Intent join = homeOpens(link("join/" + code), "JoinGroupActivity");
            assertTrue(String.valueOf(join.getExtras()), String.valueOf(join.getExtras()).contains(code));
            // the teacher has no phone number yet: the call link asks for it first
            homeOpens(link("call"), "EditPhoneActivity");

            // routes that open their own screen
            String[] own = {"chat/new", "chat/6f1c2d3e-0000-4000-8000-000000000001", "settings", "settings/notifications",
                "settings/chat", "settings/connected_accounts", "video/room-1", "coaching", "coaching/get_started",
                "coaching/review", "v2/users/linked_accounts/google/callback?code=1", "quicklink/abc"};
            for (String path : own) {
                Intent intent = link(path);
                org.robolectric.android.controller.ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                android.view.ViewGroup content = screen.get().findViewById(android.R.id.content);
                assertTrue(path + " shows nothing", content != null && content.getChildCount() > 0);
                screen.pause().stop().destroy();
            }
            // signed in already, an email confirmation link opens nothing (the app says so)
            assertNull(link("confirm_email/abc"));

            // log_out: home signs the user out and starts the app over, signed out
            Intent signedOut = homeOpens(link("log_out"), "SplashActivity");
            assertEquals(HomeActivity.ACTION_LOGOUT, signedOut.getAction());
        } finally {
            AppStart.endStarted();
        }
    }

    private static Intent link(String path) {
        return DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://" + path));
    }

    /**
     * Home started with the route's link shows the tab (null: the side navigation opened), once
     * the class is chosen when one is named (its tabs then include the class settings).
     */
    private static void homeShows(String path, TabInfo tab, boolean ofAClass) throws Exception {
        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, link(path)).setup();
        Activity screen = home.get();
        androidx.drawerlayout.widget.DrawerLayout drawer = screen.findViewById(R.id.home_drawer_layout);
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.home_tab_layout);
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.home_view_pager);
        String expected = tab == null ? "the side navigation" : screen.getString(tab.getTitle());
        String settings = screen.getString(TabInfo.Settings.getTitle());
        String shown = null;
        try {
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                List<String> tabTitles = new ArrayList<>();
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    android.view.View title = tabs.getTabAt(i).getCustomView();
                    tabTitles.add(title == null ? "" : String.valueOf(((TextView) title.findViewById(R.id.tab_text_view)).getText()));
                }
                shown = drawer.isDrawerOpen(android.view.Gravity.START) ? "the side navigation"
                        : pager.getCurrentItem() < tabTitles.size() ? tabTitles.get(pager.getCurrentItem()) : null;
                if (expected.equals(shown) && (!ofAClass || tabTitles.contains(settings))) {
                    return;
                }
            }
            throw new AssertionError(path + ": home shows " + shown + ", not " + expected);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** Home started with the link goes on to a screen of one of these names; its intent. */
    private static Intent homeOpens(Intent link, String... names) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before
        }
        assertEquals(HomeActivity.class.getName(), link.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, link).setup();
        List<String> opened = new ArrayList<>();
        try {
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    String name = next.getComponent().getClassName().replaceAll(".*\\.", "");
                    if (Arrays.asList(names).contains(name)) {
                        return next;
                    }
                    opened.add(name);
                }
            }
            throw new AssertionError(link + " opened " + opened + ", not " + Arrays.toString(names));
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** The next screen of that class the app starts, waited for up to 20 s. */
    private static Intent awaitStarted(String className) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        throw new AssertionError("never started " + className);
    }
}
