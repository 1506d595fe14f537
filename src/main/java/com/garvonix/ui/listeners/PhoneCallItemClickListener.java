package com.garvonix.ui.listeners;

import com.garvonix.models.ChatMessage;

/**
 * A CTA click passes only its deep link; take-note passes the whole message.
 */
public interface PhoneCallItemClickListener {

    void onCtaClicked(String deepLink);

    void onTakeNoteClicked(ChatMessage message);
}
