/*
 * Wraps the server's subscription endpoints: listing the classes the user has joined, leaving one,
 * and joining one by class code. Subscribed classes share the groups table with owned ones and are
 * told apart by owner_id. Each callback therefore edits that table through DBProcessor, and
 * getSubscriptions counts the rows whose owner is not the current user. Requests are built on
 * getBaseUrl and handed to addToRequestQueue.
 */
package com.garvonix.network.impl;

import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Subscription;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.api.SubscriptionsOperations;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.Arrays;
import java.util.Collections;

public class SubscriptionsOperationsImpl extends RemindOperations implements SubscriptionsOperations
{
    public SubscriptionsOperationsImpl(RestDispatcher restDispatcher)
    {
        super(restDispatcher);
    }

    @Override
    public void getSubscriptions(RemindRequest.OnResponseSuccessListener<Subscription[]> responseListener,
                                 RemindRequest.OnResponseFailListener errorListener)
    {
        RemindRequest<Subscription[]> request = new RemindRequest<Subscription[]>(getBaseUrl() + "/v2/subscriptions",
                Subscription[].class,
                new RemindRequest.OnResponseReadyListener<Subscription[]>()
                {
                    @Override
                    public Bundle onResponseParsed(Subscription[] returnedObject, NetworkResponse response) throws
                            RemoteException, OperationApplicationException
                    {
                        // On a not-modified response the stored subscriptions stay as they are,
                        // and only the count below is recomputed.
                        if (!response.notModified)
                        {
                            // since we don't know what our subscribed classes are, we'll clear them all out instead of just the given one
                            DBProcessor.getInstance().removeSubscribedGroups();
                            // Without the preceding clear, classes missing from the response would
                            // keep their local rows.
                            DBProcessor.getInstance().saveSubscriptions(Arrays.asList(returnedObject));
                        }

                        // Counts the groups whose owner_id differs from the current user, which
                        // are the subscribed classes, and returns the count as
                        // subscriptions_count. A null cursor leaves the key out.
                        Cursor cursor = TeacherApp.getInstance().getContentResolver().query(DataProvider.GROUPS_CONTENT_URI,
                                new String[]{"_id"},
                                "owner_id!=?",
                                new String[]{UserUtils.getUserIdAsString()},
                                "groups.class_name COLLATE NOCASE");

                        Bundle resultParams = new Bundle();
                        if (cursor != null)
                        {
                            resultParams.putInt("subscriptions_count",
                                    cursor.getCount());
                            cursor.close();
                        }
                        return resultParams;
                    }

                }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void deleteSubscription(final long subscriptionId,
                                   RemindRequest.OnResponseSuccessListener<Subscription> responseListener,
                                   RemindRequest.OnResponseFailListener errorListener)
    {
        RemindRequest<Subscription> request = new RemindRequest<Subscription>(Request.Method.DELETE,
                getBaseUrl() + "/v2/subscriptions/" + subscriptionId, null,
                Subscription.class, new RemindRequest.OnResponseReadyListener<Subscription>()
        {
            @Override
            public Bundle onResponseParsed(Subscription deletedSubscription, NetworkResponse response) throws
                    RemoteException,
                    OperationApplicationException
            {
                // Both the subscription row and its group row are removed. The group id comes from
                // the returned subscription's nested group, so the response has to include that
                // group.
                DBProcessor.getInstance().deleteSubscription(deletedSubscription.getId());
                DBProcessor.getInstance().deleteSubscribedGroup(deletedSubscription.getGroup().getId());
                return Bundle.EMPTY;
            }
        }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Example: the class code "ab c/d" is sent as .../v2/subscriptions/ab%20c%2Fd, so neither a
     * space nor a slash in the code can alter the path.
     */
    @Override
    public void postSubscription(final String classCode, RemindRequest.OnResponseSuccessListener<Subscription> responseListener,
                                 RemindRequest.OnResponseFailListener errorListener)
    {
        // classCode is encoded as a single path segment.
        RemindRequest<Subscription> request = new RemindRequest<Subscription>(Request.Method.POST,
                getBaseUrl() + "/v2/subscriptions/" + Uri.encode(classCode), null,
                Subscription.class,
                new RemindRequest.OnResponseReadyListener<Subscription>()
                {
                    @Override
                    public Bundle onResponseParsed(Subscription subscription, NetworkResponse response) throws RemoteException, OperationApplicationException
                    {
                        Bundle resultParams = new Bundle();
                        // The joined class is saved like a one-item getSubscriptions result but
                        // without clearing the others. The same user_need_initial_check write as
                        // GroupsOperationsImpl.postGroup follows, and an empty new Bundle is
                        // returned.
                        DBProcessor.getInstance().saveSubscriptions(Collections.singletonList(subscription));
                        SharedPrefUtils.USER_PREFS.putInt("user_need_initial_check", -1);
                        return resultParams;
                    }
                }, responseListener, errorListener);
        addToRequestQueue(request);
    }
}
