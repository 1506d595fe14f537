package com.garvonix.repos;

import com.garvonix.loaders.GroupWithAnnouncementsLoader;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.network.V2;
import com.garvonix.shared.models.PotentialClassOwner;

import java.util.List;

/**
 * The callback members of GroupRepo: classes as stored on the device. Listeners are called on the
 * main thread, again each time the stored data changes while the loader runs.
 */
public interface GroupCallbackRepo extends RemindRepo {

    void getGroupById(long groupId, OnResponseSuccessListener<Group> successListener);

    /**
     * The class by its uuid, from the server.
     */
    default void getGroupByUuid(String groupUuid, OnResponseSuccessListener<Group> successListener) {
        V2.getInstance().classes().getGroup(groupUuid, (code, group, bundle) -> successListener.onResponseSuccess(group), null);
    }

    /**
     * Every class of the user. Repos that keep a listener answer it again on loadAllGroups and
     * reloadAllGroups until unsubscribeToAllGroups; others answer once.
     */
    default void getAllGroups(OnResponseSuccessListener<List<Group>> successListener) {
        getAllGroupsRunOneTimeOnly(successListener);
    }

    /**
     * Fetches every class for the getAllGroups listener (nothing to do for repos that fetch on
     * request).
     */
    default void loadAllGroups() {
    }

    default void reloadAllGroups() {
        loadAllGroups();
    }

    /**
     * Stops answering the getAllGroups listener.
     */
    default void unsubscribeToAllGroups() {
    }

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
