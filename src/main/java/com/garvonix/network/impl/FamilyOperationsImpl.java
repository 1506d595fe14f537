/*
 * Fetches the user's family, searches for possible children or parents, and links a parent to a
 * child. getMyFamily wraps the caller's listener so the family is saved through DBWrapper. The two
 * searches share findFamily, which converts each user found into a searchable record and saves
 * them all through DBProcessor inside the request's processing callback. makeRelationship only
 * posts the two ids.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.models.Family;
import com.garvonix.models.RelatedUser;
import com.garvonix.database.DBProcessor;
import com.garvonix.model.RelatedUserSearchable;
import com.garvonix.network.API;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.api.FamilyOperations;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Family calls under v2/family.
 */
public class FamilyOperationsImpl extends RemindOperations implements FamilyOperations {

    public FamilyOperationsImpl(API api) {
        super(api);
    }

    /**
     * The family is stored as it arrives; the family loaders read it from there.
     */
    @Override
    public void getMyFamily(RemindRequest.OnResponseSuccessListener<Family> successListener,
                            RemindRequest.OnResponseFailListener failListener) {
        // DBWrapper.getInstance() is evaluated here, when the method reference is created, not
        // later when the response arrives.
        send(Request.Method.GET, path("v2/family").build(), null, Family.class,
                afterSuccess(DBWrapper.getInstance()::saveMyFamilyAsync, successListener), failListener);
    }

    @Override
    public void findChild(String query,
                          RemindRequest.OnResponseSuccessListener<RelatedUser[]> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        // Same search as findParent apart from the path; the caller's text goes in as the q
        // parameter.
        findFamily("v2/family/potential_children", query, successListener, failListener);
    }

    @Override
    public void findParent(String query,
                           RemindRequest.OnResponseSuccessListener<RelatedUser[]> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        findFamily("v2/family/potential_parents", query, successListener, failListener);
    }

    /**
     * The people found are stored as the potential family (replacing the last search's), keyed by
     * their name and the query that found them; the add-family list loads them from there.
     */
    private void findFamily(String path, final String query,
                            RemindRequest.OnResponseSuccessListener<RelatedUser[]> successListener,
                            RemindRequest.OnResponseFailListener failListener) {
        // appendQueryParameter encodes the query, so spaces or ampersands in it stay inside q.
        addToRequestQueue(new RemindRequest<>(Request.Method.GET, path(path).appendQueryParameter("q", query).build(),
                null, RelatedUser[].class, (users, response) -> {
                    // An empty result gives a zero-length array, which is still passed to
                    // savePotentialFamilyMembers.
                    RelatedUserSearchable[] found = new RelatedUserSearchable[users.length];
                    for (int i = 0; i < users.length; i++) {
                        found[i] = new RelatedUserSearchable();
                        // Converts the shared-model user into the com.garvonix.model RelatedUser
                        // by writing it to JSON and reading it back, because the two classes are
                        // different types.
                        found[i].setUser(JsonUtils.objectFromString(JsonUtils.stringFromObject(users[i]),
                                com.garvonix.model.RelatedUser.class));
                        // Name and query are joined with a space, so name N with query q gives "N
                        // q". A null name is written as "null" here and in the sort key, by string
                        // concatenation and String.valueOf alike.
                        found[i].setQueryKey(users[i].getName() + " " + query);
                        found[i].setSortKey(String.valueOf(users[i].getName()));
                    }
                    DBProcessor.getInstance().savePotentialFamilyMembers(found, true);
                    // The callback exists only to store the results, so it returns a fresh empty
                    // bundle.
                    return new RmdBundle();
                }, successListener, failListener));
    }

    @Override
    public void makeRelationship(long parentId,
                                 long childId,
                                 RemindRequest.OnResponseSuccessListener<Void> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
        // Map<String, Long> boxes both ids into the body {parent_id, child_id}.
        Map<String, Long> body = new HashMap<>(2);
        body.put("parent_id", parentId);
        body.put("child_id", childId);
        send(Request.Method.POST, path("v2/family/relationship").build(), body, Void.class,
                successListener, failListener);
    }
}
