package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.models.Family;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.API;
import com.garvonix.network.api.FamilyOperations;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Family calls under v2/family.
 */
public class FamilyOperationsImpl extends RemindOperations implements FamilyOperations {

    public FamilyOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void getMyFamily(RemindRequest.OnResponseSuccessListener<Family> successListener,
                            RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.GET, path("v2/family").build(), null, Family.class, successListener, failListener);
    }

    @Override
    public void findChild(String query,
                          RemindRequest.OnResponseSuccessListener<RelatedUser[]> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.GET, path("v2/family/potential_children").appendQueryParameter("q", query).build(),
                null, RelatedUser[].class, successListener, failListener);
    }

    @Override
    public void findParent(String query,
                           RemindRequest.OnResponseSuccessListener<RelatedUser[]> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.GET, path("v2/family/potential_parents").appendQueryParameter("q", query).build(),
                null, RelatedUser[].class, successListener, failListener);
    }

    @Override
    public void makeRelationship(long parentId,
                                 long childId,
                                 RemindRequest.OnResponseSuccessListener<Void> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
        Map<String, Long> body = new HashMap<>(2);
        body.put("parent_id", parentId);
        body.put("child_id", childId);
        send(Request.Method.POST, path("v2/family/relationship").build(), body, Void.class,
                successListener, failListener);
    }
}
