package com.garvonix.repos;

import com.garvonix.loaders.GroupWithAnnouncementsLoader;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.shared.models.PotentialClassOwner;

import java.util.List;

/**
 * The callback members of GroupRepo: classes as stored on the device. Listeners are called on the
 * main thread, again each time the stored data changes while the loader runs.
 */
public interface GroupCallbackRepo extends RemindRepo {

    void getGroupById(long groupId, OnResponseSuccessListener<Group> successListener);

    void getGroupByUuid(String groupUuid, OnResponseSuccessListener<Group> successListener);

    /**
     * Fetches the class from the server; the listener gets the stored class once it changed.
     */
    void getUpdateForGroupById(long groupId, OnResponseSuccessListener<Group> successListener);

    void getGroupsOwned(OnResponseSuccessListener<List<Group>> successListener);

    void getGroupsOwnedRunOneTimeOnly(OnResponseSuccessListener<List<Group>> successListener);

    void getAllGroupsRunOneTimeOnly(OnResponseSuccessListener<List<Group>> successListener);

    void getGroupWithAnnouncements(long groupId, String threadUuid,
                                   OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result> successListener);

    void getGroupWithScheduledAnnouncements(long groupId, String threadUuid,
                                            OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result> successListener);

    void getParticipantsForGroup(long groupId, boolean ownersOnly,
                                 OnResponseSuccessListener<List<ClassMembership>> successListener);

    void getPotentialClassOwners(long groupId, OnResponseSuccessListener<List<PotentialClassOwner>> successListener);

    /**
     * The staff class of an organization, if it has one.
     */
    void getStaffClassForOrg(long orgId, OnResponseSuccessListener<Group> successListener);
}
