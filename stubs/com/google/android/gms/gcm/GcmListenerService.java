// Stand-in for play-services-gcm's com.google.android.gms.gcm.GcmListenerService: GCM is not
// rebuilt (no registry serves it), so this is a plain unbound Service whose message callback is
// never called by a GCM client.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
