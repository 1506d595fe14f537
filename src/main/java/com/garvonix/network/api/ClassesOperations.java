package com.garvonix.network.api;

import com.garvonix.models.Announcement;
import com.garvonix.models.AvatarInfo;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.ReactionSummary;
import com.garvonix.models.UserRole;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.models.Messages;
import com.garvonix.shared.models.PotentialClassOwner;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Classes (groups): the user's classes, their members and owners, joining, and the class
 * announcement threads.
 */
public interface ClassesOperations {

    void getGroups(RemindRequest.OnResponseSuccessListener<List<Group>> successListener,
                   RemindRequest.OnResponseFailListener failListener);

    void getGroup(long groupId,
                  RemindRequest.OnResponseSuccessListener<Group> successListener,
                  RemindRequest.OnResponseFailListener failListener);

    /**
     * The class by its uuid.
     */
    void getGroup(String groupUuid,
                  RemindRequest.OnResponseSuccessListener<Group> successListener,
                  RemindRequest.OnResponseFailListener failListener);

    void postGroup(Group group,
                   RemindRequest.OnResponseSuccessListener<Group> successListener,
                   RemindRequest.OnResponseFailListener failListener);

    /**
     * Creates a class for a user under 13, attached to the organization.
     */
    void postU13Group(String className,
                      long organizationId,
                      RemindRequest.OnResponseSuccessListener<Group> successListener,
                      RemindRequest.OnResponseFailListener failListener);

    void patchGroup(long groupId,
                    Group group,
                    RemindRequest.OnResponseSuccessListener<Group> successListener,
                    RemindRequest.OnResponseFailListener failListener);

    /**
     * Updates several classes at once; each element is serialized as the group's changed fields.
     */
    void patchGroups(Collection<?> groupUpdates,
                     RemindRequest.OnResponseSuccessListener<List<Group>> successListener,
                     RemindRequest.OnResponseFailListener failListener);

    void archiveGroup(long groupId,
                      RemindRequest.OnResponseSuccessListener<Void> successListener,
                      RemindRequest.OnResponseFailListener failListener);

    /**
     * The user stops owning the class.
     */
    void relinquishOwnership(long groupId,
                             RemindRequest.OnResponseSuccessListener<Group> successListener,
                             RemindRequest.OnResponseFailListener failListener);

    /**
     * The user leaves a class they joined.
     */
    void deleteClassSubscription(long groupId,
                                 RemindRequest.OnResponseSuccessListener<Void> successListener,
                                 RemindRequest.OnResponseFailListener failListener);

    /**
     * Removes a member from the class.
     */
    void deleteGroupMember(long groupId,
                           long userId,
                           RemindRequest.OnResponseSuccessListener<Void> successListener,
                           RemindRequest.OnResponseFailListener failListener);

    void getGroupMember(String groupUuid,
                        String userId,
                        RemindRequest.OnResponseSuccessListener<ClassMembership> successListener,
                        RemindRequest.OnResponseFailListener failListener);

    /**
     * First page of the class's members, filtered by name and role (either may be null).
     */
    void getGroupMembers(String groupUuid,
                         String query,
                         UserRole role,
                         RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                         RemindRequest.OnResponseFailListener failListener);

    /**
     * The next page, from the bundle a previous page came with.
     */
    void getGroupMembers(RmdBundle previousPage,
                         RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                         RemindRequest.OnResponseFailListener failListener);

    void getGroupOwners(String groupUuid,
                        RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                        RemindRequest.OnResponseFailListener failListener);

    /**
     * Members who could be made owners, filtered by name.
     */
    void getPotentialClassOwners(long groupId,
                                 String query,
                                 RemindRequest.OnResponseSuccessListener<PotentialClassOwner[]> successListener,
                                 RemindRequest.OnResponseFailListener failListener);

    void getPotentialClassOwners(RmdBundle previousPage,
                                 RemindRequest.OnResponseSuccessListener<PotentialClassOwner[]> successListener,
                                 RemindRequest.OnResponseFailListener failListener);

    void patchMemberToOwner(long groupId,
                            Collection<Long> userIds,
                            RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                            RemindRequest.OnResponseFailListener failListener);

    void patchMemberToOwner(ClassMembership membership,
                            RemindRequest.OnResponseSuccessListener<ClassMembership> successListener,
                            RemindRequest.OnResponseFailListener failListener);

    /**
     * Invites a person to the class by address ("sms://..." or "email://...") and name; the
     * answer is the invitation as the server returns it.
     */
    void postInvitation(long groupId,
                        String recipient,
                        String name,
                        RemindRequest.OnResponseSuccessListener<Map> successListener,
                        RemindRequest.OnResponseFailListener failListener);

    /**
     * Invites the person the invitation names to the class; once the server made the invitation,
     * the device contact it came from (lookupKey) is kept as invited to the class.
     */
    void postGroupInvitation(long groupId,
                             String lookupKey,
                             com.garvonix.model.Invitation invitation,
                             RemindRequest.OnResponseSuccessListener<com.garvonix.model.Invitation> successListener,
                             RemindRequest.OnResponseFailListener failListener);

    /**
     * Joins the class with the given class code; the answer is the class joined.
     */
    void postMembershipToJoinClass(String classCode,
                                   RemindRequest.OnResponseSuccessListener<Group> successListener,
                                   RemindRequest.OnResponseFailListener failListener);

    /**
     * Announcements of a class thread, newest first; maxSeq/sinceSeq (either may be null) bound
     * the window.
     */
    void getThreadMessages(long groupId,
                           String threadUuid,
                           Long sinceSeq,
                           Long maxSeq,
                           int limit,
                           RemindRequest.OnResponseSuccessListener<Messages> successListener,
                           RemindRequest.OnResponseFailListener failListener);

    void getScheduledMessagesForThread(long groupId,
                                       String threadUuid,
                                       RemindRequest.OnResponseSuccessListener<Messages> successListener,
                                       RemindRequest.OnResponseFailListener failListener);

    void addReaction(Announcement announcement,
                     String groupUuid,
                     String streamUuid,
                     String reactionName,
                     RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener,
                     RemindRequest.OnResponseFailListener failListener);

    void removeReaction(Announcement announcement,
                        String groupUuid,
                        String streamUuid,
                        String reactionName,
                        RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener,
                        RemindRequest.OnResponseFailListener failListener);

    /**
     * Class avatars matching a class name.
     */
    void getGroupAvatars(String query,
                         RemindRequest.OnResponseSuccessListener<AvatarInfo[]> successListener,
                         RemindRequest.OnResponseFailListener failListener);

    /**
     * Every class avatar, not filtered by a class name.
     */
    default void getGroupAvatars(RemindRequest.OnResponseSuccessListener<AvatarInfo[]> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
        getGroupAvatars(null, successListener, failListener);
    }

    /**
     * Attaches the user's classes without a school to the user's primary organization.
     */
    void linkUnassignedToPrimaryOrg(RemindRequest.OnResponseSuccessListener<Void> successListener,
                                    RemindRequest.OnResponseFailListener failListener);

    /**
     * Copies the users' subscriptions into the class; the answer is their new memberships.
     */
    void copySubscriptions(long groupId,
                           Collection<Long> userIds,
                           RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                           RemindRequest.OnResponseFailListener failListener);

    /**
     * A teacher's public classes, each with whether the user is subscribed to it (class search).
     */
    void getGroupsForTeacher(long teacherId,
                             RemindRequest.OnResponseSuccessListener<com.garvonix.model.PublicGroup[]> successListener,
                             RemindRequest.OnResponseFailListener failListener);
}
