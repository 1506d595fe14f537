/*
 * Supplies the user's office hours from UserWrapper and reloads them when the office_hours entry
 * in the user preferences changes. start or reload registers the preference listener lazily.
 * unregister drops it and clears the field, so a later start can register again.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.core.AppPreferences;
import com.garvonix.core.SafeSharedPreferences;
import com.garvonix.core.SharedPreferencesChangeListener;
import com.garvonix.models.OfficeHours;
import com.garvonix.users.UserWrapper;

public class OfficeHoursLoader extends BaseDataLoadedLoader<OfficeHours> {
    private SharedPreferencesChangeListener sharedPrefsChangeListener;

    public OfficeHoursLoader(@NonNull CallBack<OfficeHours> callBack, @Nullable BackgroundDataLoaded<OfficeHours> loaded) {
        super(callBack, loaded);
    }

    private void onOfficeHoursPrefsChanged(SafeSharedPreferences prefs, String key) {
        // Other keys are ignored; a null key also fails this equals check, so it never triggers a
        // reload.
        if ("office_hours".equals(key)){
            reload();
        }
    }

    private void registerListener() {
        // The null check keeps repeated start or reload calls from adding more than one listener.
        if (sharedPrefsChangeListener == null) {
            sharedPrefsChangeListener = (prefs, key) -> onOfficeHoursPrefsChanged(prefs, key);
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
    public OfficeHours load() {
        return UserWrapper.getInstance().getUserOfficeHours();
    }
}
