/*
 * Builds the signed-in user's profile as a User object from the values UserWrapper holds, and
 * keeps it current by listening to the user preferences store. start and reload both make sure one
 * listener is registered, and any preference change triggers reload. unregister removes the
 * listener and clears the field, so a later start registers afresh.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.core.AppPreferences;
import com.garvonix.core.SafeSharedPreferences;
import com.garvonix.core.SharedPreferencesChangeListener;
import com.garvonix.models.ProfilePicture;
import com.garvonix.models.User;
import com.garvonix.users.UserWrapper;

public class CurrentUserLoader extends BaseDataLoadedLoader<User> {
    /**
     * Null while no listener is registered; the null check in registerListener relies on this to
     * avoid adding a second listener.
     */
    private SharedPreferencesChangeListener sharedPrefsChangeListener;

    public CurrentUserLoader(@NonNull CallBack<User> callBack, @Nullable BackgroundDataLoaded<User> loaded) {
        super(callBack, loaded);
    }

    /**
     * Reacts to every key in the user preferences, not just profile fields, so any change there
     * rebuilds the whole User.
     */
    private void onUserPrefsChanged(SafeSharedPreferences prefs, String key) {
        reload();
    }

    private void registerListener() {
        if (sharedPrefsChangeListener == null) {
            sharedPrefsChangeListener = (prefs, key) -> onUserPrefsChanged(prefs, key);
            AppPreferences.PreferenceTypes.User.sharedPref().registerOnSharedPreferenceChangeListener(sharedPrefsChangeListener);
        }
    }

    @Override
    public void reload() {
        super.reload();
        // When reload is triggered by the listener itself, this call does nothing because the
        // field is already set.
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
    public User load() {
        User ret = new User();
        ret.setRole(UserWrapper.getInstance().getUserRole());
        ret.setPrefix(UserWrapper.getInstance().getUserPrefix());
        ret.setSignature(UserWrapper.getInstance().getUserSignature());
        ret.setFirstName(UserWrapper.getInstance().getUserFirstName());
        ret.setLastName(UserWrapper.getInstance().getUserLastName());
        ret.setEmail(UserWrapper.getInstance().getUserEmail());
        ret.setCountryCode(UserWrapper.getInstance().getUserHomeCountry());
        ret.setIsChild(UserWrapper.getInstance().isUserChild());
        ret.setDisplayName(UserWrapper.getInstance().getUserDisplayName());
        ret.setInitials(UserWrapper.getInstance().getUserInitials());
        ret.setGradeLevel(UserWrapper.getInstance().getUserGrade());
        // Only the cdn entry of the picture urls is filled in here.
        ProfilePicture profilePicture = new ProfilePicture();
        ProfilePicture.ProfilePictureUrls urls = new ProfilePicture.ProfilePictureUrls();
        urls.setCdn(UserWrapper.getInstance().getProfilePictureUrl());
        profilePicture.setUrls(urls);
        ret.setProfilePicture(profilePicture);
        ret.setPreferences(UserWrapper.getInstance().getPreferences());
        return ret;
    }
}
