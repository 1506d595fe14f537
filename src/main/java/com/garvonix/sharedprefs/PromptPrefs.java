package com.garvonix.sharedprefs;

/**
 * The prompt preferences' current place, used as an instance. Each call goes to the older static
 * {@link com.garvonix.singletons.PromptPrefs}, which keeps the stored prompts.
 */
public class PromptPrefs {

    private static PromptPrefs instance;

    public static synchronized PromptPrefs getInstance() {
        if (instance == null) {
            instance = new PromptPrefs();
        }
        return instance;
    }

    public boolean shouldShowPrompt(String action) {
        return com.garvonix.singletons.PromptPrefs.shouldShowPrompt(action);
    }

    public void dismissPrompt(String action) {
        com.garvonix.singletons.PromptPrefs.dismissPrompt(action);
    }

    public void dismissPromptWithId(long id) {
        com.garvonix.singletons.PromptPrefs.dismissPromptWithId(id);
    }
}
