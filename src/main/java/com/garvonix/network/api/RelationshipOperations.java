/*
 * Reads and changes the signed-in user's relationship to another user, who is named by a numeric
 * id, and lists classes for that user. Each call returns nothing and answers through its success
 * or fail listener.
 */
package com.garvonix.network.api;

import com.garvonix.models.Group;
import com.garvonix.shared.models.Relationship;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * The user's relationship to another user (blocked, muted...).
 */
public interface RelationshipOperations {

    void getRelationship(long userId,
                         RemindRequest.OnResponseSuccessListener<Relationship> successListener,
                         RemindRequest.OnResponseFailListener failListener);

    /**
     * The whole Relationship object is sent for userId, and the success listener gets a
     * Relationship back.
     */
    void patchRelationship(long userId,
                           Relationship relationship,
                           RemindRequest.OnResponseSuccessListener<Relationship> successListener,
                           RemindRequest.OnResponseFailListener failListener);

    /**
     * The signed-in user's classes that user could be copied into.
     */
    void getPotentialClasses(long userId,
                             RemindRequest.OnResponseSuccessListener<Group[]> successListener,
                             RemindRequest.OnResponseFailListener failListener);
}
