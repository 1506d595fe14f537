/*
 * Fetches one page of a JSON list and delivers it with a flag that says whether it was the last
 * page. Pages are chained through the "rangeStored" SharedPreferences file, keyed by request URL.
 * parseNetworkResponse decodes the body, stores any Next-Range header under the URL and sets
 * isLast when that header is absent. getHeaders sends the stored value as Range on later pages, so
 * a next-page request must be made only after the previous response for the same URL has been
 * parsed. deliverResponse then passes the items and the flag to the success listener.
 */
package com.garvonix.network.requests;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.garvonix.TeacherApp;
import com.garvonix.utils.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class implements the lazy loading of content.
 * The first page of data is requested without a Range header. A Next-Range header in the response
 * is stored, and included as the Range header in a subsequent request for the next page of data.
 */
public class RangedRequest<T> extends RemindRequest<List<T>> {

    /**
     * Key under which deliverResponse puts isLast into clientAdditionalData for the success
     * listener.
     */
    public static final String IS_LAST = "is_last";

    private final OnResponseReadyListener<List<T>> onResponseReadyListener;
    private final OnResponseSuccessListener<List<T>> successListener;
    private final Class<T> responseType;
    private final boolean isFirstPage;
    /**
     * Shared by every instance: keys are request URLs, values are the most recent Next-Range
     * received for that URL.
     */
    private SharedPreferences rangeStored;
    /**
     * Set on the parsing side and read on the delivery side; it stays false unless a response with
     * headers lacks Next-Range.
     */
    private boolean isLast;

    public RangedRequest(String url, Class<T> responseType, boolean isFirstPage, OnResponseReadyListener<List<T>> onResponseReadyListener,
                         OnResponseSuccessListener<List<T>> successListener, OnResponseFailListener errorListener) {
        super(url, null, null, null, errorListener);
        this.responseType = responseType;
        this.isFirstPage = isFirstPage;
        this.onResponseReadyListener = onResponseReadyListener;
        this.successListener = successListener;
        rangeStored = TeacherApp.getInstance().getSharedPreferences("rangeStored", Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        if (! isFirstPage) {
            // With no stored range for this URL, the Range header is sent as an empty string.
            headers.put("Range", getRangeForUri(getUrl()));
        }
        return headers;
    }

    @Override
    protected Response<List<T>> parseNetworkResponse(NetworkResponse networkResponse) {

        Response<List<T>> response;
        try {
            // The list type is built at runtime because T is erased; responseType supplies the
            // element class, so a body like [{...},{...}] becomes a List<T> of two items.
            List<T> items = JsonUtils.objectFromBytes(networkResponse.data, TypeFactory.defaultInstance()
                    .constructCollectionType(List.class, responseType));
            if (onResponseReadyListener != null) {
                try {
                    onResponseReadyListener.onResponseParsed(items, networkResponse);
                } catch (Exception e) {
                    // A listener failure does not fail the request; it only turns caching off for
                    // this response.
                    setShouldCache(false);
                }
            }
            // If the response has no headers, isLast stays false.
            if (networkResponse.headers != null) {
                String nextRange = networkResponse.headers.get("Next-Range");
                if (nextRange != null)
                    storeRangeForUrl(getUrl(), nextRange);
                else
                    isLast = true;
            }

            // The cache entry is derived from the response's own caching headers.
            response = Response.success(items, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (IOException e) {
            // Only an IOException from decoding becomes an error response; other exceptions thrown
            // here are not caught.
            response = Response.error(new VolleyError(e));
        }

        return response;
    }

    @Override
    protected void deliverResponse(List<T> response) {
        if (successListener != null) {
            clientAdditionalData.putBoolean(IS_LAST, isLast);
            successListener.onResponseSuccess(response, clientAdditionalData);
        }
    }

    private void storeRangeForUrl(String url, String nextRange) {
        // apply() persists asynchronously but updates the in-memory value at once, so a following
        // getRangeForUri on the same preferences sees it; any earlier range for the URL is
        // overwritten.
        rangeStored.edit().putString(url, nextRange).apply();
    }

    private String getRangeForUri(String url) {
        return rangeStored.getString(url, "");
    }

}
