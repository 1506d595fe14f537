/*
 * Tracks prompts as string entries keyed by action in the private prompts_prefs file; a prompt
 * counts as pending while its key holds a non-empty string. Dismissing by action removes the local
 * entry and, unless done locally, posts a Prompt with the dismissed response to the server.
 * Dismissing by id only patches the server record. promptIsDismissed checks a Prompt's response
 * against the same dismissed word.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvonix.TeacherApp;
import com.garvonix.model.Prompt;
import com.garvonix.network.API;

/**
 * PromptPrefs Singleton
 * <p/>
 * Use this for tracking prompts and dismissal logic
 */
public class PromptPrefs extends BasePrefs {

    public final static String RATE_APP = "rate_app";
    public final static String SNP_CREATE_GROUP = "snp_create_group";
    public final static String MESSAGE_HISTORY = "message_history";
    public final static String LINK_CLASSES_TO_SCHOOL_PROMPT = "org_classes_prompt";
    public final static String NEW_USER_EXPERIENCE = "new_user_experience";
    public final static String NEW_NAVIGATION_ALERT = "2016_navigation_alert";
    public final static String ADMIN_VERIFICATION_ACCEPTED_MODAL = "admin_verification_accepted_modal";
    public final static String ADMIN_VERIFICATION_REJECTED_MODAL = "admin_verification_rejected_modal";
    public final static String TYMK_MODAL = "6.11.tymk_modal";
    public final static String TYMK_BADGE = "6.11.tymk_badge";

    private static final String PREFS_NAME = "prompts_prefs";

    private static PromptPrefs instance;
    private static SharedPreferences promptPrefs;

    /**
     * One word shared by the post, the patch and the dismissed check, so the three must stay in
     * step.
     */
    private static final String DISMISSED = "dismissed";


    public synchronized static PromptPrefs getInstance() {
        if (instance == null) {
            instance = new PromptPrefs();
        }

        return instance;
    }

    @Override
    public synchronized SharedPreferences getPrefs() {
        if (promptPrefs == null) {
            promptPrefs = TeacherApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return promptPrefs;
    }

    // A prompt is shown while a non-empty value is stored for its key
    public static boolean shouldShowPrompt(String action) {
        return !getInstance().getString(action).isEmpty();
    }

    // Sync with the backend that the prompt should be dismissed, will remove the local
    // prompt if present.
    public static void dismissPrompt(String action) {
        dismissPrompt(action, true);
    }

    // Dismiss the prompt locally, without tracking the dismiss on the server.
    public static void dismissPromptLocally(String action) {
        dismissPrompt(action, false);
    }

    private static void dismissPrompt(String action, boolean reportToServer) {
        PromptPrefs promptPrefs = PromptPrefs.getInstance();
        // The local entry is removed first, in both modes and whatever the server later does.
        promptPrefs.remove(action);

        Prompt dismissPrompt = new Prompt();
        dismissPrompt.setAction(action);
        dismissPrompt.setResponse(DISMISSED);

        if (reportToServer) {
            // No result is handled here; a failed post leaves the prompt dismissed locally.
            API.v2().prompt().postPrompt(dismissPrompt, null, null);
        }
    }

    public static void dismissPromptWithId(long id) {
        // Only the server record changes; no local key is removed, since only the id is known
        // here.
        API.v2().prompt().patchPrompt(id, DISMISSED, null, null);
    }

    public static boolean promptIsDismissed(Prompt prompt) {
        // The comparison ignores case, and a null response gives false.
        return DISMISSED.equalsIgnoreCase(prompt.getResponse());
    }
}
