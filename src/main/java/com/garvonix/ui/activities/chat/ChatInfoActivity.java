package com.garvonix.ui.activities.chat;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.features.chatinfo.ChatInfoFragment;

/**
 * Shows a chat's details and members (ChatInfoFragment) for one chat uuid.
 */
public class ChatInfoActivity extends BaseFragmentActivity {

    private static final String EXTRA_CHAT_UUID = "chat_uuid";
    /** What the caller passes as ChatInfoPresenter's groupId; without it, profile taps do nothing. */
    private static final String EXTRA_GROUP_ID = "group_id";
    /** A coaching chat shows no member management (ChatInfoPresenter's isRemindCoaching). */
    private static final String EXTRA_IS_REMIND_COACHING = "is_remind_coaching";

    public static Intent getIntent(@NonNull String chatUuid) {
        return new Intent(TeacherApp.getAppContext(), ChatInfoActivity.class)
                .putExtra(EXTRA_CHAT_UUID, chatUuid);
    }

    public static Intent getIntent(@NonNull String chatUuid, @Nullable String groupId, boolean isRemindCoaching) {
        return getIntent(chatUuid)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_IS_REMIND_COACHING, isRemindCoaching);
    }

    @Override
    protected Fragment getInitialFragment() {
        String chatUuid = getIntent().getStringExtra(EXTRA_CHAT_UUID);
        // Without a chat there is nothing to show.
        if (chatUuid == null) {
            finish();
            return null;
        }
        return ChatInfoFragment.newInstance(chatUuid, getIntent().getStringExtra(EXTRA_GROUP_ID),
                getIntent().getBooleanExtra(EXTRA_IS_REMIND_COACHING, false));
    }

    @Override
    protected String getInitialFragmentTag() {
        return ChatInfoFragment.TAG;
    }
}
