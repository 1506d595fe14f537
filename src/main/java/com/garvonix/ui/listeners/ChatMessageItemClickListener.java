/*
 * Callbacks a chat message item raises: show a reaction summary, close and show an intent,
 * long-press with sender, time and body, or resend a message.
 */
package com.garvonix.ui.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.garvonix.models.ChatMessage;
import com.garvonix.models.ReactionSummary;

public interface ChatMessageItemClickListener {
    void showReactionSummary(ReactionSummary summary);
    void closeAndShow(@NonNull Intent intent);
    void onMessageLongClick(String sender, String time, String body);
    void onMessageResendClick(ChatMessage message);

}
