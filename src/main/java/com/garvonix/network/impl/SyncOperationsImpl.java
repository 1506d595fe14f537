/*
 * Fetches the boot snapshot from GET v2/boot and stores the user it carries. All three public
 * entry points funnel into one private boot method, which differs only in the reason query
 * parameter and in whether caller listeners are supplied. The user is saved through
 * UsersOperationsImpl.saveUser, the same path the account calls use, so any boot answer that
 * includes a user refreshes the shared stored copy.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.network.api.SyncOperations;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.BootResponse;

/**
 * The boot sync, GET v2/boot: the user, settings, organizations, unreads, devices and classes in
 * one answer. The user it carries is saved locally.
 */
public class SyncOperationsImpl extends RemindOperations implements SyncOperations {

    public SyncOperationsImpl(API api) {
        super(api);
    }

    /**
     * The reason string is sent as a query parameter, e.g. reason "foreground" gives
     * v2/boot?reason=foreground. The user save is combined with the caller's success listener
     * through afterSuccess.
     */
    private void boot(String reason,
                      RemindRequest.OnResponseSuccessListener<BootResponse> successListener,
                      RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.GET, path("v2/boot").appendQueryParameter("reason", reason).build(), null,
                BootResponse.class,
                afterSuccess(boot -> {
                    // A boot answer with no data, or data without a user, leaves the stored user
                    // as it was.
                    if (boot.getData() != null && boot.getData().getUser() != null) {
                        UsersOperationsImpl.saveUser(boot.getData().getUser());
                    }
                }, successListener),
                failListener);
    }

    @Override
    public void onAuthenticatedAppForegroundSync(RemindRequest.OnResponseSuccessListener<BootResponse> successListener,
                                                 RemindRequest.OnResponseFailListener failListener) {
        boot("foreground", successListener, failListener);
    }

    @Override
    public void onAuthenticatedAppForegroundSync() {
        // Runs the same foreground boot with no listeners, for callers that only want the stored
        // user refreshed.
        boot("foreground", null, null);
    }

    @Override
    public void onAdminRegisteredSync(RemindRequest.OnResponseSuccessListener<BootResponse> successListener,
                                      RemindRequest.OnResponseFailListener failListener) {
        boot("admin_registered", successListener, failListener);
    }
}
