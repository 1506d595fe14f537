package com.garvonix.network.impl;

import android.net.Uri;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.function.Consumer;

/**
 * Base of every operations group: it knows the dispatcher, builds urls from the API base url and
 * queues requests on the dispatcher's main queue.
 */
public abstract class RemindOperations {

    /**
     * Where a request is queued: the main queue, or the unlocking queue that still runs while the
     * main queue is suspended (sign-in and sign-up calls that the suspension waits for).
     */
    public static final class Enqueue {
        public static final int NORMAL = 0;
        /** The unlocking queue while the main queue is suspended, else the main queue. */
        public static final int UNBLOCKING = 1;
        /** Always the unlocking queue. */
        public static final int UNBLOCKING_FORCED = 2;

        private Enqueue() {
        }
    }

    private final API api;

    /** The same dispatcher as {@link #getApi()}, under the name the older operations use. */
    protected final API dispatcher;

    protected RemindOperations(API api) {
        this.api = api;
        this.dispatcher = api;
    }

    public API getApi() {
        return api;
    }

    /**
     * The API base url (https://api.&lt;endpoint&gt;), read on every call so an endpoint change
     * applies to the next request.
     */
    public Uri getBaseUri() {
        return Uri.parse(api.getBaseUrl().apiBaseUrl);
    }

    /**
     * The base url with an encoded path (such as "v2/users") appended.
     */
    protected Uri.Builder path(String encodedPath) {
        return getBaseUri().buildUpon().appendEncodedPath(encodedPath);
    }

    protected <T> void addToRequestQueue(Request<T> request) {
        api.addToRequestQueue(request);
    }

    /**
     * Queues the request as {@link Enqueue} says.
     */
    protected <T> void addToRequestQueue(Request<T> request, int enqueue) {
        if (enqueue == Enqueue.UNBLOCKING_FORCED
                || (enqueue == Enqueue.UNBLOCKING && api.isMainQueueStopped())) {
            api.addToUnlockingQueue(request);
        } else {
            api.addToRequestQueue(request);
        }
    }

    protected <T> void addToUnlockingQueue(Request<T> request) {
        api.addToUnlockingQueue(request);
    }

    /**
     * Queues a request to the given url; body is serialized to JSON (null sends none).
     */
    protected <T> RemindRequest<T> send(int method, Uri uri, Object body, Class<T> responseType,
                                        RemindRequest.OnResponseSuccessListener<T> successListener,
                                        RemindRequest.OnResponseFailListener failListener) {
        RemindRequest<T> request = new RemindRequest<>(method, uri, body, responseType, null,
                successListener, failListener);
        addToRequestQueue(request);
        return request;
    }

    /**
     * Runs effect on the parsed response before handing it to the caller's listener (which may
     * be null).
     */
    protected static <T> RemindRequest.OnResponseSuccessListener<T> afterSuccess(
            final Consumer<T> effect,
            final RemindRequest.OnResponseSuccessListener<T> listener) {
        return (code, response, bundle) -> {
            if (response != null) {
                effect.accept(response);
            }
            if (listener != null) {
                listener.onResponseSuccess(code, response, bundle);
            }
        };
    }
}
