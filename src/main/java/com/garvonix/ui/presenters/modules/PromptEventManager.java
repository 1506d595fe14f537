package com.garvonix.ui.presenters.modules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.events.PromptTriggerEvent;
import com.garvonix.singletons.PromptPrefs;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Holds back pending prompts until the user does something that may be followed by a prompt
 * (a {@link PromptTriggerEvent}, e.g. sending a message). It listens to the event bus from its
 * creation on.
 */
public class PromptEventManager {

    @Nullable
    private PromptTriggerEvent.Trigger lastTrigger;

    public PromptEventManager() {
        EventBusWrapper.get().register(this);
    }

    @Subscribe
    public void onPromptTrigger(PromptTriggerEvent event) {
        lastTrigger = event.getTrigger();
    }

    /**
     * The tracker of a pending prompt, or null when the prompt is not pending.
     */
    @Nullable
    public PromptTriggerTracker getTrackerFor(@NonNull String promptName) {
        if (!PromptPrefs.shouldShowPrompt(promptName)) {
            return null;
        }
        return new PromptTriggerTracker(promptName);
    }

    /**
     * Tells whether one pending prompt may show now, and which action let it.
     */
    public class PromptTriggerTracker {
        @NonNull
        private final String promptName;

        PromptTriggerTracker(@NonNull String promptName) {
            this.promptName = promptName;
        }

        /**
         * True while the prompt is pending and a triggering action has happened.
         */
        public boolean shouldShow() {
            return lastTrigger != null && PromptPrefs.shouldShowPrompt(promptName);
        }

        /**
         * The triggering action in lower case (e.g. "send_message"), or null when none happened.
         */
        @Nullable
        public String getTriggerString() {
            return lastTrigger == null ? null : lastTrigger.name().toLowerCase(Locale.US);
        }
    }
}
