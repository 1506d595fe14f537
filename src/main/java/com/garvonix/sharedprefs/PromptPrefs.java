package com.garvonix.sharedprefs;

import com.garvonix.core.SharedPrefsWrapper;

/**
 * The prompt preferences' current place, used as an instance. A prompt is read from the store the
 * user module keeps the server's prompts in (SharedPrefsWrapper's prompts store); a dismissal
 * leaves it and goes on to the older static {@link com.garvonix.singletons.PromptPrefs}, which
 * reports it to the server.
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
        String stored = SharedPrefsWrapper.getPrompts().getString(action, "");
        return stored != null && !stored.isEmpty();
    }

    public void dismissPrompt(String action) {
        SharedPrefsWrapper.getPrompts().remove(action);
        com.garvonix.singletons.PromptPrefs.dismissPrompt(action);
    }

    public void dismissPromptWithId(long id) {
        com.garvonix.singletons.PromptPrefs.dismissPromptWithId(id);
    }
}
