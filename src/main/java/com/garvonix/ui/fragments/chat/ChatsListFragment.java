/*
 * Shows the user's chats in a RecyclerView, fed by a CursorLoader over DataProvider.CHATS_URI that
 * is ordered by newest message first. Loaded rows go to the presenter through onChatsLoaded. The
 * ChatsListViewer methods, such as refreshChats, loadChats, showList and the banner and spinner
 * methods, update the views. Scrolling near the end, pull-to-refresh, resuming while visible and
 * becoming visible each ask the presenter to sync. The hasLoadedChatsBefore flag is set by the
 * first refreshChats and gates the screen name and screen-view tracking. Starting a chat opens
 * compose directly for teachers; other roles first count potential chat members on a background
 * task.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.garvonix.OrbTipShower;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Chat;
import com.garvonix.model.Lead;
import com.garvonix.model.Prompt;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.FeedBannerHelper;
import com.garvonix.singletons.OrbTooltipDecider;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.tracking.RemindPerfTracker;
import com.garvonix.ui.activities.ChatSettingsActivity;
import com.garvonix.ui.activities.chat.ChatComposeActivity;
import com.garvonix.ui.activities.chat.ChatMessagesListActivity;
import com.garvonix.ui.activities.chat.ChatsListSearchActivity;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.listeners.ChatListAdapterListener;
import com.garvonix.ui.listeners.OrbDisplayInterface;
import com.garvonix.ui.listeners.ViewPagerTabbedFragment;
import com.garvonix.ui.presenters.ChatsListPresenter;
import com.garvonix.ui.recyclerviews.adapters.ChatsListAdapter;
import com.garvonix.ui.viewers.ChatsListViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatsListFragment extends BaseMvpFragment<ChatsListPresenter> implements
        LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener,
        OrbTipShower, ChatListAdapterListener, ViewPagerTabbedFragment, ChatsListViewer {


    public static final String TAG = ChatsListFragment.class.getName();

    /**
     * The number of items from the end at which scrolling asks for more. With 20 adapter items, an
     * idle scroll loads more once the last visible position is above 16, so at 17, 18 or 19.
     */
    public static final int LOAD_PADDING = 4;

    /**
     * These are child indexes inside the listOrEmpty ViewAnimator: 0 is the ghost cells and 1 is
     * the real list.
     */
    private static final int GHOST_CELLS = 0;
    private static final int DISPLAY_LIST = 1;

    private ViewAnimator listOrEmpty;
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView recyclerView;
    ChatsListAdapter adapter;
    private GenericTopBanner topBanner;
    /**
     * Stays false until the first refreshChats call. While it is false, getScreenName returns null
     * and adds no chat count, and becoming visible sends no screen-view event.
     */
    private boolean hasLoadedChatsBefore = false;

    private View newChatActionItem;
    /**
     * Stays null when the host activity does not implement OrbDisplayInterface, so every use
     * checks for null first.
     */
    private OrbDisplayInterface orbInterface;

    @Override
    protected boolean shouldSetRetainInstance() {
        return false;
    }

    public static ChatsListFragment newInstance(){
        RemindPerfTracker.getInstance().startTiming("chats");

        ChatsListFragment fragment = new ChatsListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter is built on attach, before onCreateView, so it already exists when the view
        // sets it and restores its state. At this point hasLoadedChatsBefore is false, so
        // getScreenName returns null and the throwaway map stays empty.
        adapter = new ChatsListAdapter(this, getScreenName(new HashMap<String, Object>()));
        adapter.setHasStableIds(true);

        // A failed cast is swallowed, which leaves orbInterface null for hosts that cannot show
        // the orb.
        try {
            orbInterface = (OrbDisplayInterface) activity;
        } catch (ClassCastException e) {
            // Not every host activity can show the orb
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chats_list, container, false);

        listOrEmpty = (ViewAnimator) ViewFinder.byId(v, R.id.list_or_empty);

        adapter.searchHeaderVisible(true);

        recyclerView = (RecyclerView) ViewFinder.byId(v, R.id.chats_list_recycler_view);
        recyclerView.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More chats are requested only when scrolling has stopped, the last visible item
                // lies within LOAD_PADDING of the end and the adapter reports it is ready to load
                // more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() > adapter.getItemCount()-LOAD_PADDING &&
                        adapter.isReadyToLoadMore()) {
                    presenter.syncChats(true);
                }
            }
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastItemIdx = layoutManager.findLastVisibleItemPosition();
                // The footer fades only while the last adapter item is on screen. Its alpha comes
                // from that item's top offset as a fraction of the list height. For example, a top
                // of 200 px in a 1000 px list gives 0.2 and an alpha of 0.35. From 0.4 upward the
                // alpha stays at 0.7, which equals 0.4 × 1.75. Math.max clamps a negative top to
                // 0.
                if (lastItemIdx == adapter.getItemCount() -1 ) {
                    float lastPercentageScrolled = Math.max(0f,
                            (1f * layoutManager.findViewByPosition(lastItemIdx).getTop()) / recyclerView.getMeasuredHeight());

                    if (lastPercentageScrolled >= 0.4) {
                        adapter.setFooterAlpha(0.7f);
                    } else {
                        adapter.setFooterAlpha(lastPercentageScrolled * 1.75f);
                    }
                }
            }
        });

        // State is restored after the adapter is attached to the list. Because the adapter comes
        // from onAttach, it keeps its data when the view is recreated.
        if (savedInstanceState != null) adapter.restoreState(savedInstanceState);

        // Setup refresh listener which triggers new data loading
        swipeContainer = (SwipeRefreshLayout) ViewFinder.byId(v, R.id.swipe_refresh_container);
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.brand);
        // A pull-to-refresh calls onRefresh, which runs a non-paged sync.
        swipeContainer.setOnRefreshListener(this);

        topBanner = (GenericTopBanner) ViewFinder.byId(v, R.id.loading_mode_banner);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        presenter.initialLoad();
    }

    @Override
    protected ChatsListPresenter createPresenter() {
        return new ChatsListPresenter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chats_list_actions, menu);
        // The 100 ms delay gives the action bar time to create and lay out the new-chat item. Only
        // then can its position on screen be used for an orb tip. This fragment is passed in as
        // the OrbTipShower.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isTransactionSafe()) {
                    newChatActionItem = ViewFinder.byId(getActivity(), R.id.ai_new_chat);
                    if (newChatActionItem != null && ViewCompat.isLaidOut(newChatActionItem)) {
                        OrbTooltipDecider.getNextOrbTip(1, ChatsListFragment.this);
                    }
                }
            }
        }, 100);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean showOrbTip(@OrbTooltipDecider.OrbTip int orb) {
        boolean success = true;
        // show a new chat orb here
        if (orbInterface != null && orb == 4) {
            int[] location = new int[2];
            newChatActionItem.getLocationOnScreen(location);
            orbInterface.showOrb(new Point(location[0] + newChatActionItem.getWidth()/2, location[1] + newChatActionItem.getHeight()/2));
        } else {
            success = false;
        }
        return success;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        boolean isChild = UserUtils.isUserChild();
        // Child users never see the new-chat action.
        menu.findItem(R.id.ai_new_chat).setVisible(!isChild);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ai_new_chat:
                onNewChatClick();
                return true;
            default:
                // Any other menu item restarts loader 11, which re-queries the chats cursor before
                // the base class handles the item.
                getLoaderManager().restartLoader(11, null, this);
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing once the fragment is detached from its activity.
     */
    private void startChat() {
        Context context = getActivity();
        if (context != null) {
            Intent intent = new Intent(context, ChatComposeActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 11:
                // Id 11 is the only loader. Its rows are sorted newest message first, and any
                // other id throws.
                return new CursorLoader(getActivity(), DataProvider.CHATS_URI, null, null, null, "last_message_created_at DESC ");
        }
        throw new IllegalArgumentException(String.format("Invalid loader id [%s]", id));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 11:
                // A null cursor is ignored. Otherwise every row is turned into a Chat list and
                // handed to the presenter.
                if (data!=null)
                    presenter.onChatsLoaded(Chat.all(data));
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case 11:
                // Clearing the adapter on reset keeps it from holding rows that came from a cursor
                // that is being released.
                adapter.clear();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved here and restored in onCreateView from the saved bundle.
        adapter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Left empty on purpose. The screen view is sent by refreshChats on the first load, or by
     * setUserVisibleHint once chats are loaded.
     */
    public void sendScreenViewEventOnResume() {
        // The screen view is sent once the chats have loaded instead
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncing and the banner run only while this tab is visible. A hidden tab gets them from
        // setUserVisibleHint(true) instead.
        if (getUserVisibleHint()) {
            presenter.syncChats(false);
            setupTYMKBanner();
        }

        hideKeyboard();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // If chats are already loaded, the screen view is sent here. If they load later,
        // refreshChats sends it, so each path sends it once.
        if (isVisibleToUser) {
            // Setup the action bar icon
            getActionBarActivity().getSupportActionBar().setIcon(R.drawable.android_actionbar_logo);
            presenter.syncChats(false);
            setupTYMKBanner();

            // chats were already loaded - send screenview event now
            if (hasLoadedChatsBefore) {
                sendScreenViewEvent();
            }
        } else {
            // Prevent top banner from showing
            if (topBanner != null) topBanner.hide();

            hideKeyboard();

            if (orbInterface != null) {
                orbInterface.hideOrb();
            }
        }
    }

    @Override
    public void onTYMKRequested() {
        getActionBarActivity().launchTYMK("chat", null, "invite_teacher_leads_chat_list_inline");
    }

    @Override
    public void onTYMKBannerDismissed() {
        Prompt prompt = new Prompt();
        // Uses the same action name that setupTYMKBanner looks up in PROMPT_PREFS.
        prompt.setAction("chats_list_tymk_banner");
        prompt.setResponse("dismissed");

        API.v2().prompt().postPrompt(prompt, null, null);
    }

    @Override
    public void onChatSettingsClick() {
        if (isTransactionSafe()) {
            startActivity(new Intent(getActivity(), ChatSettingsActivity.class));
        }
    }

    @Override
    public void onStartChatClick() {
        // Teachers open compose directly. Other roles first check that someone is available to
        // chat with.
        if (UserUtils.getUserRole() == UserRole.TEACHER) {
            startChat();
        } else {
            new TeachersToChatLoader().execute();
        }
    }

    /**
     * Counts the potential chat members other than the current user, off the main thread.
     */
    public class TeachersToChatLoader extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            Cursor cursor = null;
            try {
                // The selection excludes the current user's id. A null cursor counts as 0, and the
                // finally block always closes the cursor.
                cursor = TeacherApp.getInstance().getContentResolver().query(DataProvider.POTENTIAL_CHAT_MEMBERS_URI, null, "_id!=?", new String[] {UserUtils.getUserIdAsString()}, null);
                return cursor == null ? 0 : cursor.getCount();
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        @Override
        protected void onPostExecute(Integer count) {
            // A zero count shows an info dialog instead of opening compose. Nothing happens if the
            // fragment is no longer in a safe state.
            if (isTransactionSafe()) {
                if (count == 0) {
                    InfoDialogFragment f = new InfoDialogFragment.Builder("chats.no_teacher")
                            .setTitle(ResUtil.getString(R.string.subscriber_chat_no_teachers))
                            .setCustomStyle(R.style.InfoDialogBlack)
                            .setButtonText(getString(android.R.string.ok), "ok")
                            .build();
                    f.show(getFragmentManager(), null);
                } else {
                    startChat();
                }
            }
        }
    }

    @Override
    public void onSearchClicked() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent i = ChatsListSearchActivity.newIntent(activity);
            activity.startActivity(i);
            activity.overridePendingTransition(0, 0);
        }
    }


    void setupTYMKBanner() {
        // Leads are fetched only when a value is stored under chats_list_tymk_banner. A non-null
        // array shows the banner with its length and scrolls to the top so the banner is in view.
        // A null array shows it with 0.
        if (!SharedPrefUtils.PROMPT_PREFS.getString("chats_list_tymk_banner").isEmpty()) {
            RemindRequest.OnResponseSuccessListener<Lead[]> onLeadsLoaded = new RemindRequest.OnResponseSuccessListener<Lead[]>() {
                @Override
                public void onResponseSuccess(int code, Lead[] leads, Bundle extraInfo) {
                    // The response can arrive after the fragment has left, so the UI is touched
                    // only while the transaction is safe.
                    if (isTransactionSafe() && adapter != null) {
                        if (leads != null) {
                            adapter.showTYMKBanner(leads.length);
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.showTYMKBanner(0);
                        }
                    }
                }
            };
            API.v2().leads().getLeads(null, onLeadsLoaded, null);
        }
    }

    /**
     * Left empty; loading is shown by the swipe spinner and the top banner methods instead.
     */
    @Override
    protected void setProgressIndicator(boolean active) {
    }

    @Override
    public void onItemClick(Chat chat) {
        Context context = getActivity();
        // Does nothing when detached or given a null chat. The tap event is sent before the
        // messages screen opens.
        if (context != null && chat != null) {
            sendChatClickedEvent(chat);
            startActivity(ChatMessagesListActivity.existingChatIntent(chat.getUuid()));
        }
    }

    protected void sendChatClickedEvent(Chat chat) {
        ArrayMap<String, Object> eventMap = new ArrayMap<>();
        // getScreenName fills key1 and value1, which is why the chat status goes under key2 and
        // value2. Before the first load the screen name is null.
        eventMap.put("screen_name", getScreenName(eventMap));
        eventMap.put("ui_element_name", "chat_row");
        eventMap.put("key2", "chat_status");
        eventMap.put("value2", chat.getState().value());
        eventMap.put("chat_uuid", chat.getUuid());
        eventMap.put("chat_recipient_id", chat.getOtherMemberId());

        RemindEventHelper.sendTapEvent(eventMap);
    }

    /**
     * Hides the orb and stores that the user has clicked start chat. It then routes by role the
     * same way as onStartChatClick.
     */
    public void onNewChatClick() {
        sendNewChatEvent();

        if (orbInterface != null) orbInterface.hideOrb();
        SharedPrefUtils.PERSISTENT_PREFS.putBoolean("user_has_clicked_start_chat", true);
        if (UserUtils.getUserRole() == UserRole.TEACHER) {
            startChat();
        } else {
            new ChatsListFragment.TeachersToChatLoader().execute();
        }
    }

    /**
     * Send the attempt of starting a chat
     */
    private void sendNewChatEvent() {
        ArrayMap<String, Object> eventMap = new ArrayMap<>();
        eventMap.put("screen_name", getScreenName(eventMap));
        eventMap.put("ui_element_name", "chat_create");
        eventMap.put("ui_context", "nav_bar");
        RemindEventHelper.sendTapEvent(eventMap);
    }

    /**
     * Reselecting the tab scrolls the list back to the top.
     */
    public void onReselected() {
        if (isTransactionSafe()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public String getScreenName(Map<String, Object> trackingMap) {
        String screenName = null;

        // the screen name is only known once the chats have been loaded initially
        if (hasLoadedChatsBefore) {
            screenName = "chats";
            trackingMap.put("key1", "chats_count");
            trackingMap.put("value1", adapter.getItemCount());
        }

        return screenName;
    }

    /**
     * Send a screenView tracking event for ChatsListFragment
     */
    private void sendScreenViewEvent() {
        ArrayMap<String, Object> eventMap = new ArrayMap<>();
        eventMap.put("screen_name", getScreenName(eventMap));
        eventMap.put("key2", "has_unread");
        // has_unread is sent as the string "true" or "false".
        eventMap.put("value2", String.valueOf(FeedBannerHelper.getInstance().getUnreadChatsCount() > 0));
        RemindEventHelper.sendViewEvent(eventMap);
    }

    @Override
    public long getFragmentId() {
        return 1;
    }

    @Override
    protected int getTopMarginForToast() {
        // Use the height of the activity's tabs, or 0 if there are none
        View v = getActivity().findViewById(android.R.id.tabs);
        return v != null ? v.getMeasuredHeight() : 0;
    }

    @Override
    public boolean showNewAnnouncementBanner(List<RecipientEntry> recipients, int announcementId) {
        // Announcement banners appear only while this tab is visible, and only if the base class
        // also shows one.
        return getUserVisibleHint() && super.showNewAnnouncementBanner(recipients, announcementId);
    }

    @Override
    public boolean showNewChatMessageBanner(String chatXid, int announcementId) {
        // Chat message banners are never shown on the chats list.
        return false;
    }

    public void showGhostCells() {
        listOrEmpty.setDisplayedChild(GHOST_CELLS);
    }
    @Override
    public void showList() {
        listOrEmpty.setDisplayedChild(DISPLAY_LIST);
    }

    @Override
    public void showSubscriberUnder13() {
        listOrEmpty.setDisplayedChild(DISPLAY_LIST);
    }

    public void refreshChats(List<Chat> chats) {
        adapter.clearAndAddList(chats);
        // The flag is set before the event is sent, so getScreenName already reports "chats" and
        // the count. Later refreshes only replace the adapter contents.
        if (!hasLoadedChatsBefore) {
            hasLoadedChatsBefore = true;
            sendScreenViewEvent();
        }
    }

    @Override
    public void onRefresh() {
        presenter.syncChats(false);
    }

    @Override
    public void hideRefreshSpinner(boolean reachedEnd) {
        if (isTransactionSafe()) {
            swipeContainer.setRefreshing(false);
            if (reachedEnd) {
                // Status 0 is used when the presenter reports the end was reached, and 1
                // otherwise.
                adapter.setNetworkStatus(0);
            } else {
                adapter.setNetworkStatus(1);
            }
        }
    }

    @Override
    public void loadChats() {
        // initLoader reuses an existing loader 11 and its data. The options menu uses
        // restartLoader to force a new query.
        getLoaderManager().initLoader(11, null, this);
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        return topBanner;
    }

    @Override
    protected ViewGroup getTopBannerContainer() {
        return topBanner;
    }

    @Override
    public void showInitialLoadBanner() {
        if (isTransactionSafe()) {
            // Swiping is blocked during the initial load. hideInitialLoadBanner re-enables it only
            // when the device is online.
            swipeContainer.setEnabled(false);
            adapter.setNetworkStatus(2);
            topBanner.showLoader(getActivity(), topBanner);
        }
    }

    @Override
    public void hideInitialLoadBanner() {
        if (CommonUtils.isOnline())
            swipeContainer.setEnabled(true);

        topBanner.hideLoader();
    }

    /**
     * Override these because swipe container needs to be disabled appropriately, we especially don't
     * want to allow the initial loading state to be swiped
     */
    @Override
    public void showOffline(boolean animate) {
        swipeContainer.setEnabled(false);
        super.showOffline(animate);
    }

    @Override
    public void showOnline(boolean animate) {
        swipeContainer.setEnabled(true);
        super.showOnline(animate);
    }
}
