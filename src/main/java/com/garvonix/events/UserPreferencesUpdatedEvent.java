package com.garvonix.events;

import com.garvonix.models.User;

/**
 * This event informs us that the {@link User} object has been updated with new
 * preference settings.
 */
public class UserPreferencesUpdatedEvent {

    /**
     * Stores the reference passed in, not a copy. Later changes to that User are visible through
     * getUser.
     */
    private final User user;

    public UserPreferencesUpdatedEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
