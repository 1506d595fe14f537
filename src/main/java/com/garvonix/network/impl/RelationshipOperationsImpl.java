/*
 * Builds v2/users/{userId} urls for one user. The relationship helper gives the shared url for the
 * GET and the PATCH, and the potential_classes segment is built inline. Replies are parsed into a
 * Relationship or a Group array and handed to the listeners through the inherited send.
 */
package com.garvonix.network.impl;

import android.net.Uri;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.models.Group;
import com.garvonix.network.api.RelationshipOperations;
import com.garvonix.shared.models.Relationship;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Collections;

/**
 * v2/users/{id}/relationship: the signed-in user's relationship to that user.
 */
public class RelationshipOperationsImpl extends RemindOperations implements RelationshipOperations {

    public RelationshipOperationsImpl(API api) {
        super(api);
    }

    /**
     * Built into a finished Uri because neither relationship call appends to it. For example, user
     * 15 gives v2/users/15/relationship.
     */
    private Uri relationship(long userId) {
        return path("v2/users").appendPath(String.valueOf(userId)).appendPath("relationship").build();
    }

    @Override
    public void getRelationship(long userId,
                                RemindRequest.OnResponseSuccessListener<Relationship> successListener,
                                RemindRequest.OnResponseFailListener failListener) {
        // Parsed into one Relationship and passed on without being stored.
        send(Request.Method.GET, relationship(userId), null, Relationship.class, successListener, failListener);
    }

    @Override
    public void patchRelationship(long userId,
                                  Relationship relationship,
                                  RemindRequest.OnResponseSuccessListener<Relationship> successListener,
                                  RemindRequest.OnResponseFailListener failListener) {
        // The new Relationship is nested under a relationship key, and the server's updated copy
        // comes back parsed.
        send(Request.Method.PATCH, relationship(userId), Collections.singletonMap("relationship", relationship),
                Relationship.class, successListener, failListener);
    }

    @Override
    public void getPotentialClasses(long userId,
                                    RemindRequest.OnResponseSuccessListener<Group[]> successListener,
                                    RemindRequest.OnResponseFailListener failListener) {
        // Uses the same v2/users/{userId} prefix as relationship but ends in potential_classes, so
        // it is built here instead of through the helper.
        send(Request.Method.GET,
                path("v2/users").appendPath(String.valueOf(userId)).appendPath("potential_classes").build(),
                null, Group[].class, successListener, failListener);
    }
}
