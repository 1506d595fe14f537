package com.garvonix.network.api;

import com.garvonix.model.Charge;
import com.garvonix.model.PendingCharge;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.model.RmdActivities;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityRecipients;
import com.garvonix.model.RmdActivityResponse;
import com.garvonix.model.RmdActivityTransactions;
import com.garvonix.network.requests.RemindRequest;

/**
 * Activity endpoints. Every call returns nothing and hands its outcome to the listener arguments.
 * Callers must keep any state they need in those listeners rather than expecting a result from the
 * call itself. patchActivity targets an existing activity by ID, while postActivity creates a new
 * one from the same PendingRmdActivity type.
 */
public interface ActivitiesOperations {
    /**
     * Retrieves a list of all activities for a user.
     *
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void getActivities(RemindRequest.OnResponseSuccessListener<RmdActivities> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Retrieves a single activity.
     *
     * @param activityId      The ID of the activity.
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void getActivity(String activityId, RemindRequest.OnResponseSuccessListener<RmdActivity> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Retrieve a single RSVP response for the currently authenticated user.
     *
     * @param activityId      The ID of the activity of the RSVP response.
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void getMyRsvp(String activityId, RemindRequest.OnResponseSuccessListener<RmdActivityResponse> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Retrieves a list of all recipients for an activity.
     *
     * @param activityId      The ID of the activity.
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void getRecipients(String activityId, RemindRequest.OnResponseSuccessListener<RmdActivityRecipients> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Retrieves the balances due on an expense activity.
     *
     * @param activityId      The ID of the activity.
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void getTransactions(String activityId, RemindRequest.OnResponseSuccessListener<RmdActivityTransactions> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Create an RSVP response for the currently authenticated user.
     *
     * @param activityId      The ID of the activity of the RSVP response.
     * @param statusString    The status of the response (accepted or declined).
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void postMyRsvp(String activityId, String statusString, String message, RemindRequest.OnResponseSuccessListener<RmdActivityResponse> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Patches a {@link RmdActivity}
     *
     * @param activityId      The activity's client id
     * @param activity        The updated activity
     * @param successListener Called if patch was successful
     * @param failListener    Called if patch fails
     */
    void patchActivity(String activityId, PendingRmdActivity activity, RemindRequest.OnResponseSuccessListener<RmdActivity> successListener, RemindRequest.OnResponseFailListener failListener);

    /**
     * Confirms a payment on an expense's  balance so it's marked as pending.
     *
     * @param activityId            The ID of the activity.
     * @param pendingChargeRequest  The type of payment, amount and any other transaction information.
     * @param successListener       The listener that will be called in case of success.
     * @param errorListener         The listener that will be called in case of error.
     */
    void pay(String activityId, PendingCharge pendingChargeRequest, RemindRequest.OnResponseSuccessListener<Charge> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Posts a new {@link RmdActivity}.
     */
    void postActivity(PendingRmdActivity activity, RemindRequest.OnResponseSuccessListener<RmdActivity> successListener, RemindRequest.OnResponseFailListener failListener);
}
