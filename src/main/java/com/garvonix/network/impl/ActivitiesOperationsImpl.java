/*
 * Wraps the server's v2 activities endpoints as asynchronous calls. Each method builds a
 * RemindRequest from the base URI that RemindOperations provides, may attach a ready listener, and
 * hands the request to addToRequestQueue, returning before any reply arrives. Ready listeners
 * receive the parsed reply, write it into the local store through the DBProcessor singleton and
 * return an empty Bundle. The caller's success and fail listeners are passed through unchanged.
 * Fetching or writing an activity, its recipients or its transactions keeps the local copy in step
 * with the server, while fetching the caller's own RSVP stores nothing.
 */
package com.garvonix.network.impl;

import android.os.Bundle;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.garvonix.database.DBProcessor;
import com.garvonix.model.Charge;
import com.garvonix.model.PendingCharge;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.model.RmdActivities;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityRecipients;
import com.garvonix.model.RmdActivityResponse;
import com.garvonix.model.RmdActivityTransactions;
import com.garvonix.network.API;
import com.garvonix.network.api.ActivitiesOperations;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.network.requests.RemindRequest.OnResponseFailListener;
import com.garvonix.network.requests.RemindRequest.OnResponseReadyListener;
import com.garvonix.network.requests.RemindRequest.OnResponseSuccessListener;

import java.util.Collections;
import java.util.HashMap;

/**
 * Keeps no fields of its own. The API given to the constructor goes straight to the parent, so the
 * methods do not depend on each other and may be called in any order.
 */
public class ActivitiesOperationsImpl extends RemindOperations implements ActivitiesOperations {
    public ActivitiesOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void getActivities(
            OnResponseSuccessListener<RmdActivities> responseListener,
            OnResponseFailListener errorListener) {

        // Fetches the whole list. The ready listener saves returnedObject.getActivities() in a
        // single call, so an empty list reaches saveRmdActivities unchanged.
        final RemindRequest<RmdActivities> request = new RemindRequest<RmdActivities>(
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities")
                        .build(),
                RmdActivities.class,
                new OnResponseReadyListener<RmdActivities>() {
                    @Override
                    public Bundle onResponseParsed(RmdActivities returnedObject,
                            @SuppressWarnings("UnusedParameters") NetworkResponse response) throws Exception {
                        DBProcessor.getInstance().saveRmdActivities(returnedObject.getActivities());
                        return Bundle.EMPTY;
                    }
                },
                responseListener, errorListener);

        addToRequestQueue(request);
    }

    @Override
    public void getMyRsvp(
            final String rmdActivityUuid,
            OnResponseSuccessListener<RmdActivityResponse> responseListener,
            OnResponseFailListener errorListener) {

        // The ready listener is null, so the returned RSVP reaches only responseListener and is
        // never written locally; postMyRsvp is the path that caches an RSVP. appendPath
        // percent-encodes the uuid, so a value such as "a b" becomes one segment "a%20b". The
        // fixed parts use appendEncodedPath and are added as written.
        final RemindRequest<RmdActivityResponse> request = new RemindRequest<RmdActivityResponse>(
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities/")
                        .appendPath(rmdActivityUuid)
                        .appendEncodedPath("recipient_response")
                        .build(),
                RmdActivityResponse.class,
                null,
                responseListener, errorListener);

        addToRequestQueue(request);
    }

