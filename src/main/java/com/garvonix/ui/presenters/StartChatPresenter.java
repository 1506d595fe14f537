/*
 * Builds the recipient picker used to start a chat or to add people to an existing one. The
 * constructor creates a potential-members loader, a membership loader for an existing chat, and a
 * one-time group load, then fires an initial network filter. initialize starts the loaders, and
 * cleanup unregisters them and cancels any pending filter. onDataReady merges class members and
 * potential chat members into a sectioned list once its inputs are present. Each search change
 * reloads the local query at once and re-queries the server 500 ms later. The pcmQueryOut and
 * membersQueryOut flags choose between the loading and empty states, and selection is capped by
 * the member limit, counting existing participants and the current user.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.BaseDataLoadedLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.StartChatLoader;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatWithMemberships;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Group;
import com.garvonix.model.Permission;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.StartChatDataWrapper;
import com.garvonix.ui.viewers.StartChatViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StartChatPresenter extends BasePresenter<StartChatViewer> {
    /**
     * The loader is reloaded with every query. Its callback fills classMemberships and pcms and
     * then calls onDataReady.
     */
    @NonNull StartChatLoader potentialMembersLoader;
    /**
     * Total member cap, including the current user. A new chat reads it from settings; an existing
     * chat takes it from the loaded chat.
     */
    int chatMembersLimit;
    @Nullable private BaseDataLoadedLoader<ChatWithMemberships> chatLoader;
    /**
     * Null for a new chat. onNextPressed uses it to choose between adding members on the server
     * and handing recipients to the viewer.
     */
    @Nullable private String chatUuid;

    private final long groupId;

    private boolean groupSelectionAllowed = true;

    @NonNull private String queryString = "";
    /**
     * Active member ids of the existing chat, minus the current user. contains on a long id
     * autoboxes, so it compares by value.
     */
    @NonNull private final ArrayList<Long> participantsInExistingChat = new ArrayList<>();
    @NonNull final ArrayList<RelatedUser> selectedRecipients = new ArrayList<>();
    /**
     * The query that last produced an empty list. While the current query still starts with it,
     * doUpdateView shows the empty state rather than loading.
     */
    @NonNull private String shortestEmptyPrefix = "";
    /**
     * Delay until we switch to a network call for long running list
     */
    @NonNull private Handler handler = new Handler();

    /**
     * Posted by onSearchChanged and removed before every repost and in cleanup. Only the last
     * query typed within 500 ms reaches the network.
     */
    @NonNull Runnable delayedNetworkFilter = new Runnable() {
        @Override
        public void run() {
            doNetworkFilter();
        }
    };
    @Nullable private List<ClassMembership> classMemberships;
    @Nullable private Group currentGroup;
    @Nullable private List<PotentialChatMember> pcms;
    @NonNull private List<StartChatDataWrapper> startChatResults = new ArrayList<>(0);
    /**
     * Both flags are set on each search change and each is cleared when its network call answers,
     * success or failure. membersQueryOut is cleared at once when there is no group.
     */
    private boolean pcmQueryOut;
    private boolean membersQueryOut;
    /**
     * Until the first list is built, doUpdateView leaves the list, empty and loading states
     * untouched.
     */
    private boolean hasLoadFinished;

    public StartChatPresenter(@Nullable String chatUuid, long groupId,
                              boolean groupSelectionAllowed) {
        super(StartChatViewer.class);
        // Group selection stays allowed only if the caller permits it and the COMPOSE_GROUP_CHAT
        // permission is granted.
        this.groupSelectionAllowed = groupSelectionAllowed && Permission.COMPOSE_GROUP_CHAT.isGranted();
        this.groupId = groupId;

        potentialMembersLoader = Loaders.make().startChatQueryLoader(groupId,
                new CallBack<StartChatLoader.Result>() {
                    @Override
                    public void onDataLoaded(StartChatLoader.Result data) {
                        if (data != null) {
                            classMemberships = data.classMembers;
                            pcms = data.potentialMembers;

                            onDataReady();
                        }
                    }
                });

        if (TextUtils.isEmpty(chatUuid)) {
            // Falls back to 10 when no limit is stored in settings.
            chatMembersLimit = SharedPrefUtils.SETTINGS_PREFS.getInt("chats_members_limit", 10);
        } else {
            this.chatUuid = chatUuid;

            chatLoader = Loaders.make().chatWithMemberships(chatUuid,
                    new CallBack<ChatWithMemberships>() {
                        @Override
                        public void onDataLoaded(@Nullable ChatWithMemberships data) {
                            if (data != null) {
                                chatMembersLimit = data.getChat().getMaximumMembers();
                                participantsInExistingChat.clear();
                                participantsInExistingChat.addAll(data.getActiveMemberIds());
                                // Boxing with Long.valueOf makes remove delete the matching id,
                                // not the element at that index. The current user is counted
                                // separately as youSize.
                                participantsInExistingChat.remove(Long.valueOf(UserUtils.getUserId()));
                            }
                            // The list is rebuilt even when no chat data arrived.
                            onDataReady();
                            updateView();
                        }
                    }, null);
        }

        Loaders.make().groupById(groupId, new CallBack<Group>() {
            @Override
            public void onDataLoaded(Group data) {
                currentGroup = data;
                onDataReady();
            }
        }).runOneTimeOnly();

        // First fetch with the empty query. Both flags are still false, so no loading state is
        // forced.
        doNetworkFilter();
    }

    private void onDataReady() {
        // Waits for both loader lists. When class memberships exist, it also needs currentGroup,
        // because the header shows its class name.
        if (pcms != null && classMemberships != null) {
            if (classMemberships.isEmpty() || currentGroup != null) {
                long myUserId = UserUtils.getUserId();

                final List<StartChatDataWrapper> results = new ArrayList<>(
                        classMemberships.size() + pcms.size() + 5);
                StartChatDataWrapper last = null;

                boolean addedSection = false;
                for (ClassMembership classMembership : classMemberships) {
                    if (classMembership.getRelatedUser().getId() != myUserId) {
                        if (!addedSection) {
                            results.add(StartChatDataWrapper.makeHeader(currentGroup.getClassName()));
                            addedSection = true;
                        }
                        last = StartChatDataWrapper.makeClassMembership(classMembership,
                                isSelected(classMembership.getRelatedUser()),
                                isAlreadyAdded(classMembership.getRelatedUser()));
                        results.add(last);
                    }
                }

                // Turns off the divider on the last row of each section. Resetting last keeps the
                // second section from touching a class-member row.
                if (last != null) {
                    last.setDivider(false);
                    last = null;
                }

                addedSection = false;
                for (final PotentialChatMember pcm : pcms) {
                    // Skips the current user and anyone already in this group, who appears in the
                    // class section. With groupId <= 0 every other user is kept.
                    if (pcm.getRelatedUser().getId() != myUserId &&
                        (groupId <= 0 || !pcm.isInGroup(groupId))) {
                        // The other-classes header appears only when classMemberships is
                        // non-empty, so a list of potential members alone has no header.
                        if (!addedSection && !classMemberships.isEmpty()) {
                            results.add(StartChatDataWrapper.makeHeader(ResUtil.getString(R.string.other_classes)));
                            addedSection = true;
                        }
                        last = StartChatDataWrapper.makePotentialChatMembership(pcm,
                                isSelected(pcm.getRelatedUser()),
                                isAlreadyAdded(pcm.getRelatedUser()),
                                new OnItemClickListener<PotentialChatMember>() {
                            @Override
                            public void onItemClick(PotentialChatMember item) {
                                onChatRowClicked(item.getRelatedUser());
                            }
                        });
                        results.add(last);
                    }
                }
                if (last != null) {
                    last.setDivider(false);
                }

                // The footer is added only to a non-empty list with no active query.
                if (!results.isEmpty() && TextUtils.isEmpty(queryString)) {
                    results.add(StartChatDataWrapper.makeFooterRow());
                }

                startChatResults = results;
                hasLoadFinished = true;
                updateView();
            }
        }

    }

    /**
     * Matches by id with a linear scan rather than by equals.
     */
    private boolean isSelected(RelatedUser relatedUser) {
        long id = relatedUser.getId();
        for (RelatedUser selectedRecipient : selectedRecipients) {
            if (selectedRecipient.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private boolean isAlreadyAdded(RelatedUser relatedUser) {
        return participantsInExistingChat.contains(relatedUser.getId());
    }

    /**
     * Example with prefix "ab": query "abc" gives false, so the empty state shows; query "a" gives
     * true.
     */
    private boolean shouldShowLoading() {
        return TextUtils.isEmpty(this.shortestEmptyPrefix) ||
               !queryString.startsWith(this.shortestEmptyPrefix);
    }

    /**
     * Example with prefix "ab": query "abc" keeps "ab", while query "x" replaces it with "x".
     */
    private void noteEmptyPrefix(String queryString) {
        if (TextUtils.isEmpty(shortestEmptyPrefix) || !queryString.startsWith(shortestEmptyPrefix)) {
            shortestEmptyPrefix = queryString;
        }
    }

    @Override
    public void initialize() {
        if (chatLoader != null) {
            chatLoader.start();
        }
        potentialMembersLoader.start();
    }

    @Override
    public void cleanup() {
        if (chatLoader != null) {
            chatLoader.unregister();
        }
        potentialMembersLoader.unregister();
        handler.removeCallbacks(delayedNetworkFilter);
    }

    @Override
    protected void doUpdateView() {
        viewer().setQueryString(queryString);
        viewer().setSelectedRecipients(selectedRecipients);
        updateOverfilledBannerAndNext();

        if (hasLoadFinished) {
            if (startChatResults.isEmpty()) {
                // Loading shows only while a server query is outstanding and the query does not
                // extend a prefix already known to be empty.
                if ((pcmQueryOut || membersQueryOut) && shouldShowLoading()) {
                    viewer().showLoadingState();
                } else {
                    noteEmptyPrefix(queryString);
                    // The announcement call to action is offered only with announcement permission
                    // and when no existing participants are present, as in a new chat.
                    viewer().showEmptyStateWithAnnouncementCTA(Permission.COMPOSE_ANNOUNCEMENT.isGranted() && participantsInExistingChat.isEmpty());
                }
            } else {
                viewer().showList(startChatResults);
            }
        }
    }

    public void onSearchChanged(@NonNull String newQueryString, List<RelatedUser> recipients) {
        // The selection is replaced only when the passed list differs, and a null list leaves it
        // alone.
        if (recipients != null && !recipients.equals(selectedRecipients)) {
            selectedRecipients.clear();
            selectedRecipients.addAll(recipients);
        }
        pcmQueryOut = true;
        membersQueryOut = true;
        queryString = newQueryString;
        // Reloads the local list right away; the server query follows after the 500 ms delay.
        potentialMembersLoader.reloadWithQuery(queryString);

        viewer().hideListOverlay();

        handler.removeCallbacks(delayedNetworkFilter);
        handler.postDelayed(delayedNetworkFilter, 500);
    }

    public void onNextPressed() {
        if (!selectedRecipients.isEmpty()) {
            if (chatUuid != null) {
                API.v2().chat().addMembersToChat(chatUuid, getRecipientIds(),
                        new RemindRequest.OnResponseSuccessListener<ChatMembership[]>() {
                            @Override
                            public void onResponseSuccess(int statusCode, ChatMembership[] response, Bundle additionalData) {
                                viewer().finish();
                            }
                        },
                        new RemindRequest.OnResponseFailListener() {
                            @Override
                            public void onResponseFail(RemindRequestException error) {
                                viewer().generalAlert(error.getErrorMessage());
                            }
                        }
                );
            } else {
                // Passes a copy, so later edits to selectedRecipients do not reach the viewer's
                // list.
                viewer().onRecipientsSelected(new ArrayList<>(selectedRecipients), groupId);
            }
        }
    }

    /**
     * A set, so repeated ids collapse into one.
     */
    Set<Long> getRecipientIds() {
        Set<Long> retval = new HashSet<>();
        for (RelatedUser relatedUser : selectedRecipients) {
            retval.add(relatedUser.getId());
        }

        return retval;
    }

    public void onChatRowClicked(RelatedUser relatedUser) {
        PotentialChatMemberState state = relatedUser.getPotentialChatMemberState();
        // Fail info is sent to the viewer for every state before the switch acts on it.
        viewer().showFailInfo(state, relatedUser.getName());

        switch (state) {
            case OK:
                // Users already in the chat cannot be toggled. Otherwise the query is cleared and
                // the user is selected or deselected.
                if (!isAlreadyAdded(relatedUser)) {
                    queryString = "";
                    addOrRemove(relatedUser);
                }
                break;
            case INVITABLE:
                // Sends an invite for this one user with the "chat" source. No failure listener is
                // given.
                API.v2().leads().postLeadsInvite(
                            new Long[]{relatedUser.getId()},
                            null,
                            "chat",
                            new RemindRequest.OnResponseSuccessListener<Void>() {
                                @Override
                                public void onResponseSuccess(int statusCode, Void response, Bundle additionalData) {
                                    viewer().onSingleInviteSent();
                                }
                            },
                            null);
                break;
            case UNKNOWN_BIRTHDAY:
            case UNAVAILABLE:
                // mark the member as pending
                PotentialChatMember newChatMember = new PotentialChatMember();
                newChatMember.setPotentialChatMemberState(PotentialChatMemberState.PENDING);
                API.v2().chat().patchPotentialChatMember(relatedUser.getId(), newChatMember, null, null);
                break;
            case PENDING:
                // do nothing
                break;
        }
    }

    private void addOrRemove(final RelatedUser entry) {
        int currentParticipantsSize = participantsInExistingChat.size();
        int youSize = 1;
        // Count before the change, including you. With limit 10, 3 participants and 5 selected it
        // is 9, so an add succeeds; at 6 selected it is 10, so the add is refused. Removal is
        // always allowed.
        int previousSize = selectedRecipients.size() + currentParticipantsSize + youSize;
        if (selectedRecipients.contains(entry)) {
            selectedRecipients.remove(entry);
        } else if (previousSize < chatMembersLimit) {
            selectedRecipients.add(entry);
        }
        updateOverfilledBannerAndNext();

        // Without group-chat rights, the first selection is reported at once rather than waiting
        // for Next.
        if (!groupSelectionAllowed || !Permission.COMPOSE_GROUP_CHAT.isGranted()) {
            if (!selectedRecipients.isEmpty()) {
                viewer().onRecipientsSelected(new ArrayList<>(selectedRecipients), groupId);
            }
        }

        viewer().setSelectedRecipients(new ArrayList<>(selectedRecipients));

        potentialMembersLoader.start();
    }

    private void updateOverfilledBannerAndNext() {
        int currentParticipantsSize = participantsInExistingChat.size();
        int youSize = 1; // 1 for you
        int newSize = selectedRecipients.size() + currentParticipantsSize + youSize;
        // With limit 10, 3 participants and 6 selected, newSize is 10, so the full banner shows 9,
        // the limit minus you.
        if (newSize >= chatMembersLimit) {
            viewer().showChatFull(chatMembersLimit - 1);
        } else {
            viewer().hideChatFull();
        }
        viewer().enableNextButton(!selectedRecipients.isEmpty());
    }

    public void onFooterLinkClicked() {
        viewer().moveCursorToSearchFieldWithKeyboard();
        viewer().showListOverlay();
    }

    public void onOverlayClicked() {
        viewer().hideListOverlay();
    }

    /**
     * The response bodies are not read here; each callback only clears its flag and refreshes the
     * view.
     */
    private void doNetworkFilter() {
        API.v2().chat().getEligibleChatMembers(queryString,
                new RemindRequest.OnResponseSuccessListener<PotentialChatMember[]>() {
                    @Override
                    public void onResponseSuccess(int statusCode, PotentialChatMember[] response, Bundle additionalData) {
                        pcmQueryOut = false;
                        updateView();
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        pcmQueryOut = false;
                        updateView();
                    }
                }
        );

        if (groupId > 0) {
            API.v2().classes().getGroupMembers(groupId, queryString,
                    new RemindRequest.OnResponseSuccessListener<ClassMembership[]>() {
                        @Override
                        public void onResponseSuccess(int statusCode, ClassMembership[] response, Bundle additionalData) {
                            membersQueryOut = false;
                            updateView();
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            membersQueryOut = false;
                            updateView();
                        }
                    }
            );
        } else {
            // With no group there is no members request, so its flag is cleared immediately.
            membersQueryOut = false;
        }
    }

    public void onAnnouncementStartClicked() {
        viewer().finishAndShowAnnouncementComposer();
    }
}
