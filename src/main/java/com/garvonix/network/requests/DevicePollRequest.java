package com.garvonix.network.requests;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;

/**
 * A sign-up request that carries the device verification token the app has just texted to the
 * service number. The text may reach the server after the request, so while the server refuses
 * the request (403, device not confirmed yet) it is sent again a few times, a little apart;
 * every other error fails at once, as for any write.
 */
public class DevicePollRequest<T> extends RemindRequest<T> {

    static final int TIMEOUT_MS = 15000;
    static final int POLL_INTERVAL_MS = 5000;
    static final int POLL_TRIES = 3;

    public DevicePollRequest(int method,
                             Uri uri,
                             Object requestBody,
                             Class<T> responseType,
                             OnResponseReadyListener<T> onResponseReadyListener,
                             OnResponseSuccessListener<T> successListener,
                             OnResponseFailListener errorListener) {
        super(method, uri, requestBody, responseType, onResponseReadyListener, successListener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, POLL_TRIES, 1.0F) {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse == null || error.networkResponse.statusCode != HttpURLConnection.HTTP_FORBIDDEN) {
                    throw error;
                }
                super.retry(error);
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw error;
                }
            }
        });
    }
}
