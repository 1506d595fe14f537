/*
 * Keeps at most one websocket per process. connect opens it when none exists, and the listener
 * sets established on the connection_established event and then subscribes the channel last given
 * to connect. A close or failure of the current socket clears the socket and the flag, so the next
 * connect opens a new one. The socket, channel and established fields are guarded by the instance
 * monitor, which the listener also takes from the websocket's callback thread.
 */
package com.garvonix.singletons;

import android.text.TextUtils;

import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The realtime connection to Pusher (its channels protocol 7 over a websocket). The app key and
 * cluster come from the server settings (SettingsPrefs); once the connection is established the
 * user's channel is subscribed, and the server's pings are answered.
 */
public final class RDPusher {

    /**
     * Appended to the /app/<key> path so the server learns which protocol and client it is talking
     * to.
     */
    private static final String PROTOCOL = "?protocol=7&client=java&version=2.0.2";

    private static RDPusher instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Non-null from connect until this socket closes or fails, including while the handshake is
     * still pending and established is false.
     */
    private WebSocket socket;
    private String channel;
    private boolean established;

    /** True while the connection is established: pushes then come through it. */
    public synchronized boolean isPusherConnected() {
        return established;
    }

    public static synchronized RDPusher getInstance() {
        if (instance == null) {
            instance = new RDPusher();
        }
        return instance;
    }

    private RDPusher() {
    }

    /**
     * Connects (unless connected) and subscribes to the channel; without a channel or a Pusher
     * key in the settings nothing happens.
     */
    public synchronized void connect(String channel) {
        String key = SharedPrefUtils.SETTINGS_PREFS.getString(SettingsPrefs.SETTINGS_PUSHER_KEY);
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(key)) {
            RmdLog.warn("pusher: no channel or key, not connecting");
            return;
        }
        // Stored before the socket check, so a connect made during the handshake leaves this
        // channel for the listener to subscribe.
        this.channel = channel;
        if (socket != null) {
            // Not yet established: nothing is sent here, because the listener subscribes the
            // stored channel once the server confirms.
            if (established) {
                subscribe(socket, channel);
            }
            return;
        }
        String cluster = SharedPrefUtils.SETTINGS_PREFS.getString(SettingsPrefs.SETTINGS_PUSHER_CLUSTER);
        // With no cluster the host is ws.pusherapp.com; with cluster "eu" it is ws-eu.pusher.com.
        String host = TextUtils.isEmpty(cluster) ? "ws.pusherapp.com" : "ws-" + cluster + ".pusher.com";
        socket = client.newWebSocket(new Request.Builder().url("wss://" + host + "/app/" + key + PROTOCOL).build(),
                new Listener());
    }

    private static void subscribe(WebSocket socket, String channel) {
        // JSONObject.quote escapes the name, so channel a gives
        // {"event":"pusher:subscribe","data":{"channel":"a"}}.
        socket.send(message("pusher:subscribe", "{\"channel\":" + JSONObject.quote(channel) + "}"));
    }

    private static String message(String event, String data) {
        // data goes in unquoted, so callers must pass JSON text such as "{}".
        return "{\"event\":" + JSONObject.quote(event) + ",\"data\":" + data + "}";
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            String event;
            try {
                // optString returns "" when the field is absent, so such messages fall through to
                // the info log.
                event = new JSONObject(text).optString("event");
            } catch (JSONException e) {
                RmdLog.logException(e);
                return;
            }
            if ("pusher:ping".equals(event)) {
                webSocket.send(message("pusher:pong", "{}"));
            } else if ("pusher:connection_established".equals(event)) {
                synchronized (RDPusher.this) {
                    established = true;
                    subscribe(webSocket, channel);
                }
            } else {
                RmdLog.info("pusher event %s", event);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            closed(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            RmdLog.warn("pusher connection failed: %s", t);
            closed(webSocket);
        }

        private void closed(WebSocket webSocket) {
            synchronized (RDPusher.this) {
                // Compared so that a late callback from an older socket cannot clear a newer one.
                if (socket == webSocket) {
                    socket = null;
                    established = false;
                }
            }
        }
    }
}
