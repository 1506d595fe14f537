/*
 * Builds intents that open an existing chat by uuid or start a new chat from a PendingChat.
 * getInitialFragment reads those extras back to create a ChatMessagesListFragment. It checks the
 * uuid first, then the pending chat, and finishes the activity when neither is present.
 */
package com.garvonix.ui.activities.chat;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.garvonix.TeacherApp;
import com.garvonix.model.PendingChat;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.fragments.chat.ChatMessagesListFragment;

/**
 * Chat messages list activity is used to display an existing chat, or for starting a new chat.
 */
public class ChatMessagesListActivity extends BaseFragmentActivity {

    public static Intent existingChatIntent(@NonNull String uuid, @Nullable Long startTime) {
        // Uses 0 as the group id when the caller has none.
        return ChatMessagesListActivity.existingChatIntent(0, uuid, startTime);
    }

    public static Intent existingChatIntent(long groupId, @NonNull String uuid, @Nullable Long startTime) {
        // TextUtils.isEmpty rejects both null and "" with IllegalArgumentException.
        if (TextUtils.isEmpty(uuid)) {
            throw new IllegalArgumentException("Uuid cannot be null");
        }

        Intent intent = new Intent(TeacherApp.getAppContext(), ChatMessagesListActivity.class);
        intent.putExtra("chat_uuid", uuid);
        intent.putExtra("group_id", groupId);

        // The start time is added only when one is given; getInitialFragment reads a missing value
        // as -1.
        if (startTime != null) {
            intent.putExtra("start_time", startTime);
        }
        return intent;
    }

    public static Intent newChatIntent(@NonNull PendingChat pendingChat) {
        Intent intent = new Intent(TeacherApp.getAppContext(), ChatMessagesListActivity.class);
        intent.putExtra("new_chat", pendingChat);
        return intent;
    }

    @Override
    protected Fragment getInitialFragment() {
        ChatMessagesListFragment fragment = null;
        String uuid = getIntent().getStringExtra("chat_uuid");
        long groupId = getIntent().getLongExtra("group_id", 0L);
        // newChatIntent stores the PendingChat as a Serializable extra, so it is cast back here;
        // the value is null when the extra is absent.
        PendingChat pendingChat = (PendingChat) getIntent().getSerializableExtra("new_chat");

        // The uuid takes precedence, so an intent that carries both extras opens the existing
        // chat.
        if (uuid != null) {
            long startTime = getIntent().getLongExtra("start_time", -1L);
            // -1 marks "no start time" and becomes null; a stored start_time of exactly -1 also
            // becomes null.
            fragment = ChatMessagesListFragment.newInstance(groupId, uuid, startTime != -1 ? startTime : null);
        } else if (pendingChat != null) {
            fragment = ChatMessagesListFragment.newInstance(pendingChat);
        } else {
            // With neither extra present, the activity finishes and null is returned as the
            // fragment.
            finish();
        }

        return fragment;
    }

    @Override
    protected String getInitialFragmentTag() {
        return "ChatMessagesListFragment";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the chat first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
