/*
 * Reads the user's organization ids, held by UserWrapper as a JSON string, parses them into a list
 * of longs and reloads when the user_organization_ids preference changes. start and reload
 * register one preference listener lazily; unregister removes it and clears the field so it can be
 * registered again.
 */
package com.garvonix.loaders;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garvonix.core.AppPreferences;
import com.garvonix.core.SafeSharedPreferences;
import com.garvonix.core.SharedPreferencesChangeListener;
import com.garvonix.jackson.ChatJsonMapper;
import com.garvonix.users.UserWrapper;

import java.util.List;

public abstract class OrganizationIdsLoader extends BaseLoader<List<Long>> {
    private SharedPreferencesChangeListener sharedPrefsChangeListener;

    private void onOrgIdsPrefsChanged(SafeSharedPreferences prefs, String key) {
        if ("user_organization_ids".equals(key)){
            reload();
        }
    }

    private void registerListener() {
        if (sharedPrefsChangeListener == null) {
            sharedPrefsChangeListener = (prefs, key) -> onOrgIdsPrefsChanged(prefs, key);
            AppPreferences.PreferenceTypes.User.sharedPref().registerOnSharedPreferenceChangeListener(sharedPrefsChangeListener);
        }
    }

    @Override
    public void reload() {
        super.reload();
        registerListener();
    }

    @Override
    public void start() {
        super.start();
        registerListener();
    }

    @Override
    public void unregister() {
        super.unregister();
        if (sharedPrefsChangeListener != null) {
            AppPreferences.PreferenceTypes.User.sharedPref().unregisterOnSharedPreferenceChangeListener();
            sharedPrefsChangeListener = null;
        }
    }

    @Nullable
    @Override
    public List<Long> load() {
        // The anonymous TypeReference subclass keeps the List<Long> element type at runtime, so
        // the mapper binds numbers as Long; for example the string [3,17] becomes a list of two
        // Long values.
        return ChatJsonMapper.objectFromString(UserWrapper.getInstance().getUserOrgIds(), new TypeReference<List<Long>>(){});
    }
}
