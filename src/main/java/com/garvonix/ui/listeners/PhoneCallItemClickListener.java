package com.garvonix.ui.listeners;

import com.garvonix.models.ChatMessage;

/**
 * A CTA click passes only its text; take-note passes the whole message.
 */
public interface PhoneCallItemClickListener {

    void onCtaClicked(String ctaText);

    void onTakeNoteClicked(ChatMessage message);
}