    @Override
    public void getActivity(
            final String rmdActivityUuid,
            OnResponseSuccessListener<RmdActivity> responseListener,
            OnResponseFailListener errorListener) {

        // The single activity is wrapped in a one-element list so the same saveRmdActivities used
        // for the full list can store it.
        final RemindRequest<RmdActivity> request = new RemindRequest<>(
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities/")
                        .appendPath(rmdActivityUuid)
                        .build(),
                RmdActivity.class,
                new OnResponseReadyListener<RmdActivity>() {
                    @Override
                    public Bundle onResponseParsed(RmdActivity returnedObject, @SuppressWarnings("UnusedParameters") NetworkResponse response) throws Exception {
                        // pay() calls this method with null listeners and relies on this save to
                        // refresh the cached activity after a charge.
                        DBProcessor.getInstance().saveRmdActivities(
                                Collections.singletonList(returnedObject));
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);

        addToRequestQueue(request);
    }

    @Override
    public void getTransactions(
            final String rmdActivityUuid,
            OnResponseSuccessListener<RmdActivityTransactions> responseListener,
            OnResponseFailListener errorListener) {

        // Only the list from getTransactions() is saved, not the wrapper object, using the store's
        // own method for transactions.
        final RemindRequest<RmdActivityTransactions> request = new RemindRequest<>(
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities/")
                        .appendPath(rmdActivityUuid)
                        .appendEncodedPath("transactions")
                        .build(),
                RmdActivityTransactions.class,
                new OnResponseReadyListener<RmdActivityTransactions>() {
                    @Override
                    public Bundle onResponseParsed(RmdActivityTransactions returnedObject, NetworkResponse response) throws Exception {
                        DBProcessor.getInstance().saveRmdActivityTransactions(
                                returnedObject.getTransactions());
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);

        addToRequestQueue(request);
    }

    @Override
    public void postActivity(
            PendingRmdActivity rmdActivity,
            OnResponseSuccessListener<RmdActivity> responseListener,
            OnResponseFailListener errorListener) {

        // The body is a one-key map {"activity": rmdActivity}, so the pending activity is nested
        // under "activity" rather than sent at the top level.
        final RemindRequest<RmdActivity> request = new RemindRequest<RmdActivity>(
                Request.Method.POST,
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities")
                        .build(),
                Collections.singletonMap(
                        "activity",
                        rmdActivity
                ),
                RmdActivity.class,
                new OnResponseReadyListener<RmdActivity>() {
                    @Override
                    public Bundle onResponseParsed(RmdActivity returnedObject, NetworkResponse response) throws Exception {
                        // Stores the activity the server returned, not the pending one that was
                        // sent, so fields the server fills in reach the local store.
                        DBProcessor.getInstance().saveRmdActivities(
                                Collections.singletonList(returnedObject));
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);

        addToRequestQueue(request);
    }

    @Override
    public void getRecipients(
            String rmdActivityUuid,
            OnResponseSuccessListener<RmdActivityRecipients> responseListener,
            OnResponseFailListener errorListener) {

        // Same pattern as getTransactions: the recipients list taken from the reply is what gets
        // saved.
        final RemindRequest<RmdActivityRecipients> request = new RemindRequest<>(
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities/")
                        .appendPath(rmdActivityUuid)
                        .appendEncodedPath("recipients")
                        .build(),
                RmdActivityRecipients.class,
                new OnResponseReadyListener<RmdActivityRecipients>() {
                    @Override
                    public Bundle onResponseParsed(RmdActivityRecipients returnedObject, NetworkResponse response) throws Exception {
                        DBProcessor.getInstance().saveRmdActivityRecipients(
                                returnedObject.getRecipients());
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);

        addToRequestQueue(request);
    }

    @Override
    public void postMyRsvp(
            final String rmdActivityUuid,
            String attendance,
            String note,
            OnResponseSuccessListener<RmdActivityResponse> responseListener,
            OnResponseFailListener errorListener) {

        // note and attendance go into a flat map, unlike postActivity and patchActivity, which
        // nest their payload under a key. Either value is stored as given, null included.
        final HashMap<String, String> body = new HashMap<String, String>();
        body.put("note", note);
        body.put("attendance", attendance);

        final RemindRequest<RmdActivityResponse> request = new RemindRequest<>(
                Request.Method.POST,
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities/")
                        .appendPath(rmdActivityUuid)
                        .appendEncodedPath("recipient_response")
                        .build(),
                body,
                RmdActivityResponse.class,
                new OnResponseReadyListener<RmdActivityResponse>() {
                    @Override
                    public Bundle onResponseParsed(RmdActivityResponse returnedResponse, @SuppressWarnings("UnusedParameters") NetworkResponse response) throws Exception {
                        // The reply holds only the RSVP. The cached activity is therefore read
                        // back by uuid, and a copy made with withMyRsvp is saved. The uuid is
                        // declared final so this anonymous class can capture it.
                        RmdActivity rmdActivity = DBProcessor.getInstance().getRmdActivity(rmdActivityUuid);
                        // If the activity was never cached, nothing is stored and the RSVP reaches
                        // the caller only.
                        if (rmdActivity != null)
                            DBProcessor.getInstance().saveRmdActivities(
                                    Collections.singletonList(
                                            rmdActivity.withMyRsvp(returnedResponse)));
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);

        addToRequestQueue(request);
    }

    @Override
    public void patchActivity(
            String rmdActivityUuid,
            PendingRmdActivity rmdActivity,
            OnResponseSuccessListener<RmdActivity> onResponseSuccessListener,
            OnResponseFailListener onResponseFailListener) {

        // Sends a PATCH to the activity's own path, using the same nested body shape as
        // postActivity. The activity the server returns replaces the cached one.
        final RemindRequest<RmdActivity> request = new RemindRequest<RmdActivity>(
                Request.Method.PATCH,
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities/")
                        .appendPath(rmdActivityUuid)
                        .build(),
                Collections.singletonMap(
                        "activity",
                        rmdActivity
                ),
                RmdActivity.class,
                new OnResponseReadyListener<RmdActivity>() {
                    @Override
                    public Bundle onResponseParsed(RmdActivity returnedResponse, NetworkResponse response) throws Exception {
                        DBProcessor.getInstance().saveRmdActivities(Collections.singletonList(returnedResponse));
                        return Bundle.EMPTY;
                    }
                },
                onResponseSuccessListener,
                onResponseFailListener);

        addToRequestQueue(request);
    }

    @Override
    public void pay(final String rmdActivityUuid, PendingCharge charge, OnResponseSuccessListener<Charge> successListener, OnResponseFailListener failListener) {
        // Posts {"charge": charge} to the activity's charges path. The Charge that comes back is
        // not stored locally.
        final RemindRequest<Charge> request = new RemindRequest<Charge>(
                Request.Method.POST,
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/activities/")
                        .appendPath(rmdActivityUuid)
                        .appendEncodedPath("charges")
                        .build(),
                Collections.singletonMap("charge", charge),
                Charge.class,
                new OnResponseReadyListener<Charge>() {
                    @Override
                    public Bundle onResponseParsed(Charge returnedResponse, NetworkResponse response) throws Exception {
                        // A charge changes the activity on the server, so a fresh GET for it is
                        // queued. With null listeners no caller hears of it, and its result is
                        // cached only through getActivity's own ready listener. The request is
                        // queued, not awaited, so successListener may run before the refreshed
                        // activity is stored.
                        API.v2().activities().getActivity(rmdActivityUuid, null, null);
                        return Bundle.EMPTY;
                    }
                },
                successListener,
                failListener);

        addToRequestQueue(request);
    }
}
