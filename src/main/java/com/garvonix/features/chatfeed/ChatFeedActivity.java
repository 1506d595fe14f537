/*
 * Opens a chat screen for either a chat that does not exist yet or an existing chat, and carries
 * that choice in intent extras. The static builders fill the extras, and getInitialFragment reads
 * them back to pick the fragment. An existing chat uuid wins over a pending chat, and the screen
 * finishes when neither is present.
 */
package com.garvonix.features.chatfeed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.shared.models.PendingChat;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class ChatFeedActivity extends BaseFragmentActivity {

  public static Intent newChatIntent(@NonNull PendingChat pendingChat) {
    Intent intent = new Intent(TeacherApp.Companion.getAppContext(), ChatFeedActivity.class);
    intent.putExtra("new_chat", pendingChat);
    return intent;
  }

  public static Intent existingChatIntent(long groupId, @NonNull String uuid,
      @Nullable Long startTime) {
    // TextUtils.isEmpty rejects both null and empty strings here, so getInitialFragment can treat
    // any uuid it finds as an existing chat.
    if (TextUtils.isEmpty(uuid)) {
      throw new IllegalArgumentException("Uuid cannot be null");
    }

    Intent intent = new Intent(TeacherApp.Companion.getAppContext(), ChatFeedActivity.class);
    intent.putExtra("chat_uuid", uuid);
    intent.putExtra("group_id", groupId);
    // A null start time is left out of the extras entirely, and getInitialFragment reads its
    // absence back as -1 and then as null.
    if (startTime != null) {
      intent.putExtra("start_time", startTime);
    }

    return intent;
  }

  public static Intent existingChatIntent(@NonNull String uuid, @Nullable Long startTime) {
    // Uses group id 0, which is the same default getInitialFragment uses when the group extra is
    // missing.
    return existingChatIntent(0, uuid, startTime);
  }

  @Override
  public Fragment getInitialFragment() {
    String chatUuid = getIntent().getStringExtra("chat_uuid");
    long groupId = getIntent().getLongExtra("group_id", 0);


    PendingChat pendingChat = (PendingChat) getIntent().getSerializableExtra("new_chat");
    if (chatUuid != null) {
      // -1 stands for no start time, so a missing extra maps back to the null that
      // existingChatIntent left out.
      long longVal = getIntent().getLongExtra("start_time", -1);
      Long startTime = longVal != -1 ? longVal : null;
      return ChatFeedFragment.newInstance(groupId, chatUuid, startTime);
    } else if (pendingChat != null) {
      return ChatFeedFragment.newInstance(pendingChat);
    }

    // With neither extra present, the activity closes itself and returns no fragment.
    finish();

    return null;
  }

  @Override
  public String getInitialFragmentTag() {
    return ChatFeedFragment.TAG;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // keep the soft keyboard hidden when the screen opens
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }
}
