package com.garvonix.network.api;

import com.garvonix.shared.models.Lead;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * These are asynchronous lead calls. Results arrive through the listeners passed in, not as return
 * values.
 */
public interface LeadsOperations {

    void getLeads(RemindRequest.OnResponseSuccessListener<Lead[]> successListener,
                  RemindRequest.OnResponseFailListener listener);

    void getLead(String recipientNumber,
                 RemindRequest.OnResponseSuccessListener<Lead> successListener,
                 RemindRequest.OnResponseFailListener listener);

    /**
     * Invites the given leads (teachers you may know, by id); trigger names the screen that
     * invites them. On success the listener gets no body (Void).
     */
    void postLeadsInvite(Long[] leadIds,
                         String recipientName,
                         String trigger,
                         RemindRequest.OnResponseSuccessListener<Void> response,
                         RemindRequest.OnResponseFailListener listener);

    void deleteLead(RemindRequest.OnResponseSuccessListener<Lead> successListener,
                    RemindRequest.OnResponseFailListener listener);
}
