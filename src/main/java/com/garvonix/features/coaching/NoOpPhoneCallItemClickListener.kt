/*
 * Implements PhoneCallItemClickListener with empty handlers, so CTA and take-note clicks do
 * nothing.
 */
package com.garvonix.features.coaching

import com.garvonix.models.ChatMessage
import com.garvonix.ui.listeners.PhoneCallItemClickListener

class NoOpPhoneCallItemClickListener() : PhoneCallItemClickListener {
    override fun onCtaClicked(deepLink: String?) {
    }

    override fun onTakeNoteClicked(chatMessage: ChatMessage?) {
    }
}
