package com.garvonix.events;

import androidx.annotation.NonNull;

/**
 * Posted when the app is opened with a one-time sign-in token (e.g. from a link), which the
 * welcome screen trades for a session.
 */
public class AutoLoginEvent {

    @NonNull
    private final String autoLoginToken;

    public AutoLoginEvent(@NonNull String autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }

    @NonNull
    public String getAutoLoginToken() {
        return autoLoginToken;
    }
}
