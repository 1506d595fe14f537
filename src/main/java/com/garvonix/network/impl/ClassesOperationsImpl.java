/*
 * Builds and queues the HTTP requests for classes: listing, reading, creating, patching and
 * archiving them, managing members, owners and invitations, joining by code, reading thread and
 * scheduled messages, adding and removing reactions, searching avatars, and listing a teacher's
 * public classes. Most methods pass a Uri, an optional body map and a response type to send.
 * Methods that must keep data for local loaders instead build a RemindRequest or PagedRequest
 * whose ready hook writes to DBWrapper or DBProcessor. Array answers of classes go through asList,
 * so callers receive a List. Paged lists come in overload pairs: one builds the first query, the
 * other follows the next-page url found in a previous page's bundle.
 */
package com.garvonix.network.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.garvonix.database.DBProcessor;
import com.garvonix.model.Invitation;
import com.garvonix.models.Announcement;
import com.garvonix.models.AvatarInfo;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.ReactionSummary;
import com.garvonix.models.UserRole;
import com.garvonix.network.API;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.api.ClassesOperations;
import com.garvonix.network.requests.PagedRequest;
import com.garvonix.shared.models.Messages;
import com.garvonix.shared.models.PotentialClassOwner;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class calls under v2/groups (a class is addressed by its numeric id or its uuid), joining under
 * v2/memberships and avatars under v2/group_avatars. Lists that page are PagedRequests: passing the
 * success bundle of one page back fetches the next.
 */
public class ClassesOperationsImpl extends RemindOperations implements ClassesOperations {

    public ClassesOperationsImpl(API api) {
        super(api);
    }

    /**
     * Takes Object so one helper serves both the long id and the String uuid forms; String.valueOf
     * makes either one a segment, so 42 gives v2/groups/42.
     */
    private Uri.Builder group(Object groupIdOrUuid) {
        return path("v2/groups").appendPath(String.valueOf(groupIdOrUuid));
    }

    /**
     * Adapts an array listener to a List listener. The array is copied into a mutable ArrayList, a
     * null array becomes an empty list, and the status code and bundle pass through unchanged.
     */
    private static RemindRequest.OnResponseSuccessListener<Group[]> asList(
            final RemindRequest.OnResponseSuccessListener<List<Group>> listener) {
        return (code, groups, bundle) -> {
            // With a null caller listener the adapter does nothing instead of throwing.
            if (listener != null) {
                listener.onResponseSuccess(code,
                        groups != null ? new ArrayList<>(Arrays.asList(groups)) : new ArrayList<>(),
                        bundle);
            }
        };
    }

    @Override
    public void getGroups(RemindRequest.OnResponseSuccessListener<List<Group>> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        // The answer is parsed as Group[] and reaches the caller as a List through asList.
        send(Request.Method.GET, path("v2/groups").build(), null, Group[].class,
                asList(successListener), failListener);
    }

    @Override
    public void getGroup(long groupId,
                         RemindRequest.OnResponseSuccessListener<Group> successListener,
                         RemindRequest.OnResponseFailListener failListener) {
        // The class is stored as it comes, so the screens' loaders (the feed's) see it; the class
        // details fetch it with no listener for that.
        addToRequestQueue(new RemindRequest<>(Request.Method.GET, group(groupId).build(), null, Group.class,
                (group, response) -> {
                    // saveGroup receives the parsed Group; the hook returns null, so saving is its
                    // only work.
                    DBWrapper.getInstance().saveGroup(group);
                    return null;
                }, successListener, failListener));
    }

    @Override
    public void getGroup(String groupUuid,
                         RemindRequest.OnResponseSuccessListener<Group> successListener,
                         RemindRequest.OnResponseFailListener failListener) {
        // Unlike the id overload, this fetch by uuid has no store hook, so its result reaches only
        // the listener.
        send(Request.Method.GET, group(groupUuid).build(), null, Group.class, successListener, failListener);
    }

