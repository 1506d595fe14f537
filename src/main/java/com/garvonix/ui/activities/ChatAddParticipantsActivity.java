package com.garvonix.ui.activities;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.chat.GroupChatComposerFragment;

/**
 * Adds people to an existing chat: the group chat composer in its add-members mode (given a chat
 * uuid it adds the picked people to that chat and closes).
 */
public class ChatAddParticipantsActivity extends BaseFragmentActivity {

    private static final String EXTRA_CHAT_UUID = "chat_uuid";

    public static Intent getIntent(@NonNull String chatUuid) {
        return new Intent(TeacherApp.Companion.getAppContext(), ChatAddParticipantsActivity.class)
                .putExtra(EXTRA_CHAT_UUID, chatUuid);
    }

    @Override
    protected Fragment getInitialFragment() {
        return GroupChatComposerFragment.newInstance(getIntent().getStringExtra(EXTRA_CHAT_UUID));
    }

    @Override
    protected String getInitialFragmentTag() {
        return GroupChatComposerFragment.TAG;
    }
}
