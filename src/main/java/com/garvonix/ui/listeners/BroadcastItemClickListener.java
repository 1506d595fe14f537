/*
 * A single callback that carries the ChatMessage of a clicked sent announcement.
 */
package com.garvonix.ui.listeners;

import com.garvonix.models.ChatMessage;

public interface BroadcastItemClickListener {

    void onSentAnnouncementClick(ChatMessage message);

}
