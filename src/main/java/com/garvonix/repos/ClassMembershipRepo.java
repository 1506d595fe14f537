/*
 * Joins the stored-people repo with the class, organization and quick-promotion repos, so one
 * object serves all of them, and adds three server lookups of a class's owners and members. Those
 * three report through RemindRequest listeners rather than OnResponseListeners.
 */
package com.garvonix.repos;

import com.garvonix.models.ClassMembership;
import com.garvonix.models.UserRole;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * Class members: the stored people, classes and organizations, plus the server's lists of a
 * class's owners and members.
 */
public interface ClassMembershipRepo extends ClassMembershipLoaderRepo, GroupRepo, OrgRepo, QuickPromotionRepo {

    void getGroupOwners(String groupUuid,
                        RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                        RemindRequest.OnResponseFailListener failureListener);

    /**
     * Asks for one member of the class named by uuid, picked out by the user's id.
     */
    void getGroupMember(String groupUuid, long relatedUserId,
                        RemindRequest.OnResponseSuccessListener<ClassMembership> successListener,
                        RemindRequest.OnResponseFailListener failureListener);

    void getGroupMembers(String groupUuid, String queryString, UserRole role,
                         RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                         RemindRequest.OnResponseFailListener failureListener);
}
