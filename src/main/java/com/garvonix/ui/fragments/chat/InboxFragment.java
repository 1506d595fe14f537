/*
 * Shows the inbox chats list as the view half of an MVP pair. User actions such as row taps, quick
 * actions, menu search, pull to refresh, scrolling near the bottom, retry and filter changes go to
 * InboxPresenter. The presenter calls back through the ChatsListViewer methods to switch between
 * ghost cells, list and empty state, to toggle banners and to open other screens. The host
 * activity must implement HomeActivityListener, HomeFilterGroupRefreshListener and
 * TooltipDisplayInterface, because onAttach casts the context to each of them. The adapter is
 * built in onAttach, before onCreateView attaches it to the RecyclerView, and hasLoadedChatsBefore
 * controls when analytics events are sent and what they carry.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garvonix.R;
import com.garvonix.database.DBProcessor;
import com.garvonix.features.class_feed.ClassFeedActivity;
import com.garvonix.features.settings.ChatSettingsActivity;
import com.garvonix.model.Chat;
import com.garvonix.model.Group;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.activities.AdminPendingStatusActivity;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.activities.InviteStudentParentActivity;
import com.garvonix.ui.activities.RmdActivityCreationActivity;
import com.garvonix.ui.activities.RmdActivityListActivity;
import com.garvonix.ui.activities.chat.ChatMessagesListActivity;
import com.garvonix.ui.activities.chat.ChatsListSearchActivity;
import com.garvonix.ui.activities.chat.GroupChatComposerActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.HomeGroupListener;
import com.garvonix.ui.listeners.HomeActivityListener;
import com.garvonix.ui.listeners.HomeFilterGroupRefreshListener;
import com.garvonix.ui.listeners.InboxAdapterListener;
import com.garvonix.ui.listeners.TooltipDisplayInterface;
import com.garvonix.ui.listeners.ViewPagerTabbedFragment;
import com.garvonix.ui.presenters.InboxPresenter;
import com.garvonix.ui.recyclerviews.RecycledViewPoolFactory;
import com.garvonix.ui.recyclerviews.adapters.InboxAdapter;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListHeaderWithLinkResIdWrapper;
import com.garvonix.ui.viewers.ChatsListViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.QuickActionsView;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class InboxFragment extends BaseMvpFragment<InboxPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        HomeActivity.FilterInterface,
        InboxAdapterListener,
        ViewPagerTabbedFragment,
        ChatsListViewer {

    public static final String TAG = InboxFragment.class.getName();

    /**
     * Child index of {@link InboxFragment#listOrEmpty} that shows the ghost cells.
     */
    private static final int GHOST_CELLS = 0;

    /**
     * Child index of {@link InboxFragment#listOrEmpty} that shows the chats list.
     */
    private static final int DISPLAY_LIST = 1;

    /**
     * Number of trailing rows that counts as "near the bottom" for paging. With 20 items, a last
     * visible index of 17 triggers a load (17 > 16), but an index of 16 does not.
     */
    public static final int LOAD_PADDING = 4;

    private ViewAnimator listOrEmpty;
    private RecyclerView recyclerView;
    private View emptyStateFiltered;
    private TextView filteredEmptyStateH1;
    private TextView filteredEmptyStateH2;
    private InboxAdapter adapter;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Becomes true on the first refreshChats call. Until then no screen-view event is sent from
     * setUserVisibleHint and getScreenName leaves out chats_count.
     */
    private boolean hasLoadedChatsBefore = false;

    private View pendingAdminBanner;

    private GenericTopBanner topBanner;

    /**
     * Host activity seen through its HomeActivityListener role; null after onDetach, so
     * showComposer checks it before use.
     */
    @Nullable
    private HomeActivityListener announcementSendableListener;

    /**
     * Host activity seen as the filter source; null after onDetach, so setUserVisibleHint checks
     * it before asking for the current filter.
     */
    @Nullable
    HomeFilterGroupRefreshListener filterListener;

    /**
     * Host activity seen as the tooltip display; null after onDetach, so requestTooltip checks it
     * first.
     */
    private TooltipDisplayInterface tooltipInterface;

    @Override
    protected boolean shouldSetRetainInstance() {
        return false;
    }

    /**
     * Read by onPrepareOptionsMenu each time the menu is rebuilt; showSearchButton sets it and
     * then invalidates the menu.
     */
    private boolean showSearchButton;

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    @Override
    public void onAttach(Context context) {
        // These casts throw ClassCastException if the host does not implement the interface, so
        // any activity hosting this fragment must implement all three.
        super.onAttach(context);
        announcementSendableListener = (HomeActivityListener) context;
        filterListener = (HomeFilterGroupRefreshListener) context;

        // Routes group-level row callbacks from the adapter to the presenter. The presenter field
        // is read when a callback fires, not when the listener is built.
        HomeGroupListener groupsListener = new HomeGroupListener() {
            @Override
            public void onGroupThreadSelected(Group group, String threadUuid) {
                presenter.onGroupThreadSelected(group, threadUuid);
            }

            @Override
            public void openComposerForEmptyGroup(long groupId) {
                presenter.onAnnouncementComposerClicked(groupId);
            }
        };

        ListHeaderWithLinkResIdWrapper.OnLinkClickListener headerLinkClickListener = new ListHeaderWithLinkResIdWrapper.OnLinkClickListener() {
            @Override
            public void onHeaderLinkClicked() {
                presenter.onHeaderLinkClicked();
            }
        };

        // Each quick action first forwards to the presenter and then sends a tap event that names
        // the element, with "quick_actions" as the second argument.
        QuickActionsView.QuickActionsClickListener quickActionsClickListener = new QuickActionsView.QuickActionsClickListener() {
            @Override
            public void onNewActivityClicked() {
                presenter.onNewRmdActivityClicked();
                RemindEventHelper.sendTapEvent(InboxFragment.this, "new_activity", "quick_actions");
            }

            @Override
            public void onCreateGroupChatClicked() {
                presenter.onCreateGroupChatClicked();
                RemindEventHelper.sendTapEvent(InboxFragment.this, "new_group_chat", "quick_actions");

            }

            @Override
            public void onAddPeopleClicked() {
                presenter.onAddPeopleClicked();
                RemindEventHelper.sendTapEvent(InboxFragment.this, "add_people", "quick_actions");

            }

            @Override
            public void onShowHistoryClicked() {
                presenter.onShowHistoryClicked();
                RemindEventHelper.sendTapEvent(InboxFragment.this, "show_history", "quick_actions");
            }

            @Override
            public void onCreateIndividualChatClicked(RelatedUserSummary relatedUserSummary) {
                presenter.onCreateIndividualChatClicked(relatedUserSummary);
                RemindEventHelper.sendTapEvent(InboxFragment.this, "new_individual_chat", "quick_actions");
            }
        };
        // The adapter is created on attach so it already exists when onCreateView calls
        // setAdapter. Stable ids let RecyclerView match rows by id when clearAndAddList replaces
        // the data.
        adapter = new InboxAdapter(this, groupsListener, headerLinkClickListener, quickActionsClickListener);
        adapter.setHasStableIds(true);
        tooltipInterface = (TooltipDisplayInterface) context;
    }

    @Override
    public void onDetach() {
        // Dropping the host references keeps the fragment from holding a detached activity; every
        // user of these fields checks for null.
        super.onDetach();
        announcementSendableListener = null;
        filterListener = null;
        tooltipInterface = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        listOrEmpty = ViewFinder.byId(view, R.id.list_or_empty);
        pendingAdminBanner = ViewFinder.byId(view, R.id.admin_pending_banner);
        pendingAdminBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPendingAdminBarClick();
            }
        });

        recyclerView = ViewFinder.byId(view, R.id.chats_list_recycler_view);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Uses a shared pool from RecycledViewPoolFactory instead of a per-list default, so row
        // views can be reused through that pool.
        recyclerView.setRecycledViewPool(RecycledViewPoolFactory.getViewPoolForChatsList());


        recyclerView.addItemDecoration(new InboxAdapter.FooterOverlayDecor());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only when scrolling stops asks for more at most once per settle, not on
                // every scroll frame. On an empty list findLastVisibleItemPosition gives -1, and
                // -1 > 0 - 4 is true, so the presenter is still told.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    final int lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemIndex > adapter.getItemCount() - LOAD_PADDING) {
                        presenter.onScrolledToBottom();
                    }
                }
            }
        });

        emptyStateFiltered = ViewFinder.byId(view, R.id.empty_filtered);
        filteredEmptyStateH1 = ViewFinder.byId(view, R.id.chats_list_footer_header);
        filteredEmptyStateH2 = ViewFinder.byId(view, R.id.chats_list_footer_subtext);

        swipeContainer = ViewFinder.byId(view, R.id.swipe_refresh_container);
        swipeContainer.setColorSchemeResources(R.color.brand);
        // A pull gesture calls onRefresh, which hands the refresh to the presenter; the spinner
        // stays until hideRefreshSpinner is called.
        swipeContainer.setOnRefreshListener(this);

        topBanner = ViewFinder.byId(view, R.id.loading_mode_banner);
        topBanner.setListener(new GenericTopBanner.Listener() {
            @Override
            public void onRetryClicked() {
                presenter.onRetryClicked();
            }
        });

        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    protected InboxPresenter createPresenter() {
        return new InboxPresenter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.inbox_actions, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The item may be missing from the menu, so it is toggled only when found.
        MenuItem searchItem = menu.findItem(R.id.ai_search_inbox);
        if (searchItem != null) {
            searchItem.setVisible(showSearchButton);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            case R.id.ai_search_inbox:
                presenter.onChatSearchClicked();
                response = true;
                break;
            default:
                response = super.onOptionsItemSelected(item);
                break;
        }
        return response;
    }

    @Override
    public void sendScreenViewEventOnResume() {
        //Do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (hasLoadedChatsBefore) {
                sendScreenViewEvent();
            }
            presenter.isVisibleToUser();
            if (filterListener != null) {
                filterListener.requestCurrentFilterGroup();
            }
        }
    }

    @Override
    public void onChatSettingsClick() {
        if (isTransactionSafe()) {
            startActivity(new Intent(getActivity(), ChatSettingsActivity.class));
        }
    }

    @Override
    public void requestTooltip(boolean showMultiselectTooltip) {
        // Tooltips are forwarded only while this tab is the one the user sees.
        if (tooltipInterface != null && getUserVisibleHint()) {
            tooltipInterface.requestTooltip(showMultiselectTooltip);
        }
    }

    @Override
    public void setBottomPadding(int padding) {
        // Keeps the left, top and right padding and replaces only the bottom.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), padding);
    }

    @Override
    public void showSearchButton(boolean show) {
        showSearchButton = show;
        // Invalidating the menu makes onPrepareOptionsMenu run again and apply the new flag.
        if (isTransactionSafe()) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void goToGroupThread(Group group, String threadUuid) {
        if (isTransactionSafe()) {
            getActivity().startActivity(ClassFeedActivity.makeIntent(group, threadUuid, 0));
        }
    }

    @Override
    public void showComposer(long groupId) {
        if (isTransactionSafe() && announcementSendableListener != null) {
            announcementSendableListener.openComposer(groupId);
        }
    }

    @Override
    public void showRmdActivitiesList(Long filterGroupId) {
        if (isTransactionSafe()) {
            startActivity(RmdActivityListActivity.newIntent(filterGroupId));
        }
    }

    @Override
    public void showRmdActivityCreationFlow(long filterGroupId) {
        if (isTransactionSafe()) {
            startActivity(RmdActivityCreationActivity.newIntent(filterGroupId));
        }
    }

    @Override
    public void showAddPeople(Long groupId, String groupName, boolean isGroupOwnedDeprecated) {
        if (isTransactionSafe()) {
            startActivity(InviteStudentParentActivity.getIntent(groupId, groupName, isGroupOwnedDeprecated));
        }
    }

    @Override
    public void showGroupChatCreationFlow(long groupId) {
        if (isTransactionSafe()) {
            startActivity(GroupChatComposerActivity.newIntent(groupId));
        }
    }

    @Override
    public void showIndividualChatCreationFlow(RelatedUser relatedUser, long groupId) {
        // The intent is delivered through a callback, so the transaction check runs when the
        // intent is ready rather than before the request.
        ChatUtils.getChatIntent(relatedUser, groupId, new ChatUtils.ChatIntentCallback() {
            @Override
            public void onChatIntentReady(@NonNull Intent intent) {
                if (isTransactionSafe()) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showPendingAdminBanner(boolean show) {
        pendingAdminBanner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPendingAdminScreen(Long classId) {
        RemindEventHelper.sendTapEvent(this, "verification_pending_banner");
        startActivity(AdminPendingStatusActivity.makeIntent(classId));
    }

    @Override
    public void showRetryBanner(boolean show) {
        // While the error banner shows, pull to refresh is off. When the banner hides, it is
        // turned back on only if CommonUtils reports the device online.
        if (show) {
            swipeContainer.setEnabled(false);
            topBanner.showErrorRetry(false);
        } else {
            swipeContainer.setEnabled(CommonUtils.isOnline());
            topBanner.hideErrorRetry(false);
        }
    }

    @Override
    public void showChat(long groupId, Chat chat) {
        sendChatClickedEvent(chat);

        // The click time is captured once so the log line and the opened chat get the same value.
        final long threadTime = CommonUtils.getTimeMillis();
        RmdLog.info(8, "Clicked on chat %s at %d", chat.getUuid(), threadTime);
        if (isTransactionSafe()) {
            startActivity(ChatMessagesListActivity.existingChatIntent(groupId, chat.getUuid(), threadTime));
        }
    }

    @Override
    public void onItemClick(Chat chat) {
        // Ignores null rows and clicks that arrive when a screen transaction is not allowed.
        if (isTransactionSafe() && chat != null) {
            presenter.onChatClick(chat);
        }
    }

    /**
     * getScreenName adds chats_count to this same map once chats have loaded, so the tap event may
     * carry that count as well.
     */
    protected void sendChatClickedEvent(Chat chat) {
        ArrayMap<String, Object> metadata = new ArrayMap<>();
        metadata.put("screen_name", getScreenName(metadata));
        metadata.put("ui_element_name", "chat_row");
        metadata.put("chat_status", chat.getState());
        metadata.put("chat_uuid", chat.getUuid());
        RemindEventHelper.sendTapEvent(metadata);
    }

    @Override
    public void onReselected() {
        if (isTransactionSafe()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        // Writes into the caller's map as a side effect. The count is the adapter's full item
        // count, whatever rows the adapter holds.
        if (hasLoadedChatsBefore) {
            metadata.put("chats_count", adapter.getItemCount());
        }
        return "chats";
    }

    private void sendScreenViewEvent() {
        ArrayMap<String, Object> metadata = new ArrayMap<>();
        metadata.put("screen_name", getScreenName(metadata));
        // Sent as the string "true" or "false", based on whether DBProcessor's cached unread count
        // is above zero.
        metadata.put("has_unread", String.valueOf(DBProcessor.getInstance().getCachedUnreadChatsCount() > 0));
        RemindEventHelper.sendViewEvent(metadata);
    }

    @Override
    public long getFragmentId() {
        return 1L;
    }

    @Override
    public void showGhostCells() {
        // GHOST_CELLS and DISPLAY_LIST must match the child order of list_or_empty in the layout.
        listOrEmpty.setDisplayedChild(GHOST_CELLS);
    }

    @Override
    public void showList() {
        listOrEmpty.setDisplayedChild(DISPLAY_LIST);
    }

    @Override
    public void refreshChats(List<InboxDataWrapper> chats) {
        // Undoes showEmptyState by showing the list container and hiding the empty view before
        // replacing the rows.
        swipeContainer.setVisibility(View.VISIBLE);
        emptyStateFiltered.setVisibility(View.GONE);
        adapter.clearAndAddList(chats);

        // The first load sends the screen view that setUserVisibleHint skipped while
        // hasLoadedChatsBefore was false.
        if (!hasLoadedChatsBefore) {
            hasLoadedChatsBefore = true;
            sendScreenViewEvent();
        }
    }

    @Override
    public void showEmptyState(String header, String subHeader) {
        filteredEmptyStateH1.setText(header);
        filteredEmptyStateH2.setText(subHeader);
        // Hides the whole swipe container, not just the list, so pull to refresh cannot be used
        // while the empty state shows.
        swipeContainer.setVisibility(View.GONE);
        emptyStateFiltered.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        presenter.onPullToRefresh();
    }

    @Override
    public void hideRefreshSpinner() {
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void showChatSearch(Long groupId) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(ChatsListSearchActivity.newIntent(activity, groupId));
            // Passing 0 for both animations opens the search screen with no transition animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        return topBanner;
    }

    @Override
    public void showInitialLoadBanner() {
        // Pull to refresh is off during the initial load. hideInitialLoadBanner turns it back on
        // only if the device is online.
        swipeContainer.setEnabled(false);
        topBanner.showLoader();
    }

    @Override
    public void hideInitialLoadBanner() {
        swipeContainer.setEnabled(CommonUtils.isOnline());
        topBanner.hideLoader();
    }

    @Override
    public void showOffline(boolean animate) {
        swipeContainer.setEnabled(false);
        super.showOffline(animate);
    }

    @Override
    public void showOnline(boolean animate) {
        // Unlike the banner-hiding paths, this turns pull to refresh on without checking
        // CommonUtils.isOnline.
        swipeContainer.setEnabled(true);
        super.showOnline(animate);
    }

    @Override
    public void onFilterUpdated(Group filterGroup) {
        /*
         * ::onFilterUpdated can be called before the fragment is initialized.
         */
        if (presenter != null) {
            presenter.onFilterSelected(filterGroup);
        }
    }
}
