// Stand-in for play-services-gcm's com.google.android.gms.gcm.GcmTaskService: GCM's task scheduler
// is not rebuilt, so this is a plain unbound Service; a started intent runs the task once, with
// the intent's action as its tag, on a worker thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final String tag = intent == null ? null : intent.getAction();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onRunTask(new TaskParams(tag));
                } finally {
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
