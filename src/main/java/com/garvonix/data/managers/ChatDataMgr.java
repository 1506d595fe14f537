/*
 * Keeps the chat list for the UI by loading it from a local content provider and from the network,
 * then passing results to registered listeners on the main thread. The eager singleton registers
 * with ChatsStore, so store changes reach onDataStoreModified, which reports new and updated
 * chats. Until the first network success moves chatsState to READY_FOR_USE, getChats starts both a
 * network fetch and a database load and returns null; the lists then arrive through
 * clearAndAddChats. A class-level lock orders the network callback against the database thread, so
 * a late database result cannot replace network data.
 */
package com.garvonix.data.managers;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garvonix.TeacherApp;
import com.garvonix.data.stores.ChatsStore;
import com.garvonix.data.stores.listeners.DataStoreChangeListener;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Chat;
import com.garvonix.model.Chats;
import com.garvonix.model.ErrorCode;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatDataMgr implements DataStoreChangeListener<Chat> {

    /**
     * Length of the request lock, 30 000 ms.
     */
    private static final long NETWORK_REQUEST_LOCK_TIMEOUT = 30 * 1000;

    private static final ChatDataMgr instance = new ChatDataMgr();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isDBLoading = false;
    private boolean newDataExists = false;
    /**
     * Zero when no request is pending; otherwise the time in ms after which a new request may
     * start.
     */
    private long chatsNetworkTimeoutLock = 0;
    private ChatsLoaderState chatsState;

    private final ArrayList<ChatDataListener> listeners;
    private final ChatsStore store;

    ChatDataMgr() {
        chatsState = ChatsLoaderState.INITIALIZING;
        listeners = new ArrayList<>();
        store = ChatsStore.getInstance();
        store.registerForChanges(this);
    }

    public static synchronized ChatDataMgr getInstance() {
        return instance;
    }

    public void loadChatsFromNetwork(final boolean isFirstPage) {
        // Calls made while a request is pending are dropped, and if no response ever comes the
        // lock lapses on its own. E.g. a call at 1 000 ms sets 31 000, a call at 5 000 returns
        // here, and a call at 31 001 proceeds.
        if (chatsNetworkTimeoutLock != 0 && chatsNetworkTimeoutLock > System.currentTimeMillis()) {
            return;
        }

        chatsNetworkTimeoutLock = System.currentTimeMillis() + NETWORK_REQUEST_LOCK_TIMEOUT;

        RestDispatcher.getInstance()
                .getChatOperations().getChats(new RemindRequest.OnResponseSuccessListener<Chats>() {
            @Override
            public void onResponseSuccess(Chats response, Bundle additionalInfo) {
                // The lock is cleared on both success and failure, so the next call can fetch at
                // once.
                chatsNetworkTimeoutLock = 0;
                final List<Chat> chats = response.getChats();
                synchronized (ChatDataMgr.class) {
                    chatsState = ChatsLoaderState.READY_FOR_USE;
                    // A null or empty list still marks the state ready but leaves the store and
                    // listeners untouched.
                    if (chats != null && chats.size() > 0) {
                        newDataExists = true;
                        store.saveItems(chats, false);
                        notifyRefreshChatsList(chats);
                    }
                }
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(ErrorCode errorCode, String errorMessage, Map<String, String> fieldKeyErrorMessagesMap) {
                chatsNetworkTimeoutLock = 0;
            }
        });
    }

    public void loadChatsFromDB() {
        // Keeps a second database thread from starting while one is running.
        if (!isDBLoading) {
            isDBLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<Chat> chats = null;
                    // Selects only chats whose members column is not empty, with the newest last
                    // message first.
                    Cursor cursor = TeacherApp.getInstance().getContentResolver().query(DataProvider.CHATS_URI, null, "members !=? ", new String[]{""}, "last_message_created_at DESC ");
                    if (cursor != null) {
                        chats = Chat.chatsFromCursor(cursor);
                        store.saveItems(chats, false);
                        cursor.close();
                    }
                    isDBLoading = false;
                    synchronized (ChatDataMgr.class) {
                        // Database results reach listeners only before network data has been
                        // applied. Once a non-empty network list has arrived, this older copy is
                        // still saved to the store but is not pushed to listeners. If the cursor
                        // was null, listeners receive null.
                        if(chatsState == ChatsLoaderState.INITIALIZING || !newDataExists) {
                            notifyRefreshChatsList(chats);
                        }
                    }
                }
            }).start();
        }
    }

    public ArrayList<Chat> getChats() {
        // Always asks the network first, subject to the request lock.
        loadChatsFromNetwork(true);
        ArrayList<Chat> chats = null;
        if(chatsState == ChatsLoaderState.INITIALIZING) {
            loadChatsFromDB();
        } else {
            chats = store.getItems();
        }
        return chats;
    }

    @Override
    public void onDataStoreModified(DataStoreChangeListener.DataStoreChange<Chat> changes) {
        if (changes != null) {
            if (changes.newItems != null && changes.newItems.size() > 0) {
                notifyNewChatStarted(changes.newItems);
            }
            if (changes.updatedItems != null && changes.updatedItems.size() > 0) {
                notifyChatUpdated(changes.updatedItems);
            }
        }
    }

    public void registerForChanges(ChatDataListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterForChanges(ChatDataListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }


    public interface ChatDataListener {

        void clearAndAddChats(List<Chat> chats);

        void newChatStarted(Chat chat);

        void updateChatWithNewMessage(Chat chat);
    }

    public void notifyRefreshChatsList(final List<Chat> chats) {
        // Posting to the main looper keeps listener calls, and iteration over listeners, on the
        // main thread whichever thread produced the data.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ChatDataListener listener : listeners) {
                    listener.clearAndAddChats(chats);
                }
            }
        });
    }

    /**
     * Each listener gets one newChatStarted call per chat, in list order.
     */
    public void notifyNewChatStarted(final ArrayList<Chat> chats) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ChatDataListener listener : listeners) {
                    for (Chat chat : chats) {
                        listener.newChatStarted(chat);
                    }
                }
            }
        });
    }

    public void notifyChatUpdated(final ArrayList<Chat> chats) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ChatDataListener listener : listeners) {
                    for (Chat chat : chats) {
                        listener.updateChatWithNewMessage(chat);
                    }
                }
            }
        });
    }

    /**
     * Empties the store only; chatsState and newDataExists keep their values.
     */
    public void reset() {
        store.clearItems();
    }

    /**
     * The states of the chat load; the shown code moves from INITIALIZING to READY_FOR_USE on the
     * first network success.
     */
    public enum ChatsLoaderState {
        INITIALIZING,
        INITIAL_DB_LOADED,
        READY_FOR_USE
    }
}
