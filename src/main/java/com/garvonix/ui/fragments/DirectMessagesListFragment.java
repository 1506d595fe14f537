/*
 * Shows one user's direct messages, taking the user id from the arguments set by newInstance.
 * onAttach registers with the shared DirectMessageFeedDataMgr and plugs a read-type
 * MessagesAdapter into the base merge adapter. The first onCreateView loads the manager's read
 * message ids and sets the action bar title. Manager callbacks then add messages, replace the read
 * list or hide the loading footer, each ignoring other users, and scrolling near the end asks the
 * manager for more pages while it can load more.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.garvonix.R;
import com.garvonix.data.managers.DirectMessageFeedDataMgr;
import com.garvonix.data.managers.FeedDataMgr;
import com.garvonix.data.stores.MessagesStore;
import com.garvonix.model.Message;
import com.garvonix.ui.adapters.MessagesAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DirectMessagesListFragment extends BaseMessageListFragment implements FeedDataMgr.FeedDataListener {

    /**
     * Argument key for the user whose messages are shown; getContentId is the only method that
     * allows the arguments to be missing.
     */
    private static final String USER_ID = "user_id";

    private MessagesAdapter directMessageAdapter;
    private DirectMessageFeedDataMgr messageFeedDataMgr;

    public static DirectMessagesListFragment newInstance(long userId) {
        DirectMessagesListFragment fragment = new DirectMessagesListFragment();
        Bundle args = new Bundle();
        args.putLong(USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach creates the merge adapter, so it must run before addAdapter.
        super.onAttach(activity);
        messageFeedDataMgr = DirectMessageFeedDataMgr.getInstance();
        messageFeedDataMgr.registerForChanges(this);
        directMessageAdapter = new MessagesAdapter(activity, MessagesAdapter.MessageListAdapterType.READ, this, null);
        adapter.addAdapter(directMessageAdapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with registerForChanges in onAttach.
        if (messageFeedDataMgr != null) {
            messageFeedDataMgr.unregisterForChanges(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Only on a fresh creation; after a state restore the adapter is not refilled here.
        if (savedInstanceState == null) {
            final ArrayList<Long> readMessageIds = messageFeedDataMgr.getReadMessageIds(getArguments().getLong(USER_ID));
            setTitle(readMessageIds);
            directMessageAdapter.setMessageIds(readMessageIds);
        }

        listView.setOnScrollListener(this);
        return root;
    }

    @Override
    public void loadMoreData() {
        Long userId = getArguments().getLong(USER_ID);
        if (messageFeedDataMgr.canLoadMore(userId)) {
            progressFooter.setVisibility(View.VISIBLE);
            messageFeedDataMgr.loadMoreMessages(userId);

        } else {
            progressFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Titles the action bar with the signature of the sender of the first message id, looked up in
     * MessagesStore; a null or empty list gives an empty title. The logo is the plain back arrow
     * from getLogo.
     */
    public void setTitle(ArrayList<Long> messageIds) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            String signature = "";

            if (messageIds != null && messageIds.size() > 0) {
                Message message = MessagesStore.getInstance().getItem(messageIds.get(0));
                signature = message.getSender().getSignature();
            }

            actionBar.setTitle(signature);
            actionBar.setLogo(getLogo());
        }
    }

    @Override
    protected int getUnreadLogo() {
        return R.drawable.android_actionbar_back_white_unread;
    }

    @Override
    protected int getLogo() {
        return R.drawable.android_actionbar_back_white;
    }

    @Override
    public void onSentStampClick(View view, Message message) {
        //Noop
    }

    @Override
    public BaseMessageListFragment.Type getType() {
        return BaseMessageListFragment.Type.DIRECT;
    }

    @Override
    public long getContentId() {
        // -1 when the fragment has no arguments.
        return getArguments() != null ? getArguments().getLong(USER_ID) : -1L;
    }

    @Override
    public String getScreenName(HashMap<String, Object> metadata) {
        return "direct_messages";
    }

    @Override
    public void addMessage(Message message) {
        // Only messages sent by this user are added, inserted at position 0, the top of the list.
        if (message.getSender().getId().equals(getArguments().getLong(USER_ID))) {
            directMessageAdapter.addMessage(0, message.getId());
        }
    }

    @Override
    public void removeScheduledMessage(Long id) {
        //Noop
    }

    @Override
    public void updateMessage(Long id) {
        //Noop
    }


    @Override
    public void clearAndAddMessages(Long senderId, FeedDataMgr.MessageListType listType, ArrayList<Long> messages) {
        // Only this user's READ list replaces the adapter's ids; other list types are ignored.
        if (senderId.longValue() == getArguments().getLong(USER_ID)) {
            switch (listType) {
                case READ:
                    directMessageAdapter.setMessageIds(messages);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void lastPageReached(Long contentId) {
        if (contentId.longValue() == getArguments().getLong(USER_ID)) {
            progressFooter.setVisibility(View.GONE);
        }
    }
}
