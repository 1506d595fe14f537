package com.garvonix.network.api;

import com.garvonix.shared.models.Relationship;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * The user's relationship to another user (blocked, muted...).
 */
public interface RelationshipOperations {

    void getRelationship(long userId,
                         RemindRequest.OnResponseSuccessListener<Relationship> successListener,
                         RemindRequest.OnResponseFailListener failListener);

    void patchRelationship(long userId,
                           Relationship relationship,
                           RemindRequest.OnResponseSuccessListener<Relationship> successListener,
                           RemindRequest.OnResponseFailListener failListener);
}