    @Override
    public void postGroup(Group group,
                          RemindRequest.OnResponseSuccessListener<Group> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        // The class is nested under a group key in the body.
        send(Request.Method.POST, path("v2/groups").build(), Collections.singletonMap("group", group),
                Group.class, successListener, failListener);
    }

    @Override
    public void postU13Group(String className,
                             long organizationId,
                             RemindRequest.OnResponseSuccessListener<Group> successListener,
                             RemindRequest.OnResponseFailListener failListener) {
        // Only the name and organization id are sent, nested under group as postGroup does, but to
        // the v2/groups/u13 path.
        Map<String, Object> group = new HashMap<>(2);
        group.put("class_name", className);
        group.put("organization_id", organizationId);
        send(Request.Method.POST, path("v2/groups/u13").build(), Collections.singletonMap("group", group),
                Group.class, successListener, failListener);
    }

    @Override
    public void patchGroup(long groupId,
                           Group group,
                           RemindRequest.OnResponseSuccessListener<Group> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        // Uses the same group nesting as postGroup, but as a PATCH on the class's own path.
        send(Request.Method.PATCH, group(groupId).build(), Collections.singletonMap("group", group),
                Group.class, successListener, failListener);
    }

    @Override
    public void patchGroups(Collection<?> groupUpdates,
                            RemindRequest.OnResponseSuccessListener<List<Group>> successListener,
                            RemindRequest.OnResponseFailListener failListener) {
        // Updates for several classes go in one PATCH on the collection path, copied into a list
        // under groups; the answer becomes a List through asList.
        send(Request.Method.PATCH, path("v2/groups").build(),
                Collections.singletonMap("groups", new ArrayList<>(groupUpdates)),
                Group[].class, asList(successListener), failListener);
    }

    @Override
    public void archiveGroup(long groupId,
                             RemindRequest.OnResponseSuccessListener<Void> successListener,
                             RemindRequest.OnResponseFailListener failListener) {
        // A POST with no body on the archive segment, and the answer is typed Void.
        send(Request.Method.POST, group(groupId).appendPath("archive").build(), null, Void.class,
                successListener, failListener);
    }

    @Override
    public void relinquishOwnership(long groupId,
                                    RemindRequest.OnResponseSuccessListener<Group> successListener,
                                    RemindRequest.OnResponseFailListener failListener) {
        // Like archiveGroup it is a POST with no body on an action segment, but its answer is
        // parsed as a Group.
        send(Request.Method.POST, group(groupId).appendPath("relinquish_ownership").build(), null,
                Group.class, successListener, failListener);
    }

    @Override
    public void deleteClassSubscription(long groupId,
                                        RemindRequest.OnResponseSuccessListener<Void> successListener,
                                        RemindRequest.OnResponseFailListener failListener) {
        // The singular membership segment carries no user id, unlike deleteGroupMember's
        // memberships/<userId> path.
        send(Request.Method.DELETE, group(groupId).appendPath("membership").build(), null, Void.class,
                successListener, failListener);
    }

    @Override
    public void deleteGroupMember(long groupId,
                                  long userId,
                                  RemindRequest.OnResponseSuccessListener<Void> successListener,
                                  RemindRequest.OnResponseFailListener failListener) {
        // For example class 42 and user 7 give DELETE v2/groups/42/memberships/7, with no body and
        // a Void answer.
        send(Request.Method.DELETE,
                group(groupId).appendPath("memberships").appendPath(String.valueOf(userId)).build(),
                null, Void.class, successListener, failListener);
    }

    @Override
    public void getGroupMember(String groupUuid,
                               String userId,
                               RemindRequest.OnResponseSuccessListener<ClassMembership> successListener,
                               RemindRequest.OnResponseFailListener failListener) {
        // userId is already a String and is appended as one segment after the class uuid.
        send(Request.Method.GET, group(groupUuid).appendPath("memberships").appendPath(userId).build(),
                null, ClassMembership.class, successListener, failListener);
    }

