package com.garvonix.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garvonix.AppStart;
import com.garvonix.models.Chat;
import com.garvonix.models.Group;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.HomeData;
import com.garvonix.network.StandInClient;
import com.garvonix.shared.database.DBWrapper;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The inbox tab of a signed-in start syncs the user's chats from the server (ChatStreamsPageQuery)
 * into the store its list loads from, and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InboxTest {

    @org.junit.After
    public void endScreens() {
        AppStart.endStarted();
    }

    @Test
    public void inboxListsTheChatTheServerHolds() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        Group biology = data.createClass(teacher, "Biology");
        UserWithToken parent = data.parentJoining(biology);
        data.sendChatMessage(parent, teacher, "Is the trip on Friday?");
        data.stop();
        StandInClient.use(teacher);

        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        // the store is read off the main thread, as the inbox's loader reads it
        List<Chat> stored = storedChats();
        for (long end = System.currentTimeMillis() + 10000; stored.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            stored = storedChats();
        }
        assertEquals(1, stored.size());
        assertEquals(Chat.TYPE_INDIVIDUAL, stored.get(0).getType());
        assertTrue(stored.get(0).getLastMessage() != null);
        // the inbox's list shows it, under the other member's name, and offers the chat search
        List<String> texts = HomeStart.textsOnceShown(home, "Ada Lovelace");
        assertTrue(texts.toString(), texts.contains("Ada Lovelace"));
        assertTrue(texts.toString(), texts.contains(home.getString(com.garvonix.R.string.menu_search)));
    }

    private static List<Chat> storedChats() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> DBWrapper.getInstance().getChats()).get();
    }
}
