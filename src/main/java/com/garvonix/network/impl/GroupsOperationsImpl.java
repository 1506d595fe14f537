/*
 * Wraps the server's group endpoints: listing, reading, creating, patching and deleting groups,
 * suggesting class codes, and managing a group's subscribers and invitations. Each method builds a
 * URL from getBaseUrl, wraps it in a RemindRequest or PagedRequest and hands it to
 * addToRequestQueue. Most requests carry an OnResponseReadyListener that mirrors the server's
 * answer into the local database through DBProcessor, and some also update RDPusher channels or
 * shared-preference flags. The Bundle each callback returns holds extra results such as group or
 * subscriber counts; many return Bundle.EMPTY.
 */
package com.garvonix.network.impl;

import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Group;
import com.garvonix.model.Invitation;
import com.garvonix.model.Subscriber;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.api.GroupsOperations;
import com.garvonix.network.requests.PagedRequest;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.RDPusher;
import com.garvonix.utils.CrashlyticsUtils;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class GroupsOperationsImpl extends RemindOperations implements GroupsOperations
{
    public GroupsOperationsImpl(RestDispatcher restDispatcher)
    {
        super(restDispatcher);
    }

    @Override
    public void getGroups(final RemindRequest.OnResponseSuccessListener<Group[]> responseListener,
                          RemindRequest.OnResponseFailListener errorListener)
    {
        RemindRequest<Group[]> request = new RemindRequest<Group[]>(getBaseUrl() + "/v2/groups", Group[].class, new RemindRequest.OnResponseReadyListener<Group[]>()
        {
            @Override
            public Bundle onResponseParsed(Group[] returnedObject, NetworkResponse response) throws RemoteException, OperationApplicationException
            {
                Bundle resultParams = new Bundle();
                // On a not-modified response the stored groups are left as they are, and only the
                // count below is recomputed from the database.
                if (!response.notModified)
                {
                    // since we don't know what our owned groups are, we'll clear them all out instead
                    DBProcessor.getInstance().removeOwnedGroups();
                    // Saving after the clear means a group no longer returned by the server loses
                    // its local row. Saving without the clear would leave stale owned groups
                    // behind.
                    List<Group> ownedGroups = Arrays.asList(returnedObject);
                    DBProcessor.getInstance().saveOwnedGroups(ownedGroups);
                    // connect to pusher after this group sync if the flag asks for it
                    if(SharedPrefUtils.FLAG_PREFS.getBoolean("register_pusher_after_group_sync"))
                    {
                        // The flag is reset before connecting, so the connection runs once, on the
                        // first changed sync after the flag was set. Later syncs skip it until
                        // something sets the flag again.
                        SharedPrefUtils.FLAG_PREFS.putBoolean("register_pusher_after_group_sync", false);
                        RDPusher.getInstance().connect(ownedGroups);
                    }
                }

                // Counts the groups stored with the current user as owner_id after the sync,
                // whether or not this response changed anything; the sort order has no effect on
                // the count.
                Cursor cursor = TeacherApp.getInstance().getContentResolver().query(DataProvider.GROUPS_CONTENT_URI,
                        new String[] {"_id"},
                        "owner_id=?",
                        new String[] {UserUtils.getUserIdAsString()},
                        "groups.class_name COLLATE NOCASE");

                // A null cursor leaves groups_count out of the bundle rather than reporting zero.
                if (cursor != null)
                {
                    resultParams.putInt("groups_count", cursor.getCount());
                    cursor.close();
                }
                return resultParams;
            }
        }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void getGroup(final long groupId,
                         RemindRequest.OnResponseSuccessListener<Group> responseListener,
                          RemindRequest.OnResponseFailListener errorListener)
    {
        RemindRequest<Group> request = new RemindRequest<Group>(getBaseUrl() + "/v2/groups/" + groupId, Group.class, new RemindRequest.OnResponseReadyListener<Group>()
        {
            @Override
            public Bundle onResponseParsed(Group returnedObject, NetworkResponse response) throws Exception
            {
                // The server's copy replaces the local group row, and its subscriber count is
                // handed back in the bundle under subscriber_count.
                DBProcessor.getInstance().updateGroup(returnedObject);
                Bundle bundle = new Bundle();
                bundle.putInt("subscriber_count", returnedObject.getSubscribersCount());
                return bundle;
            }
        }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void getGroupNameSuggestion(String groupName,
                                    RemindRequest.OnResponseSuccessListener<String[]> responseListener,
                                    RemindRequest.OnResponseFailListener errorListener)
    {
        try
        {
            Charset charset = Charset.forName("UTF-8");
            // URLEncoder uses form encoding, so a name such as "Math 101" is sent as "Math+101" in
            // the query.
            String encodedName = URLEncoder.encode(groupName, charset.name());
            // No parse callback is given, so nothing is written locally. Caching is turned off, so
            // a repeated name is not answered from the request cache.
            RemindRequest<String[]> request = new RemindRequest<String[]>(getBaseUrl() + "/v2/groups/suggested_codes?group[class_name]=" + encodedName, String[].class, null, responseListener, errorListener);
            request.setShouldCache(false);
            addToRequestQueue(request);
        }
        catch(UnsupportedEncodingException e)
        {
            // On this path no request is queued and neither listener is called; only the log entry
            // records the failure.
            CrashlyticsUtils.log("Failed to encode class name");
        }
    }

    @Override
    public void postGroup(Group group,
                          RemindRequest.OnResponseSuccessListener<Group> responseListener,
                          RemindRequest.OnResponseFailListener errorListener)
    {
        // The group is sent wrapped as {"group": ...}. The callback stores the group the server
        // returns, not the argument, as an owned group.
        final RemindRequest<Group> request = new RemindRequest<Group>(Request.Method.POST,
                getBaseUrl() + "/v2/groups",
                Collections.singletonMap("group", group),
                Group.class,
                new RemindRequest.OnResponseReadyListener<Group>()
                {
                    @Override
                    public Bundle onResponseParsed(Group returnedObject, NetworkResponse response) throws Exception
                    {
                        DBProcessor.getInstance().saveOwnedGroups(Collections.singletonList(returnedObject));
                        // Only this one group is registered with RDPusher here, whereas getGroups
                        // passes the whole owned list to connect.
                        RDPusher.getInstance().registerForGroup(returnedObject);
                        // The same -1 write follows joining a class in
                        // SubscriptionsOperationsImpl.postSubscription.
                        SharedPrefUtils.USER_PREFS.putInt("user_need_initial_check", -1);
                        return Bundle.EMPTY;
                    }
                },
                responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void patchGroup(
            final long groupId,
            Group group,
            RemindRequest.OnResponseSuccessListener<Group> responseListener,
            RemindRequest.OnResponseFailListener errorListener)
    {
        final RemindRequest<Group> request = new RemindRequest<Group>(Request.Method.PATCH,
                getBaseUrl() + "/v2/groups/" + groupId,
                Collections.singletonMap("group", group),
                Group.class,
                new RemindRequest.OnResponseReadyListener<Group>()
                {
                    @Override
                    public Bundle onResponseParsed(Group returnedObject, NetworkResponse response) throws Exception
                    {
                        // The local row is updated from the server's returned group; the group
                        // passed in is only used as the request body.
                        DBProcessor.getInstance().updateGroup(returnedObject);
                        return Bundle.EMPTY;
                    }
                }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void patchGroups(Set<Group> groups,
                          RemindRequest.OnResponseSuccessListener<Group[]> responseListener,
                          RemindRequest.OnResponseFailListener errorListener)
    {
        // All groups go in one PATCH under the key "groups". The response array is saved as owned
        // groups without clearing first, so groups missing from the reply keep their local rows.
        final RemindRequest<Group[]> request = new RemindRequest<Group[]>(Request.Method.PATCH,
                getBaseUrl() + "/v2/groups/",
                Collections.singletonMap("groups", groups),
                Group[].class,
                new RemindRequest.OnResponseReadyListener<Group[]>()
                {
                    @Override
                    public Bundle onResponseParsed(Group[] returnedObject, NetworkResponse response) throws Exception
                    {
                        DBProcessor.getInstance().saveOwnedGroups(Arrays.asList(returnedObject));
                        return Bundle.EMPTY;
                    }
                }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void deleteGroup(final long groupId,
                            RemindRequest.OnResponseSuccessListener<Group> responseListener,
                            RemindRequest.OnResponseFailListener errorListener)
    {
        RemindRequest<Group> request = new RemindRequest<Group>(Request.Method.DELETE, getBaseUrl() + "/v2/groups/" + groupId, null, Group.class, new RemindRequest.OnResponseReadyListener<Group>()
        {
            @Override
            public Bundle onResponseParsed(Group returnedObject, NetworkResponse response) throws Exception
            {
                // Teardown runs in this order: leave the group's RDPusher channel, then remove the
                // group row, its subscriptions and its messages. Every step is keyed by the
                // returned group's id and pusher channel, not by the groupId argument.
                RDPusher.getInstance().unsubscribe(returnedObject.getPusherChannel());
                DBProcessor.getInstance().deleteGroup(returnedObject.getId());
                DBProcessor.getInstance().removeSubscriptionsForGroup(returnedObject.getId());
                DBProcessor.getInstance().removeMessagesForGroup(returnedObject.getId());

                // With no selection this counts every row in the groups table, owned and
                // subscribed alike. getGroups, by contrast, counts only rows whose owner_id is the
                // current user.
                Cursor cursor = TeacherApp.getInstance().getContentResolver().query(DataProvider.GROUPS_CONTENT_URI,
                        new String[] {"_id"},
                        null,
                        null,
                        "groups.class_name COLLATE NOCASE");

                Bundle resultParams = new Bundle();
                if (cursor != null)
                {
                    resultParams.putInt("groups_count", cursor.getCount());
                    cursor.close();
                }
                return resultParams;
            }
        }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void getGroupSubscribers(final long groupId,
                                    final CharSequence nameConstraint,
                                    RemindRequest.OnResponseSuccessListener<List<Subscriber>> responseListener,
                                    RemindRequest.OnResponseFailListener errorListener)
    {
        StringBuilder builder = new StringBuilder(getBaseUrl());
        builder.append("/v2/groups/");
        builder.append(groupId);
        builder.append("/subscribers");

        // Example: groupId 42 with the constraint "Ann Lee" gives
        // .../v2/groups/42/subscribers?q=Ann%20Lee, because Uri.encode turns the space into %20.
        if (!TextUtils.isEmpty(nameConstraint))
        {
            builder.append("?");
            builder.append("q");
            builder.append("=");
            builder.append(Uri.encode(nameConstraint.toString()));
        }

        // A null or empty constraint counts as "no search": it sends no q, passes null here, runs
        // the clear below and keeps caching on.
        PagedRequest<Subscriber> request = new PagedRequest<Subscriber>(
                builder.toString(),
                1,
                null,
                TextUtils.isEmpty(nameConstraint) ? null : Integer.valueOf(1),
                Subscriber.class,
                new RemindRequest.OnResponseReadyListener<List<Subscriber>>()
                {
                    @Override
                    public Bundle onResponseParsed(List<Subscriber> returnedObject,
                                                   NetworkResponse response) throws Exception
                    {
                        // Only a full list can replace the group's stored subscriptions. A search
                        // result is partial, so saveSubscribers merges it in without removing
                        // anyone.
                        if (TextUtils.isEmpty(nameConstraint))
                        {
                            DBProcessor.getInstance().
                                    removeSubscriptionsForGroup(groupId);
                        }
                        DBProcessor.getInstance().saveSubscribers(returnedObject);
                        return Bundle.EMPTY;
                    }

                }, responseListener, errorListener);

        // Search responses are neither stored in nor served from the request cache; the unfiltered
        // list stays cacheable.
        if (!TextUtils.isEmpty(nameConstraint))
        {
            request.setShouldCache(false);
        }
        addToRequestQueue(request);
    }

    @Override
    public void deleteGroupSubscriber(
            final long groupId,
            final long subscriberId,
            RemindRequest.OnResponseSuccessListener<Subscriber> responseListener,
            RemindRequest.OnResponseFailListener errorListener)
    {

        StringBuilder builder = new StringBuilder(getBaseUrl());
        builder.append("/v2/groups/");
        builder.append(groupId);
        builder.append("/subscribers/");
        builder.append(subscriberId);

        RemindRequest<Subscriber> request = new RemindRequest<Subscriber>(Request.Method.DELETE,
                builder.toString(),
                null,
                Subscriber.class,
                new RemindRequest.OnResponseReadyListener<Subscriber>()
                {
                    @Override
                    public Bundle onResponseParsed(Subscriber returnedObject, NetworkResponse response) throws Exception
                    {
                        // The subscriber id comes from the server's returned subscriber, while the
                        // group id is the captured groupId argument.
                        DBProcessor.getInstance().removeSubscriptionForSubscriberAndGroup(returnedObject.getId(), groupId);
                        return Bundle.EMPTY;
                    }
                }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void deleteGroupSubscribers(
            final long groupId, RemindRequest.OnResponseSuccessListener<Void>
            responseListener,
            RemindRequest.OnResponseFailListener errorListener)
    {

        StringBuilder builder = new StringBuilder(getBaseUrl());
        builder.append("/v2/groups/");
        builder.append(groupId);
        builder.append("/subscribers/");

        RemindRequest<Void> request = new RemindRequest<Void>(Request.Method.DELETE,
                builder.toString(),
                null,
                Void.class,
                new RemindRequest.OnResponseReadyListener<Void>()
                {
                    @Override
                    public Bundle onResponseParsed(Void returnedObject, NetworkResponse response) throws Exception
                    {
                        // The response type is Void, so the cleanup relies entirely on the
                        // captured groupId. This path calls removeSubscribersForGroup, while the
                        // other group paths use removeSubscriptionsForGroup.
                        DBProcessor.getInstance().removeSubscribersForGroup(groupId);
                        return Bundle.EMPTY;
                    }
                }, responseListener, errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void postGroupInvitation(
            final long groupId,
            final String lookupKey,
            Invitation invitation,
            RemindRequest.OnResponseSuccessListener<Invitation> responseListener,
            RemindRequest.OnResponseFailListener errorListener)
    {
        RemindRequest<Invitation> request = new RemindRequest<Invitation>(Request.Method.POST,
                getBaseUrl() + "/v2/groups/" + groupId + "/invitations",
                Collections.singletonMap("invitation", invitation),
                Invitation.class,
                new RemindRequest.OnResponseReadyListener<Invitation>()
                {
                    @Override
                    public Bundle onResponseParsed(Invitation returnedObject, NetworkResponse response) throws Exception
                    {
                        // lookupKey is never sent to the server; it is only recorded locally
                        // against groupId inside the success callback.
                        DBProcessor.getInstance().addInvitedContact(lookupKey, groupId);
                        return Bundle.EMPTY;
                    }
                }, responseListener, errorListener);
        addToRequestQueue(request);
    }
}
