package com.garvonix.network.managers;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.annotation.Nullable;

import com.garvonix.network.RemindRequestException;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A list filter that searches over the network. On the filter's worker thread it waits a short
 * while, drops the query if a newer one was set meanwhile (see {@link #setLastQuery}), then runs
 * the request and blocks until it answers. Answers for a query that is no longer the last one are
 * not delivered.
 *
 * @param <T> type of one result item
 */
public abstract class DebouncingNetworkBlockingFilter<T> extends Filter {

    static final long DEBOUNCE_MILLIS = 300;
    static final long TIMEOUT_SECONDS = 30;

    @Nullable
    private volatile String lastQuery;
    private final Set<String> queried = Collections.synchronizedSet(new HashSet<String>());

    /**
     * The query the user typed last; only its answer is delivered.
     */
    public void setLastQuery(@Nullable String query) {
        lastQuery = query;
    }

    /**
     * True when the network has already answered this query.
     */
    public boolean hasBeenQueried(@Nullable String query) {
        return queried.contains(query == null ? "" : query);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        final String query = constraint == null ? "" : constraint.toString();
        FilterResults results = new FilterResults();
        try {
            Thread.sleep(DEBOUNCE_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return results;
        }
        if (!isLastQuery(query)) {
            return results;
        }

        final Answer<T> answer = new Answer<>(query);
        final CountDownLatch latch = new CountDownLatch(1);
        networkQuery(query,
                (statusCode, parsed, additionalData) -> {
                    answer.data = parsed;
                    latch.countDown();
                },
                error -> {
                    answer.error = error;
                    latch.countDown();
                });
        try {
            if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                return results;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return results;
        }
        if (answer.error == null) {
            queried.add(query);
        }
        results.values = answer;
        results.count = answer.data == null ? 0 : answer.data.length;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (!(results.values instanceof Answer)) {
            return;
        }
        Answer<T> answer = (Answer<T>) results.values;
        if (!isLastQuery(answer.query)) {
            return;
        }
        if (answer.error != null) {
            handleError(answer.error, answer.query);
        } else if (answer.data != null) {
            deliverResult(answer.data, answer.query, true);
        }
    }

    private boolean isLastQuery(String query) {
        String last = lastQuery;
        return TextUtils.equals(query, last == null ? "" : last);
    }

    /**
     * Starts the request for the query; exactly one of the listeners must be called.
     */
    public abstract void networkQuery(String query,
                                      RemindRequest.OnResponseSuccessListener<T[]> successListener,
                                      RemindRequest.OnResponseFailListener failListener);

    /**
     * The results of the last query, on the main thread.
     */
    public abstract void deliverResult(T[] results, String query, boolean isFirstPage);

    /**
     * The request for the last query failed, on the main thread.
     */
    public abstract void handleError(RemindRequestException error, String query);

    private static final class Answer<T> {
        final String query;
        volatile T[] data;
        volatile RemindRequestException error;

        Answer(String query) {
            this.query = query;
        }
    }
}
