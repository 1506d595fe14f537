package com.garvonix.network.api;

import com.garvonix.models.Family;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * The user's family: children and parents linked to the account.
 */
public interface FamilyOperations {

    void getMyFamily(RemindRequest.OnResponseSuccessListener<Family> successListener,
                     RemindRequest.OnResponseFailListener failListener);

    /**
     * People who could be added as the user's child, matching the text.
     */
    void findChild(String query,
                   RemindRequest.OnResponseSuccessListener<RelatedUser[]> successListener,
                   RemindRequest.OnResponseFailListener failListener);

    /**
     * People who could be added as the user's parent, matching the text.
     */
    void findParent(String query,
                    RemindRequest.OnResponseSuccessListener<RelatedUser[]> successListener,
                    RemindRequest.OnResponseFailListener failListener);

    void makeRelationship(long parentId,
                          long childId,
                          RemindRequest.OnResponseSuccessListener<Void> successListener,
                          RemindRequest.OnResponseFailListener failListener);
}
