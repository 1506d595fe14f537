package com.garvonix.network.requests;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * A GET whose last answer is shown at once from the cache while a fresh one is fetched: the
 * success listener then runs twice, first with the cached answer, then with the server's. Answers
 * are kept without expiry and always count as needing a refresh.
 */
public class CachePeekRequest<T> extends RemindRequest<T> {

    public CachePeekRequest(Uri uri,
                            Class<T> responseType,
                            @Nullable OnResponseReadyListener<T> onResponseReadyListener,
                            @Nullable OnResponseSuccessListener<T> successListener,
                            @Nullable OnResponseFailListener errorListener) {
        super(Method.GET, uri, null, responseType, onResponseReadyListener, successListener, errorListener);
        setShouldCache(true);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> parsed = super.parseNetworkResponse(response);
        if (parsed.isSuccess() && parsed.cacheEntry != null) {
            parsed.cacheEntry.ttl = Long.MAX_VALUE;
            parsed.cacheEntry.softTtl = 0;
        }
        return parsed;
    }
}
