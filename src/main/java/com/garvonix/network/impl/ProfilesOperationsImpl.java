/*
 * Looks up a profile by user identifier: one GET to v2/profiles with the identifier as a query
 * parameter, parsed into a Profile and handed to the listeners through the inherited send.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.network.api.ProfilesOperations;
import com.garvonix.shared.models.Profile;
import com.garvonix.shared.network.requests.RemindRequest;

public class ProfilesOperationsImpl extends RemindOperations implements ProfilesOperations {

    public ProfilesOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void getRegisteredUserIdentifier(String userIdentifier,
                                            RemindRequest.OnResponseSuccessListener<Profile> successListener,
                                            RemindRequest.OnResponseFailListener failListener) {
        // appendQueryParameter percent-encodes the identifier, so characters such as + or @ reach
        // the server as written.
        send(Request.Method.GET,
                path("v2/profiles").appendQueryParameter("user_identifier", userIdentifier).build(),
                null, Profile.class, successListener, failListener);
    }
}
