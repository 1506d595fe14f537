package com.garvonix.core;

import androidx.annotation.NonNull;

/**
 * Told of every key written to the store it is registered with.
 */
public interface SharedPreferencesChangeListener {
    void onSharedPreferenceChanged(@NonNull SafeSharedPreferences prefs, @NonNull String key);

    /**
     * Stores that are not themselves a SafeSharedPreferences hand themselves in here and are
     * wrapped.
     */
    default void onSharedPreferenceChanged(@NonNull SharedPrefsModule prefs, @NonNull String key) {
        onSharedPreferenceChanged(prefs instanceof SafeSharedPreferences
                ? (SafeSharedPreferences) prefs : new SafeSharedPreferences(prefs), key);
    }
}
