// Stand-in for play-services-gcm's com.google.android.gms.gcm.GcmListenerService: GCM is not
// rebuilt (no registry serves it), so this is a plain unbound Service. A push is handed to it as
// the GCM client does, by starting it with the message's intent (action
// com.google.android.c2dm.intent.RECEIVE, the sender in the "from" extra, the payload in the
// others); onMessageReceived gets it on a worker thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String from = data.getString("from");
            data.remove("from");
            new Thread(() -> {
                onMessageReceived(from, data);
                stopSelf(startId);
            }, "gcm-receive").start();
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
