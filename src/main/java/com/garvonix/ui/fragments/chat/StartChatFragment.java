/*
 * Lets the user search for people and gather several chat recipients as tokens in a
 * TokenSelectedTextView, using a StartChatPresenter created with the chat UUID and group id from
 * the arguments. Typing is passed to the presenter together with the current tokens, and the
 * presenter answers through the StartChatViewer callbacks. Those callbacks refresh the list,
 * replace the tokens, show the chat-full notice and the list overlay, and enable the Next menu
 * item. Selected or added recipients and single invites are forwarded to the host through
 * StartChatListener, which onAttach requires. The text watcher is attached only between onResume
 * and onPause, and it is detached around every programmatic text or token change so the presenter
 * does not treat its own updates as typing.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.announcement.AnnouncementComposerActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.listeners.ClassMembershipClickListener;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.StartChatPresenter;
import com.garvonix.ui.recyclerviews.adapters.StartChatAdapter;
import com.garvonix.ui.recyclerviews.wrappers.StartChatDataWrapper;
import com.garvonix.ui.viewers.StartChatViewer;
import com.garvonix.ui.views.TokenSelectedTextView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lets the user search for potential chat members and pick the recipients
 * of a chat, shown as tokens in the search field.
 */
public class StartChatFragment extends BaseMvpFragment<StartChatPresenter> implements OnItemClickListener<PotentialChatMember>, StartChatViewer {

    public static final String TAG = StartChatFragment.class.getName();

    public static final String ARG_GROUP_ID = "group_id";
    /**
     * Stored only when the UUID is non-empty; otherwise createPresenter reads null.
     */
    private static final String CHAT_UUID = "chat_uuid";

    private TokenSelectedTextView<RelatedUser> searchView;

    private EnhancedTextView chatFullText;

    @Nullable
    private StartChatListener listener;
    /** adapter for chat members **/
    @NonNull
    private StartChatAdapter adapter;

    //potential chat members
    private RecyclerView recyclerView;

    /** view flipper to toggle the loading state */
    private ViewFlipper viewSwitcher;

    private View startAnnouncementButton;
    private EnhancedTextView startAnnouncementSubtext;

    /** can you go to next screen **/
    private boolean nextButtonEnabled;

    private View listOverlay;

    /**
     * Stops showListOverlay from restarting the fade-in while the overlay is already visible.
     */
    private boolean overlayShown;

    private static final int SHOW_LIST = 0;
    private static final int SHOW_LOADING = 1;
    private static final int SHOW_EMPTY_ANNOUNCEMENT_CTA = 2;


