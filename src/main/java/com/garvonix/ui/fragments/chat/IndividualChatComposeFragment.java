/*
 * Builds the single-person chat picker as a StartChatPresenter view hosted by a
 * SearchableActivity. Search text comes from the host's search bar through onSearchChanged and
 * goes to the presenter with no tokens. When a recipient is chosen, onRecipientsSelected asks
 * ChatRepoImpl for a chat intent, then either starts that chat and finishes the activity or shows
 * a failure dialog. The group-only viewer calls (next button, overlay, chat-full, tokens) do
 * nothing here. The host must implement SingleInviteListener and be a SearchableActivity, because
 * both are cast without checks.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.composer.flow.ComposeFlowActivity;
import com.garvonix.features.classmembership.ClassMembershipRepoGraphQLImpl;
import com.garvonix.features.composer.startchat.StartChatPresenter;
import com.garvonix.features.composer.startchat.StartChatViewer;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.Group;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser;
import com.garvonix.repos.ChatRepoImpl;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.GroupChatComposerAdapter;
import com.garvonix.ui.recyclerviews.wrappers.GroupChatComposerDataWrapper;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdCommonUtils;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class IndividualChatComposeFragment extends BaseMvpFragment<StartChatPresenter> implements StartChatViewer, SearchableActivity.SearchableInterface {
    public static final String TAG = IndividualChatComposeFragment.class.getName();
    public static final String ARG_GROUP_KEY = "arg_group_key";

    /**
     * Created in onCreate and attached to the recycler in onCreateView; showList replaces its
     * contents.
     */
    private GroupChatComposerAdapter adapter;
    private ViewFlipper viewFlipper;
    private EnhancedTextView startAnnouncementButton;
    private View startAnnouncementSubtext;
    private GenericTopBanner topBanner;

    /**
     * Child indexes of the ViewFlipper; they must match the order of its children in the layout.
     */
    private static final int SHOW_LIST = 0;
    private static final int SHOW_LOADING = 1;
    private static final int SHOW_EMPTY_ANNOUNCEMENT_CTA = 2;

    @Nullable
    private SingleInviteListener listener;

    public interface SingleInviteListener {
        void onSingleInviteSent();
    }

    /**
     * Instantiate a new {@link IndividualChatComposeFragment} with the provided bundle.
     *
     * @param arguments extras for the new fragment instance
     * @return the new fragment instance
     */
    public static IndividualChatComposeFragment newInstance(Bundle arguments) {
        IndividualChatComposeFragment individualChatComposeFragment = new IndividualChatComposeFragment();
        if(arguments != null) {
            individualChatComposeFragment.setArguments(arguments);
        }
        return individualChatComposeFragment;
    }

    /**
     * There is no Next item in this screen, so the request is ignored.
     */
    @Override public void enableNextButton(boolean enable) { }

    @Override
    public void finish() { }

    @Override
    public void finishAndShowAnnouncementComposer() {
        if (!isTransactionSafe()) {
            return;
        }
        Activity activity = getActivity();
        Intent composerIntent = ComposeFlowActivity.getComposerIntent();
        // Starting the composer before finishing keeps back navigation from returning here.
        activity.startActivity(composerIntent);
        activity.finish();
    }

    @Override
    public int getBackIndicator() {
        return R.drawable.actionbar_x;
    }

    @Override
    public int getDefaultToolbar() {
        return 0;
    }

    @Override
    public CharSequence getSearchHint() {
        return ResUtil.getText(R.string.new_chat_hint);
    }

    @Override
    public CharSequence getTitleText() {
        return ResUtil.getText(R.string.message_a_person);
    }

    @Override
    public GenericTopBanner getTopBanner() {
        return topBanner;
    }

    @Override public void hideChatFull() { }

    @Override public void hideListOverlay() { }

    /**
     * Tells the host SearchableActivity to show its search button for this screen.
     */
    @Override
    public boolean hasSearchButton() {
        return true;
    }

    @Override
    public void moveCursorToSearchFieldWithKeyboard() {
        if (!isTransactionSafe()) {
            return;
        }

        ((SearchableActivity) getActivity()).showSearchBar();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement SingleInviteListener, otherwise this cast throws
        // ClassCastException.
        listener = (SingleInviteListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new GroupChatComposerAdapter(getContext(), new OnItemClickListener<Integer>() {
            @Override public void onItemClick(Integer item) {
                presenter.onFooterLinkClicked();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_individual_chat_compose, container, false);

        viewFlipper = ViewFinder.byId(view, R.id.view_switcher);
        RecyclerView recyclerView = ViewFinder.byId(view, R.id.potential_chat_member_recycler);
        topBanner = ViewFinder.byId(view, R.id.loading_mode_banner);
        startAnnouncementButton = ViewFinder.byId(view, R.id.start_announcement);
        startAnnouncementSubtext = ViewFinder.byId(view, R.id.start_announcement_subtext);
        startAnnouncementButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAnnouncementStartClicked();
            }
        }, this, "start_announcement"));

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

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onRecipientsSelected(@NonNull List<RelatedUser> nowSelectedRelatedUsers,
                                               long groupId, String groupUuid) {
        // Only the first selected user is used; an empty list throws IndexOutOfBoundsException.
        RelatedUser adultRelatedUser = nowSelectedRelatedUsers.get(0);
        // The callback ends in one of two ways: a dialog explaining why this user can't be chatted
        // with, or an intent ready to open the chat.
        new ChatRepoImpl().getChatIntent(adultRelatedUser, groupId, groupUuid,
                new ChatUtils.ChatIntentCallback() {
                    @Override
                    public void onChatDialogRequired(RelatedUser relatedUser) {
                        showFailInfo(relatedUser.getPotentialChatMemberState(),
                                relatedUser.getName());
                    }

                    @Override
                    public void onChatIntentReady(@NonNull final Intent intent) {
                        // Checked again when the callback runs, because the fragment's state may
                        // have changed since the selection.
                        if (isTransactionSafe()) {
                            startActivity(intent);
                            // Finishes the picker after launching the chat so back returns past
                            // it.
                            getActivity().finish();
                        }
                    }
                });
    }

    @Override
    public void onSearchChanged(String searchString) {
        // The host can report search text before the presenter exists; tokens are null because
        // this screen has no token field.
        if (presenter != null) {
            presenter.onSearchChanged(searchString, null);
        }
    }

    @Override
    public void onSingleInviteSent() {
        if (listener != null) {
            listener.onSingleInviteSent();
        }
    }

    @Override
    public void setQueryString(String queryString) {
        // The presenter's query goes to the host's search bar; this cast also needs a
        // SearchableActivity host.
        SearchableActivity searchableActivity = (SearchableActivity) getActivity();
        searchableActivity.setSearchText(queryString, false);
    }

    @Override
    public void setSearchCallback(SearchableActivity.SearchBarCallback callback) {
        // no-op
    }

    @Override
    public void setSelectedRecipients(List<RelatedUser> selectedUsers) {
        // no-op
    }

    @Override
    public void showChatFull(int maxMemberCount) {
        // no-op
    }

    @Override
    public void showEmptyStateWithAnnouncementCTA(boolean showButton) {
        startAnnouncementButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        startAnnouncementSubtext.setVisibility(showButton ? View.VISIBLE : View.GONE);
        viewFlipper.setDisplayedChild(SHOW_EMPTY_ANNOUNCEMENT_CTA);
    }

    @Override
    public void showFailInfo(PotentialChatMemberState state, String name) {
        if (!isTransactionSafe()) {
            return;
        }

        // A null result means no dialog for this state.
        InfoDialogFragment dialogFragment = InfoDialogFragment.buildChatFailDialog(state, name);
        if (dialogFragment != null) {
            // Shown through the activity with the tag chat_fail_dialog.
            RmdCommonUtils.showDialogIfDoesNotExist(getActivity(), dialogFragment, "chat_fail_dialog", false);
        }
    }

    @Override
    public void showList(List<GroupChatComposerDataWrapper> chatRecipients) {
        adapter.clearAndAddList(chatRecipients);
        viewFlipper.setDisplayedChild(SHOW_LIST);
    }

    @Override
    public void showListOverlay() { }

    @Override
    public void showLoadingState() {
        if (!isTransactionSafe()) {
            return;
        }

        viewFlipper.setDisplayedChild(SHOW_LOADING);
    }

    @Override
    public StartChatPresenter createPresenter() {
        Bundle arguments = getArguments();
        Group group = null;
        // The group is read only when present; otherwise the presenter gets null.
        if (arguments != null && arguments.getSerializable(ARG_GROUP_KEY) != null) {
            group = (Group) arguments.getSerializable(ARG_GROUP_KEY);
        }
        // No chat id and false here, unlike the group composer, which passes its chat id and true.
        return new StartChatPresenter(null, group, false, new ChatRepoImpl(), new ClassMembershipRepoGraphQLImpl());
    }

    @Override
    public String getScreenName(Map<String, Object> extraProperties) {
        // Fixed analytics screen name for this composer.
        return "individual_compose";
    }
}
