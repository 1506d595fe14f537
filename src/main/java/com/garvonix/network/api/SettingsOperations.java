package com.garvonix.network.api;

import com.garvonix.models.Settings;
import com.garvonix.shared.models.SMSAvailability;
import com.garvonix.shared.network.requests.RemindRequest;

public interface SettingsOperations {

    /**
     * The client settings (limits, feature settings, pusher keys, countries, languages...).
     */
    void getClientSettings(RemindRequest.OnResponseSuccessListener<Settings> successListener,
                           RemindRequest.OnResponseFailListener failListener);

    /**
     * Whether SMS is available for the given locale.
     */
    void getGeoSettings(String locale,
                        RemindRequest.OnResponseSuccessListener<SMSAvailability> successListener,
                        RemindRequest.OnResponseFailListener failListener);

    /**
     * Experiments that apply before anyone signs in.
     */
    void getUnauthenticatedExperiments(RemindRequest.OnResponseSuccessListener<Void> successListener,
                                       RemindRequest.OnResponseFailListener failListener);
}
