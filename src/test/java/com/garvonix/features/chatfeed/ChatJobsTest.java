package com.garvonix.features.chatfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.api.Input;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvonix.R;
import com.garvonix.features.phonedialer.CallInterstitialFragment;
import com.garvonix.features.phonedialer.CallInterstitialPresenter;
import com.garvonix.features.translations.PreferredLanguagePickerActivity;
import com.garvonix.models.Chat;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.RemindGraphQLClient;
import com.garvonix.network.StandInClient;
import com.garvonix.network.graphql.ChatStreamForUserQuery;
import com.garvonix.network.graphql.GetChatMessagesQuery;
import com.garvonix.repos.ChatRepoImpl;
import com.garvonix.ui.activities.chat.ChatInfoActivity;
import com.garvonix.utils.ChatUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The chat conversation, against the stand-in server: a teacher (signed in through the app's
 * client) and a parent in one class; the teacher opens a chat with the parent the way the class's
 * people list opens it (ChatRepoImpl.getChatIntent) and writes to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatJobsTest {

    private static final int LEAVE_CHAT_REQ_ID = 118;

    private StandInClient client;
    private UserWithToken teacher;
    private UserWithToken parent;
    private Group group;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("GlobalSettings", Context.MODE_PRIVATE)
                .edit().putString("app_end_point", standin.Main.shared().endpoint()).commit();
        client = new StandInClient();
        // As the developer options do when the endpoint changes: the GraphQL client follows it.
        RemindGraphQLClient.INSTANCE.resetBaseUrl(standin.Main.shared().endpoint());
        parent = client.signUpAndIn(StandInClient.newEmail());
        teacher = client.signUpAndIn(StandInClient.newEmail()); // signed in last: the app's user
        StandInClient.use(teacher);
        Group biology = new ObjectMapper().convertValue(Map.of("class_name", "Biology", "threads", List.of()), Group.class);
        group = client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(biology, ok, fail)).response;
        StandInClient.use(parent);
        assertNull(client.<Group>v2("memberships",
                (ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail)).error);
        StandInClient.use(teacher);
    }

    @After
    public void tearDown() {
        client.stop();
    }

    @Test
    public void firstMessageMakesTheChatOnTheServer() throws Exception {
        Activity screen = openChatWithParent();
        send(screen, "Field trip forms are due Friday");
        waitUntil(() -> sent(screen));

        String chatUuid = waitForChatWithParent();
        assertEquals(Collections.singletonList("Field trip forms are due Friday"), serverBodies(chatUuid));
    }

    @Test
    public void sendTheServerRefusesKeepsTheMessageInTheComposer() throws Exception {
        Activity first = openChatWithParent();
        send(first, "Hello");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        // The teacher leaves the chat elsewhere: the server now refuses the teacher's messages.
        assertNull(client.<ChatMembership>v2("leave", (ok, fail) -> API.v2().chat()
                .removeChatMember(chatUuid, teacher.getUser().getId(), ok, fail)).error);

        // Opened again as the chat list opens a stored chat.
        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        send(screen, "Are you there?");
        idle(2000);

        assertEquals("Are you there?", ((EditText) screen.findViewById(R.id.messageEditText)).getText().toString());
        StandInClient.use(parent);
        assertEquals(Collections.singletonList("Hello"), serverBodies(chatUuid));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        Activity screen = openChatWithParent();
        View sendButton = screen.findViewById(R.id.sendButton);
        ((EditText) screen.findViewById(R.id.messageEditText)).setText("   ");
        idle(200);
        assertFalse(sendButton.isEnabled());
        idle(500);

        String chatUuid = client.graphql(new ChatStreamForUserQuery(parent.getUser().getUUID())).response
                .getChatStreamForUser().getFragments().getChatStreamFragment().getUuid();
        assertTrue(serverBodies(chatUuid).isEmpty());
    }

    /** Chat info, as the chat screen's info item opens it: the transcript, leaving. */
    @Test
    public void chatInfoEmailsTheTranscriptAndLeaves() throws Exception {
        Activity chat = openChatWithParent();
        send(chat, "Hello");
        waitUntil(() -> sent(chat));
        String chatUuid = waitForChatWithParent();
        Activity info = Robolectric.buildActivity(ChatInfoActivity.class,
                ChatInfoActivity.getIntent(chatUuid, chatUuid, false)).setup().get();
        idle(2000);

        info.findViewById(R.id.email_chat_transcript).performClick();
        standin.Main server = standin.Main.shared();
        waitUntil(() -> server.headersOfLast("POST", "/v2/chats/" + chatUuid + "/transcript") != null);

        info.findViewById(R.id.leave_chat).performClick();
        idle(200);
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) info).getSupportFragmentManager()
                .findFragmentByTag("chat_info_dialog_" + LEAVE_CHAT_REQ_ID);
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> client.<Chat>v2("chat", (ok, fail) -> API.v2().chat().getChat(chatUuid, ok, fail)).error != null);
    }

    /** The call interstitial, as the chat screen opens it for a member: dialing hands the phone's dialer its intent. */
    @Test
    public void callInterstitialSendsThePhoneDialerItsIntent() throws Exception {
        Activity screen = open(CallInterstitialFragment.getIntent(RuntimeEnvironment.getApplication(), parentInClass(),
                null, CallInterstitialPresenter.NO_TOAST));
        assertTrue(texts(screen).contains(parentInClass().getName()));
        screen.findViewById(R.id.callInterstitialDial).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    /** Translations: the class's language picker sets the parent's reading language on the server. */
    @Test
    public void languagePickerSetsTheParentsLanguageForTheClass() throws Exception {
        Activity picker = open(PreferredLanguagePickerActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                parent.getUser().getUUID(), group.getUuid()));
        RecyclerView list = picker.findViewById(R.id.languagesList);
        waitUntil(() -> rowShowing(list, "Español") != null);
        rowShowing(list, "Español").performClick();

        waitUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    private static View rowShowing(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collect(list.getChildAt(i), shown);
            if (shown.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The class's people list: the parent's membership, and the chat intent made for them. */
    private Activity openChatWithParent() throws Exception {
        RelatedUser other = parentInClass();
        Intent[] opened = new Intent[1];
        new ChatRepoImpl().getChatIntent(other, group.getId(), new ChatUtils.ChatIntentCallback() {
            @Override
            public void onChatIntentReady(Intent intent) {
                opened[0] = intent;
            }

            @Override
            public void onChatDialogRequired(RelatedUser user) {
            }
        });
        assertNotNull(opened[0]);
        return open(opened[0]);
    }

    private RelatedUser parentInClass() {
        ClassMembership[] members = client.<ClassMembership[]>v2("members",
                (ok, fail) -> API.v2().classes().getGroupMembers(group.getUuid(), null, null, ok, fail)).response;
        RelatedUser other = null;
        for (ClassMembership member : members) {
            if (parent.getUser().getUUID().equals(member.getRelatedUser().getUuid())) {
                other = member.getRelatedUser();
            }
        }
        assertNotNull(other);
        return other;
    }

    private Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        if (intent.getComponent().getClassName().equals(ChatStreamActivity.class.getName())) {
            waitUntil(() -> screen.findViewById(R.id.sendButton) != null);
        } else {
            idle(200);
        }
        return screen;
    }

    /** The composer is emptied once the server took the message. */
    private static boolean sent(Activity screen) {
        return ((EditText) screen.findViewById(R.id.messageEditText)).getText().length() == 0;
    }

    private void send(Activity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.messageEditText)).setText(text);
        waitUntil(() -> screen.findViewById(R.id.sendButton).isEnabled());
        screen.findViewById(R.id.sendButton).performClick();
    }

    private String waitForChatWithParent() throws Exception {
        String[] uuid = new String[1];
        waitUntil(() -> {
            ChatStreamForUserQuery.ChatStreamForUser chat =
                    client.graphql(new ChatStreamForUserQuery(parent.getUser().getUUID())).response.getChatStreamForUser();
            uuid[0] = chat == null ? null : chat.getFragments().getChatStreamFragment().getUuid();
            return uuid[0] != null && !serverBodies(uuid[0]).isEmpty();
        });
        return uuid[0];
    }

    private List<String> serverBodies(String chatUuid) {
        List<String> bodies = new ArrayList<>();
        for (GetChatMessagesQuery.SequenceItem item : client.graphql(new GetChatMessagesQuery(
                Input.optional(Collections.singletonList(chatUuid)), Input.absent(), Input.absent(), false))
                .response.getChatStreams().get(0).getSequenceItems()) {
            bodies.add(item.getFragments().getSequenceItemFragment().getItem().getAsMessageItem().getBody());
        }
        return bodies;
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    private static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
