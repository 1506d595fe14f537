package com.garvonix.utils;

import androidx.lifecycle.LiveData;

import com.garvonix.users.UserWrapper;

/**
 * The signed-in user's stored values as observable data, for screens that show them.
 */
public final class UserExtensions {

    private UserExtensions() {
    }

    /**
     * The stored profile picture url, delivered each time the observer becomes active (as when the
     * account screen comes back from editing the profile).
     */
    public static LiveData<String> getProfilePictureUrlLiveData() {
        return new LiveData<String>() {
            @Override
            protected void onActive() {
                setValue(UserWrapper.getInstance().getProfilePictureUrl());
            }
        };
    }
}
