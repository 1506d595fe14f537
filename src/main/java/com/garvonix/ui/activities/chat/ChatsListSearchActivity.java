/*
 * Starts a search screen whose fragment gets a copy of the launch intent's extras as its
 * arguments. The newIntent overloads decide which of the class id, school id and source extras are
 * present, and closing skips the exit animation.
 */
package com.garvonix.ui.activities.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.fragments.chat.ChatListSearchFragment;

/**
 * Searches the user's chats and people, optionally within one class ("group_id") or school
 * ("school_id"); "source" names the screen it was opened from.
 */
public class ChatsListSearchActivity extends SearchableActivity<ChatListSearchFragment> {

    public static final String GROUP_ID = "group_id";
    public static final String SCHOOL_ID = "school_id";
    public static final String SOURCE = "source";

    public static Intent newIntent(Context context) {
        return new Intent(context, ChatsListSearchActivity.class);
    }

    public static Intent newIntent(Context context, @Nullable Long groupId) {
        Intent intent = newIntent(context);
        if (groupId != null) {
            // The id is stored only when given, unboxed to a primitive long, so the fragment can
            // treat an absent key as no class filter.
            intent.putExtra(GROUP_ID, (long) groupId);
        }
        return intent;
    }

    public static Intent newIntent(Context context, @Nullable Long schoolId, @Nullable String source) {
        Intent intent = newIntent(context);
        if (schoolId != null) {
            intent.putExtra(SCHOOL_ID, (long) schoolId);
        }
        // The source is stored even when null, unlike the school id.
        intent.putExtra(SOURCE, source);
        return intent;
    }

    @NonNull
    @Override
    protected ChatListSearchFragment getSearchableFragment() {
        ChatListSearchFragment fragment = new ChatListSearchFragment();
        // Copying the extras into a new Bundle keeps the fragment's arguments apart from the
        // intent's; with no extras the fragment gets an empty bundle rather than null.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finish() {
        super.finish();
        // Closes as it opened, without a transition.
        overridePendingTransition(0, 0);
    }
}
