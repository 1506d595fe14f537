/*
 * A search screen for the chats of one group, where the fragment only renders what a presenter
 * decides and passes user input back to it. Query text comes from the hosting SearchableActivity
 * through onSearchChanged, and the presenter answers through the viewer methods, which switch a
 * ViewFlipper between the list, empty and loading panels. Row taps go from the adapter to the
 * presenter, which replies with goToChat, enterChat or showChatFailDialog; both navigation paths
 * finish the host activity after starting the next screen. The group_id argument is read when the
 * presenter is created and again when a chat is entered.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Chat;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.activities.chat.ChatMessagesListActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.ChatListSearchPresenter;
import com.garvonix.ui.recyclerviews.adapters.MessagesSearchAdapter;
import com.garvonix.ui.recyclerviews.wrappers.InboxSearchDataWrapper;
import com.garvonix.ui.viewers.ChatListSearchViewer;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class ChatListSearchFragment extends BaseMvpFragment<ChatListSearchPresenter> implements
        SearchableActivity.SearchableInterface, ChatListSearchViewer {

    /**
     * These are child indexes passed to ViewFlipper.setDisplayedChild, so they must match the
     * order of the flipper's children in fragment_chat_list_search.
     */
    private static final int LIST_VISIBLE = 0;
    private static final int EMPTY_VISIBLE = 1;
    private static final int LOADING_VISIBLE = 2;
    public static final String TAG = ChatListSearchFragment.class.getName();

    private EnhancedTextView emptyStateText;
    private EnhancedTextView resultsFor;
    private ViewFlipper viewFlipper;
    private MessagesSearchAdapter adapter;

    @Override
    protected ChatListSearchPresenter createPresenter() {
        // getArguments() must be non-null here or this throws; a missing "group_id" key yields 0
        // from Bundle.getLong.
        return new ChatListSearchPresenter(getArguments().getLong("group_id"));
    }

    @Override
    public String getScreenName(Map<String, Object> extraProperties) {
        // The presenter writes its own metadata into the caller's map, which sendChatClickedEvent
        // relies on to fill its event properties.
        presenter.getExtraMetadata(extraProperties);
        return "chats";
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The adapter is created at attach time rather than in onCreateView, so a recreated view
        // reuses it; the listener reads presenter only when a row is clicked.
        adapter = new MessagesSearchAdapter(new OnItemClickListener<Chat>() {
            @Override
            public void onItemClick(Chat item) {
                presenter.onChatClicked(item);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_chat_list_search, container, false);

        viewFlipper = (ViewFlipper) ViewFinder.byId(v, R.id.chats_list_search_flipper);


        RecyclerView listView = (RecyclerView) ViewFinder.byId(v, R.id.chats_list_search_results);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 1 == RecyclerView.SCROLL_STATE_DRAGGING
                switch (newState) {
                    // Only the start of a user drag is forwarded; idle and settling states are
                    // ignored.
                    case 1:
                        presenter.onScrollDragging();
                        break;
                }
            }
        });


        emptyStateText = (EnhancedTextView) ViewFinder.byId(v, R.id.list_search_empty);
        resultsFor = (EnhancedTextView) ViewFinder.byId(v, R.id.results_for);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(mLayoutManager);

        listView.setAdapter(adapter);
        return v;
    }

    @Override
    public void showListData(List<InboxSearchDataWrapper> chats, String found) {

        // Results replace the adapter's whole content rather than being appended.
        adapter.clearAndAddList(chats);

        viewFlipper.setDisplayedChild(LIST_VISIBLE);
        // A null or empty found hides the header; with found "pizza" the header shows the
        // results_for text formatted with "pizza".
        if (TextUtils.isEmpty(found)) {
            resultsFor.setVisibility(View.GONE);
        } else {
            resultsFor.setText(ResUtil.getString(R.string.results_for, found));
            resultsFor.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void showEmptyState(String filter) {
        // The filter text is formatted into the message before the empty panel is shown.
        emptyStateText.setText(ResUtil.getString(R.string.no_results_for_s, filter));
        viewFlipper.setDisplayedChild(EMPTY_VISIBLE);

    }

    @Override
    public void showLoadingState() {
        viewFlipper.setDisplayedChild(LOADING_VISIBLE);
    }

    @Override
    public void goToChat(Intent intent) {
        // When a transaction is not safe the intent is dropped, not queued, and the host stays
        // open.
        if (isTransactionSafe()) {
            startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public void showChatFailDialog(PotentialChatMemberState failReason, String name) {
        if (isTransactionSafe()) {
            InfoDialogFragment dialog = InfoDialogFragment.buildChatFailDialog(failReason, name);
            // buildChatFailDialog can return null, in which case nothing is shown.
            if (dialog != null) {
                dialog.show(getFragmentManager(), null);
            }
        }
    }

    @Override
    public void setFilterString(String filter) {
        ((SearchableActivity) getActivity()).setSearchText(filter, true);
    }

    @Override
    public int getDefaultToolbar() {
        return 1;
    }

    @Override
    public int getBackIndicator() {
        return R.drawable.actionbar_arrow;
    }


    @Override
    public void onSearchChanged(@NonNull String query) {
        presenter.onSearchChanged(query);
    }

    @Override
    public void setSearchCallback(SearchableActivity.SearchBarCallback searchBarCallback) {

    }

    @Override
    public CharSequence getTitleText() {
        return null;
    }

    @Override
    public CharSequence getSearchHint() {
        return ResUtil.getText(R.string.search_conversations_or_people);
    }

    @Override
    public boolean hasSearchButton() {
        return false;
    }


    @Override
    public void enterChat(Chat chat) {
        Activity a = getActivity();
        // Returning here also skips the tap event, so no event is sent for a detached fragment or
        // a null chat.
        if (a == null || chat == null) {
            return;
        }
        sendChatClickedEvent(chat);


        // The same click time is logged and handed to the chat screen's intent, so both carry one
        // start time.
        final long startTime = CommonUtils.getTimeMillis();
        RmdLog.info(8, "Clicked on chat %s from search at %d", new Object[]{chat.getUuid(), Long.valueOf(startTime)});
        final long groupId = getArguments().getLong("group_id");
        startActivity(ChatMessagesListActivity.existingChatIntent(groupId, chat.getUuid(), Long.valueOf(startTime)));

        a.finish();
    }

    protected void sendChatClickedEvent(Chat chat) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        // getScreenName runs before this put and first lets the presenter add its entries, so a
        // presenter key with the same name as any key set below is overwritten.
        properties.put("screen_name", getScreenName(properties));
        properties.put("ui_element_name", "chat_row");
        properties.put("chat_status", chat.getState());
        properties.put("chat_uuid", chat.getUuid());
        // The map is sent only after all four keys are in place.
        RemindEventHelper.sendTapEvent(properties);
    }
}
