/*
 * On an instance ID token refresh, asks the API layer to register the device for GCM again,
 * passing true.
 */
package com.garvonix.service;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.garvonix.network.API;

public class RemindInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        API.v2().devices().registerForGCM(true);
    }
}
