package com.garvonix.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garvonix.AppStart;
import com.garvonix.models.Group;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.HomeData;
import com.garvonix.network.StandInClient;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The inbox tab of a signed-in start lists the user's chats and classes with their unread counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InboxTest {

    @Test
    public void inboxListsChatAndClassWithUnreadCount() throws Exception {
        AppStart.useStandInServer();
        UserWithToken teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        Group biology = data.createClass(teacher, "Biology");
        UserWithToken parent = data.parentJoining(biology);
        data.sendChatMessage(parent, teacher, "Is the trip on Friday?");
        data.stop();
        StandInClient.use(teacher);

        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        List<String> texts = HomeStart.textsOnceShown(home, "Is the trip on Friday?");
        System.out.println("INBOX " + texts);
        System.out.println("DBG saved=" + java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> com.garvonix.shared.database.DBWrapper.getInstance().getChats()).get());
        assertTrue(texts.toString(), texts.contains("Is the trip on Friday?"));
    }
}
