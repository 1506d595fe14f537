/*
 * Drives a chat search screen for one group by combining a local database lookup with a debounced
 * remote search. Every change to the query runs the local Filter right away. It also schedules
 * doNetworkFilter 500 ms later, which sends two requests, one for chats and one for eligible
 * members. Each request's success re-runs the local filter with the current query, and a failure
 * only refreshes the view. deliverResults turns the filter output into sectioned rows in wrappers
 * and sets loadFinished. doUpdateView then picks the list, loading or empty state from wrappers,
 * loadFinished and the two in-flight flags.
 */
package com.garvonix.ui.presenters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;

import com.garvonix.R;
import com.garvonix.database.DBProcessor;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Chat;
import com.garvonix.model.Chats;
import com.garvonix.model.Group;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.InboxSearchDataWrapper;
import com.garvonix.ui.viewers.ChatListSearchViewer;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.tuple.Tuple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatListSearchPresenter extends BasePresenter<ChatListSearchViewer> {
    @NonNull
    protected String queryString = "";
    /**
     * Size of the last filter's chat list, counting chats from other groups too; reported through
     * getExtraMetadata.
     */
    private int chatsCount = 0;
    private final long groupId;
    /**
     * True while the remote chats request is pending; set before sending and cleared in both
     * callbacks, so doUpdateView keeps showing loading instead of an empty state.
     */
    private boolean chatsQueryOut;
    protected boolean pcmQueryOut;
    List<InboxSearchDataWrapper> wrappers = new ArrayList<>();
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the debounced search
     * runs on that thread.
     */
    Handler looper = new Handler();
    /**
     * One shared Runnable instance, so removeCallbacks in onSearchChanged can cancel a pending
     * search before posting a new one.
     */
    Runnable delayedNetworkFilter = new Runnable() {
        @Override
        public void run() {
            doNetworkFilter();
        }
    };
    @Nullable
    private Group currentGroup;
    /**
     * Stays false until the first deliverResults, so an empty list before then shows loading
     * rather than "no results".
     */
    boolean loadFinished;

    public ChatListSearchPresenter(long groupId) {
        super(ChatListSearchViewer.class);
        this.groupId = groupId;
    }

    //Any subclass that uses their own filter implementation is required to override this method.
    protected Filter getFilter() {
        return filter;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void initialize() {
        // The local filter runs now, and again once the group loads, so the group header can use
        // the class name instead of an empty string.
        doNetworkFilter();
        getFilter().filter(queryString);
        Loaders.make()
                .groupById(groupId, new CallBack<Group>() {
                    @Override
                    public void onDataLoaded(Group data) {
                        currentGroup = data;
                        getFilter().filter(queryString);
                    }
                })
                .runOneTimeOnly();
    }

    @Override
    public void bindViewer(@Nullable ChatListSearchViewer viewer) {
        super.bindViewer(viewer);

        // Recover filter text.
        viewer().setFilterString(queryString);
    }


    @Override
    protected void doUpdateView() {
        // Rows take priority: with results present, the list shows even while a request is
        // pending. With no rows, loading shows until the first filter finishes and both requests
        // return.
        if (!wrappers.isEmpty()) {
            viewer().showListData(wrappers, queryString);
        } else if (!loadFinished || chatsQueryOut || pcmQueryOut) {
            viewer().showLoadingState();
        } else {
            viewer().showEmptyState(queryString);
        }
    }

    public void getExtraMetadata(Map<String, Object> metadata) {
        metadata.put("chats_count", chatsCount);
    }

    public void onChatClicked(Chat item) {
        viewer().enterChat(item);
    }


    public void onSearchChanged(@NonNull String s) {
        // Skipping an unchanged query avoids restarting the debounce and re-filtering identical
        // text.
        if (s.equals(queryString)) {
            return;
        }

        queryString = s;

        // Typing "a" then "ab" within 500 ms cancels the first post, so only "ab" reaches the
        // network.
        looper.removeCallbacks(delayedNetworkFilter);
        looper.postDelayed(delayedNetworkFilter, 500); // slightly delayed in case user still typing.

        getFilter().filter(queryString);
    }

    /**
     * Sends both remote searches for the current query; an empty query sends nothing and leaves
     * both flags untouched.
     */
    protected void doNetworkFilter() {
        //Don't attempt to search remote chats if the filter is empty.
        if (!TextUtils.isEmpty(queryString)) {
            chatsQueryOut = true;
            pcmQueryOut = true;
            // Redraws right after setting both flags, so an empty result list switches to the
            // loading state before the requests go out.
            doUpdateView();
            API.v2().chat().getChats(queryString, null, null, groupId,
                    new RemindRequest.OnResponseSuccessListener<Chats>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Chats response, Bundle additionalData) {
                            chatsQueryOut = false;
                            // The response body is not used; re-running the local filter with the
                            // latest query rebuilds the rows.
                            getFilter().filter(queryString);
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            chatsQueryOut = false;
                            // On failure only the flag clears and the view refreshes; existing
                            // rows stay, and with none left the empty state can appear.
                            updateView();
                        }
                    });



            API.v2().chat().getEligibleChatMembers(queryString,
                    new RemindRequest.OnResponseSuccessListener<PotentialChatMember[]>() {
                        @Override
                        public void onResponseSuccess(int statusCode, PotentialChatMember[] response, Bundle additionalData) {
                            pcmQueryOut = false;
                            getFilter().filter(queryString);
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            pcmQueryOut = false;
                            updateView();
                        }
                    });
        }
    }

    public void onScrollDragging() {
        viewer().hideKeyboard();
    }

    /**
     * getChatIntent returns false when no chat can be opened, which shows a dialog with the
     * member's state; otherwise its callback navigates with the ready Intent.
     */
    private OnItemClickListener<PotentialChatMember> pcmClickListener = new OnItemClickListener<PotentialChatMember>() {
        @Override
        public void onItemClick(PotentialChatMember item) {
            boolean canChat = ChatUtils.getChatIntent(item.getRelatedUser(), groupId, new ChatUtils.ChatIntentCallback() {
                @Override
                public void onChatIntentReady(@NonNull Intent intent) {
                    viewer().goToChat(intent);
                }
            });
            if (!canChat) {
                viewer().showChatFailDialog(
                       item.getRelatedUser().getPotentialChatMemberState(),
                       item.getRelatedUser().getName());
            }
        }
    };

    /**
     * the logic for actually converting chats/chatmembers into data is complicated, espeically the rules for merging them.
     * To keep the logic consistent, every filter implementation should defer to this method for displaying results.
     */
    private abstract static class ChatsLookupFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            String s = "";
            if (constraint != null) {
                s = constraint.toString();
            }

            List<Chat> chatResults = DBProcessor.getInstance().getChats(s, 20);

            //Only search PCM if the search string is not empty.
            List<PotentialChatMember> potentialResults = Collections.emptyList();
            if (!TextUtils.isEmpty(s)) {
                potentialResults = DBProcessor.getInstance().getPotentialChatMembers(s, 20);
            }

            //filters want one object, so return a two of both list objects
            results.count = chatResults.size();
            results.values = Tuple.of(chatResults, potentialResults);

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because performFiltering always stores a Tuple.Two of the
            // chat list and the member list.
            Tuple.Two<List<Chat>, List<PotentialChatMember>> holder = (Tuple.Two<List<Chat>, List<PotentialChatMember>>) results.values;
            deliverResults(holder);
        }

        protected abstract void deliverResults(Tuple.Two<List<Chat>, List<PotentialChatMember>> listListTwo);
    }

    /**
     * Builds rows in a fixed order. In-group chats come first under "conversations". In-group
     * members follow under the class name, or under "people" when groupId is not positive. Last
     * come other-group members, then other-group chats, sharing a single "other classes" header.
     * The last row of each section has its divider turned off.
     */
    Filter filter = new ChatsLookupFilter() {
        @Override
        protected void deliverResults(final Tuple.Two<List<Chat>, List<PotentialChatMember>> data) {
            //First collect the chats that belong to the current group
            chatsCount = data.first.size();
            List<InboxSearchDataWrapper> newWrappers = new ArrayList<>();
            List<Chat> otherClassesChatsForBottom = new ArrayList<>(data.first.size());
            for (Chat chat : data.first) {
                if (chat.matchesFilterGroup(groupId)) {
                    if (newWrappers.isEmpty()) {
                        newWrappers.add(InboxSearchDataWrapper.makeHeader(ResUtil.getString(R.string.conversations)));
                    }
                    newWrappers.add(InboxSearchDataWrapper.makeChatItem(chat, true));
                } else {
                    otherClassesChatsForBottom.add(chat);
                }
            }

            if (!newWrappers.isEmpty()) {
                // Ends the conversations section without a trailing divider.
                newWrappers.get(newWrappers.size() - 1).setDivider(false);
            }

            boolean addedFirstRow = false;
            List<PotentialChatMember> inClass = new ArrayList<>(data.second.size());
            List<PotentialChatMember> other = new ArrayList<>(data.second.size());
            // then bifurcate our matches into two groups
            for (PotentialChatMember pcm : data.second) {
                if (pcm.isInGroup(groupId)) {
                    inClass.add(pcm);
                } else {
                    other.add(pcm);
                }
            }
            //iterate and add all inClass
            for (PotentialChatMember pcm : inClass) {
                if (!addedFirstRow) {
                    addedFirstRow = true;
                    // A positive groupId means a real group, so the header uses its class name.
                    // currentGroup may still be null before the loader returns, which gives an
                    // empty header until the re-filter in initialize.
                    if (groupId > 0) {
                        newWrappers.add(InboxSearchDataWrapper.makeHeader(currentGroup != null ? currentGroup.getClassName() : ""));
                    } else {
                        newWrappers.add(InboxSearchDataWrapper.makeHeader(ResUtil.getString(R.string.people)));
                    }
                }
                newWrappers.add(InboxSearchDataWrapper.makePotentialChatMember(pcm, pcmClickListener));
            }
            //remove the divider from the last row added so far.
            if (!newWrappers.isEmpty()) {
                newWrappers.get(newWrappers.size() - 1).setDivider(false);
            }

            //iterate and add other potentialChatmembers
            addedFirstRow = false;
            for (PotentialChatMember pcm : other) {
                if (!addedFirstRow) {
                    if (groupId > 0) {
                        addedFirstRow = true;
                        newWrappers.add(InboxSearchDataWrapper.makeHeader(ResUtil.getString(R.string.other_classes)));
                    }
                }
                newWrappers.add(InboxSearchDataWrapper.makePotentialChatMember(pcm, pcmClickListener));
            }

            //iterate and add chats from other groups.
            for (Chat chat : otherClassesChatsForBottom) {
                if (!addedFirstRow) {
                    if (groupId > 0) {
                        addedFirstRow = true;
                        newWrappers.add(InboxSearchDataWrapper.makeHeader(ResUtil.getString(R.string.other_classes)));
                    }
                }
                newWrappers.add(InboxSearchDataWrapper.makeChatItem(chat, true));
            }
            //remove the divider from the last row.
            if (!newWrappers.isEmpty()) {
                newWrappers.get(newWrappers.size() - 1).setDivider(false);
            }
            // The whole list is replaced rather than mutated, so the reference held by
            // doUpdateView always points to a complete result.
            wrappers = newWrappers;

            loadFinished = true;
            updateView();
        }
    };

}
