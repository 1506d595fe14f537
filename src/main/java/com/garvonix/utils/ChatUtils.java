package com.garvonix.utils;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.garvonix.models.RelatedUser;

/**
 * Chat helpers shared by the screens that open a chat with a person.
 */
public class ChatUtils {

    /**
     * Answer of a request to open a chat with one person: either the intent that opens the chat,
     * or the person when no chat can be started and a dialog must explain why.
     */
    public interface ChatIntentCallback {
        void onChatIntentReady(@NonNull Intent intent);

        void onChatDialogRequired(@NonNull RelatedUser user);
    }
}
