/*
 * Drives the app's chat, composer, chat-info, reaction, dialer, call, video and translation
 * screens under Robolectric against the local standin.Main server, then checks the server's state
 * through the test's own client. setUp points the app's endpoint and GraphQL client at that
 * server, signs up a parent and then a teacher, has the teacher create a class and the parent join
 * it, and leaves the teacher as the acting user. Tests open screens with open(), act on their
 * views, and poll with waitUntil and idle, which advance the main looper so the screens' callbacks
 * run. StandInClient.use picks whose token the client's calls carry; every helper that switches
 * user switches back to the teacher. The static lastScreen is shared by all tests and only feeds
 * the timeout message.
 */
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
import com.garvonix.features.distancelearning.session.TwilioRoomListener;
import com.garvonix.features.distancelearning.waiting.WaitingRoomActivity;
import com.garvonix.features.phonedialer.CallInterstitialFragment;
import com.garvonix.features.reactions.ReactionItemView;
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
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ChatUtils;
import com.twilio.video.CameraCapturer;
import com.twilio.video.ConnectOptions;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.Room;
import com.twilio.video.Video;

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

    /**
     * Each request id ends the fragment tag "chat_info_dialog_" + id under which the tests look up
     * chat info's confirmation dialog; if an id differs from the one the chat info screen uses for
     * that action, findFragmentByTag returns null and the confirm click throws.
     */
    private static final int LEAVE_CHAT_REQ_ID = 118;
    private static final int REMOVE_FROM_CHAT_REQ_ID = 19;
    private static final int ADD_BACK_TO_CHAT_REQ_ID = 20;

    /**
     * The test's own network client, made fresh in each setUp; its calls carry the token of
     * whichever user StandInClient.use chose last.
     */
    private StandInClient client;
    private UserWithToken teacher;
    private UserWithToken parent;
    /**
     * The class made in setUp; its id, uuid and name, as the server returned them, feed the
     * intents and membership calls of every test.
     */
    private Group group;

    /**
     * Runs before each test, so each test gets new users and a new class and never shares server
     * state with another.
     */
    @Before
    public void setUp() throws Exception {
        // Committed synchronously, so the endpoint is stored under this file and key before the
        // client and the API calls below are made.
        RuntimeEnvironment.getApplication().getSharedPreferences("GlobalSettings", Context.MODE_PRIVATE)
                .edit().putString("app_end_point", standin.Main.shared().endpoint()).commit();
        client = new StandInClient();
        // As the developer options do when the endpoint changes: the GraphQL client follows it.
        RemindGraphQLClient.INSTANCE.resetBaseUrl(standin.Main.shared().endpoint());
        // Both users get fresh emails, so repeated runs against one server never collide on an
        // existing account.
        parent = client.signUpAndIn(StandInClient.newEmail());
        teacher = client.signUpAndIn(StandInClient.newEmail()); // signed in last: the app's user
        // The class is created with the teacher's token, so the teacher owns it.
        StandInClient.use(teacher);
        // Jackson's convertValue builds the class from a map: only class_name and an empty threads
        // list are set, and every other Group field keeps its default.
        Group biology = new ObjectMapper().convertValue(Map.of("class_name", "Biology", "threads", List.of()), Group.class);
        // client.v2 passes the ok and fail callbacks to the API call and returns a result holder;
        // its response is the created class, which carries the id, uuid and name used from here
        // on.
        group = client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(biology, ok, fail)).response;
        // The parent joins by class name with their own token; the null error check stops setUp at
        // once if the server refuses the join.
        StandInClient.use(parent);
        assertNull(client.<Group>v2("memberships",
                (ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail)).error);
        // Every test starts with the teacher as the client's user, matching the app's signed-in
        // user.
        StandInClient.use(teacher);
    }

    /**
     * Runs after each test, even a failed one, so the client and the app's started state never
     * leak into the next test.
     */
    @After
    public void tearDown() {
        client.stop();
        com.garvonix.AppStart.endStarted();
    }

    /**
     * The chat is made on the server only by the first message, so the uuid is looked up after the
     * send, not before.
     */
    @Test
    public void firstMessageMakesTheChatOnTheServer() throws Exception {
        Activity screen = openChatWithParent();
        send(screen, "Field trip forms are due Friday");
        // sent() turns true once the composer empties, taken here as the server having taken the
        // message; waitUntil polls it for up to twenty seconds.
        waitUntil(() -> sent(screen));

        // waitForChatWithParent returns only once the server holds a chat with the parent that has
        // a message, so this asserts the whole list of bodies is the one sent.
        String chatUuid = waitForChatWithParent();
        assertEquals(Collections.singletonList("Field trip forms are due Friday"), serverBodies(chatUuid));
    }

    /**
     * The teacher's leaving is done through the API, not the screen, so the app's stored copy of
     * the chat still shows the teacher as a member when the screen opens again.
     */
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
        // The refused send has two seconds to come back; there is no condition to poll, since
        // success would also empty the composer.
        send(screen, "Are you there?");
        idle(2000);

        // Both checks together: the text stays in the composer and the row's status still reads
        // the sending string, so the message was neither dropped nor shown as delivered.
        assertEquals("Are you there?", ((EditText) screen.findViewById(R.id.messageEditText)).getText().toString());
        assertEquals(screen.getString(R.string.sending), status(screen, "Are you there?"));
        // The chat is read with the parent's token because the teacher has left it; the parent is
        // still a member.
        StandInClient.use(parent);
        assertEquals(Collections.singletonList("Hello"), serverBodies(chatUuid));
    }

    /**
     * Only whitespace is typed, so the send button must stay disabled; the check covers both the
     * button state and the server.
     */
    @Test
    public void emptyMessageIsNotSent() throws Exception {
        Activity screen = openChatWithParent();
        View sendButton = screen.findViewById(R.id.sendButton);
        ((EditText) screen.findViewById(R.id.messageEditText)).setText("   ");
        // The composer needs a little looper time to react to the new text before the button state
        // is read.
        idle(200);
        assertFalse(sendButton.isEnabled());
        // Further looper time, so that a send started despite the disabled button would reach the
        // server before the check below.
        idle(500);

        // The chat is read straight from the parent's chat stream: waitForChatWithParent waits for
        // a message on the server, which this test expects never to arrive.
        String chatUuid = client.graphql(new ChatStreamForUserQuery(parent.getUser().getUUID())).response
                .getChatStreamForUser().getFragments().getChatStreamFragment().getUuid();
        assertTrue(serverBodies(chatUuid).isEmpty());
    }

    /** A sent message shows in the list as pending while the server has not answered, then as delivered once it has it. */
    @Test
    public void sentMessageShowsAsPendingThenDelivered() throws Exception {
        // The first screen makes the chat on the server; the second screen then opens that stored
        // chat by uuid.
        Activity first = openChatWithParent();
        send(first, "Hello");
        waitUntil(() -> sent(first));
        Activity screen = open(ChatStreamActivity.Companion.newIntent(waitForChatWithParent(), group.getId()));
        // The teacher's first message must already read delivered, so the pending state seen next
        // belongs only to the new message.
        waitUntil(() -> screen.getString(R.string.delivered).equals(status(screen, "Hello")));
        // Reflection reads standin.Main's private store field; holding its monitor keeps the
        // server from answering, per the comment below, for as long as the block runs.
        java.lang.reflect.Field store = standin.Main.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(standin.Main.shared())) { // the stand-in answers no request meanwhile
            // Sent and checked inside the block, so the row is seen in the sending state before
            // the server can answer.
            send(screen, "See you at pickup");
            waitUntil(() -> screen.getString(R.string.sending).equals(status(screen, "See you at pickup")));
        }
        // Runs after the block releases the store, so the server can now answer and the same row
        // must turn to delivered.
        waitUntil(() -> screen.getString(R.string.delivered).equals(status(screen, "See you at pickup")));
    }

    /** With the unified-streams flag, the chat opens as a unified stream: its first message makes the chat, and the server's messages show in order. */
    @Test
    public void withUnifiedStreamsTheChatSendsAndShowsTheServersMessagesInOrder() throws Exception {
        // The flag is set on the UserWrapper instance before the chat is opened, so getChatIntent
        // already routes to the unified screen, as the next assertion checks.
        UserWrapper.getInstance().setFlag(com.garvonix.utils.Feature.UnifyingMessageStreams.INSTANCE.key, true);
        Activity first = openChatWithParent();
        assertEquals(com.garvonix.features.streams.chat.ChatStreamActivity.class, first.getClass());
        // open() waits for the send button only for this package's ChatStreamActivity; the unified
        // screen is another class with the same simple name, so the wait is repeated here.
        waitUntil(() -> first.findViewById(R.id.sendButton) != null);
        send(first, "Can you sign the form?");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        reply(chatUuid, "Signed it this morning");
        reply(chatUuid, "And the permission slip");

        // Built with this package's newIntent, yet with the flag on the started screen is the
        // unified class, as asserted next.
        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        assertEquals(com.garvonix.features.streams.chat.ChatStreamActivity.class, screen.getClass());
        // Waiting for the last reply means both replies have loaded; the order checks then compare
        // positions in the screen's depth-first text list.
        waitUntil(() -> texts(screen).contains("And the permission slip"));
        List<String> shown = texts(screen);
        assertTrue(shown.indexOf("Can you sign the form?") < shown.indexOf("Signed it this morning"));
        assertTrue(shown.indexOf("Signed it this morning") < shown.indexOf("And the permission slip"));
    }

    /** With the unified-streams flag, a chat the device does not hold yet, as its chat/<uuid> link opens it: the screen fetches the chat and shows its messages. */
    @Test
    public void withUnifiedStreamsALinkedChatNotOnTheDeviceOpensWithItsMessages() throws Exception {
        UserWrapper.getInstance().setFlag(com.garvonix.utils.Feature.UnifyingMessageStreams.INSTANCE.key, true);
        // The parent makes and writes the chat through REST, so the device has never held it
        // before the link opens it.
        String chatUuid = chatStartedBy(parent, "Is the trip still on?");

        // The link is the app's scheme followed by "://chat/" and the uuid; getIntentForUri turns
        // it into the screen's intent.
        Activity screen = open(com.garvonix.utils.DeepLinkUtils.INSTANCE.getIntentForUri(
                android.net.Uri.parse(com.garvonix.utils.DeepLinkUtils.RMD_SCHEME + "://chat/" + chatUuid)));
        assertEquals(com.garvonix.features.streams.chat.ChatStreamActivity.class, screen.getClass());
        waitUntil(() -> texts(screen).contains("Is the trip still on?"));
    }

    /** The group chat composer lists the class's members; the two chosen and the first message written make the chat on the server. */
    @Test
    public void groupChatComposerMakesTheChatWithTheChosenMembers() throws Exception {
        // A second parent joins the class first, so the composer lists two people besides the
        // teacher.
        String chatUuid = groupChatWith(classMember(), "Welcome, both of you");
        assertEquals(Collections.singletonList("Welcome, both of you"), serverBodies(chatUuid));
    }

    /**
     * The group chat composer opened for the class, the parent and the other member chosen, the
     * first message sent from the chat screen it opens: the uuid of the chat this made on the server.
     */
    private String groupChatWith(UserWithToken other, String firstMessage) throws Exception {
        // the group-chat permission the app keeps from the user's account (the stand-in's users carry none)
        UserWrapper.getInstance().setFlag(com.garvonix.utils.Permission.COMPOSE_GROUP_CHAT.key, true);
        // The composer is opened for the class, so its rows are the class's memberships.
        Activity composer = open(com.garvonix.ui.activities.chat.GroupChatComposerActivity.newIntent(group));
        RecyclerView people = composer.findViewById(R.id.potential_chat_member_recycler);
        // The parent and the other member are picked in turn; each row is waited for because the
        // list fills from the server.
        for (RelatedUser member : List.of(parentInClass(), memberInClass(other))) {
            View[] row = new View[1];
            // A lambda cannot assign a local, so the row found is kept in a one-element array; the
            // same pattern holds intents and uuids below.
            waitUntil(() -> (row[0] = potentialMemberRow(people, member)) != null);
            row[0].performClick();
            // Each pick gets looper time to update the selection before the next row is searched.
            idle(200);
        }
        // clickMenuItem returns false if the menu has no item with this id, so the assertion fails
        // when the next action is missing.
        assertTrue(shadowOf(composer).clickMenuItem(R.id.ai_next));
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is polled until the composer
        // has started the chat screen.
        waitUntil(() -> (opened[0] = shadowOf(composer).getNextStartedActivity()) != null);
        Activity chat = open(opened[0]);
        send(chat, firstMessage);
        waitUntil(() -> sent(chat));

        // The member ids are sorted as numbers and comma-joined; for ids 12, 3 and 7 the key is
        // "3,7,12", matched against the server's member_digest after the same sort.
        String digest = java.util.stream.Stream.of(teacher, parent, other).map(u -> u.getUser().getId())
                .sorted().map(id -> Long.toString(id)).collect(java.util.stream.Collectors.joining(","));
        String[] chatUuid = new String[1];
        // Polled until the server lists a chat with exactly these members and a last message, that
        // is once the first message made it.
        waitUntil(() -> (chatUuid[0] = serverChatWithMembers(digest)) != null);
        return chatUuid[0];
    }


    /** The 1:1 chat composer lists the class's members; the one tapped opens a chat whose first message makes it on the server. */
    @Test
    public void individualChatComposerMakesTheChatWithTheChosenMember() throws Exception {
        // The 1:1 composer opens the chat on a single tap, with no next action as in the group
        // composer.
        Activity composer = open(com.garvonix.ui.activities.chat.IndividualChatComposeActivity.newIntent(group));
        RecyclerView people = composer.findViewById(R.id.potential_chat_member_recycler);
        View[] row = new View[1];
        waitUntil(() -> (row[0] = potentialMemberRow(people, parentInClass())) != null);
        row[0].performClick();
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(composer).getNextStartedActivity()) != null);
        Activity chat = open(opened[0]);
        send(chat, "Hello from the composer");
        waitUntil(() -> sent(chat));

        // The chat is found by the parent's uuid, so this also checks the tapped row was the
        // parent's.
        assertEquals(Collections.singletonList("Hello from the composer"), serverBodies(waitForChatWithParent()));
    }

    /** The dialer, as home opens it: the number of a class member dialed finds them and opens the call interstitial for them. */
    @Test
    public void dialerFindsTheDialedMemberAndOpensTheCallInterstitial() throws Exception {
        // An SMS invitation adds "Pat Lee" with this number to the class; the digits dialed below
        // are that number without its leading "+1".
        assertNull(client.rest(com.android.volley.Request.Method.POST, "v2/groups/" + group.getUuid() + "/invitations",
                Map.of("invitation", Map.of("recipient", "sms://+15550142233", "name", "Pat Lee")), Map.class).error);
        // The dialer is opened for the class, so its lookup searches this class's people.
        Activity dialer = open(com.garvonix.features.phonedialer.DialerActivity.newIntent(group.getId()));
        for (char digit : "5550142233".toCharArray()) {
            // Each keypad button's id is looked up by name, e.g. digit '5' gives
            // "dialer_number_5".
            dialer.findViewById(screenId("dialer_number_" + digit)).performClick();
        }
        View next = dialer.findViewById(R.id.continue_button);
        // The continue button is waited for rather than clicked at once, since it shows only after
        // the screen reacts to the dialed digits.
        waitUntil(next::isShown);
        next.performClick();
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(dialer).getNextStartedActivity()) != null);
        Activity interstitial = open(opened[0]);
        // The interstitial's visible texts must include the invited name, so the dialer matched
        // the number to that person.
        waitUntil(() -> texts(interstitial).contains("Pat Lee"));
    }

    /**
     * getIdentifier gives 0 for an unknown name; findViewById then returns null and the caller's
     * click throws.
     */
    private static int screenId(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Another parent who joined the class; the app's user stays the teacher. */
    private UserWithToken classMember() {
        // Signing up a new user makes them the last user signed in, which the saveToUserPrefs call
        // below undoes for the app.
        UserWithToken other = client.signUpAndIn(StandInClient.newEmail());
        StandInClient.use(other);
        // The new user joins with their own token; a refused join fails the test here rather than
        // later in a composer.
        assertNull(client.<Group>v2("memberships",
                (ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail)).error);
        StandInClient.use(teacher);
        UserWrapper.getInstance().saveToUserPrefs(teacher.getUser()); // the app's client keeps the last user signed in
        return other;
    }

    /** The user starts a chat with the teacher from their own device and writes in it: its uuid. */
    private String chatStartedBy(UserWithToken user, String body) {
        // Run with the user's token, so the chat is theirs and the teacher's device has not seen
        // it.
        StandInClient.use(user);
        // POST v2/chats/with/<teacher id> opens or makes the chat with the teacher; its uuid comes
        // from the response map.
        String chatUuid = (String) client.rest(com.android.volley.Request.Method.POST, "v2/chats/with/" + teacher.getUser().getId(),
                Map.of(), Map.class).response.get("uuid");
        // Each message carries a fresh random uuid, so repeated calls never send one message
        // twice.
        assertNull(client.rest(com.android.volley.Request.Method.POST, "v2/chats/" + chatUuid + "/messages",
                Map.of("message", Map.of("body", body, "uuid", java.util.UUID.randomUUID().toString())), Map.class).error);
        // Switched back, so callers continue as the teacher.
        StandInClient.use(teacher);
        return chatUuid;
    }

    /** The uuid of the teacher's chat on the server with exactly these members (ids sorted, comma-joined), with a message. */
    @SuppressWarnings("unchecked")
    private String serverChatWithMembers(String digest) {
        // Lists the chats of the client's current user, the teacher.
        Map<String, Object> chats = client.rest(com.android.volley.Request.Method.GET, "v2/chats", null, Map.class).response;
        for (Map<String, Object> chat : (List<Map<String, Object>>) chats.get("chats")) {
            // The server's member_digest may list ids in any order, so it is split and sorted
            // numerically before comparing; "12,3,7" becomes "3,7,12".
            List<String> ids = new ArrayList<>(List.of(String.valueOf(chat.get("member_digest")).split(",")));
            ids.sort(java.util.Comparator.comparingLong(Long::parseLong));
            // A chat counts only once it has a last message; otherwise null is returned and
            // waitUntil keeps polling.
            if (digest.equals(String.join(",", ids)) && chat.get("last_message") != null) return (String) chat.get("uuid");
        }
        return null;
    }

    /** The other member's reply shows, after the teacher's message, when the chat screen syncs. */
    @Test
    public void otherUsersMessageAppearsOnSync() throws Exception {
        // The teacher's message makes the chat first; the reply is then posted from the parent's
        // side through the API.
        Activity first = openChatWithParent();
        send(first, "Can you sign the form?");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        reply(chatUuid, "Signed it this morning");

        // A new screen on the stored chat must pull the reply from the server when it syncs.
        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        waitUntil(() -> texts(screen).contains("Signed it this morning"));
        List<String> shown = texts(screen);
        // Both texts are looked up in the screen's depth-first order, so a smaller index means the
        // message shows above.
        assertTrue(shown.indexOf("Can you sign the form?") < shown.indexOf("Signed it this morning"));
    }

    /** A reply from a parent who then deleted their account still shows: the server sends it without a sender. */
    @Test
    public void messageOfADeletedAccountShows() throws Exception {
        // The chat needs a reply from the parent before the parent's account goes away.
        Activity first = openChatWithParent();
        send(first, "Can you sign the form?");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        reply(chatUuid, "Signed it this morning");
        // named first: the stand-in names an unnamed chat after its members, and cannot once one is gone
        assertNull(client.<Chat>v2("title", (ok, fail) -> API.v2().chat().patchChat(chatUuid, null, null, "Trip crew", ok, fail)).error);
        // Run with the parent's token, so the account deleted is the parent's.
        StandInClient.use(parent);
        assertNull(client.<Void>v2("delete", (ok, fail) -> API.v2().users().deleteUser("other", ok, fail)).error);
        // Back as the teacher, whose screen must still show the reply of an account that no longer
        // exists.
        StandInClient.use(teacher);

        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        waitUntil(() -> texts(screen).contains("Signed it this morning"));
    }

    /** Opening the chat marks its newest message read: the teacher's unread count for it goes to zero. */
    @Test
    public void lastReadMarkClearsTheUnreadCount() throws Exception {
        // One teacher message, then one parent reply, so the teacher has exactly one unread
        // message before the screen opens.
        Activity first = openChatWithParent();
        send(first, "Hello");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        reply(chatUuid, "Hi!");
        // Checked before opening, so the later zero comes from the screen's read mark and not from
        // an empty count.
        assertEquals(1, unreadCount(chatUuid));

        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        waitUntil(() -> texts(screen).contains("Hi!"));
        // Polled, since the read mark reaches the server after the messages show.
        waitUntil(() -> unreadCount(chatUuid) == 0);
    }

    /** With the unified-streams flag, opening the chat marks its newest message read: the unread count goes to zero. */
    @Test
    public void withUnifiedStreamsOpeningTheChatClearsTheUnreadCount() throws Exception {
        // Same flow as the test above, but the flag routes every chat screen to the unified
        // stream.
        UserWrapper.getInstance().setFlag(com.garvonix.utils.Feature.UnifyingMessageStreams.INSTANCE.key, true);
        Activity first = openChatWithParent();
        waitUntil(() -> first.findViewById(R.id.sendButton) != null);
        send(first, "Hello");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        reply(chatUuid, "Hi!");
        // One unread reply before the unified screen opens.
        assertEquals(1, unreadCount(chatUuid));

        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        assertEquals(com.garvonix.features.streams.chat.ChatStreamActivity.class, screen.getClass());
        waitUntil(() -> texts(screen).contains("Hi!"));
        waitUntil(() -> unreadCount(chatUuid) == 0);
    }

    /** With the unified-streams flag, a tap on the parent's message offers the reactions; the one picked is on the server, and a tap on it under the message takes it off. */
    @Test
    public void withUnifiedStreamsAReactionIsAddedAndRemoved() throws Exception {
        // Flag set first, so both chat screens of this test are the unified stream.
        UserWrapper.getInstance().setFlag(com.garvonix.utils.Feature.UnifyingMessageStreams.INSTANCE.key, true);
        Activity first = openChatWithParent();
        waitUntil(() -> first.findViewById(R.id.sendButton) != null);
        send(first, "Hello");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        reply(chatUuid, "Can we meet?");

        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        // The unified screen's message list has its own id, unlike chatMessagesList in this
        // package's screen.
        RecyclerView list = screen.findViewById(R.id.chatStreamListView);
        waitUntil(() -> rowShowing(list, "Can we meet?") != null);
        // A tap on the parent's bubble opens the reaction picker in a separate window, so the
        // search below looks through every window.
        rowShowing(list, "Can we meet?").findViewById(R.id.messageBubble).performClick();
        View[] thumbsUp = new View[1];
        // A BooleanSupplier cannot throw checked exceptions, so the reflection in windows() is
        // wrapped into an AssertionError; if several windows hold a match, the last one wins.
        waitUntil(() -> {
            try {
                for (View window : windows()) {
                    ArrayList<View> found = new ArrayList<>();
                    window.findViewsWithText(found, "\uD83D\uDC4D", View.FIND_VIEWS_WITH_TEXT);
                    if (!found.isEmpty()) thumbsUp[0] = found.get(0);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return thumbsUp[0] != null;
        });
        thumbsUp[0].performClick();
        // The server names the reaction "thumbs_up", whatever text the picker showed.
        waitUntil(() -> serverReactions(chatUuid, "Can we meet?").contains("thumbs_up"));

        ReactionItemView[] shown = new ReactionItemView[1];
        // The chip must show and be selected, that is marked as the teacher's own, before the tap
        // that takes it off.
        waitUntil(() -> (shown[0] = reactionShown(rowShowing(list, "Can we meet?"), "thumbs_up")) != null && shown[0].isSelected());
        shown[0].performClick();
        // An empty list means no reaction of any kind remains on that message.
        waitUntil(() -> serverReactions(chatUuid, "Can we meet?").isEmpty());
    }

    /**
     * A chat push tapped while another chat is stored: home opens the pushed chat, which shows its
     * message (the other chat's screen stays up as home stores the chats it lists).
     */
    @Test
    public void tappedChatPushOpensItsChatAfterAnotherChatWasStored() throws Exception {
        // A first chat is made and stored, so home has a chat other than the pushed one when the
        // push is tapped.
        Activity first = openChatWithParent();
        send(first, "Hello");
        waitUntil(() -> sent(first));
        waitForChatWithParent();
        UserWithToken other = classMember();
        // The second chat is started by another class member, so the push is for a chat the device
        // has not opened.
        String chatUuid = chatStartedBy(other, "Is the trip still on?");
        // The service gets a GCM receive intent with the chat's extras; startCommand delivers it
        // as a started command.
        Robolectric.buildService(com.garvonix.service.PushHandlerService.class,
                new Intent(com.google.android.gms.gcm.GcmListenerService.ACTION_RECEIVE).putExtra("from", "standin-push")
                        .putExtra("type", "chat_message").putExtra("title", "Ann").putExtra("body", "Is the trip still on?")
                        .putExtra("chat_id", chatUuid)).create().startCommand(0, 1);
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification[] push = new android.app.Notification[1];
        // The notification is posted under the hash code of the chat uuid, so it is looked up by
        // that id and polled until it appears.
        waitUntil(() -> (push[0] = shadowOf(notifications).getNotification(chatUuid.hashCode())) != null);

        // The notification's content intent opens home, and home must then start the pushed chat's
        // screen.
        Activity home = open(shadowOf(push[0].contentIntent).getSavedIntent());
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The message of the assertion is the extras' string, so a failure shows what home
        // actually passed.
        assertTrue(opened[0].getExtras().toString(), opened[0].getExtras().toString().contains(chatUuid));
        Activity screen = open(opened[0]);
        waitUntil(() -> texts(screen).contains("Is the trip still on?"));
    }

    /**
     * A group chat of the teacher and both parents: its info lists each parent, and the list,
     * inside the scrolling page, lays out every row it holds.
     */
    @Test
    public void groupChatInfoListsEachMember() throws Exception {
        // The other parent joins first, so the group chat has three members.
        UserWithToken other = classMember();
        String chatUuid = groupChatWith(other, "Welcome, both of you");

        // Chat info is built directly, not through open(), so lastScreen is set by hand for the
        // timeout message.
        Activity info = Robolectric.buildActivity(ChatInfoActivity.class,
                ChatInfoActivity.getIntent(chatUuid, chatUuid, false)).setup().get();
        lastScreen = info;
        android.widget.ListView members = info.findViewById(R.id.participant_list);
        // Both parents must be listed before the row count is checked.
        waitUntil(() -> listed(members, parent) && listed(members, other));
        // Called for its side effect only: it measures and lays out the whole screen at 720x1280,
        // so the list makes its rows.
        texts(info);
        // Equal counts mean the list laid out a row for every item, none cut off by the scrolling
        // page.
        assertEquals(members.getCount(), members.getChildCount());
    }

    /**
     * Items that are not memberships, such as any other row type in the list, are skipped; users
     * are matched by id.
     */
    private static boolean listed(android.widget.ListView members, UserWithToken user) {
        for (int i = 0; i < members.getCount(); i++) {
            Object item = members.getItemAtPosition(i);
            if (item instanceof ChatMembership && user.getUser().getId().equals(((ChatMembership) item).getUser().getId())) return true;
        }
        return false;
    }

    /** Chat info lists the members; the title is renamed on the server. */
    @Test
    public void chatInfoListsMembersAndRenames() throws Exception {
        // The chat must exist on the server before chat info can load it.
        Activity chat = openChatWithParent();
        send(chat, "Hello");
        waitUntil(() -> sent(chat));
        String chatUuid = waitForChatWithParent();
        RelatedUser member = parentInClass();
        Activity info = Robolectric.buildActivity(ChatInfoActivity.class,
                ChatInfoActivity.getIntent(chatUuid, chatUuid, false)).setup().get();
        lastScreen = info;
        // The member's name showing means the info screen loaded the chat's members.
        waitUntil(() -> texts(info).contains(member.getName()));

        ((EditText) info.findViewById(R.id.chat_name)).setText("Trip crew");
        // The save control, not the text change, sends the new title.
        info.findViewById(R.id.chat_save_holder).performClick();
        // Polled through the API until the server's title matches.
        waitUntil(() -> "Trip crew".equals(serverChat(chatUuid).getTitle()));
    }

    /** Chat info: the member sheet's Remove item, confirmed, takes the parent out of the chat on the server; Add back puts them in again. */
    @Test
    public void chatInfoRemovesAMemberAndAddsThemBack() throws Exception {
        // A sent message makes the chat on the server first, so chat info has members to list.
        Activity chat = openChatWithParent();
        send(chat, "Hello");
        waitUntil(() -> sent(chat));
        String chatUuid = waitForChatWithParent();
        RelatedUser member = parentInClass();
        Activity info = Robolectric.buildActivity(ChatInfoActivity.class,
                ChatInfoActivity.getIntent(chatUuid, chatUuid, false)).setup().get();
        lastScreen = info;
        waitUntil(() -> texts(info).contains(member.getName()));

        android.widget.ListView members = info.findViewById(R.id.participant_list);
        // -1 stays if no row holds the parent, which the assertion below then catches; if several
        // rows matched, the last one would be kept.
        int row = -1;
        for (int i = 0; i < members.getCount(); i++) {
            Object item = members.getItemAtPosition(i);
            if (item instanceof ChatMembership && member.getId().equals(((ChatMembership) item).getUser().getId())) row = i;
        }
        assertTrue(row >= 0);
        // Picks Remove from the member's sheet and confirms the dialog kept under the remove
        // request id.
        memberSheetItem(info, members, row, R.id.remove_from_chat, REMOVE_FROM_CHAT_REQ_ID);
        // inServerChat requires an active membership, so a member still listed but no longer
        // active counts as out.
        waitUntil(() -> !inServerChat(chatUuid, member));

        // The removed member's sheet offers adding them back.
        memberSheetItem(info, members, row, R.id.add_back_to_chat, ADD_BACK_TO_CHAT_REQ_ID);
        waitUntil(() -> inServerChat(chatUuid, member));
    }

    /** Chat info's add-people button opens the add-participants screen: the person picked there is in the chat on the server. */
    @Test
    public void chatInfoAddsAParticipant() throws Exception {
        Activity chat = openChatWithParent();
        send(chat, "Hello");
        waitUntil(() -> sent(chat));
        String chatUuid = waitForChatWithParent();
        // A second parent is signed up and joined inline, then the teacher is restored as the
        // app's user.
        UserWithToken other = client.signUpAndIn(StandInClient.newEmail());
        StandInClient.use(other);
        assertNull(client.<Group>v2("memberships",
                (ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail)).error);
        StandInClient.use(teacher);
        UserWrapper.getInstance().saveToUserPrefs(teacher.getUser()); // the app's client keeps the last user signed in
        // Looked up only after the join, since memberInClass fails when the user is not in the
        // class.
        RelatedUser member = memberInClass(other);
        Activity info = Robolectric.buildActivity(ChatInfoActivity.class,
                ChatInfoActivity.getIntent(chatUuid, chatUuid, false)).setup().get();
        lastScreen = info;
        // Waited for because the add-people container shows only once chat info has loaded the
        // chat.
        waitUntil(() -> info.findViewById(R.id.add_participants_container).isShown());

        info.findViewById(R.id.add_participants_button).performClick();
        // Read at once rather than polled, as the click starts the add-participants screen
        // directly.
        Activity adding = open(shadowOf(info).getNextStartedActivity());
        RecyclerView people = adding.findViewById(R.id.potential_chat_member_recycler);
        View[] row = new View[1];
        waitUntil(() -> (row[0] = potentialMemberRow(people, member)) != null);
        row[0].performClick();
        idle(200);
        // The next action both adds the person on the server and closes the screen, as the two
        // waits check.
        assertTrue(shadowOf(adding).clickMenuItem(R.id.ai_next));
        waitUntil(() -> inServerChat(chatUuid, member));
        waitUntil(adding::isFinishing);
    }

    /** The composer list's row of this person (all test users share one name), or null while it does not show. */
    private static View potentialMemberRow(RecyclerView list, RelatedUser member) {
        // Called only for its measure and layout step, so the list's view holders exist; its
        // result is ignored.
        rowShowing(list, "");
        // Both composers use this adapter, so the cast holds for the group, 1:1 and
        // add-participant screens.
        com.garvonix.ui.recyclerviews.adapters.GroupChatComposerAdapter adapter =
                (com.garvonix.ui.recyclerviews.adapters.GroupChatComposerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            com.garvonix.ui.recyclerviews.wrappers.GroupChatComposerDataWrapper item = adapter.getItemAtViewPosition(i);
            // a class's member (the composers opened for a class), or a potential chat member
            RelatedUser shown = item.getClassMembership() != null ? item.getClassMembership().getRelatedUser()
                    : item.getPotentialChatMember() != null ? item.getPotentialChatMember().getRelatedUser() : null;
            // A position with no laid-out holder, such as one off screen, gives null, so that
            // person counts as not showing yet.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (shown != null && holder != null && member.getId().equals(shown.getId())) return holder.itemView;
        }
        return null;
    }

    /** Home's coaching banner, shown while the server holds a coaching chat of the user, opens that chat's coaching screen. */
    @Test
    public void homeCoachingBannerOpensTheCoachingChat() throws Exception {
        // Home is launched against the local server from here on.
        com.garvonix.AppStart.useStandInServer();
        // A teacher with no pending needs, so home's side navigation is not taken up by other
        // prompts.
        UserWithToken coached = com.garvonix.features.home.HomeStart.teacherWithNoNeeds();
        com.garvonix.network.HomeData data = new com.garvonix.network.HomeData();
        // The parent who joins the teacher's new class acts as the coach.
        UserWithToken coach = data.parentJoining(data.createClass(coached, "Art"));
        data.sendChatMessage(coach, coached, "Welcome to coaching");
        // The helper's own client is stopped once its data is made; the test's client carries on
        // as the coached user.
        data.stop();
        StandInClient.use(coached);
        // The chat with the coach is found through the coached user's stream with the coach's
        // uuid.
        String chatUuid = client.graphql(new ChatStreamForUserQuery(coach.getUser().getUUID())).response
                .getChatStreamForUser().getFragments().getChatStreamFragment().getUuid();
        // Marks that chat as a coaching chat on the server, which is what makes home show the
        // banner.
        standin.Main.shared().coach(chatUuid);

        Activity home = com.garvonix.AppStart.launch();
        // Launched outside open(), so lastScreen is set by hand.
        lastScreen = home;
        RecyclerView sideNav = home.findViewById(R.id.home_side_nav_recycler_view);
        View[] banner = new View[1];
        waitUntil(() -> {
            // Laid out before each search so the side navigation's rows exist; the last row
            // holding the banner title wins.
            rowShowing(sideNav, "");
            for (int i = 0; i < sideNav.getChildCount(); i++) {
                if (sideNav.getChildAt(i).findViewById(R.id.coachingBannerTitle) != null) banner[0] = sideNav.getChildAt(i);
            }
            return banner[0] != null;
        });
        banner[0].performClick();
        Intent[] opened = new Intent[1];
        // The banner click starts an activity; its intent is polled.
        waitUntil(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The expected intent is built the way the coaching screen builds it, so component and
        // extras must match exactly.
        Intent expected = com.garvonix.features.coaching.CoachingStreamActivity.Companion.newIntent(home, chatUuid);
        assertEquals(expected.getComponent(), opened[0].getComponent());
        assertEquals(expected.getExtras().toString(), opened[0].getExtras().toString());
    }

    /** Opens the member sheet of the list's row, picks the item and confirms it. */
    private static void memberSheetItem(Activity info, android.widget.ListView members, int row, int itemId, int requestId)
            throws InterruptedException {
        // The click passes a fresh row view from the adapter, with the row index as both position
        // and id.
        members.performItemClick(members.getAdapter().getView(row, null, members), row, row);
        idle(200);
        // The sheet opened by the row click is the latest dialog; null fails at once.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        // The item is found in the first list under the sheet's window that holds a menu item with
        // this id.
        assertTrue(clickMenuItem(sheet.getWindow().getDecorView(), itemId));
        idle(200);
        // The confirmation is a dialog fragment tagged with the action's request id;
        // android.R.id.button1 is its positive button.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) info).getSupportFragmentManager()
                .findFragmentByTag("chat_info_dialog_" + requestId);
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
    }

    /**
     * Reads the chat's memberships with the teacher's token and matches by user id.
     */
    private boolean inServerChat(String chatUuid, RelatedUser member) {
        for (ChatMembership m : client.<com.garvonix.shared.network.responses.ChatMemberships>v2("memberships",
                (ok, fail) -> API.v2().chat().getChatMemberships(chatUuid, ok, fail)).response.getMemberships()) {
            // A membership that exists but is not active counts as not in the chat.
            if (member.getId().equals(m.getUser().getId()) && m.isActive()) return true;
        }
        return false;
    }

    /** Clicks the sheet's item with this menu id, found in the first list of the view tree that holds it. */
    private static boolean clickMenuItem(View view, int itemId) {
        // A list's items are checked before its children, so the click goes to the list's own item
        // view with the menu id as the row id.
        if (view instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof android.view.MenuItem && ((android.view.MenuItem) item).getItemId() == itemId) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, itemId);
                    return true;
                }
            }
        }
        // Depth first: the search stops at the first subtree that clicked an item.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickMenuItem(((ViewGroup) view).getChildAt(i), itemId)) return true;
            }
        }
        // False when no list in the tree holds the id, which callers assert against.
        return false;
    }

    /** The coaching chat screen shows the chat's messages and sends what is written in it. */
    @Test
    public void coachingStreamShowsAndSendsMessages() throws Exception {
        // The chat is made from the normal chat screen, then opened in the coaching screen.
        Activity first = openChatWithParent();
        send(first, "Welcome to coaching");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();

        Activity coaching = open(com.garvonix.features.coaching.CoachingStreamActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), chatUuid));
        RecyclerView messages = coaching.findViewById(R.id.coachingStreamRecyclerView);
        waitUntil(() -> {
            // Scrolls to the last item on each poll, so the newest message is laid out before the
            // search.
            messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
            return rowShowing(messages, "Welcome to coaching") != null;
        });
        ((EditText) coaching.findViewById(R.id.messageEditText)).setText("Let's plan the week");
        // The coaching screen sends through its action button, not the chat screen's send button.
        coaching.findViewById(R.id.messageActionButton).performClick();
        waitUntil(() -> serverBodies(chatUuid).contains("Let's plan the week"));
    }

    /**
     * The parent's last message offers reactions under its bubble: one picked from the bar's popup
     * is on the server; tapping it again takes it off.
     */
    @Test
    public void reactionIsAddedAndRemoved() throws Exception {
        // The teacher's message makes the chat, and the parent's reply is the message reacted to.
        Activity first = openChatWithParent();
        send(first, "Hello");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        reply(chatUuid, "Can we meet?");

        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        // This package's chat screen uses chatMessagesList, unlike the unified screen.
        RecyclerView list = screen.findViewById(R.id.chatMessagesList);
        View[] add = new View[1];
        waitUntil(() -> {
            View row = rowShowing(list, "Can we meet?");
            // A missing row gives null, so the wait continues until the row and its add button
            // show.
            add[0] = row == null ? null : row.findViewById(R.id.addReactionButton);
            return add[0] != null && add[0].isShown();
        });
        add[0].performClick();
        // The popup opens in its own window; looper time lets it be added before the windows are
        // searched once.
        idle(200);
        View thumbsUp = null;
        for (View window : windows()) {
            ArrayList<View> found = new ArrayList<>();
            window.findViewsWithText(found, "\uD83D\uDC4D", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) thumbsUp = found.get(0);
        }
        // Not polled: the popup is expected to be up after the idle above.
        assertNotNull("the popup offers thumbs up", thumbsUp);
        thumbsUp.performClick();
        waitUntil(() -> serverReactions(chatUuid, "Can we meet?").contains("thumbs_up"));

        ReactionItemView[] shown = new ReactionItemView[1];
        // The chip must be selected, that is the teacher's own, before the tap that removes it.
        waitUntil(() -> (shown[0] = reactionShown(rowShowing(list, "Can we meet?"), "thumbs_up")) != null && shown[0].isSelected());
        shown[0].performClick();
        waitUntil(() -> serverReactions(chatUuid, "Can we meet?").isEmpty());
    }

    /** A long press on a reaction under a message opens the reaction summary, which lists who reacted with what. */
    @Test
    public void reactionSummaryListsWhoReacted() throws Exception {
        // Opens on the teacher's "Hello" with the parent's thumbs-up already shown.
        Activity screen = chatWithParentsReactionToHello();
        ReactionItemView shown = reactionShown(rowShowing(screen.findViewById(R.id.chatMessagesList), "Hello"), "thumbs_up");
        // A long press, unlike a tap, starts the summary screen.
        shown.performLongClick();
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        Activity summary = open(opened[0]);
        // The summary screen must hold the summary fragment, not just any screen.
        assertTrue(((FragmentActivity) summary).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.garvonix.features.reactions.ViewReactionSummaryFragment));
        // The parent's name and the reaction text together show who reacted with what.
        waitUntil(() -> texts(summary).contains(parentInClass().getName()) && texts(summary).contains("\uD83D\uDC4D"));
    }

    /** Another member's reaction tapped twice: the teacher's is added, then taken off, and the chip keeps the other's count. */
    @Test
    public void reactionTappedTwiceKeepsTheOthersCount() throws Exception {
        // Starts with one reaction, the parent's, on the teacher's message.
        Activity screen = chatWithParentsReactionToHello();
        ReactionItemView shown = reactionShown(rowShowing(screen.findViewById(R.id.chatMessagesList), "Hello"), "thumbs_up");
        TextView count = shown.findViewById(R.id.reactionCountView);
        assertEquals("1", count.getText().toString());
        // Read right after each click with no wait, so the chip's count changes locally before any
        // answer from the server.
        shown.performClick();
        assertEquals("2", count.getText().toString());
        shown.performClick();
        // The chip stays visible after the teacher's reaction is taken off, since the parent's one
        // remains; the count goes back from 2 to 1.
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    /** The teacher's chat with the parent, open on the teacher's "Hello" once it shows the parent's thumbs-up (posted on the server). */
    private Activity chatWithParentsReactionToHello() throws Exception {
        Activity first = openChatWithParent();
        send(first, "Hello");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        // The message uuid is read and the reaction posted with the parent's token.
        StandInClient.use(parent);
        String messageUuid = null;
        for (GetChatMessagesQuery.SequenceItem item : client.graphql(new GetChatMessagesQuery(
                Input.optional(Collections.singletonList(chatUuid)), Input.absent(), Input.absent(), false))
                .response.getChatStreams().get(0).getSequenceItems()) {
            // The loop keeps the last item's uuid; the chat holds only the teacher's "Hello", so
            // that is its uuid.
            messageUuid = item.getFragments().getSequenceItemFragment().getItem().getAsMessageItem().getUuid();
        }
        // POST to the message's reactions path with the reaction name adds the parent's reaction.
        assertNull(client.rest(com.android.volley.Request.Method.POST, "v2/chats/" + chatUuid + "/messages/" + messageUuid + "/reactions",
                Map.of("name", "thumbs_up"), Map.class).error);
        StandInClient.use(teacher);

        Activity screen = open(ChatStreamActivity.Companion.newIntent(chatUuid, group.getId()));
        RecyclerView list = screen.findViewById(R.id.chatMessagesList);
        // Waits until the chip shows; a missing row gives null from rowShowing and then from
        // reactionShown.
        waitUntil(() -> reactionShown(rowShowing(list, "Hello"), "thumbs_up") != null);
        return screen;
    }

    /** The views of every window on screen, the activity's and its popups'. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // Reflection reaches the framework's WindowManagerGlobal instance and its private mViews
        // list, the root views of the added windows.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // Copied into a new list, so windows added or removed later do not change the caller's
        // loop.
        return new ArrayList<>((List<View>) views.get(instance));
    }

    /**
     * Depth-first search; a null view matches neither test and returns null, so a missing row
     * yields no chip.
     */
    private static ReactionItemView reactionShown(View view, String name) {
        if (view instanceof ReactionItemView && name.equals(((ReactionItemView) view).getReactionName())) {
            return (ReactionItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ReactionItemView found = reactionShown(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The names of the reactions the server holds on the chat's message with this body. */
    @SuppressWarnings("unchecked")
    private List<String> serverReactions(String chatUuid, String body) {
        // Reads the chat with its messages through REST as the current user.
        Map<String, Object> chat = client.rest(com.android.volley.Request.Method.GET, "v2/chats/" + chatUuid, null, Map.class).response;
        List<String> names = new ArrayList<>();
        for (Map<String, Object> message : (List<Map<String, Object>>) chat.get("messages")) {
            // Every message with this body counts, so duplicate bodies would add their reactions
            // together.
            if (!body.equals(message.get("body"))) continue;
            for (Map<String, Object> reaction : (List<Map<String, Object>>) ((Map<String, Object>) message.get("reaction_summary")).get("reactions")) {
                names.add((String) reaction.get("name"));
            }
        }
        return names;
    }

    /** The composer's translate button: the chosen language's translation (the server's) replaces the text. */
    @Test
    public void translateButtonPutsTheTranslationInTheComposer() throws Exception {
        // The translate button needs text in the composer before it is enabled.
        Activity screen = openChatWithParent();
        EditText body = screen.findViewById(R.id.messageEditText);
        body.setText("See you at pickup");
        waitUntil(() -> screen.findViewById(R.id.translateButton).isEnabled());
        screen.findViewById(R.id.translateButton).performClick();

        androidx.appcompat.app.AlertDialog[] dialog = new androidx.appcompat.app.AlertDialog[1];
        // The language choice is the latest dialog, cast to the appcompat dialog to reach its
        // list.
        waitUntil(() -> (dialog[0] = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null);
        android.widget.ListView languages = dialog[0].getListView();
        int spanish = -1;
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            // Items are matched by their string form; if several matched, the last one would be
            // picked.
            if ("Español".equals(String.valueOf(languages.getAdapter().getItem(i)))) spanish = i;
        }
        // The message shows how many languages were offered when Spanish is missing.
        assertTrue("languages offered: " + languages.getAdapter().getCount(), spanish >= 0);
        languages.performItemClick(languages.getAdapter().getView(spanish, null, languages), spanish, spanish);

        // The server's translation puts the language code in brackets before the original text, so
        // this exact string shows the Spanish choice was used.
        waitUntil(() -> "[es] See you at pickup".equals(body.getText().toString()));
    }

    /** The delivery status the chat list shows under the message with this text; null while it does not show. */
    private static String status(Activity screen, String body) {
        // A row not laid out yet gives null, which callers compare as not yet showing the status.
        View row = rowShowing(screen.findViewById(R.id.chatMessagesList), body);
        return row == null ? null : ((TextView) row.findViewById(R.id.deliverySummary)).getText().toString();
    }

    /**
     * Fetches the chat through the API with the teacher's token; a refused call gives a null
     * response.
     */
    private Chat serverChat(String chatUuid) {
        return client.<Chat>v2("chat", (ok, fail) -> API.v2().chat().getChat(chatUuid, ok, fail)).response;
    }

    /** The parent answers in the chat from their own device. */
    private void reply(String chatUuid, String body) {
        // Posted with the parent's token, so the message is the parent's and unread for the
        // teacher.
        StandInClient.use(parent);
        // A fresh random uuid and the class id go with the body; the null error check fails the
        // test if the server refuses.
        assertNull(client.<com.garvonix.models.ChatMessage>v2("reply", (ok, fail) -> API.v2().chat().postMessagesForChat(chatUuid,
                new com.garvonix.shared.models.PendingChatMessage(null, body, java.util.UUID.randomUUID().toString(),
                        new java.util.Date(), null, group.getId(), "message", null, null), ok, fail)).error);
        StandInClient.use(teacher);
    }

    /**
     * A chat missing from the unreads list counts as zero, so a chat that drops out once read also
     * reads zero.
     */
    @SuppressWarnings("unchecked")
    private long unreadCount(String chatUuid) {
        // The count is read as a Number because the JSON decoder may give Integer or Long, and
        // longValue covers both.
        Map<String, Object> unreads = client.rest(com.android.volley.Request.Method.GET, "v2/unreads", null, Map.class).response;
        for (Map<String, Object> chat : (List<Map<String, Object>>) unreads.get("chats")) {
            if (chatUuid.equals(chat.get("chat_uuid"))) return ((Number) chat.get("count")).longValue();
        }
        return 0;
    }

    /** Chat info, as the chat screen's info item opens it: the transcript, leaving. */
    @Test
    public void chatInfoEmailsTheTranscriptAndLeaves() throws Exception {
        // A sent message makes the chat, so chat info has a chat to load.
        Activity chat = openChatWithParent();
        send(chat, "Hello");
        waitUntil(() -> sent(chat));
        String chatUuid = waitForChatWithParent();
        Activity info = Robolectric.buildActivity(ChatInfoActivity.class,
                ChatInfoActivity.getIntent(chatUuid, chatUuid, false)).setup().get();
        // Two seconds for chat info to load the chat before its buttons are used.
        idle(2000);

        info.findViewById(R.id.email_chat_transcript).performClick();
        standin.Main server = standin.Main.shared();
        // The server records the headers of the last request on each path; non-null means the
        // transcript request arrived.
        waitUntil(() -> server.headersOfLast("POST", "/v2/chats/" + chatUuid + "/transcript") != null);

        info.findViewById(R.id.leave_chat).performClick();
        idle(200);
        // The leave confirmation is the dialog fragment tagged with the leave request id.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) info).getSupportFragmentManager()
                .findFragmentByTag("chat_info_dialog_" + LEAVE_CHAT_REQ_ID);
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
        // After leaving, reading the chat with the teacher's token fails, so a non-null error
        // proves the teacher is out.
        waitUntil(() -> client.<Chat>v2("chat", (ok, fail) -> API.v2().chat().getChat(chatUuid, ok, fail)).error != null);
    }

    /** The call interstitial, as the chat screen opens it for a member: dialing hands the phone's dialer its intent. */
    @Test
    public void callInterstitialSendsThePhoneDialerItsIntent() throws Exception {
        // The interstitial is opened for the parent with the no-toast option; the two nulls are
        // passed as they stand.
        Activity screen = open(CallInterstitialFragment.getIntent(RuntimeEnvironment.getApplication(), parentInClass(),
                null, CallInterstitialPresenter.NO_TOAST, null));
        assertTrue(texts(screen).contains(parentInClass().getName()));
        screen.findViewById(R.id.callInterstitialDial).performClick();

        // Read at once, since the dial click starts the chooser directly.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the dial intent in its EXTRA_INTENT.
        Intent dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    /**
     * The video session, as a video/<session id> link opens it: the waiting room's Join opens the
     * session, which joins the session's room, where another participant has their camera on, and
     * shows a tile for each with their video; Leave takes the user out of the room.
     */
    @Test
    public void videoSessionJoinsTheRoomAndShowsTheParticipants() throws Exception {
        // A guest joins first and turns its camera on, so the app's user finds a participant
        // already in the room.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A fresh random session id is the room name, so runs never share a room.
        String sessionId = java.util.UUID.randomUUID().toString();
        Room guest = Video.connect(app, new ConnectOptions.Builder("guest").roomName(sessionId).build(), new TwilioRoomListener());
        // A little looper time for the connection before the track is published.
        idle(100);
        assertTrue(guest.getLocalParticipant().publishTrack(
                LocalVideoTrack.create(app, true, new CameraCapturer(app, CameraCapturer.CameraSource.FRONT_CAMERA))));

        // The link is the app's scheme, "://video/" and the session id; it must open the waiting
        // room.
        Activity waiting = open(com.garvonix.utils.DeepLinkUtils.INSTANCE.getIntentForUri(
                android.net.Uri.parse(com.garvonix.utils.DeepLinkUtils.RMD_SCHEME + "://video/" + sessionId)));
        assertEquals(WaitingRoomActivity.class, waiting.getClass());
        // The join button is a wrapper whose inner view with id button takes the click.
        waiting.findViewById(R.id.waitingRoomJoinButton).findViewById(R.id.button).performClick();
        Activity session = open(shadowOf(waiting).getNextStartedActivity());
        RecyclerView tiles = session.findViewById(R.id.recyclerView);
        // Done when the guest sees exactly one remote participant and two tiles show video, the
        // guest's and the user's own.
        waitUntil(() -> guest.getRemoteParticipants().size() == 1 && videoTiles(tiles) == 2);
        // The remote participant's identity is the app user's id as a string.
        assertEquals(UserWrapper.getInstance().getUserIdAsString(), guest.getRemoteParticipants().get(0).getIdentity());

        session.findViewById(R.id.sessionLeaveButton).performClick();
        waitUntil(() -> guest.getRemoteParticipants().isEmpty() && session.isFinishing());
        // The guest leaves too, so nothing stays connected after the test.
        guest.disconnect();
    }

    /** How many of the session's tiles show a video (the others show the participant's photo). */
    private static int videoTiles(RecyclerView tiles) {
        // Laid out first so the tiles exist; only laid-out tiles are counted.
        rowShowing(tiles, "");
        int shown = 0;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (tiles.getChildAt(i).findViewById(R.id.sessionUserVideo).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    /**
     * A call the teacher made to the parent, as the chat holds it: its notes screen, opened with
     * the intent the chat's phone-call row builds, saves the note written there on the server.
     */
    @Test
    public void callNoteIsSaved() throws Exception {
        // The call belongs to the chat, so the chat must exist on the server first.
        Activity first = openChatWithParent();
        send(first, "Hello");
        waitUntil(() -> sent(first));
        String chatUuid = waitForChatWithParent();
        // The server records a call in the chat by the teacher and returns its uuid.
        String callUuid = standin.Main.shared().recordCall(chatUuid, teacher.getUser().getId(), 95);
        // The call is read back through GraphQL, so the summary below is built from the server's
        // own fields.
        fragment.SequenceItemFragment.PhoneCall call = serverCall(chatUuid, callUuid);
        com.garvonix.models.PhoneCallSummary summary = com.garvonix.models.PhoneCallSummary.builder()
                .setUuid(call.getUuid()).setCallerUuid(call.getCallerUuid()).setCalleeUuid(call.getOtherUser().getUuid())
                .setStatus(call.getStatus()).setDuration(call.getDuration()).setNote(call.getNote()).setReasons(call.getReasons())
                .build();

        // The notes screen gets the summary with the chat uuid and call details titled "Phone
        // call" with the call's duration.
        Activity notes = open(com.garvonix.features.notes.CallNotesActivity.getIntent(RuntimeEnvironment.getApplication(),
                new com.garvonix.models.PhoneCallNote(summary, chatUuid),
                new com.garvonix.models.CallDetails(new java.util.Date(), "Phone call", call.getDuration())));
        ((EditText) notes.findViewById(R.id.notesEditText)).setText("Talked about the field trip");
        notes.findViewById(R.id.saveButton).performClick();

        // Polled until the server's note matches the text saved.
        waitUntil(() -> "Talked about the field trip".equals(serverCall(chatUuid, callUuid).getNote()));
        // The screen closes after saving, as the wait checks.
        waitUntil(notes::isFinishing);
    }

    /** The call the server holds in the chat. */
    private fragment.SequenceItemFragment.PhoneCall serverCall(String chatUuid, String callUuid) {
        // Searches the first chat stream's items; a null return means the call is not in the chat.
        for (GetChatMessagesQuery.SequenceItem item : client.graphql(new GetChatMessagesQuery(
                Input.optional(Collections.singletonList(chatUuid)), Input.absent(), Input.absent(), false))
                .response.getChatStreams().get(0).getSequenceItems()) {
            // Items that are not phone calls give null here and are skipped.
            fragment.SequenceItemFragment.AsPhoneCallItem call = item.getFragments().getSequenceItemFragment().getItem().getAsPhoneCallItem();
            if (call != null && callUuid.equals(call.getPhoneCall().getUuid())) return call.getPhoneCall();
        }
        return null;
    }

    /** Translations: the class's language picker sets the parent's reading language on the server. */
    @Test
    public void languagePickerSetsTheParentsLanguageForTheClass() throws Exception {
        // The picker is opened for the parent's uuid in this class.
        Activity picker = open(PreferredLanguagePickerActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                parent.getUser().getUUID(), group.getUuid()));
        RecyclerView list = picker.findViewById(R.id.languagesList);
        // Waited for because the list of languages loads before it shows.
        waitUntil(() -> rowShowing(list, "Español") != null);
        rowShowing(list, "Español").performClick();

        waitUntil(picker::isFinishing);
        // The picker finishes with RESULT_OK once the choice is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The class's language set, as the composer asks for it, now counts the parent's Spanish.
        List<com.garvonix.network.graphql.queries.LanguageSetQuery.LanguageCount> counts = client.graphql(
                new com.garvonix.network.graphql.queries.LanguageSetQuery(Collections.singletonList(new type.LanguageSetInput(
                        type.LanguageSetInputTargetType.GROUP, group.getUuid(), Input.absent()))))
                .response.getTranslations().getGetLanguageSet().getData().get(0).getLanguageCounts();
        // Exactly one language count, Spanish with one reader, so the parent's choice is the only
        // one the class has.
        assertEquals(1, counts.size());
        assertEquals("es", counts.get(0).getLanguageCode());
        assertEquals(1, counts.get(0).getCount());
    }

    /**
     * Measures and lays out the list at 720x1280, that is 360x640 dp at xhdpi's scale of 2, so the
     * list attaches its rows; then returns the first row whose shown texts include this exact
     * string, or null. Callers passing "" use only the layout step.
     */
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
        // The class's member entry for the parent, as the people list holds it.
        RelatedUser other = parentInClass();
        Intent[] opened = new Intent[1];
        // The callback must run during this call: opened is checked right after, and the dialog
        // case leaves it null, which fails the assertion.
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

    /**
     * The parent's entry as the class's member list returns it.
     */
    private RelatedUser parentInClass() {
        return memberInClass(parent);
    }

    private RelatedUser memberInClass(UserWithToken user) {
        // Fetches the class's members with the teacher's token; the nulls are passed as they
        // stand.
        ClassMembership[] members = client.<ClassMembership[]>v2("members",
                (ok, fail) -> API.v2().classes().getGroupMembers(group.getUuid(), null, null, ok, fail)).response;
        RelatedUser other = null;
        for (ClassMembership member : members) {
            // Matched by uuid; if several entries matched, the last one would be kept.
            if (user.getUser().getUUID().equals(member.getRelatedUser().getUuid())) {
                other = member.getRelatedUser();
            }
        }
        // Fails the test when the user is not a member of the class.
        assertNotNull(other);
        return other;
    }

    /**
     * Builds the activity named by the intent's component and runs it through setup, so it is
     * created, started and resumed before return.
     */
    private Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Recorded so a later timeout can show what this screen displays.
        lastScreen = screen;
        // Only this package's chat screen is waited on for its send button; every other screen
        // gets a fixed 200 ms.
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

    /**
     * Sets the text, waits until the button is enabled, then clicks; blank text would never enable
     * it and the wait would time out.
     */
    private void send(Activity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.messageEditText)).setText(text);
        waitUntil(() -> screen.findViewById(R.id.sendButton).isEnabled());
        screen.findViewById(R.id.sendButton).performClick();
    }

    /**
     * Polls the parent's chat stream until the chat exists and holds at least one message on the
     * server, then returns its uuid.
     */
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

    /**
     * Bodies come in the order of the first chat stream's sequence items, as the server returns
     * them.
     */
    private List<String> serverBodies(String chatUuid) {
        List<String> bodies = new ArrayList<>();
        for (GetChatMessagesQuery.SequenceItem item : client.graphql(new GetChatMessagesQuery(
                Input.optional(Collections.singletonList(chatUuid)), Input.absent(), Input.absent(), false))
                .response.getChatStreams().get(0).getSequenceItems()) {
            bodies.add(item.getFragments().getSequenceItemFragment().getItem().getAsMessageItem().getBody());
        }
        return bodies;
    }

    /**
     * Each 10 ms step advances the main looper's clock by 10 ms and also sleeps 10 ms of real
     * time, so background network threads can answer; idle(200) is about 20 steps.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Advances the looper's clock too, so the screens' frames (layout of changed lists) run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Checks the condition before each round, so one already true returns without idling;
     * otherwise it fails after 20 seconds, with the last screen's texts and lists in the message.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; last screen shows " + (lastScreen == null ? null : texts(lastScreen) + lists(lastScreen.getWindow().getDecorView())),
                    System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /**
     * Static, so it is shared across tests and set by open() and by tests that build a screen
     * directly; it only feeds the timeout message.
     */
    private static Activity lastScreen;

    /**
     * A readout of every RecyclerView in the tree: its id name, item count (-1 with no adapter),
     * child count, size and whether it shows.
     */
    private static String lists(View view) {
        String out = "";
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            out += " list " + view.getResources().getResourceEntryName(view.getId()) + " items=" + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                    + " children=" + list.getChildCount() + " size=" + list.getWidth() + "x" + list.getHeight() + " shown=" + list.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out += lists(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    /**
     * Lays the decor view out at 720x1280 first, so the texts read match what a laid-out screen
     * would show.
     */
    private static List<String> texts(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth first, so texts come in layout order; edit boxes are left out, so composer text never
     * counts as a shown message, and isShown also requires every ancestor visible.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The dialer finds the member by the number dialed; the call interstitial's dial button hands that number to the phone's dialer. */
    @Test
    public void theCallInterstitialDialsTheNumberTheDialerFound() throws Exception {
        // The same invitation as the dialer test above, here followed through to the dial intent.
        assertNull(client.rest(com.android.volley.Request.Method.POST, "v2/groups/" + group.getUuid() + "/invitations",
                Map.of("invitation", Map.of("recipient", "sms://+15550142233", "name", "Pat Lee")), Map.class).error);
        Activity dialer = open(com.garvonix.features.phonedialer.DialerActivity.newIntent(group.getId()));
        for (char digit : "5550142233".toCharArray()) {
            dialer.findViewById(screenId("dialer_number_" + digit)).performClick();
        }
        View next = dialer.findViewById(R.id.continue_button);
        waitUntil(next::isShown);
        next.performClick();
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(dialer).getNextStartedActivity()) != null);
        Activity interstitial = open(opened[0]);
        waitUntil(() -> texts(interstitial).contains("Pat Lee"));
        // The interstitial's dial button hands the number on through a chooser.
        interstitial.findViewById(R.id.callInterstitialDial).performClick();

        Intent chooser = shadowOf(interstitial).getNextStartedActivity();
        Intent dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel URI's scheme-specific part is the invitation's number in full, with its "+".
        assertEquals("+15550142233", dial.getData().getSchemeSpecificPart());
    }
}
