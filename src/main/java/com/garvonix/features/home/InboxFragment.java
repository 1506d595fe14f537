/*
 * Shows the home chat inbox as a paged list with pull-to-refresh, an empty state, a loading and
 * retry banner and a search action, and passes user actions on to an InboxPresenter. The fragment
 * is the view half of an MVP pair: createPresenter builds the presenter over InboxRepositoryImpl,
 * and the presenter drives the screen through view calls such as refreshChats, showEmptyState and
 * showRetryBanner. The view sends clicks, scroll-to-bottom, pull-to-refresh and filter changes
 * back to the presenter. onAttach casts the host to HomeActivityListener,
 * HomeFilterGroupRefreshListener and TooltipDisplayInterface, and builds the adapter before
 * onCreateView attaches it to the RecyclerView. Screen-view analytics wait for the first list
 * load, which is tracked by hasLoadedChatsBefore.
 */
package com.garvonix.features.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvevik.streamsections.model.EntityStream;
import com.garvonix.R;
import com.garvonix.core.RmdLog;
import com.garvonix.database.room.UnreadsWrapper;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.chatfeed.ChatStreamActivity;
import com.garvonix.features.classfeed.ClassFeedActivity;
import com.garvonix.features.entitystreamfeed.EntityStreamFeedActivity;
import com.garvonix.features.home.inbox.InboxFilter;
import com.garvonix.features.home.inbox.adapter.FooterOverlayDecor;
import com.garvonix.features.home.inbox.adapter.InboxDelegateAdapter;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.settings.ChatSettingsActivity;
import com.garvonix.models.Chat;
import com.garvonix.models.Group;
import com.garvonix.ui.activities.chat.ChatsListSearchActivity;
import com.garvonix.ui.fragments.HomeGroupListener;
import com.garvonix.ui.helper.NavFilter;
import com.garvonix.ui.listeners.HomeActivityListener;
import com.garvonix.ui.listeners.HomeFilterGroupRefreshListener;
import com.garvonix.ui.listeners.InboxAdapterListener;
import com.garvonix.ui.listeners.TooltipDisplayInterface;
import com.garvonix.ui.listeners.ViewPagerTabbedFragment;
import com.garvonix.ui.recyclerviews.RecycledViewPoolFactory;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class InboxFragment extends BaseMvpFragment<InboxPresenter> implements InboxAdapterListener,
    HomeActivity.FilterInterface, ViewPagerTabbedFragment, InboxViewer, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = InboxFragment.class.getName();
    /**
     * Child indices for the listOrEmpty ViewAnimator; they select children by position, so they
     * must follow the child order in fragment_inbox.
     */
    private static final int GHOST_CELLS = 0;
    private static final int DISPLAY_LIST = 1;

    /**
     * How close to the end the last visible row must be before the next page is requested: with 20
     * items, stopping at position 17 triggers a load (17 > 16), but position 16 does not.
     */
    public static final int LOAD_PADDING = 4;
    /**
     * Set from the host in onAttach and cleared in onDetach, so it is null while detached.
     */
    @Nullable
    private HomeActivityListener announcementSendableListener;
    @Nullable
    public HomeFilterGroupRefreshListener filterGroupRefreshListener;

    private RecyclerView recyclerView;
    private InboxDelegateAdapter adapter;
    private View emptyStateFiltered;
    private TextView emptyTitleView;
    private TextView emptyDescriptionView;
    private SwipeRefreshLayout swipeContainer;

    private TooltipDisplayInterface tooltipInterface;
    private ViewAnimator listOrEmpty;

    private boolean showSearchButton;
    private GenericTopBanner topBanner;
    /**
     * Stays false until the first refreshChats. It decides whether screen-view events are sent and
     * whether chats_count is added to event metadata.
     */
    private boolean hasLoadedChatsBefore = false;


    public InboxFragment() {
        // empty constructor
    }

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    /**
     * getScreenName may add chats_count to this same map as a side effect. has_unread is sent as
     * the string "true" or "false", taken from the cached unread count.
     */
    private void sendScreenViewEvent() {
        ArrayMap<String, Object> metadata = new ArrayMap<>();
        metadata.put("screen_name", getScreenName(metadata));
        metadata.put("has_unread", String.valueOf(UnreadsWrapper.getModule().getCachedUserUnreadsCount() > 0));
        RemindEventHelper.sendViewEvent(metadata);
    }

    @Override
    public boolean shouldSetRetainInstance() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts throw ClassCastException if the host activity does not implement each
        // listener interface.
        announcementSendableListener = (HomeActivityListener) context;
        filterGroupRefreshListener = (HomeFilterGroupRefreshListener) context;
        // Forwards thread selections from the adapter to the presenter. The presenter field is
        // read when a callback fires, not when the listener is built.
        HomeGroupListener listener = new HomeGroupListener() {
            @Override
            public void onRecipientThreadSelected(EntityStream entityStream) {
                presenter.onStreamSelected(entityStream);
            }

            @Override
            public void onGroupThreadSelected(Group group, String source) {
                presenter.onGroupThreadSelected(group, source);
            }

            @Override
            public void openComposerForEmptyGroup(Group group) {
                presenter.onAnnouncementComposerClicked(group);
            }
        };
        // A new adapter is built on every attach, before any view exists; onCreateView then sets
        // it on the RecyclerView.
        adapter = new InboxDelegateAdapter(this, listener);
        tooltipInterface = (TooltipDisplayInterface) context;
    }


    @Override
    public String getScreenName(Map<String, Object> metadata) {
        // The name is always "chats". After the first load the adapter's item count is also
        // written into the caller's map, so 12 loaded rows give chats_count=12.
        if(!hasLoadedChatsBefore) return "chats";
        metadata.put("chats_count", adapter.getItemCount());
        return "chats";
    }

    @Override
    public GenericTopBanner getTopBanner() {
        return topBanner;
    }

    @Override
    public void goToEntityStream(@Nullable EntityStream entityStream) {
        // Navigation is skipped when the fragment cannot safely start activities, and a null
        // stream is ignored.
        if (isTransactionSafe() && entityStream != null) {
            Intent intent = EntityStreamFeedActivity.getIntent(getActivity(), entityStream);
            startActivity(intent);
        }
    }


    @Override
    public void goToGroupThread(Group group, String source) {
        if (isTransactionSafe()) {
            getActivity().startActivity(ClassFeedActivity.makeIntent(group, source, 0));
        }
    }

    @Override
    public void onChatSettingsClick() {
        if (!isTransactionSafe()) {
            return;
        }
        Intent intent = new Intent(getActivity(),ChatSettingsActivity.class);
        startActivity(intent);
    }


    @Override
    public void showComposer(Group group) {
        if (!isTransactionSafe()) {
            return;
        }

        // The listener is null after onDetach, so the composer request is then dropped.
        if (announcementSendableListener != null) {
            announcementSendableListener.openComposer(group);
        }
    }


    @Override
    public void showList() {
        listOrEmpty.setDisplayedChild(DISPLAY_LIST);
    }

    @Override
    public void showGhostCells() {
        listOrEmpty.setDisplayedChild(GHOST_CELLS);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep references to the detached host activity. The
        // adapter is kept until the next onAttach replaces it.
        announcementSendableListener = null;
        filterGroupRefreshListener = null;
        this.tooltipInterface = null;
    }


    @Override
    public void onFilterUpdated(@NonNull NavFilter filter) {
        // Filter updates can arrive while the presenter is still null, and those updates are
        // dropped. The NavFilter is wrapped in an InboxFilter first.
        if (presenter != null) {
            presenter.onFilterSelected(new InboxFilter(filter));
        }
    }

    @Override
    public InboxPresenter createPresenter() {
        return new InboxPresenter(new InboxRepositoryImpl());
    }



    @Override
    public void onItemClick(Chat chat) {
        // Clicks are ignored if the fragment cannot start activities or if the row has no chat.
        if (!isTransactionSafe() || chat == null) {
            return;
        }
        presenter.onChatClick(chat);
    }

    @Override
    public long getFragmentId() {
        return 1;
    }

    @Override
    public void onReselected() {
        // Reselecting the tab jumps straight to the top of the list without a smooth scroll.
        if (isTransactionSafe()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item is always inflated. onPrepareOptionsMenu then shows or hides it from
        // showSearchButton.
        inflater.inflate(R.menu.search_action, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.searchMenuItem:
                presenter.onChatSearchClicked();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu has no such item, hence the check.
        MenuItem searchButton = menu.findItem(R.id.searchMenuItem);
        if (searchButton != null) {
            searchButton.setVisible(showSearchButton).setEnabled(showSearchButton);
        }
    }

    @Override
    public void updateActionBarItems(boolean showSearchButton) {
        // The flag is stored before invalidating, so the menu re-prepare reads the new value. If
        // the fragment is not transaction safe, the value is still applied the next time the menu
        // is prepared.
        this.showSearchButton = showSearchButton;
        if (isTransactionSafe()) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }


    @Override
    public void sendScreenViewEventOnResume() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);

        listOrEmpty = ViewFinder.byId(view, R.id.list_or_empty);

        recyclerView = ViewFinder.byId(view, R.id.chats_list_recycler_view);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Uses a view pool from RecycledViewPoolFactory in place of a pool of the list's own.
        recyclerView.setRecycledViewPool(RecycledViewPoolFactory.getViewPoolForChatsList());

        recyclerView.addItemDecoration(new FooterOverlayDecor());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling settles, not on every scroll frame. On an
                // empty list findLastVisibleItemPosition gives -1, and -1 > 0 - 4 is true, so the
                // presenter is still told it reached the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    if (lastVisible > (adapter.getItemCount() - LOAD_PADDING)) {
                        presenter.onScrolledToBottom();
                    }
                }
            }
        });

        emptyStateFiltered = ViewFinder.byId(view, R.id.empty_filtered);
        emptyTitleView = ViewFinder.byId(view, R.id.emptyTitleView);
        emptyDescriptionView = ViewFinder.byId(view, R.id.emptyDescriptionView);

        swipeContainer = ViewFinder.byId(view, R.id.swipe_refresh_container);
        swipeContainer.setColorSchemeResources(R.color.brand);
        // The fragment is its own refresh listener: a pull calls onRefresh, which forwards to
        // presenter.onPullToRefresh.
        swipeContainer.setOnRefreshListener(this);

        topBanner = ViewFinder.byId(view, R.id.loading_mode_banner);
        topBanner.setListener(new GenericTopBanner.Listener() {
            @Override
            public void onRetryClicked() {
                presenter.onRetryClicked();
            }
        });
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A screen view goes out only once a list has loaded; before that, refreshChats sends it.
        // The presenter and listener are null-checked because they may not exist yet when the
        // pager calls this.
        if (isVisibleToUser) {
            if(hasLoadedChatsBefore) sendScreenViewEvent();
            if (presenter != null) {
                presenter.isVisibleToUser();
            }
            if (filterGroupRefreshListener != null) {
                filterGroupRefreshListener.requestCurrentFilterGroup();
            }
        }
    }


    @Override
    public void onRefresh() {
        presenter.onPullToRefresh();
    }

    @Override
    public void refreshChats(List<InboxDataWrapper> chats) {
        // Undoes showEmptyState by showing the list container again and hiding the empty view.
        swipeContainer.setVisibility(View.VISIBLE);
        emptyStateFiltered.setVisibility(View.GONE);

        adapter.clearAndAddList(chats);
        // The first load sends, if this tab is visible, the screen view that setUserVisibleHint
        // held back while hasLoadedChatsBefore was false. Later loads send nothing here.
        if (!hasLoadedChatsBefore) {
            hasLoadedChatsBefore = true;
            if (getUserVisibleHint()) sendScreenViewEvent();
        }
    }



    @Override
    public void setBottomPadding(int bottomPadding) {
        // Only the bottom padding changes; the left, top and right padding are read back and kept.
        recyclerView.setPadding(recyclerView.getPaddingLeft(),
            recyclerView.getPaddingTop(),
            recyclerView.getPaddingRight(),
            bottomPadding);
    }

    @Override
    public void showEmptyState(String title, String description) {
        emptyTitleView.setText(title);
        emptyDescriptionView.setText(description);
        swipeContainer.setVisibility(View.GONE);
        emptyStateFiltered.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetryBanner(boolean show) {
        // Pull-to-refresh is off while the retry banner is shown. Hiding the banner turns it back
        // on only if the device is online.
        if (show) {
            swipeContainer.setEnabled(false);
            topBanner.showErrorRetry(false);
        } else {
            swipeContainer.setEnabled(DeviceUtils.get().isOnline());
            topBanner.hideErrorRetry(false);
        }
    }

    @Override
    public void requestTooltip(boolean isCreateStream) {
        // Tooltips are requested only while a host is attached and this tab is visible to the
        // user.
        if (tooltipInterface != null && getUserVisibleHint()) {
            tooltipInterface.requestTooltip(isCreateStream);
        }
    }

    @Override
    public void showInitialLoadBanner() {
        // Pull-to-refresh is off during the initial load; hideInitialLoadBanner turns it back on
        // under the same online check as the retry banner.
        swipeContainer.setEnabled(false);
        topBanner.showLoader();
    }

    @Override
    public void hideInitialLoadBanner() {
        swipeContainer.setEnabled(DeviceUtils.get().isOnline());
        topBanner.hideLoader();
    }

    @Override
    public void hideRefreshSpinner() {
        // Stops the pull-to-refresh spinner once the presenter has finished refreshing.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void showOnline(boolean isInChatsList) {
        // Going online turns pull-to-refresh on without checking whether the retry or initial-load
        // banner is still showing.
        swipeContainer.setEnabled(true);
        super.showOnline(isInChatsList);
    }

    @Override
    public void showOffline(boolean isInChatsList) {
        swipeContainer.setEnabled(false);
        super.showOffline(isInChatsList);
    }


    @Override
    public void showChat(long schoolId, Chat chat, String source) {

        // The tap event is sent even if the navigation below is skipped.
        sendChatClickedEvent(chat);

        long startTime = CommonUtils.getTimeMillis();
        RmdLog.info(8, "Clicked on chat %s at %d", chat.getUuid(), startTime);
        if (isTransactionSafe()) {
            startActivity(ChatStreamActivity.Companion.newIntent(
                chat.getUuid(),
                schoolId
            ));
        }
    }

    /**
     * The event's screen_name comes from getScreenName, so chats_count is added here too once a
     * list has loaded.
     */
    public void sendChatClickedEvent(Chat chat) {

        ArrayMap<String, Object> metadata = new ArrayMap<>();
        metadata.put("screen_name", getScreenName(metadata));
        metadata.put("ui_element_name", "chat_row");
        metadata.put("chat_status", chat.getState());
        metadata.put("chat_uuid", chat.getUuid());
        RemindEventHelper.sendTapEvent(metadata);
    }


    @Override
    public void showChatSearch(Long schoolId, String source) {
        // Only a null activity is checked here, not isTransactionSafe.
        // overridePendingTransition(0, 0) opens search with no transition animation.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = ChatsListSearchActivity.newIntent(activity, schoolId, source);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

}