    /**
     * Ignores the query argument and reads the filter text and the current tokens straight from
     * the view, so each search carries both the typed text and the chosen recipients.
     */
    private final SimpleTextWatcher searchWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String query) {
            presenter.onSearchChanged(searchView.getFilterString(), searchView
                    .currentTokens());
        }
    };

    public static StartChatFragment newInstance(Bundle args) {
        StartChatFragment fragment = new StartChatFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * New instance of StartChatFragment for the given chat.
     *
     * @param chatUUID - uuid of the chat, ignored when empty
     * @return - the new instance of this fragment
     */
    public static StartChatFragment newInstance(String chatUUID) {
        Bundle args = new Bundle();

        if (!TextUtils.isEmpty(chatUUID)) {
            args.putString(CHAT_UUID, chatUUID);
        }

        StartChatFragment fragment = new StartChatFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the keyboard hidden when the window opens; onCreateView then opens it for the
        // search field, but only on first creation.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The host must implement StartChatListener, or this cast throws ClassCastException.
        listener = (StartChatListener)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fragment is the row listener, so plain row taps go through onItemClick and send a
        // tap event first; class-membership taps go to the presenter without that event.
        adapter = new StartChatAdapter(this, new OnItemClickListener<Integer>() {
            @Override
            public void onItemClick(Integer item) {
                presenter.onFooterLinkClicked();
            }
        }, new ClassMembershipClickListener() {
            @Override
            public void onMemberInfoClick(ClassMembership classMembership) {

            }

            @Override
            public void onClassMembershipClicked(ClassMembership classMembership) {
                presenter.onChatRowClicked(classMembership.getRelatedUser());
            }
        });
    }

    @Override
    protected StartChatPresenter createPresenter() {

        String chatUUID = null;
        long groupId = -1;

        Bundle bundle = getArguments();
        if (bundle != null) {
            chatUUID = bundle.getString(CHAT_UUID);
            groupId = bundle.getLong(ARG_GROUP_ID);
        }

        // Passes true where IndividualComposeFragment passes false for the same parameter.
        return (new StartChatPresenter(chatUUID, groupId, true));
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    protected boolean shouldSetRetainInstance() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_chat, container, false);

        viewSwitcher = ViewFinder.byId(view, R.id.view_switcher);

        recyclerView = (RecyclerView) ViewFinder.byId(view, R.id.potential_chat_member_recycler);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    hideKeyboard();
                }


            }
        });


        chatFullText = ViewFinder.byId(view, R.id.chat_full);

        searchView = ViewFinder.byId(view, R.id.search_edit_text_with_tokens);
        searchView.setVisibility(View.VISIBLE);

        listOverlay = ViewFinder.byId(view, R.id.start_chat_list_overlay);
        // Each touch on the overlay tells the presenter, then is handed to the RecyclerView so the
        // list underneath still scrolls and takes taps; the recycler's result decides whether the
        // touch counts as handled.
        listOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                presenter.onOverlayClicked();
                return recyclerView.dispatchTouchEvent(motionEvent);
            }
        });
        listOverlay.setFocusableInTouchMode(false);

        startAnnouncementButton = ViewFinder.byId(view, R.id.start_announcement);
        startAnnouncementSubtext = ViewFinder.byId(view, R.id.start_announcement_subtext);

        startAnnouncementButton.setOnClickListener(new TrackableClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAnnouncementStartClicked();
            }
        }, this, "start_announcement"));

        // Without this call, onCreateOptionsMenu is not invoked and the Next item never appears.
        setHasOptionsMenu(true);

        // A recreated fragment does not pop the keyboard open again.
        if (savedInstanceState == null) {
            showKeyboardForView(searchView);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so that text changes made while paused, for example by state
        // restoration, do not start a search.
        searchView.removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        searchView.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.pick_chat_members_actions, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem aiNext = menu.findItem(R.id.ai_next);
        // The Next item follows the presenter's last enableNextButton value, which is false until
        // it is first called.
        aiNext.setEnabled(nextButtonEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the Next item is handled; any other item returns false so the host can handle it.
        switch (item.getItemId()) {
            case R.id.ai_next:
                handled = true;
                presenter.onNextPressed();
        }
        return handled;
    }

    /**
     * Sends a tap event whose paired key/value entries record the member's state and whether
     * search text was present; an empty filter string gives "no" and any text gives "yes".
     */
    private void sendStudentNameClickedEvent(PotentialChatMember toUser) {
        ArrayMap<String, Object> metadata = new ArrayMap<>();
        metadata.put("screen_name", getScreenName(metadata));
        metadata.put("ui_element_name", "chat_member");
        metadata.put("key1", "state");
        metadata.put("value1", toUser.getRelatedUser().getPotentialChatMemberState().value());
        metadata.put("key2", "has_search_text");
        metadata.put("value2", TextUtils.isEmpty(searchView.getFilterString()) ? "no" : "yes");
        metadata.put("chat_recipient_id", toUser.getId());
        RemindEventHelper.sendTapEvent(metadata);
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "chats.start_chat";
    }

    @Override
    public void onItemClick(PotentialChatMember toUser) {
        sendStudentNameClickedEvent(toUser);
        presenter.onChatRowClicked(toUser.getRelatedUser());
    }

    @Override
    public void showChatFull(int numChatMembersLimit) {
        if(isTransactionSafe()) {
            // The limit fills the format string, so a limit of 10 yields the "you can only invite"
            // text built with 10.
            chatFullText.setText(ResUtil.getString(R.string.you_can_only_invite, numChatMembersLimit));
            chatFullText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideChatFull() {
        if(isTransactionSafe()) {
            chatFullText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecipientsAdded(ChatMembership[] classGroups) {
        if(listener != null) {
            listener.onRecipientsAdded(classGroups);
        }
    }

    @Override
    public void onRecipientsSelected(@NonNull List<RelatedUser> items, long groupId) {
        if(listener != null) {
            listener.onRecipientsSelected(items, groupId);
        }
    }

    @Override
    public void setQueryString(String query) {
        if(isTransactionSafe()) {
            // The watcher is detached while the presenter's query is written back, so this change
            // does not trigger another search.
            searchView.removeTextChangedListener(searchWatcher);
            searchView.setFilterString(query);
            searchView.addTextChangedListener(searchWatcher);
        }
    }

    @Override
    public void enableNextButton(boolean enabled) {
        if(isTransactionSafe()) {
            nextButtonEnabled = enabled;
            // Invalidating the menu makes onPrepareOptionsMenu run again with the new flag.
            getActionBarActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void moveCursorToSearchFieldWithKeyboard() {
        if ( isTransactionSafe() ) {
            showKeyboardForView(searchView);
        }

    }

    @Override
    public void showListOverlay() {
        if ( isTransactionSafe() && !overlayShown) {
            overlayShown = true;
            // The fade animation is loaded from the application context and attached before the
            // overlay becomes visible, so it plays when the view appears.
            Animation anim = AnimationUtils.loadAnimation(TeacherApp.getAppContext(), R.anim.fade_in_70);
            listOverlay.setAnimation(anim);
            listOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideListOverlay() {
        if ( isTransactionSafe() ) {
            overlayShown = false;

            // Any running fade-in is cancelled before hiding, and the flag is reset so the next
            // showListOverlay can fade in again.
            Animation anim = listOverlay.getAnimation();
            if (anim != null) {
                anim.cancel();
            }
            listOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingState() {
        if(isTransactionSafe()) {
            viewSwitcher.setDisplayedChild(SHOW_LOADING);
        }
    }

    @Override
    public void finishAndShowAnnouncementComposer() {
        if(isTransactionSafe()) {
            Activity activity = getActivity();
            Intent intent = AnnouncementComposerActivity.getNewIntent();
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void showEmptyStateWithAnnouncementCTA(boolean shouldShowAnnouncementRow) {
        // The button and its subtext are shown or hidden together, then the flipper moves to the
        // empty child.
        startAnnouncementButton.setVisibility(shouldShowAnnouncementRow ? View.VISIBLE : View.GONE);
        startAnnouncementSubtext.setVisibility(shouldShowAnnouncementRow ? View.VISIBLE : View.GONE);
        viewSwitcher.setDisplayedChild(SHOW_EMPTY_ANNOUNCEMENT_CTA);
    }

    @Override
    public void showList(List<StartChatDataWrapper> results) {
        // Replaces the whole adapter contents, then switches from loading or empty back to the
        // list.
        adapter.clearAndAddList(results);
        viewSwitcher.setDisplayedChild(SHOW_LIST);
    }

    @Override
    public void showChatFailDialog(PotentialChatMemberState potentialChatMemberState, String name) {
        if(isTransactionSafe()) {
            InfoDialogFragment chatFailDialog = InfoDialogFragment.buildChatFailDialog(
                    potentialChatMemberState, name);
            if(chatFailDialog != null) {
                // The dialog is shown directly under the tag "error_dialog", with no check for a
                // copy that is already open.
                chatFailDialog.show(getFragmentManager(), "error_dialog");
            }
        }
    }

    @Override
    public void onSingleInviteSent() {
        if(listener != null) {
            listener.onSingleInviteSent();
        }
    }

    @Override
    public void setSelectedRecipients(List<RelatedUser> relatedUsers) {
        // The tokens are collected in a HashSet, so the order of relatedUsers is not carried over.
        Set<TokenSelectedTextView<RelatedUser>.DisplayableToken> tokens = new HashSet<>();

        RelatedUser relatedUser;
        TokenSelectedTextView<RelatedUser>.DisplayableToken token;
        for (int i = 0, size = relatedUsers.size(); i < size; i++) {
            relatedUser = relatedUsers.get(i);
            // Each token shows the user's name and carries the RelatedUser itself, which
            // currentTokens later hands back to the presenter.
            token = searchView.generateToken(relatedUser, relatedUser.getName());
            tokens.add(token);
        }

        // The watcher is detached while the tokens are replaced, so the presenter is not told to
        // search again because of its own selection.
        searchView.removeTextChangedListener(searchWatcher);
        searchView.setCurrentTokens(tokens);
        searchView.addTextChangedListener(searchWatcher);
    }

    /**
     * Host contract: receives the chosen recipients with their group id, added class groups, and
     * the signal that a single invite was sent.
     */
    public interface StartChatListener {
        void onRecipientsAdded(ChatMembership[] classGroups);
        void onRecipientsSelected(List<RelatedUser> items, long groupId);
        void onSingleInviteSent();
    }
}
