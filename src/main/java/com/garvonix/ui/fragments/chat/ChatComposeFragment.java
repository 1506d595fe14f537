/*
 * Lets the user pick one subscriber to start a chat with: the search box filters a recipient list,
 * and a tap on a row starts a one-member chat through the REST dispatcher. The hosting activity
 * receives results through ChatComposeListener, which is cast in onAttach and cleared in onDetach,
 * so every callback checks it for null. Every edit in the search box goes to the adapter's filter.
 * A voice-search request reaches the listener only when the device supports voice search.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Chat;
import com.garvonix.model.RecipientEntry;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.adapters.ChatMembersRecipientCursorAdapter;
import com.garvonix.ui.adapters.ViewHolder;
import com.garvonix.ui.fragments.RestfulFragment;
import com.garvonix.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatComposeFragment extends RestfulFragment implements AdapterView.OnItemClickListener, EnhancedTextView.OnDrawableClick, TextWatcher {

    public final static String TAG = "ChatComposeFragment";

    private ListView listView;
    private View emptyView;
    private ViewGroup searchViewGroup;
    private EnhancedEditText searchView;
    private ChatMembersRecipientCursorAdapter chatMembersAdapter;
    private ChatComposeListener listener;

    public static ChatComposeFragment newInstance() {
        ChatComposeFragment fragment = new ChatComposeFragment();
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement ChatComposeListener leaves listener null; the
            // fragment still works, but voice-search requests and chat-created results are
            // dropped.
            listener = ((ChatComposeListener)activity);

        } catch (ClassCastException e) {
            //do nothing
        }
    }

    public void onDetach() {
        super.onDetach();
        // A chat response arriving after detach finds listener null and skips the callback.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_compose, container, false);
        chatMembersAdapter = new ChatMembersRecipientCursorAdapter(getActivity(), 0);
        emptyView = view.findViewById(android.R.id.empty);
        searchViewGroup = (ViewGroup) view.findViewById(R.id.search_members_container);
        listView =  ViewHolder.get(view, android.R.id.list);
        listView.setEmptyView(emptyView);
        listView.setAdapter(chatMembersAdapter);
        searchView =  ViewHolder.get(view, R.id.search_edit_text);
        // Without voice search, a static search icon is drawn on the left and no drawable click
        // listener is set; with it, drawable taps are routed to onRightDrawableClick.
        if (!DeviceUtils.isVoiceSearchSupported()) {
            searchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chats_compose_to_search_states, 0, 0, 0);
        } else {
            searchView.setOnDrawableClickListener(this);
        }
        listView.setOnItemClickListener(this);
        searchView.addTextChangedListener(this);

        getSherlockActivity().setTitle(R.string.select_subscriber);

        // Setting empty text fires afterTextChanged, so the adapter's filter runs once with an
        // empty string when the view is created.
        setFilterText("");

        showKeyboardForView(searchView);
        return view;
    }

    @Override
    public void onRightDrawableClick(EnhancedTextView view) {
        // Only the search box's right drawable requests voice search.
        if (view.getId() == R.id.search_edit_text) {
            if (listener != null) {
                listener.requestVoiceSearch();
            }
        }
    }

    @Override
    public void onLeftDrawableClick(EnhancedTextView view) {
        // Do nothing
    }


    /**
     * Needs onCreateView to have run first, because searchView is assigned there. The new text
     * refilters the list through afterTextChanged, and the cursor moves to the end; for "ann" the
     * selection lands at index 3.
     */
    public void setFilterText(String filterText) {
        searchView.setText(filterText);
        searchView.setSelection(searchView.getText().length());
    }


    @Override
    protected int getLogo() {
        return R.drawable.android_actionbar_back_blue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including the one made by setFilterText.
        chatMembersAdapter.getFilter().filter(s.toString());
    }

    /**
     * Implemented by the host activity: onChatCreated receives the chat returned by startChat, and
     * requestVoiceSearch asks the host to start voice input.
     */
    public interface ChatComposeListener {
        public void onChatCreated(Chat chat);
        public void requestVoiceSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecipientEntry recipientEntry = (RecipientEntry)parent.getItemAtPosition(position);
        // Removing the adapter empties the list, so no further row can be tapped; the empty view
        // and search box are hidden so neither shows over the empty list.
        listView.setAdapter(null);
        emptyView.setVisibility(View.GONE);
        searchViewGroup.setVisibility(View.GONE);
        // The chat starts with exactly one member, the tapped recipient's id; the same id is also
        // handed to the adapter as a set.
        List<Long> memberIds = new ArrayList<Long>();
        memberIds.add(recipientEntry.getId());
        Set<Long> memberIdSet = new HashSet<Long>(memberIds);
        chatMembersAdapter.setRecipients(memberIdSet);
        Chat chat = new Chat();
        chat.setMemberIds(memberIds);
        // On success the chat reaches the host only when isTransactionSafe() is true and a
        // listener is attached; otherwise the result is dropped.
        RestDispatcher.getInstance().getChatOperations().startChat(chat, new RemindRequest.OnResponseSuccessListener<Chat>() {
            @Override
            public void onResponseSuccess(Chat chat, Bundle additionalData) {
                if (isTransactionSafe() && listener != null) {
                    listener.onChatCreated(chat);
                }
            }
        }, this);
    }
}
