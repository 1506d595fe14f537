/*
 * Shows a searchable list of people to message inside a SearchableActivity host, whose search bar
 * sends each query to a StartChatPresenter built with no chat UUID and a false flag. The presenter
 * answers through the StartChatViewer callbacks, which switch a ViewFlipper between the list, a
 * loading state and an empty state with an announcement button. Taps on rows, class memberships,
 * the footer link and that button go back to the presenter. When a recipient is chosen, the
 * fragment asks ChatUtils for a chat intent and then either opens the chat and finishes the host,
 * or shows a failure dialog. The host must implement SingleInviteListener, and the multi-recipient
 * callbacks of the viewer are left empty here.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.activities.announcement.AnnouncementComposerActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.listeners.ClassMembershipClickListener;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.StartChatPresenter;
import com.garvonix.ui.recyclerviews.adapters.StartChatAdapter;
import com.garvonix.ui.recyclerviews.wrappers.StartChatDataWrapper;
import com.garvonix.ui.viewers.StartChatViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

/**
 * Picks a single chat recipient through the hosting activity's search bar
 * and opens the chat with that person.
 */
public class IndividualComposeFragment extends BaseMvpFragment<StartChatPresenter> implements
        SearchableActivity.SearchableInterface, StartChatViewer {
    public static final String TAG = IndividualComposeFragment.class.getName();

    /**
     * Read as a long by createPresenter; a bundle without this key yields 0 there, not the -1 used
     * when there are no arguments at all.
     */
    public static final String ARG_GROUP_ID = "arg_group_id";

    private ViewFlipper viewFlipper;
    private RecyclerView recyclerView;
    private EnhancedTextView emptyHeader;

    private StartChatAdapter adapter;

    /**
     * These are child positions passed to setDisplayedChild, so they must follow the order of the
     * flipper's children in fragment_individual_chat_compose.
     */
    private final int SHOW_LIST = 0;
    private final int SHOW_LOADING = 1;
    private final int SHOW_EMPTY_ANNOUNCEMENT_CTA = 2;

    private GenericTopBanner topBanner;
    private EnhancedTextView startAnnouncementButton;
    private View startAnnouncementSubtext;

    /**
     * A null bundle leaves the arguments unset, so createPresenter falls back to group id -1.
     */
    public static IndividualComposeFragment newInstance(Bundle bundle) {
        IndividualComposeFragment fragment = new IndividualComposeFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    private SingleInviteListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SingleInviteListener, or this cast throws
        // ClassCastException at attach time.
        listener = (SingleInviteListener)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a late onSingleInviteSent from the presenter does nothing instead of
        // calling into a detached host.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate so it exists before onCreateView attaches it to the RecyclerView;
        // plain rows and class-membership rows both hand their RelatedUser to onChatRowClicked,
        // and the footer's Integer is ignored.
        adapter = new StartChatAdapter(new OnItemClickListener<PotentialChatMember>() {
            @Override
            public void onItemClick(PotentialChatMember pcm) {
                presenter.onChatRowClicked(pcm.getRelatedUser());
            }
        }, new OnItemClickListener<Integer>() {
            @Override
            public void onItemClick(Integer item) {
                presenter.onFooterLinkClicked();
            }
        }, new ClassMembershipClickListener() {
            // Member info taps have no effect in this screen.
            @Override
            public void onMemberInfoClick(ClassMembership classMembership) {

            }

            @Override
            public void onClassMembershipClicked(ClassMembership classMembership) {
                presenter.onChatRowClicked(classMembership.getRelatedUser());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_individual_chat_compose, container,
                false);

        viewFlipper = ViewFinder.byId(view, R.id.view_switcher);
        recyclerView = (RecyclerView) ViewFinder.byId(view, R.id.potential_chat_member_recycler);
        emptyHeader = (EnhancedTextView) ViewFinder.byId(view, R.id.list_search_empty);
        topBanner = (GenericTopBanner) ViewFinder.byId(view, R.id.loading_mode_banner);
        startAnnouncementButton = (EnhancedTextView) ViewFinder.byId(view, R.id.start_announcement);
        startAnnouncementSubtext = ViewFinder.byId(view, R.id.start_announcement_subtext);

        // The button's click is wrapped in a TrackableClickListener that also receives this
        // fragment and the element name "start_announcement".
        startAnnouncementButton.setOnClickListener(new TrackableClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAnnouncementStartClicked();
            }
        }, this, "start_announcement"));

        LinearLayoutManager layout = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        // Hides the soft keyboard as soon as the user starts dragging the list, so results are not
        // hidden behind it while scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });

        return view;
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        return topBanner;
    }

    @Override
    protected StartChatPresenter createPresenter() {
        // -1 is kept only when the fragment has no arguments bundle.
        long groupId = -1;

        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getLong(ARG_GROUP_ID);
        }

        // The null UUID starts a new chat rather than editing one; StartChatFragment passes true
        // where this passes false.
        return (new StartChatPresenter(null, groupId, false));

    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "individual_compose";
    }

    @Override
    public void showChatFailDialog(PotentialChatMemberState potentialChatMemberState, String name) {
        // The dialog is shown only while a fragment transaction is allowed; buildChatFailDialog
        // can return null, and then nothing is shown. The tag lets showDialogIfDoesNotExist skip a
        // second copy.
        if (isTransactionSafe()) {
            InfoDialogFragment chatFailDialog = InfoDialogFragment.buildChatFailDialog(
                    potentialChatMemberState, name);
            if(chatFailDialog != null) {
                CommonUtils.showDialogIfDoesNotExist(getActivity(), chatFailDialog, "chat_fail_dialog", false);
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
        //selected recipients are not shown in this mode, only a single one is picked
    }

    @Override
    public void onRecipientsSelected(@NonNull List<RelatedUser> items, long groupId) {
        // Only the first recipient is used, so the list must not be empty; an empty list throws
        // IndexOutOfBoundsException.
        final RelatedUser relatedUser = items.get(0);

        // Read before the lookup so the same state explains the failure if no chat can be opened.
        PotentialChatMemberState cms = relatedUser.getPotentialChatMemberState();

        // The boolean result says whether a chat intent can be produced for this user; the intent
        // itself comes back through the callback, which opens the chat and finishes the host only
        // if a transaction is still allowed.
        boolean chatAlreadyExists = ChatUtils.getChatIntent(relatedUser, groupId, new ChatUtils.ChatIntentCallback() {
            @Override
            public void onChatIntentReady(@NonNull Intent intent) {
                if (isTransactionSafe()) {
                    startActivity(intent);
                    //finish this so it won't be in back stack
                    getActivity().finish();
                }
            }
        });

        if (!chatAlreadyExists) {
            //no chat can be opened with this user, explain why
            showChatFailDialog(cms, relatedUser.getName());
        }
    }


    /**
     * Pushes the presenter's query into the host's search bar; the host must be a
     * SearchableActivity or the cast fails.
     */
    @Override
    public void setQueryString(String query) {
        ((SearchableActivity)getActivity()).setSearchText(query, false);
    }

    @Override
    public void showChatFull(int numChatMembersLimit) {

    }

    @Override
    public void enableNextButton(boolean enabled) {

    }

    @Override
    public void showListOverlay() {

    }

    @Override
    public void hideListOverlay() {

    }

    @Override
    public void hideChatFull() {

    }

    @Override
    public void onRecipientsAdded(ChatMembership[] classGroups) {

    }

    @Override
    public void showLoadingState() {
        if(isTransactionSafe()) {
            viewFlipper.setDisplayedChild(SHOW_LOADING);
        }
    }

    /**
     * Finishing the host after starting the composer keeps this screen out of the back stack.
     */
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

        // The button and its subtext are shown or hidden together before the empty child is
        // displayed.
        startAnnouncementButton.setVisibility(shouldShowAnnouncementRow ? View.VISIBLE : View.GONE);
        startAnnouncementSubtext.setVisibility(shouldShowAnnouncementRow ? View.VISIBLE : View.GONE);
        viewFlipper.setDisplayedChild(SHOW_EMPTY_ANNOUNCEMENT_CTA);
    }

    @Override
    public void showList(List<StartChatDataWrapper> results) {
        // Replaces the whole adapter contents, then switches from loading or empty back to the
        // list.
        adapter.clearAndAddList(results);
        viewFlipper.setDisplayedChild(SHOW_LIST);
    }

    @Override
    public CharSequence getSearchHint() {
        return ResUtil.getText(R.string.new_chat_hint);
    }

    @Override
    public int getDefaultToolbar() {
        return 0;
    }

    @Override
    public CharSequence getTitleText() {
        return ResUtil.getText(R.string.message_a_person);
    }

    @Override
    public void onSearchChanged(String query) {
        // The host can report search changes before the presenter exists, so a null presenter
        // drops the query; no selected tokens are passed because only one person is picked.
        if (presenter != null) {
            presenter.onSearchChanged(query, null);
        }
    }

    @Override
    public void moveCursorToSearchFieldWithKeyboard() {
        // Here the search field belongs to the host, so the host's search bar is opened rather
        // than a field in this fragment.
        if ( isTransactionSafe() ) {
            SearchableActivity searchable = (SearchableActivity)getActivity();
            searchable.showSearchBar();
        }

    }

    @Override
    public boolean hasSearchButton() {
        return true;
    }

    @Override
    public void setSearchCallback(SearchableActivity.SearchBarCallback callback) {

    }

    @DrawableRes
    @Override
    public int getBackIndicator() {
        return R.drawable.actionbar_x;
    }

    /**
     * Lets the host react when the presenter reports that a single invite was sent.
     */
    public interface SingleInviteListener {
        void onSingleInviteSent();
    }
}
