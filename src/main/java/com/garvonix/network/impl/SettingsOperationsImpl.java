/*
 * Fetches client settings, geo settings and experiments through the inherited send. Only the geo
 * call has a side effect: its reply updates the user's home country and SMS support in UserWrapper
 * before the caller's listener runs.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.models.Settings;
import com.garvonix.network.API;
import com.garvonix.network.api.SettingsOperations;
import com.garvonix.shared.models.SMSAvailability;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.users.UserWrapper;

/**
 * Client settings under v2/settings.
 */
public class SettingsOperationsImpl extends RemindOperations implements SettingsOperations {

    public SettingsOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void getClientSettings(RemindRequest.OnResponseSuccessListener<Settings> successListener,
                                  RemindRequest.OnResponseFailListener failListener) {
        // Parsed into Settings and passed on without being stored here.
        send(Request.Method.GET, path("v2/settings").build(), null, Settings.class,
                successListener, failListener);
    }

    @Override
    public void getGeoSettings(String locale,
                               RemindRequest.OnResponseSuccessListener<SMSAvailability> successListener,
                               RemindRequest.OnResponseFailListener failListener) {
        // The callers read the answer back as the user's home country and SMS support.
        send(Request.Method.GET, path("v2/settings/geo").appendQueryParameter("locale", locale).build(),
                null, SMSAvailability.class, afterSuccess(geo -> {
                    // A null country code keeps the stored home country instead of clearing it.
                    if (geo.getCountryCode() != null) UserWrapper.getInstance().setUserHomeCountry(geo.getCountryCode());
                    // SMS support is written on every non-null reply. When the parsed reply is
                    // null, afterSuccess skips this block entirely and stores nothing.
                    UserWrapper.getInstance().setUserSmsSupported(geo.isSmsSupported());
                }, successListener), failListener);
    }

    @Override
    public void getUnauthenticatedExperiments(RemindRequest.OnResponseSuccessListener<Void> successListener,
                                              RemindRequest.OnResponseFailListener failListener) {
        // The reply is typed Void, so the listener learns only success or failure and gets no
        // experiment data.
        send(Request.Method.GET, path("v2/experiments").build(), null, Void.class,
                successListener, failListener);
    }
}
