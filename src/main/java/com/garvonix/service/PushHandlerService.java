/*
 * Receives GCM push messages and turns each one from the configured sender into a notification,
 * but only while no Pusher connection is open. Messages with a null sender, or from any other
 * sender, are logged and ignored.
 */
package com.garvonix.service;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.garvonix.config.AppConfig;
import com.garvonix.notification.RemindNotificationFactory;
import com.garvonix.singletons.RDPusher;
import com.garvonix.utils.RmdLog;

public class PushHandlerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        RmdLog.info(Log.INFO, "Received Gcm Push message from " + from);

        if (from != null) {
            // When we have a pusher connection, gcm messages are dropped.
            if (RDPusher.getInstance().isPusherConnected()) {
                RmdLog.info(Log.INFO, "Pusher is connected, dropping message");
            } else if (from.equals(AppConfig.getValue("gcm_sender_id"))) {
                try {
                    RemindNotificationFactory.makeNotification(data).notify(this);
                } catch (Exception exception) {
                    RmdLog.logException(exception);
                }
            }
        }
    }

}
