/*
 * Exposes the app's preference stores as static constants for callers that have no instance at
 * hand; for example, getCharactersLeft in RemindTextUtils reads the message limits from USER_PREFS
 * and the link weight and GSM switch from SETTINGS_PREFS.
 */
package com.garvonix.utils;

import com.garvonix.sharedprefs.BasePrefs;
import com.garvonix.singletons.EventsPrefs;
import com.garvonix.singletons.ExperimentPrefs;
import com.garvonix.singletons.FirstSyncPrefs;
import com.garvonix.singletons.FlagPrefs;
import com.garvonix.singletons.PersistentPrefs;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.singletons.SettingsPrefs;

/**
 * The app's preference stores, one per file. Each store opens its file on first use.
 */
public class SharedPrefUtils {

    /**
     * Class initialization sets all eight fields together in declaration order, so reading any one
     * field runs every getInstance call below.
     */
    public static final BasePrefs USER_PREFS = BasePrefs.getInstance();
    public static final PersistentPrefs PERSISTENT_PREFS = PersistentPrefs.getInstance();
    public static final SettingsPrefs SETTINGS_PREFS = SettingsPrefs.getInstance();
    public static final FlagPrefs FLAG_PREFS = FlagPrefs.getInstance();
    public static final EventsPrefs EVENTS_PREFS = EventsPrefs.getInstance();
    public static final PromptPrefs PROMPT_PREFS = PromptPrefs.getInstance();
    public static final ExperimentPrefs EXPERIMENT_PREFS = ExperimentPrefs.getInstance();
    public static final FirstSyncPrefs FIRST_SYNC_PREFS = FirstSyncPrefs.getInstance();
}
