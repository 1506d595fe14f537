/*
 * Declares the asynchronous group calls: listing, reading, creating, updating and deleting groups,
 * and handling their subscribers, invitations and name suggestions. Every method returns void and
 * reports its outcome only through the passed success listener, typed to the expected result, or
 * through the failure listener.
 */
package com.garvonix.network.api;

import com.garvonix.model.Group;
import com.garvonix.model.Invitation;
import com.garvonix.model.Subscriber;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;
import java.util.Set;

public interface GroupsOperations {

    /**
     * Like every interface field these are implicitly public, static and final; they are plain
     * string constants.
     */
    public static final String GROUPS_COUNT = "groups_count";
    public static final String SUBSCRIBER_COUNT = "subscriber_count";

    /**
     * The group name arrives as one String. Its encoding is left to the implementation.
     */
    void getGroupNameSuggestion(String groupName, RemindRequest.OnResponseSuccessListener<String[]> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    void getGroups(RemindRequest.OnResponseSuccessListener<Group[]> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    void getGroup(long groupId, RemindRequest.OnResponseSuccessListener<Group> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    /**
     * filterText narrows the subscribers of groupId. The result arrives as a List, while lists of
     * groups come back as arrays.
     */
    void getGroupSubscribers(long groupId, CharSequence filterText, RemindRequest.OnResponseSuccessListener<List<Subscriber>> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    void patchGroup(long groupId, Group groupUpdate, RemindRequest.OnResponseSuccessListener<Group> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    /**
     * Updates arrive as a Set, so two updates that are equal under Group.equals collapse into one
     * before the call.
     */
    void patchGroups(Set<Group> groupUpdates, RemindRequest.OnResponseSuccessListener<Group[]> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    void postGroup(Group groupUpdate, RemindRequest.OnResponseSuccessListener<Group> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    /**
     * The contact's lookupKey is passed alongside the invitation for the given group.
     */
    void postGroupInvitation(long groupId, String lookupKey, Invitation invitation, RemindRequest.OnResponseSuccessListener<Invitation> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    void deleteGroup(long groupId, RemindRequest.OnResponseSuccessListener<Group> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    /**
     * Removes one subscriber by id and hands it back. By contrast, deleteGroupSubscribers takes no
     * subscriber id, and its listener is typed Void, so it carries no result.
     */
    void deleteGroupSubscriber(long groupId, long subscriberId, RemindRequest.OnResponseSuccessListener<Subscriber> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    void deleteGroupSubscribers(long groupId, RemindRequest.OnResponseSuccessListener<Void> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);
}
