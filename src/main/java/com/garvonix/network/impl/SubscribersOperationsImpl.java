/*
 * Wraps the server's subscriber endpoints for listing or searching all subscribers and for
 * renaming one, mirroring each answer into the local database through DBProcessor. getSubscribers
 * uses a PagedRequest and renameSubscriber a single POST, and both go through addToRequestQueue.
 */
package com.garvonix.network.impl;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.garvonix.database.DBProcessor;
import com.garvonix.model.Subscriber;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.api.SubscribersOperations;
import com.garvonix.network.requests.PagedRequest;
import com.garvonix.network.requests.RemindRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SubscribersOperationsImpl extends RemindOperations implements SubscribersOperations
{
    public SubscribersOperationsImpl(RestDispatcher restDispatcher)
    {
        super(restDispatcher);
    }

    @Override
    public void getSubscribers(final CharSequence query,
                               RemindRequest.OnResponseSuccessListener<List<Subscriber>> responseListener,
                               RemindRequest.OnResponseFailListener errorListener)
    {
        StringBuilder builder = new StringBuilder(getBaseUrl());
        builder.append("/v2/subscribers");
        builder.append("?");
        // With the query "Ann" the URL becomes .../v2/subscribers?&q=Ann; without a query it ends
        // in a bare "?".
        if (!TextUtils.isEmpty(query))
        {
            builder.append("&");
            builder.append("q");
            builder.append("=");
            builder.append(Uri.encode(query.toString()));
        }

        // A null or empty query counts as a full fetch. It sends no q, passes null here, replaces
        // the table and keeps caching on.
        PagedRequest<Subscriber> request = new PagedRequest<Subscriber>(
                builder.toString(),
                1,
                null,
                TextUtils.isEmpty(query) ? null : Integer.valueOf(1),
                Subscriber.class,
                new RemindRequest.OnResponseReadyListener<List<Subscriber>>()
                {
                    @Override
                    public Bundle onResponseParsed(List<Subscriber> returnedObject,
                                                   NetworkResponse response) throws Exception
                    {
                        // A full fetch empties the whole subscribers table before saving, so
                        // subscribers gone from the server disappear locally. A search result is
                        // partial and is merged in without clearing.
                        if (TextUtils.isEmpty(query))
                        {
                            DBProcessor.getInstance().clearSubscribersTable();
                        }
                        DBProcessor.getInstance().saveSubscribers(returnedObject);
                        return Bundle.EMPTY;
                    }

                }, responseListener, errorListener);

        // Search responses skip the request cache; the full list stays cacheable.
        if (!TextUtils.isEmpty(query))
        {
            request.setShouldCache(false);
        }
        addToRequestQueue(request);
    }

    @Override
    public void renameSubscriber(final long subscriberId, final String newName,
                                 RemindRequest.OnResponseSuccessListener<Subscriber> responseListener,
                                 RemindRequest.OnResponseFailListener errorListener)
    {

        final String apiPath = getBaseUrl() + "/v2/subscribers/" + subscriberId + "/rename";

        // The body is {"name": newName}. The local row is then updated from the subscriber the
        // server returns, not from newName.
        Map<String, String> bodyParams = Collections.singletonMap("name", newName);
        RemindRequest<Subscriber> request = new RemindRequest<Subscriber>(Request.Method.POST,
                apiPath, bodyParams, Subscriber.class, new RemindRequest.OnResponseReadyListener<Subscriber>()
        {
            @Override
            public Bundle onResponseParsed(Subscriber returnedObject, NetworkResponse response) throws Exception
            {
                DBProcessor.getInstance().updateSubscriber(returnedObject);
                return Bundle.EMPTY;
            }
        }, responseListener, errorListener);
        addToRequestQueue(request);
    }
}
