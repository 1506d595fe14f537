package com.garvonix.sharedprefs;

/**
 * The prompt preferences' current place. Its shouldShowPrompt and dismissPrompt are those of the
 * older {@link com.garvonix.singletons.PromptPrefs}, which it takes over.
 */
public class PromptPrefs extends com.garvonix.singletons.PromptPrefs {
}