    @Override
    public void getGroupMembers(String groupUuid,
                                String query,
                                UserRole role,
                                RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                                RemindRequest.OnResponseFailListener failListener) {
        // The query and role filters are optional and added only when set, so a null query and
        // null role request every membership.
        Uri.Builder uri = group(groupUuid).appendPath("memberships");
        if (!TextUtils.isEmpty(query)) {
            uri.appendQueryParameter("q", query);
        }
        if (role != null) {
            uri.appendQueryParameter("role", role.value());
        }
        // The first page is a PagedRequest, and the bundle its success listener receives is what
        // the RmdBundle overload below reads to fetch the next page.
        addToRequestQueue(new PagedRequest<>(uri.build(), ClassMembership[].class, successListener, failListener));
    }

    @Override
    public void getGroupMembers(RmdBundle previousPage,
                                RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                                RemindRequest.OnResponseFailListener failListener) {
        // The next page's url is read from the bundle a previous page delivered.
        String next = PagedRequest.nextPageUrl(previousPage);
        if (next == null) {
            // No further page: an empty page, so a pager stops.
            if (successListener != null) {
                successListener.onResponseSuccess(200, new ClassMembership[0], RmdBundle.EMPTY);
            }
            return;
        }
        // The next url is parsed whole, so it keeps whatever query it already holds; no filters
        // are rebuilt here.
        addToRequestQueue(new PagedRequest<>(Uri.parse(next), ClassMembership[].class, successListener, failListener));
    }

    @Override
    public void getGroupOwners(String groupUuid,
                               RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                               RemindRequest.OnResponseFailListener failListener) {
        // Owners come from the same memberships path filtered with role=owner, through send in a
        // single request rather than as a PagedRequest.
        send(Request.Method.GET,
                group(groupUuid).appendPath("memberships").appendQueryParameter("role", "owner").build(),
                null, ClassMembership[].class, successListener, failListener);
    }

    @Override
    public void getPotentialClassOwners(long groupId,
                                        String query,
                                        RemindRequest.OnResponseSuccessListener<PotentialClassOwner[]> successListener,
                                        RemindRequest.OnResponseFailListener failListener) {
        // Paged like getGroupMembers, but every page also passes through
        // storePotentialClassOwners.
        Uri.Builder uri = group(groupId).appendPath("potential_owners");
        if (!TextUtils.isEmpty(query)) {
            uri.appendQueryParameter("q", query);
        }
        addToRequestQueue(new PagedRequest<>(uri.build(), PotentialClassOwner[].class, this::storePotentialClassOwners,
                successListener, failListener));
    }

    @Override
    public void getPotentialClassOwners(RmdBundle previousPage,
                                        RemindRequest.OnResponseSuccessListener<PotentialClassOwner[]> successListener,
                                        RemindRequest.OnResponseFailListener failListener) {
        // Follows the same end-of-list rule as the members pager: with no next url it sends no
        // request and reports status 200 with an empty array.
        String next = PagedRequest.nextPageUrl(previousPage);
        if (next == null) {
            if (successListener != null) {
                successListener.onResponseSuccess(200, new PotentialClassOwner[0], RmdBundle.EMPTY);
            }
            return;
        }
        // Later pages use the same store hook, so each page fetched through either overload is
        // saved.
        addToRequestQueue(new PagedRequest<>(Uri.parse(next), PotentialClassOwner[].class, this::storePotentialClassOwners,
                successListener, failListener));
    }

    /** The page is kept where the add-owners screen's loader reads it. */
    private RmdBundle storePotentialClassOwners(PotentialClassOwner[] owners, NetworkResponse response) {
        // Called as a hook from both overloads; the page array is wrapped as a list for the save,
        // and the hook returns a null RmdBundle.
        DBWrapper.getInstance().savePotentialClassOwners(Arrays.asList(owners));
        return null;
    }

    @Override
    public void patchMemberToOwner(long groupId,
                                   Collection<Long> userIds,
                                   RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                                   RemindRequest.OnResponseFailListener failListener) {
        // Promotes several members at once: user_ids plus role owner go in one PATCH on the
        // memberships path, the same path copySubscriptions POSTs to.
        Map<String, Object> body = new HashMap<>(2);
        body.put("user_ids", new ArrayList<>(userIds));
        body.put("role", "owner");
        send(Request.Method.PATCH, group(groupId).appendPath("memberships").build(), body,
                ClassMembership[].class, successListener, failListener);
    }

