package com.garvonix.network.requests;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A GET of one page of a list. The url of the next page, from the answer's
 * {@code Link: <url>; rel="next"} header, goes into the success bundle under NEXT_PAGE_LINK;
 * without one the list has no further page.
 */
public class PagedRequest<T> extends RemindRequest<T> {

    public static final String NEXT_PAGE_LINK = "next_page_link";

    private static final Pattern NEXT_LINK = Pattern.compile("<([^>]*)>\\s*;\\s*rel=\"?next\"?");

    public PagedRequest(Uri uri,
                        Class<T> responseType,
                        @Nullable OnResponseSuccessListener<T> successListener,
                        @Nullable OnResponseFailListener errorListener) {
        super(Method.GET, uri, null, responseType,
                (parsed, response) -> nextPageBundle(response),
                successListener, errorListener);
    }

    /**
     * As above, with each page first handed to store on the worker thread (kept where the
     * screens' loaders read the list).
     */
    public PagedRequest(Uri uri,
                        Class<T> responseType,
                        OnResponseReadyListener<T> store,
                        @Nullable OnResponseSuccessListener<T> successListener,
                        @Nullable OnResponseFailListener errorListener) {
        super(Method.GET, uri, null, responseType,
                (parsed, response) -> {
                    store.onResponseParsed(parsed, response);
                    return nextPageBundle(response);
                },
                successListener, errorListener);
    }

    static RmdBundle nextPageBundle(@Nullable NetworkResponse response) {
        RmdBundle bundle = new RmdBundle();
        String next = response != null ? nextPageUrl(response.headers) : null;
        if (next != null) {
            bundle.putString(NEXT_PAGE_LINK, next);
        }
        return bundle;
    }

    @Nullable
    static String nextPageUrl(@Nullable Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("link".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                // A Link header may list several links, comma separated.
                for (String link : header.getValue().split(",")) {
                    Matcher matcher = NEXT_LINK.matcher(link.trim());
                    if (matcher.find() && !TextUtils.isEmpty(matcher.group(1))) {
                        return matcher.group(1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The url of the page after the one that came with this bundle, or null when there is none.
     */
    @Nullable
    public static String nextPageUrl(@Nullable RmdBundle previousPage) {
        if (previousPage == null) {
            return null;
        }
        String next = previousPage.getString(NEXT_PAGE_LINK);
        return TextUtils.isEmpty(next) ? null : next;
    }
}
