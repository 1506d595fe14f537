package com.garvonix.events;

import androidx.annotation.NonNull;

/**
 * Posted when the user does something that may be followed by a prompt (e.g. a rating request).
 */
public class PromptTriggerEvent {

    public enum Trigger {
        READ_MESSAGE,
        SEND_MESSAGE,
        READ_CHAT,
        SEND_CHAT
    }

    @NonNull
    private final Trigger trigger;

    public PromptTriggerEvent(@NonNull Trigger trigger) {
        this.trigger = trigger;
    }

    @NonNull
    public Trigger getTrigger() {
        return trigger;
    }
}
