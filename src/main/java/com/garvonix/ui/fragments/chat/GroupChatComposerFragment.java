/*
 * Builds the group-chat recipient picker and serves as the view for StartChatPresenter. Typing in
 * the token search field sends the filter text and the chosen tokens to the presenter. The
 * presenter replies by flipping the ViewFlipper between the list, loading and empty-state
 * children, showing the overlay or the chat-full banner, and enabling the Next menu item. Pressing
 * Next goes to the presenter, whose chosen recipients are then passed on to the host activity if
 * it implements StartChatListener. When the search text or tokens are changed from code, the
 * search watcher is detached first so the change is not sent back to the presenter.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.composer.flow.ComposeFlowActivity;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.classmembership.ClassMembershipRepoGraphQLImpl;
import com.garvonix.features.composer.startchat.StartChatPresenter;
import com.garvonix.features.composer.startchat.StartChatViewer;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.Group;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser;
import com.garvonix.repos.ChatRepoImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.fragments.BaseDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.GroupChatComposerAdapter;
import com.garvonix.ui.recyclerviews.wrappers.GroupChatComposerDataWrapper;
import com.garvonix.ui.views.TokenSelectedTextView;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupChatComposerFragment extends BaseMvpFragment<StartChatPresenter> implements StartChatViewer {
    public static final String TAG = GroupChatComposerFragment.class.getName();
    public static final String ARG_GROUP_KEY = "arg_group_key";
    /**
     * Bundle key for an existing chat's id; newInstance(String) writes it only for a non-empty id,
     * so createPresenter reads null when it is absent.
     */
    private static final String CHAT_UUID = "chat_uuid";

    /**
     * Built in onCreate, before onCreateView attaches it to the recycler, so it is set before any
     * presenter callback fills it.
     */
    @NonNull
    private GroupChatComposerAdapter adapter;
    /**
     * Its children are switched by index using the SHOW_* constants below, so the order of
     * children in the layout must match them.
     */
    private ViewFlipper viewSwitcher;
    private RecyclerView recyclerView;
    private EnhancedTextView chatFullText;
    private TokenSelectedTextView<RelatedUser> searchView;
    private View listOverlay;
    private View startAnnouncementButton;
    private EnhancedTextView startAnnouncementSubtext;

    private static final int SHOW_LIST = 0;
    private static final int SHOW_LOADING = 1;
    private static final int SHOW_EMPTY_ANNOUNCEMENT_CTA = 2;

    @Nullable
    private StartChatListener listener;

    /**
     * Cached because the presenter can set this before the menu exists; onPrepareOptionsMenu
     * applies it whenever the menu is invalidated.
     */
    private boolean nextButtonEnabled;
    /**
     * Stops repeated showListOverlay calls from restarting the fade-in; hideListOverlay resets it.
     */
    private boolean overlayShown;
    /**
     * Registered in onResume and removed in onPause, so typing reaches the presenter only while
     * the fragment is resumed.
     */
    private final SimpleTextWatcher searchWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String s) {
            presenter.onSearchChanged(searchView.getFilterString(), searchView.currentTokens());
        }
    };

    /**
     * Optional callback from the host; onAttach sets it only when the activity implements it,
     * otherwise both events are dropped.
     */
    public interface StartChatListener {
        void onRecipientsSelected(List<RelatedUser> recipients, long groupId, String groupUuid);
        void onSingleInviteSent();
    }

    /**
     * A null or empty id leaves the key out, so the presenter is created without a chat id.
     */
    public static GroupChatComposerFragment newInstance(String chatUuid) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(chatUuid)) {
            bundle.putString(CHAT_UUID, chatUuid);
        }
        GroupChatComposerFragment groupChatComposerFragment = new GroupChatComposerFragment();
        groupChatComposerFragment.setArguments(bundle);
        return groupChatComposerFragment;
    }

    /**
     * With null arguments none are set; createPresenter then passes a null chat id and a null
     * group.
     */
    public static GroupChatComposerFragment newInstance(Bundle arguments) {
        GroupChatComposerFragment groupChatComposerFragment = new GroupChatComposerFragment();
        if(arguments != null) {
            groupChatComposerFragment.setArguments(arguments);
        }
        return groupChatComposerFragment;
    }

    /**
     * Tap-analytics payload: the state comes from the member's related user and the recipient id
     * is the member's own id.
     */
    private void sendStudentNameClickedEvent(PotentialChatMember potentialChatMember) {
        ArrayMap<String, Object> tapEventProps = new ArrayMap<>();
        tapEventProps.put("screen_name", getScreenName(tapEventProps));
        tapEventProps.put("ui_element_name", "chat_member");
        tapEventProps.put("state", potentialChatMember.getRelatedUser().getPotentialChatMemberState().value());
        tapEventProps.put("chat_recipient_id", potentialChatMember.getId());
        RemindEventHelper.sendTapEvent(tapEventProps);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only an Activity context gets the soft-input mode and is checked for the listener.
        if (activity instanceof Activity) {
            Activity act = (Activity) activity;
            // The keyboard starts hidden here; onCreateView opens it for the search field only on
            // first creation.
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            if (act instanceof StartChatListener) {
                listener = (StartChatListener) act;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Footer taps go to the presenter; the Integer item is ignored.
        adapter = new GroupChatComposerAdapter(getContext(), new OnItemClickListener<Integer>() {
            @Override public void onItemClick(Integer item) {
                presenter.onFooterLinkClicked();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.pick_chat_members_actions, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_chat, container, false);

        viewSwitcher = ViewFinder.byId(view, R.id.view_switcher);
        recyclerView = ViewFinder.byId(view, R.id.potential_chat_member_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // hide the keyboard once the user starts dragging the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });

        chatFullText = ViewFinder.byId(view, R.id.chat_full);
        searchView = ViewFinder.byId(view, R.id.search_edit_text_with_tokens);
        searchView.setVisibility(View.VISIBLE);
        listOverlay = ViewFinder.byId(view, R.id.start_chat_list_overlay);
        // Tells the presenter about the touch, then passes the same event to the list so it can
        // still scroll and take taps under the overlay.
        listOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                presenter.onOverlayClicked();
                return recyclerView.dispatchTouchEvent(event);
            }
        });
        listOverlay.setFocusableInTouchMode(false);

        startAnnouncementButton = ViewFinder.byId(view, R.id.start_announcement);
        startAnnouncementSubtext = ViewFinder.byId(view, R.id.start_announcement_subtext);
        startAnnouncementButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAnnouncementStartClicked();
            }
        }, this, "start_announcement"));

        // Without this onCreateOptionsMenu is never called and there is no Next item.
        setHasOptionsMenu(true);
        // When restoring from saved state the keyboard is not reopened, which keeps the hidden
        // mode set in onAttach.
        if(savedInstanceState == null) {//if this fragment is only being created the first time
            showKeyboardForView(searchView);
        }
        return view;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Next is handled here; other items return false so other handlers can take them.
        if (item.getItemId() == R.id.ai_next) {
            presenter.onNextPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        searchView.removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Applies the cached flag; called again after supportInvalidateOptionsMenu.
        menu.findItem(R.id.ai_next).setEnabled(nextButtonEnabled);
    }

    @Override
    public void onRecipientsSelected(@NonNull List<RelatedUser> nowSelectedRelatedUsers, long groupId, String groupUuid) {
        if (listener != null) {
            listener.onRecipientsSelected(nowSelectedRelatedUsers, groupId, groupUuid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        searchView.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onSingleInviteSent() {
        if (listener != null) {
            listener.onSingleInviteSent();
        }
    }

    @Override
    public boolean shouldSetRetainInstance() {
        return false;
    }

    /**
     * When not transaction-safe the flag stays as it was, so the menu keeps its last state.
     */
    @Override
    public void enableNextButton(boolean enable) {
        if (!isTransactionSafe()) {
            return;
        }

        nextButtonEnabled = enable;
        // Invalidating the menu triggers onPrepareOptionsMenu, which reads nextButtonEnabled.
        getActionBarActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void finish() {
        if (!isTransactionSafe()) {
            return;
        }

        getActivity().finish();
    }

    @Override
    public void finishAndShowAnnouncementComposer() {
        if (!isTransactionSafe()) {
            return;
        }
        Activity activity = getActivity();
        // The composer is started before this activity finishes, so going back from it does not
        // return to this picker.
        Intent composerIntent = ComposeFlowActivity.getComposerIntent();
        activity.startActivity(composerIntent);
        activity.finish();
    }

    @Override
    public void hideChatFull() {
        if (!isTransactionSafe()) {
            return;
        }

        chatFullText.setVisibility(View.GONE);
    }

    @Override
    public void hideListOverlay() {
        if (!isTransactionSafe()) {
            return;
        }

        overlayShown = false;
        // A fade-in started by showListOverlay may still be running; cancelling it before GONE
        // stops it from animating a hidden view.
        Animation currentAnimation = listOverlay.getAnimation();
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        listOverlay.setVisibility(View.GONE);
    }

    @Override
    public void moveCursorToSearchFieldWithKeyboard() {
        if (!isTransactionSafe()) {
            return;
        }

        showKeyboardForView(searchView);
    }

    @Override
    public void setQueryString(String queryString) {
        if (!isTransactionSafe()) {
            return;
        }

        // Detaching the watcher while the text is set keeps this presenter-driven change from
        // calling onSearchChanged back.
        searchView.removeTextChangedListener(searchWatcher);
        searchView.setFilterString(queryString);
        searchView.addTextChangedListener(searchWatcher);
    }

    @Override
    public void setSelectedRecipients(List<RelatedUser> selectedUsers) {
        // One token per user, labelled with the user's name; whether duplicates collapse depends
        // on the tokens' equality.
        Set filterStringTokens = new HashSet<>();

        for (RelatedUser user : selectedUsers) {
            filterStringTokens.add(searchView.generateToken(user, user.getName()));
        }

        searchView.removeTextChangedListener(searchWatcher);
        searchView.setCurrentTokens(filterStringTokens);
        searchView.addTextChangedListener(searchWatcher);
    }

    @Override
    public void showChatFull(int maxMemberCount) {
        if (!isTransactionSafe()) {
            return;
        }

        // The limit is formatted into the string resource, e.g. maxMemberCount 10 fills the number
        // into you_can_only_invite.
        chatFullText.setText(ResourcesWrapper.get().getString(R.string.you_can_only_invite, maxMemberCount));
        chatFullText.setVisibility(View.VISIBLE);
    }

    /**
     * The button and its subtext are always shown or hidden together; the empty-state child is
     * shown either way.
     */
    @Override
    public void showEmptyStateWithAnnouncementCTA(boolean showButton) {
        startAnnouncementButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        startAnnouncementSubtext.setVisibility(showButton ? View.VISIBLE : View.GONE);
        viewSwitcher.setDisplayedChild(SHOW_EMPTY_ANNOUNCEMENT_CTA);
    }

    @Override
    public void showFailInfo(PotentialChatMemberState state, String name) {
        if (!isTransactionSafe()) {
            return;
        }

        // The builder can return null, and then no dialog is shown.
        BaseDialogFragment dialogFragment = InfoDialogFragment.buildChatFailDialog(state, name);
        if (dialogFragment != null) {
            dialogFragment.show(getParentFragmentManager(), "error_dialog");
        }
    }

    @Override
    public void showList(List<GroupChatComposerDataWrapper> chatRecipients) {
        // Replaces the whole adapter contents rather than appending.
        adapter.clearAndAddList(chatRecipients);
        viewSwitcher.setDisplayedChild(SHOW_LIST);
    }

    @Override
    public void showListOverlay() {
        if (!isTransactionSafe()) {
            return;
        }

        if (!overlayShown) {
            overlayShown = true;
            // The animation is attached before the view becomes visible, so it runs as the overlay
            // appears.
            Animation fadeInAnimation = AnimationUtils.loadAnimation(TeacherApp.Companion.getAppContext(), com.garvonix.ui.R.anim.fade_in_70);
            listOverlay.setAnimation(fadeInAnimation);
            listOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingState() {
        if (!isTransactionSafe()) {
            return;
        }

        viewSwitcher.setDisplayedChild(SHOW_LOADING);
    }

    @Override
    public StartChatPresenter createPresenter() {
        Bundle arguments = getArguments();
        String chatUuid = null;
        Group group = null;
        if (arguments != null) {
            chatUuid = arguments.getString(CHAT_UUID);
            // The group is read only when present; otherwise the presenter gets a null group.
            if (arguments.getSerializable(ARG_GROUP_KEY) != null) {
                group = (Group) arguments.getSerializable(ARG_GROUP_KEY);
            }
        }
        // Passes true here; the individual composer passes false with a null chat id.
        return new StartChatPresenter(chatUuid, group, true, new ChatRepoImpl(), new ClassMembershipRepoGraphQLImpl());
    }

    @Override
    public String getScreenName(Map<String, Object> extraProperties) {
        // Fixed name used for analytics, including the tap event built above.
        return "chats.start_chat";
    }
}
