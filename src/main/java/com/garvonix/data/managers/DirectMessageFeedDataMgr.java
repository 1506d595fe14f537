/*
 * Tracks direct messages per conversation as lists of message ids, while the Message objects
 * themselves are saved in MessagesStore. loadMessagesForSender and getReadMessageIds return the
 * cached id list at once and start a first-page fetch. That response replaces the list, saves the
 * messages and posts clearAndAddMessages to each listener on the main thread. loadMoreMessages
 * then fetches further pages, and lastPageReached is posted once the server marks the last page. A
 * single in-progress flag covers all conversations, so a request for one conversation blocks
 * requests for any other until it finishes.
 */
package com.garvonix.data.managers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.collection.LongSparseArray;

import com.garvonix.TeacherApp;
import com.garvonix.data.stores.MessagesStore;
import com.garvonix.data.stores.listeners.DataStoreChangeListener;
import com.garvonix.model.ErrorCode;
import com.garvonix.model.Message;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DirectMessageFeedDataMgr implements DataStoreChangeListener<Message>{

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DirectMessageFeedDataMgr instance;

    private boolean isNetworkCallInProgress;
    private FeedDataMgr.FeedLoaderState messagesState;
    /**
     * Records, per conversation id, whether another page may exist.
     */
    private LongSparseArray<Boolean> canLoadMore;
    private ArrayList<FeedDataMgr.FeedDataListener> listeners;
    /**
     * Maps a conversation id to the ids of its messages; the messages themselves live in the
     * store.
     */
    private LongSparseArray<ArrayList<Long>> directMessageMapping;
    private Handler handler;
    private final MessagesStore store;

    DirectMessageFeedDataMgr() {
        isNetworkCallInProgress = false;
        canLoadMore = new LongSparseArray<>();
        listeners = new ArrayList<>();
        directMessageMapping = new LongSparseArray<>();
        handler = new Handler(Looper.getMainLooper());
        store = MessagesStore.getInstance();
        store.registerForChanges(this);
    }

    public static synchronized DirectMessageFeedDataMgr getInstance() {
        if (instance == null) {
            instance = new DirectMessageFeedDataMgr();
        }
        return instance;
    }


    /**
     * Adds one id to a conversation's list, creating the list on first use and skipping ids
     * already present, so calling twice with the same pair stores the id once.
     */
    public void saveDirectMessage(Long conversationId, Long id) {
        ArrayList<Long> ids = directMessageMapping.get(conversationId);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if(!ids.contains(id)) {
            ids.add(id);
        }
        directMessageMapping.put(conversationId, ids);
    }

    @Override
    public void onDataStoreModified(DataStoreChange<Message> changes) {

    }

    //pagination - loads the next page of messages
    public void loadMoreMessages(Long conversationId) {
        // messagesState stays null until a fetch succeeds, so no later page is requested before
        // then; calls made during any in-flight request are dropped.
        if (messagesState == FeedDataMgr.FeedLoaderState.READY_FOR_USE && !isNetworkCallInProgress) {
            loadMessagesFromNetwork(conversationId, false);
        }
    }

    /**
     * Returns the ids cached before the fetch, possibly null; fresh ids arrive later through
     * clearAndAddMessages.
     */
    public ArrayList<Long> loadMessagesForSender(Long senderId) {
        loadMessagesFromNetwork(senderId, true);
        return directMessageMapping.get(senderId);
    }

    private void loadMessagesFromNetwork(final Long conversationId, final boolean isFirstPage) {
        if (!isNetworkCallInProgress) {
            // Without an application instance no request is made and the flag stays false.
            if (TeacherApp.getInstance() == null) {
                return;
            }
            isNetworkCallInProgress = true;
            RestDispatcher.getInstance()
                    .getMessagesOperations()
                    .getDirectMessages(conversationId, isFirstPage, new RemindRequest.OnResponseSuccessListener<List<Message>>() {
                @Override
                public void onResponseSuccess(List<Message> response, Bundle additionalInfo) {
                    isNetworkCallInProgress = false;
                    synchronized (DirectMessageFeedDataMgr.class) {
                        messagesState = FeedDataMgr.FeedLoaderState.READY_FOR_USE;
                        // Stores per conversation whether more pages exist (the response's "is_last"
                        // flag negated); canLoadMore reads it back.
                        canLoadMore.put(conversationId, !additionalInfo.getBoolean("is_last"));
                        // An empty page skips the store and the refresh but still updates
                        // canLoadMore and may signal the last page.
                        if (response.size() > 0) {
                            // A first page replaces the conversation's ids, while later pages add
                            // to them.
                            if (isFirstPage) {
                                CommonUtils.safeClear(directMessageMapping, conversationId);
                            }
                            store.saveItems(response, false);
                            storeMessages(conversationId, response);
                            notifyToRefreshMessages(conversationId, FeedDataMgr.MessageListType.READ, directMessageMapping.get(conversationId));
                        }
                        // E.g. is_last true stores false above, so listeners get lastPageReached;
                        // a Bundle without that key reads false, which leaves more pages allowed.
                        if (!canLoadMore(conversationId)) {
                            lastPageReached(conversationId);
                        }
                    }
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(ErrorCode errorCode, String errorMessage, Map<String, String> fieldKeyErrorMessagesMap) {
                    // A failure only frees the flag; canLoadMore and the cached ids stay
                    // unchanged, so the same page can be requested again.
                    isNetworkCallInProgress = false;
                }
            });
        }
    }

    /**
     * A null sender or list is ignored; otherwise each message id is added under the sender
     * through CommonUtils.
     */
    private void storeMessages(Long senderId, List<Message> messages) {
        if (senderId == null || messages == null) {
            return;
        }
        for (Message message : messages) {
            CommonUtils.safeAdd(directMessageMapping, senderId, message.getId(), -1);
        }
    }

    public void registerForChanges(FeedDataMgr.FeedDataListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterForChanges(FeedDataMgr.FeedDataListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Posts one runnable per listener, and each hands over the same id list for the conversation.
     */
    public void notifyToRefreshMessages(final Long conversationId, final FeedDataMgr.MessageListType listType, final ArrayList<Long> readMessages) {
        if (listeners != null) {
            for (final FeedDataMgr.FeedDataListener listener : listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.clearAndAddMessages(conversationId, listType, readMessages);
                    }
                });
            }
        }
    }

    public void lastPageReached(final Long conversationId) {
        if (listeners != null) {
            for (final FeedDataMgr.FeedDataListener listener : listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.lastPageReached(conversationId);
                    }
                });
            }
        }
    }

    /**
     * Clears the id lists and the store; the canLoadMore flags and messagesState keep their
     * values.
     */
    public void reset() {
        directMessageMapping.clear();
        store.clearItems();
    }

    /**
     * Returns true for a conversation with no stored flag, e.g. before its first response.
     */
    public boolean canLoadMore(Long conversationId) {
        return canLoadMore.get(conversationId) != null ? canLoadMore.get(conversationId) : true;
    }

    /**
     * Works like loadMessagesForSender: it starts a first-page fetch and returns the ids cached
     * before it.
     */
    public ArrayList<Long> getReadMessageIds(Long senderId) {
        loadMessagesFromNetwork(senderId, true);
        ArrayList<Long> messageIds = directMessageMapping.get(senderId);
        return messageIds;
    }
}