    @Override
    public void patchMemberToOwner(ClassMembership membership,
                                   RemindRequest.OnResponseSuccessListener<ClassMembership> successListener,
                                   RemindRequest.OnResponseFailListener failListener) {
        // Takes the class id and user id from the membership itself; for example class 42 and user
        // 7 give PATCH v2/groups/42/memberships/7 with role owner nested under membership.
        send(Request.Method.PATCH,
                group(membership.getGroupId()).appendPath("memberships")
                        .appendPath(String.valueOf(membership.getRelatedUser().getId())).build(),
                Collections.singletonMap("membership", Collections.singletonMap("role", "owner")),
                ClassMembership.class, successListener, failListener);
    }

    @Override
    public void postInvitation(long groupId,
                               String recipient,
                               String name,
                               RemindRequest.OnResponseSuccessListener<Map> successListener,
                               RemindRequest.OnResponseFailListener failListener) {
        // Recipient and name go under an invitation key, and the answer is parsed only as a raw
        // Map.
        Map<String, String> invitation = new HashMap<>();
        invitation.put("recipient", recipient);
        invitation.put("name", name);
        send(Request.Method.POST, group(groupId).appendPath("invitations").build(),
                Collections.singletonMap("invitation", invitation), Map.class, successListener, failListener);
    }

    @Override
    public void postGroupInvitation(final long groupId,
                                    final String lookupKey,
                                    Invitation invitation,
                                    RemindRequest.OnResponseSuccessListener<Invitation> successListener,
                                    RemindRequest.OnResponseFailListener failListener) {
        // Unlike postInvitation, this request carries a hook that records the contact's lookupKey
        // against groupId through DBProcessor.
        addToRequestQueue(new RemindRequest<>(Request.Method.POST, group(groupId).appendPath("invitations").build(),
                Collections.singletonMap("invitation", invitation), Invitation.class,
                (parsed, response) -> {
                    DBProcessor.getInstance().addInvitedContact(lookupKey, groupId);
                    // This hook returns RmdBundle.EMPTY, where the other hooks in these files
                    // return null.
                    return RmdBundle.EMPTY;
                }, successListener, failListener));
    }

    @Override
    public void postMembershipToJoinClass(String classCode,
                                          RemindRequest.OnResponseSuccessListener<Group> successListener,
                                          RemindRequest.OnResponseFailListener failListener) {
        // Joining posts the class code to v2/memberships rather than to a class path, since only
        // the code is known; the answer is parsed as a Group.
        send(Request.Method.POST, path("v2/memberships").build(), Collections.singletonMap("code", classCode),
                Group.class, successListener, failListener);
    }

    @Override
    public void getThreadMessages(long groupId,
                                  String threadUuid,
                                  Long sinceSeq,
                                  Long maxSeq,
                                  int limit,
                                  RemindRequest.OnResponseSuccessListener<Messages> successListener,
                                  RemindRequest.OnResponseFailListener failListener) {
        // The sequence bounds are optional, but limit is always sent; for example maxSeq 100, a
        // null sinceSeq and limit 20 give ?max_seq=100&limit=20.
        Uri.Builder uri = group(groupId).appendPath("threads").appendPath(threadUuid).appendPath("messages");
        if (maxSeq != null) {
            uri.appendQueryParameter("max_seq", String.valueOf(maxSeq));
        }
        if (sinceSeq != null) {
            uri.appendQueryParameter("since_seq", String.valueOf(sinceSeq));
        }
        uri.appendQueryParameter("limit", String.valueOf(limit));
        send(Request.Method.GET, uri.build(), null, Messages.class, successListener, failListener);
    }

