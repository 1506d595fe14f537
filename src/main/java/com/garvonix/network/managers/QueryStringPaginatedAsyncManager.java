package com.garvonix.network.managers;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.requests.PagedRequest;
import com.garvonix.shared.network.requests.RemindRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runs a paginated network search for a query string. {@link #query} asks for the first page,
 * {@link #loadMore} for the next one while the last answer named a next page. Answers to a query
 * that has since been replaced or cleared are dropped.
 *
 * @param <T> type of one result item
 */
public abstract class QueryStringPaginatedAsyncManager<T> {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_IDLE, STATE_QUERYING, STATE_LOADING_MORE, STATE_FINISHED})
    public @interface State {
    }

    public static final int STATE_IDLE = 0;
    /** The first page of a query is being fetched. */
    public static final int STATE_QUERYING = 1;
    /** A further page of the current query is being fetched. */
    public static final int STATE_LOADING_MORE = 2;
    /** The last request finished (with results or an error). */
    public static final int STATE_FINISHED = 3;

    @Nullable
    private String currentQuery;
    @Nullable
    private RmdBundle nextPageBundle;
    private boolean requestInFlight;
    // Bumped by every query/clear so the answers of older requests can be told apart.
    private int generation;

    /**
     * Starts a search for the query, dropping any running one.
     */
    public void query(String queryString) {
        generation++;
        currentQuery = queryString;
        nextPageBundle = null;
        requestInFlight = true;
        final int requestGeneration = generation;
        notifyInProgress(STATE_QUERYING);
        networkQuery(queryString,
                (statusCode, parsed, additionalData) -> onPage(requestGeneration, queryString, parsed, additionalData, true),
                error -> onError(requestGeneration, queryString, error));
    }

    /**
     * Forgets the current query; answers still on the way are dropped.
     */
    public void clearQuery() {
        generation++;
        currentQuery = null;
        nextPageBundle = null;
        requestInFlight = false;
        notifyInProgress(STATE_IDLE);
    }

    /**
     * True when the current query has a further page and no request is running.
     */
    public boolean canLoadMore() {
        return !requestInFlight && nextPageBundle != null
                && PagedRequest.nextPageUrl(nextPageBundle) != null;
    }

    /**
     * Fetches the next page of the current query, if there is one.
     */
    public void loadMore() {
        if (!canLoadMore()) {
            return;
        }
        final String queryString = currentQuery;
        final RmdBundle bundle = nextPageBundle;
        final int requestGeneration = generation;
        requestInFlight = true;
        notifyInProgress(STATE_LOADING_MORE);
        continueQuery(bundle,
                (statusCode, parsed, additionalData) -> onPage(requestGeneration, queryString, parsed, additionalData, false),
                error -> onError(requestGeneration, queryString, error));
    }

    private void onPage(int requestGeneration, String queryString, T[] parsed,
                        RmdBundle additionalData, boolean isFirstPage) {
        if (requestGeneration != generation) {
            return;
        }
        requestInFlight = false;
        nextPageBundle = additionalData;
        notifyInProgress(STATE_FINISHED);
        deliverResult(parsed, queryString, isFirstPage);
    }

    private void onError(int requestGeneration, String queryString, RemindRequestException error) {
        if (requestGeneration != generation) {
            return;
        }
        requestInFlight = false;
        notifyInProgress(STATE_FINISHED);
        handleError(error, queryString);
    }

    /**
     * Requests the first page of results for the query.
     */
    public abstract void networkQuery(String queryString,
                                      RemindRequest.OnResponseSuccessListener<T[]> successListener,
                                      RemindRequest.OnResponseFailListener failListener);

    /**
     * Requests the page after the one that came with loadMoreBundle.
     */
    public abstract void continueQuery(RmdBundle loadMoreBundle,
                                       RemindRequest.OnResponseSuccessListener<T[]> successListener,
                                       RemindRequest.OnResponseFailListener failListener);

    /**
     * Called whenever the request state changes.
     */
    public abstract void notifyInProgress(@State int state);

    /**
     * A page of results for queryString; isFirstPage means it replaces earlier results.
     */
    public abstract void deliverResult(T[] result, String queryString, boolean isFirstPage);

    public abstract void handleError(RemindRequestException error, String queryString);
}
