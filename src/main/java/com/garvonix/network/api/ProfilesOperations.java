package com.garvonix.network.api;

import com.garvonix.shared.models.Profile;
import com.garvonix.shared.network.requests.RemindRequest;

public interface ProfilesOperations {

    /**
     * Looks up whether an email or phone number belongs to a registered user. A 404 means it
     * does not.
     */
    void getRegisteredUserIdentifier(String userIdentifier,
                                     RemindRequest.OnResponseSuccessListener<Profile> successListener,
                                     RemindRequest.OnResponseFailListener failListener);
}
