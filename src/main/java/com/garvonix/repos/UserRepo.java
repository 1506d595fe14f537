package com.garvonix.repos;

import com.garvonix.models.User;
import com.garvonix.network.OnResponseListeners.OnResponseFailListener;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;

import java.util.Map;

/**
 * The signed-in user.
 */
public interface UserRepo extends RemindRepo {

    /**
     * The stored user, again each time it changes while the loader runs.
     */
    void getCurrentUser(OnResponseSuccessListener<User> responseListener);

    /**
     * Fetches the user from the server (and stores it).
     */
    void getCurrentUserFromNetwork(OnResponseSuccessListener<User> responseListener,
                                   OnResponseFailListener errorListener);

    void patchUserPreferences(long userId, Map<String, Object> preferences, boolean useNewEndpoint,
                              OnResponseSuccessListener<User> successListener,
                              OnResponseFailListener errorListener);
}
