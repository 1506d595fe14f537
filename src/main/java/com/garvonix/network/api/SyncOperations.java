package com.garvonix.network.api;

import com.garvonix.shared.network.responses.BootResponse;
import com.garvonix.shared.network.requests.RemindRequest;

public interface SyncOperations {

    /**
     * Fetches the signed-in user's state (user, settings, organizations, unreads, devices,
     * classes) in one call when the app comes to the foreground.
     */
    void onAuthenticatedAppForegroundSync(RemindRequest.OnResponseSuccessListener<BootResponse> successListener,
                                          RemindRequest.OnResponseFailListener failListener);

    void onAuthenticatedAppForegroundSync();

    /**
     * The same sync, run right after a user registered as an administrator.
     */
    void onAdminRegisteredSync(RemindRequest.OnResponseSuccessListener<BootResponse> successListener,
                               RemindRequest.OnResponseFailListener failListener);
}
