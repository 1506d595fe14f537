/*
 * Lists the user's leads, looks one up by recipient number, invites a set of them and deletes
 * them. Each is a single send under v2/leads, with no local storage step.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.network.api.LeadsOperations;
import com.garvonix.shared.models.Lead;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Leads (people the user may want to invite) under v2/leads.
 */
public class LeadsOperationsImpl extends RemindOperations implements LeadsOperations {

    public LeadsOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void getLeads(RemindRequest.OnResponseSuccessListener<Lead[]> successListener,
                         RemindRequest.OnResponseFailListener listener) {
        send(Request.Method.GET, path("v2/leads").build(), null, Lead[].class, successListener, listener);
    }

    @Override
    public void getLead(String recipientNumber,
                        RemindRequest.OnResponseSuccessListener<Lead> successListener,
                        RemindRequest.OnResponseFailListener listener) {
        // The recipient number becomes one path segment, so appendPath percent-encodes characters
        // such as + or / instead of letting them split the path.
        send(Request.Method.GET, path("v2/leads").appendPath(recipientNumber).build(), null, Lead.class,
                successListener, listener);
    }

    @Override
    public void postLeadsInvite(Long[] leadIds,
                                String recipientName,
                                String trigger,
                                RemindRequest.OnResponseSuccessListener<Void> response,
                                RemindRequest.OnResponseFailListener listener) {
        Map<String, Object> body = new HashMap<>(3);
        // A null id array is put in as a null lead_ids value instead of reaching Arrays.asList,
        // which would throw on null. A non-null array is wrapped as a list, so {3L, 7L} becomes
        // [3, 7].
        body.put("lead_ids", leadIds != null ? Arrays.asList(leadIds) : null);
        body.put("name", recipientName);
        body.put("trigger", trigger);
        send(Request.Method.POST, path("v2/leads/invitations").build(), body, Void.class, response, listener);
    }

    @Override
    public void deleteLead(RemindRequest.OnResponseSuccessListener<Lead> successListener,
                           RemindRequest.OnResponseFailListener listener) {
        // DELETE on the collection path itself, with no id and no body.
        send(Request.Method.DELETE, path("v2/leads").build(), null, Lead.class, successListener, listener);
    }
}