    @Override
    public void getScheduledMessagesForThread(long groupId,
                                              String threadUuid,
                                              RemindRequest.OnResponseSuccessListener<Messages> successListener,
                                              RemindRequest.OnResponseFailListener failListener) {
        // The thread's scheduled announcements replace the stored ones, which the feed's loader reads.
        addToRequestQueue(new RemindRequest<>(Request.Method.GET,
                group(groupId).appendPath("threads").appendPath(threadUuid).appendPath("scheduled_messages").build(),
                null, Messages.class, (messages, response) -> {
                    // A null message list is saved as an empty list. The save is keyed by groupId
                    // only, since threadUuid shapes the url but is not passed to the store.
                    DBWrapper.getInstance().saveScheduledAnnouncements(groupId,
                            messages.getMessages() == null ? Collections.emptyList() : messages.getMessages());
                    return null;
                }, successListener, failListener));
    }

    /**
     * Class reactions sit under a stream path:
     * v2/groups/<groupUuid>/streams/<streamUuid>/messages/<announcement uuid>/reactions.
     */
    private Uri.Builder reactions(Announcement announcement, String groupUuid, String streamUuid) {
        return group(groupUuid).appendPath("streams").appendPath(streamUuid)
                .appendPath("messages").appendPath(announcement.getUuid()).appendPath("reactions");
    }

    @Override
    public void addReaction(Announcement announcement,
                            String groupUuid,
                            String streamUuid,
                            String reactionName,
                            RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener,
                            RemindRequest.OnResponseFailListener failListener) {
        // Adding sends the reaction name in the body, while removeReaction puts it in the path as
        // an encoded segment.
        send(Request.Method.POST, reactions(announcement, groupUuid, streamUuid).build(),
                Collections.singletonMap("name", reactionName), ReactionSummary.class,
                successListener, failListener);
    }

    @Override
    public void removeReaction(Announcement announcement,
                               String groupUuid,
                               String streamUuid,
                               String reactionName,
                               RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener,
                               RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.DELETE, reactions(announcement, groupUuid, streamUuid).appendPath(reactionName).build(),
                null, ReactionSummary.class, successListener, failListener);
    }

    @Override
    public void getGroupAvatars(String query,
                                RemindRequest.OnResponseSuccessListener<AvatarInfo[]> successListener,
                                RemindRequest.OnResponseFailListener failListener) {
        // With a null or empty query no q parameter is sent, so the plain v2/group_avatars path is
        // requested.
        Uri.Builder uri = path("v2/group_avatars");
        if (!TextUtils.isEmpty(query)) {
            uri.appendQueryParameter("q", query);
        }
        send(Request.Method.GET, uri.build(), null, AvatarInfo[].class, successListener, failListener);
    }

    @Override
    public void linkUnassignedToPrimaryOrg(RemindRequest.OnResponseSuccessListener<Void> successListener,
                                           RemindRequest.OnResponseFailListener failListener) {
        // A POST with no body and no class id in the path, and the answer is typed Void.
        send(Request.Method.POST, path("v2/groups/link_unassigned").build(), null, Void.class,
                successListener, failListener);
    }

    @Override
    public void copySubscriptions(long groupId,
                                  Collection<Long> userIds,
                                  RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                                  RemindRequest.OnResponseFailListener failListener) {
        // Uses the same path and user_ids body as the multi-user patchMemberToOwner, but as a POST
        // without a role; the answer is parsed as ClassMembership[].
        send(Request.Method.POST, group(groupId).appendPath("memberships").build(),
                Collections.singletonMap("user_ids", new ArrayList<>(userIds)),
                ClassMembership[].class, successListener, failListener);
    }

    @Override
    public void getGroupsForTeacher(long teacherId,
                                    RemindRequest.OnResponseSuccessListener<com.garvonix.model.PublicGroup[]> successListener,
                                    RemindRequest.OnResponseFailListener failListener) {
        // Addressed by teacher id under v2/users rather than v2/groups, and parsed into the
        // PublicGroup type from com.garvonix.model, not com.garvonix.models.
        send(Request.Method.GET, path("v2/users").appendPath(String.valueOf(teacherId)).appendPath("public_groups").build(),
                null, com.garvonix.model.PublicGroup[].class, successListener, failListener);
    }
}
