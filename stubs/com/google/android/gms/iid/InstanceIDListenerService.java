// Stand-in for play-services-iid's com.google.android.gms.iid.InstanceIDListenerService: the
// instance-id service is not rebuilt, so this is a plain unbound Service whose onTokenRefresh is
// only called by the app itself.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
