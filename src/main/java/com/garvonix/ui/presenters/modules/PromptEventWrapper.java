package com.garvonix.ui.presenters.modules;

import androidx.annotation.NonNull;

import com.garvonix.singletons.PromptPrefs;

/**
 * App-wide access to the prompts held back by a {@link PromptEventManager}, by prompt name.
 */
public class PromptEventWrapper {

    private static PromptEventWrapper instance;

    private final PromptEventManager manager = new PromptEventManager();

    public static synchronized PromptEventWrapper get() {
        if (instance == null) {
            instance = new PromptEventWrapper();
        }
        return instance;
    }

    /**
     * True when the prompt is pending and a triggering action has happened.
     */
    public boolean shouldShow(@NonNull String promptName) {
        PromptEventManager.PromptTriggerTracker tracker = manager.getTrackerFor(promptName);
        return tracker != null && tracker.shouldShow();
    }

    /**
     * Dismisses the prompt so it doesn't show again.
     */
    public void clearPrompt(@NonNull String promptName) {
        PromptPrefs.dismissPrompt(promptName);
    }
}
