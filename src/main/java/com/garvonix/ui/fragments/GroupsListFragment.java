/*
 * Shows the user's groups in a sticky-header list, backed by a CursorLoader over the groups
 * content URI whose rows are turned into Group objects and handed to the presenter. The
 * presenter-facing GroupsListViewer methods (refreshGroups, showList, showGhostCells, the banner
 * and spinner methods) update the adapter, the ViewAnimator and the swipe container. Tapping
 * header 1 or header 2 starts the add-class or join-class flow. Orb tips 2 and 3 are anchored to
 * those headers: showOrbTip records the tip and, if the header is not yet known, registers for
 * header position callbacks, and headerPositionChanged then builds the tooltip and places the orb
 * and tooltip over the header. Syncs run on first creation, when the tab becomes visible and on
 * pull-to-refresh.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ViewAnimator;

import com.garvonix.OrbTipShower;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.database.DataProvider;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Group;
import com.garvonix.model.RecipientEntry;
import com.garvonix.singletons.OrbTooltipDecider;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.tracking.RemindPerfTracker;
import com.garvonix.ui.GroupsListHeaderTouchListener;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.activities.announcement.AnnouncementComposerActivity;
import com.garvonix.ui.adapters.GroupsListAdapter;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.listeners.LandingNavigationInterface;
import com.garvonix.ui.listeners.OrbDisplayInterface;
import com.garvonix.ui.listeners.ViewPagerTabbedFragment;
import com.garvonix.ui.presenters.GroupsListPresenter;
import com.garvonix.ui.recyclerviews.decorators.DividerItemDecoration;
import com.garvonix.ui.viewers.GroupsListViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;
import com.timehop.stickyheadersrecyclerview.HeaderPositionChangeListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.List;
import java.util.Map;

public class GroupsListFragment extends BaseMvpFragment<GroupsListPresenter> implements LoaderManager.LoaderCallbacks<Cursor>,
		SwipeRefreshLayout.OnRefreshListener, OrbTipShower, GroupListHeaderListener,
		ViewPagerTabbedFragment, GroupsListViewer, HeaderPositionChangeListener {

	public static final String TAG = GroupsListFragment.class.getName();

	/**
	 * Child indices of listOrEmpty; DISPLAY_LIST (1) is also the loader id used by initLoader,
	 * onCreateLoader and onLoadFinished, so changing it changes both.
	 */
	private static final int GHOST_CELLS = 0;
	private static final int DISPLAY_LIST = 1;

	private LandingNavigationInterface landingNavigationInterface;
	private OrbDisplayInterface orbInterface;
	private TooltipPopup tooltip;
	/**
	 * Last header bounds reported by the sticky header decoration, relative to the RecyclerView;
	 * it is offset to screen coordinates before use, and an equal rect makes headerPositionChanged
	 * skip the update.
	 */
	private Rect headerRect;
	/**
	 * Receives every orb tip other than 2 and 3; while it is null, showOrbTip returns false for
	 * all tips.
	 */
	private OrbTipShower tabOrbShower;
	@OrbTooltipDecider.OrbTip
	private int orbTip;

	private ViewAnimator listOrEmpty;

	private SwipeRefreshLayout swipeContainer;
	private RecyclerView recyclerView;
	private GroupsListAdapter adapter;
	private StickyRecyclerHeadersDecoration headersDecoration;
	private GenericTopBanner topBanner;
	private NewGroupListener newGroupListener;

	/**
	 * Target position of the last onReselected scroll, read by the one-shot scroll listener added
	 * in onCreateView.
	 */
	private int smoothScrollPosition;
	private boolean isSmoothScrolling;

	private static final String GROUPS_LIST_PROJECTION = "groups.*";

	@Override
	public String getScreenName(Map<String, Object> metadata) {
		return "groups";
	}

	@Override
	public void sendScreenViewEventOnResume() {
		// The screen view is sent when the tab becomes visible instead
	}

	@Override
	protected boolean shouldSetRetainInstance() {
		return false;
	}

	@Override
	protected GroupsListPresenter createPresenter() {
		return new GroupsListPresenter();
	}

	public static GroupsListFragment newInstance() {
		// Timing for "classes" starts here, when the fragment is constructed, before any view
		// exists.
		RemindPerfTracker.getInstance().startTiming("classes");
		return new GroupsListFragment();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host may implement any of these three interfaces; a failed cast leaves
		// landingNavigationInterface and newGroupListener null, and the code that uses those two
		// checks for null.
		try
		  {
		  landingNavigationInterface = (LandingNavigationInterface) activity;
		  } catch (ClassCastException e)
		  {
			landingNavigationInterface = null;
		  }

		try
		  {
		  orbInterface = (OrbDisplayInterface) activity;
		  } catch (ClassCastException e)
		  {
		  /* Do nothing, it's ok. */
		  }

		try
		  {
		  newGroupListener = (NewGroupListener) activity;
		  } catch (ClassCastException e)
		  {
		  newGroupListener = null;
		  }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_groups_list, container, false);

		listOrEmpty = ViewFinder.byId(view, R.id.list_or_empty);

		recyclerView = (RecyclerView) view.findViewById(R.id.groups_list_recycler_view);
		adapter = new GroupsListAdapter(this);
		// Stable ids let the RecyclerView keep item identity across setGroups calls.
		adapter.setHasStableIds(true);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		// One decoration instance is shared by the drawing, the header touch listener, the data
		// observer and the orb/tooltip code, which asks it for header views.
		headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
		DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);

		final int dividerHorizontalMargin = (int) ResUtil.getDimension(R.dimen.partial_divider_margin);
		// Only a left inset, so dividers start at the margin and run to the right edge.
		dividerDecoration.setDividerPadding(dividerHorizontalMargin, 0, 0, 0);
		dividerDecoration.setDividerAwareAdapter(adapter);

		recyclerView.addItemDecoration(dividerDecoration);
		recyclerView.addItemDecoration(headersDecoration);
		final GroupsListHeaderTouchListener touchListener =
				new GroupsListHeaderTouchListener(recyclerView, headersDecoration);
		touchListener.setOnHeaderClickListener(
				new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
					@Override
					public void onHeaderClick(View header, int position, long headerId) {
						// Header 1 is the owned classes header, header 2 the joined classes header
						if (headerId == 1L) {
							onAddClass();
						} else if (headerId == 2L) {
							onJoinClass();
						}
					}
				});
		recyclerView.addOnItemTouchListener(touchListener);
		// Sticky headers are cached by the decoration; only full-change notifications reach this
		// override and force them to be rebuilt with the new data.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				headersDecoration.invalidateHeaders();
			}
		});
		// Added once per view creation and removed at the first idle state, whatever the outcome.
		// If onReselected's scroll stopped with the target visible, a second smooth scroll is
		// posted to settle on it.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			                                 @Override
			                                 public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
				                                 if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					                                 if (isSmoothScrolling && ViewUtils.isPositionVisible(
							                                 (LinearLayoutManager) recyclerView.getLayoutManager(),
							                                 smoothScrollPosition)) {
						                                 // If the requested position is visible once scrolling stops, smooth scroll to it
						                                 isSmoothScrolling = false;
						                                 // Posted so the new scroll starts after this
						                                 // scroll-state callback has returned.
						                                 recyclerView.post(new Runnable() {
							                                 @Override
							                                 public void run() {
								                                 recyclerView.smoothScrollToPosition(smoothScrollPosition);
							                                 }
						                                 });
					                                 }
					                                 // Remove this listener
					                                 recyclerView.removeOnScrollListener(this);
				                                 }
			                                 }
		                                 }
		);

		swipeContainer = ViewFinder.byId(view, R.id.swipe_refresh_container);
		swipeContainer.setColorSchemeResources(R.color.brand);
		swipeContainer.setOnRefreshListener(this);

		setTitle(null);
		// Title and subtitle are both cleared so the tab shows no subtitle.
		setSubtitle(null); // Make the tab subtitle empty
		topBanner = (GenericTopBanner) ViewFinder.byId(view, R.id.loading_mode_banner);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		// Cursor results arrive in onLoadFinished, which passes them to the presenter.
		getLoaderManager().initLoader(DISPLAY_LIST, null, this);
		// A sync runs only on a fresh creation; after recreation the list comes from the loader,
		// and later syncs come from tab visibility or pull-to-refresh.
		if (savedInstanceState == null) {
			presenter.syncGroups();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tips are only requested while this tab is the visible one.
		if (getUserVisibleHint()) {
			OrbTooltipDecider.getNextOrbTip(0, this);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible syncs groups, asks for the next tip, cancels all of the app's
		// notifications and sends the screen view that the empty sendScreenViewEventOnResume
		// override holds back.
		if (isVisibleToUser) {
			presenter.syncGroups();
			OrbTooltipDecider.getNextOrbTip(0, this);
			final NotificationManager mNotificationManager =
					(NotificationManager) TeacherApp.getAppContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancelAll();
			super.sendScreenViewEventOnResume();
		} else {
			// topBanner is null until onCreateView has run, so it is checked before being hidden.
			if (topBanner != null) {
				topBanner.hide();
			}
			hideKeyboard();
			hideOrbAndTooltip();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The popup and orb are anchored to this view's coordinates, so they are dismissed with
		// it.
		hideOrbAndTooltip();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_groups_list_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		final MenuItem composeItem = menu.findItem(R.id.compose);
		if (composeItem != null) {
			// The compose item is visible only to teachers.
			composeItem.setVisible(UserUtils.isTeacher());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.compose:
				final FragmentActivity activity = getActivity();
				Intent newIntent;
				// With exactly one owned class the composer gets that class's id; with zero or two
				// or more it opens without one.
				if (adapter.getOwnedClassesList().size() == 1) {
					newIntent = AnnouncementComposerActivity.getNewIntent(activity,
							adapter.getOwnedClassesList().get(0).getId());
				} else {
					newIntent = AnnouncementComposerActivity.getNewIntent(activity);
				}
				// Started on the activity, so the result is delivered to the activity rather than
				// this fragment.
				activity.startActivityForResult(newIntent, 104);
				RemindEventHelper.sendTapEvent(this, "compose", "nav_bar");
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping)
	{
		super.onResponseFail(statusCode, apiError, errorMessage, errorFieldMapping);
		// Stops the pull-to-refresh spinner when a request fails.
		swipeContainer.setRefreshing(false);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		switch (id)
		{
			case DISPLAY_LIST:
				// Selects every groups column, sorted by class name with the localized collation;
				// any other loader id throws.
				return new CursorLoader(getActivity(),
						DataProvider.GROUPS_CONTENT_URI, new String[]{GROUPS_LIST_PROJECTION},
						null, null, "groups.class_name COLLATE LOCALIZED");
			default:
				throw new IllegalArgumentException(String.format("Invalid loader id [%s]", id));
		}
	}

	@Override
	protected int getTopMarginForToast() {
		final View tabs = getActivity().findViewById(android.R.id.tabs);
		// Toasts are pushed below the tab strip, or sit at 0 when no tabs view is found.
		return tabs != null ? tabs.getHeight() : 0;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		// A null cursor is ignored and the presenter keeps its last list.
		if (cursor == null) {
			return;
		}
		switch (cursorLoader.getId()) {
			case DISPLAY_LIST:
				presenter.onGroupsLoaded(Group.all(cursor));
				break;
			default:
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader)
	{
		//do nothing
	}

	@Override
	public void onReselected() {
		// Reselecting the tab scrolls to the top. isSmoothScrolling is true only when the first
		// visible item is not 0; for example, with item 5 first it is true, so the scroll listener
		// can re-scroll to 0 once 0 is visible and scrolling stops.
		int position = 0;
		if (recyclerView != null) {
			isSmoothScrolling =
					position !=
							((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			smoothScrollPosition = position;
			recyclerView.smoothScrollToPosition(position);
		}
	}

	@Override
	public long getFragmentId() {
		return 4L;
	}

	@Override
	public boolean showOrbTip(@OrbTooltipDecider.OrbTip int orbTip) {
		// Without a view or a delegate, no tip can be shown and false is returned.
		if (getView() == null || tabOrbShower == null) {
			return false;
		}

		// Tips 2 and 3 point at the add and join class headers
		if (orbTip == 2 ||
				orbTip == 3) {
			this.orbTip = orbTip;
			// Until the list has items and a header rect and tooltip exist, this fragment
			// registers for header positions so headerPositionChanged shows the tip once the
			// header is laid out; true is returned either way.
			if (adapter.isEmpty() || headerRect == null || tooltip == null) {
				headersDecoration.setHeaderPositionListener(this);
			} else {
				showOrbAndTooltip();
			}
			return true;
		}
		return tabOrbShower.showOrbTip(orbTip);
	}

	@Override
	public void headerPositionChanged(final int headerId, final Rect headerRect) {
		// Returns early when the fragment can no longer safely touch its activity or view.
		if (!isTransactionSafe() || getActivity().isFinishing() || getView() == null)
				    return;

		if (!getUserVisibleHint() || adapter.isEmpty() || orbInterface == null || orbTip == -1) // not allowed to show anything
			return;

		CharSequence msg= null;
		// Header 1 serves only tip 2 and header 2 only tip 3; a mismatched tip or an unchanged
		// rect returns without redrawing.
		switch (headerId) {
		case 1:
			if (orbTip != 2
					|| headerRect.equals(this.headerRect)) {  // other tip, or position unchanged, so no need to update
				return;
			}
			this.headerRect = headerRect;
			msg = ResUtil.getText(R.string.add_group_tooltip);
			break;
		case 2:
			if (orbTip != 3
					|| headerRect.equals(this.headerRect)) {  // other tip, or position unchanged, so no need to update
				return;
			}
			this.headerRect = headerRect;
			msg = ResUtil.getText(R.string.join_group_tooltip);
			break;
		default:
			return;
		}

		// A new tooltip is built only while no orb is showing. Its dismiss listener resets orbTip
		// to -1, drops the header listener and hides the orb, so the tip stays down until
		// showOrbTip runs again. When an orb is already up, the existing tooltip is only
		// repositioned.
		if (!orbInterface.isOrbShowing()) {
			tooltip = new TooltipPopup.Builder(getActivity())
					    		.setBackgroundColor(ResUtil.getColor(R.color.violet))
						        .setText(msg)
						        .setWindowBounds(ViewUtils.getScreenBounds(getView()))
						        .build();
			tooltip.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					orbTip = -1;					
					headersDecoration.setHeaderPositionListener(null);
					orbInterface.hideOrb();
				}
			});
			showOrbAndTooltip();
		} else {
			showOrbAndTooltip();
		}
	}

	private void showOrbAndTooltip() {
		// Clears the persistent add-group-tooltip flag every time the orb and tooltip appear.
		SharedPrefUtils.PERSISTENT_PREFS.putBoolean("show_add_group_tooltip", false);
		showOrbForCurrentHeader();
		showTooltipForCurrentHeader();
	}
	
	private void showTooltipForCurrentHeader() {
		final int[] recyclerViewPosition = new int[2];
		recyclerView.getLocationOnScreen(recyclerViewPosition);
		// headerRect is relative to the RecyclerView, so it is shifted by the list's screen
		// position to get the anchor in screen coordinates.
		final Rect anchorViewAbsRect = new Rect(headerRect);
		anchorViewAbsRect.offset(recyclerViewPosition[0], recyclerViewPosition[1]);
		// Dismissed first so that show() reopens the tooltip at the new anchor.
		if (tooltip.isShowing()) {
			tooltip.dismiss();
		}
		final EnhancedTextView headerView =
				(EnhancedTextView) headersDecoration.getHeaderView(recyclerView, adapter.getUnreadClassesList().size());
		tooltip.show(getView(), anchorViewAbsRect, headerView.getRightDrawableBounds());
	}

	private EnhancedTextView showOrbForCurrentHeader() {
		final EnhancedTextView headerView =
				(EnhancedTextView) headersDecoration.getHeaderView(recyclerView, adapter.getUnreadClassesList().size());
		Point orbTarget = computeCurrentOrbPosition(headerView);
		orbInterface.showOrb(orbTarget);
		return headerView;
	}

	@NonNull
	private Point computeCurrentOrbPosition(final EnhancedTextView headerView) {
		final int[] recyclerViewPosition = new int[2];
		recyclerView.getLocationOnScreen(recyclerViewPosition);
		/* Clamp negative screen coordinates to zero. */
		recyclerViewPosition[0] = recyclerViewPosition[0] > 0 ? recyclerViewPosition[0] : 0;
		recyclerViewPosition[1] = recyclerViewPosition[1] > 0 ? recyclerViewPosition[1] : 0;

		/* Distance from the header's right edge to the centre of its right drawable */
		int rightPadding = headerView.getCompoundDrawables()[2].getBounds().centerX()
				+ headerView.getPaddingRight();

		// x coord of the orb's tip is like x coord of the rightmost point of header, it should point at the drawable
		final int x = recyclerViewPosition[0] + headerRect.right - rightPadding;
		// y coord  of the orb's tip is like the vertical center of the header
		final int y = recyclerViewPosition[1] + headerRect.centerY();

		return new Point(x, y);
	}

	/**
	 * Each part is null-checked, so this can run before a tooltip or orb interface exists.
	 */
	private void hideOrbAndTooltip() {
		if (tooltip != null) {
			tooltip.dismiss();
		}
		if (orbInterface != null) {
			orbInterface.hideOrb();
		}
	}

	/**
	 * Must be called before showOrbTip can handle tips other than 2 and 3, or return true at all.
	 */
	public void setTabOrbShower(OrbTipShower orbTipShower) {
		this.tabOrbShower = orbTipShower;
	}

	@Override
	public boolean showNewChatMessageBanner(String groupId, int numNew) {
		// Do not show any banner if tab is hidden.
		return getUserVisibleHint() && super.showNewChatMessageBanner(groupId, numNew);
	}

	@Override
	public boolean showNewAnnouncementBanner(List<RecipientEntry> recepients, int numNew) {
		// Announcement banners are never shown on this tab.
		return false;
	}

	@Override
	protected void setProgressIndicator(boolean loading) {
	}


	@Override
	public void onAddClass() {
		RemindEventHelper.sendTapEvent(this, "add_group", null);
		// The limit comes from settings, defaulting to 10; for example, with a limit of 10, ten
		// owned classes show the plural error and nine open the new-group flow.
		final int groupsCountLimit = SharedPrefUtils.SETTINGS_PREFS.getInt("groups_count_limit", 10);
		if (adapter.getOwnedClassesList() != null && adapter.getOwnedClassesList().size() >= groupsCountLimit) {
			String errorText = ResUtil.getResources()
					                   .getQuantityString(R.plurals.error_too_many_groups, groupsCountLimit, groupsCountLimit);
			generalAlert(errorText);
		} else if (newGroupListener != null) {
			newGroupListener.onNewGroupClick(false);
		}
	}

	@Override
	public void onJoinClass() {
		RemindEventHelper.sendTapEvent(this, "join_group", null);
		if (newGroupListener != null ) {
			newGroupListener.onNewSubscriptionClick();
		}
	}

	@Override
	public void onGroup(Group group) {
		if (landingNavigationInterface != null) {
			landingNavigationInterface.navigateToGroupFeed(group.getId(), false);
		}
	}

	@Override
	public void onRefresh() {
		// The spinner is stopped later by hideRefreshingSpinner or onResponseFail.
		presenter.syncGroups();
	}

	@Override
	public void hideRefreshingSpinner() {
		swipeContainer.setRefreshing(false);
	}

	@Override
	public void refreshGroups(List<Group> groups) {
		// When the fragment cannot safely update its UI, the list is dropped and the adapter keeps
		// its old groups.
		if(isTransactionSafe()) {
			adapter.setGroups(groups);
		}
	}

	@Override
	public void showGhostCells() {
		listOrEmpty.setDisplayedChild(GHOST_CELLS);
	}

	@Override
	public void showList() {
		listOrEmpty.setDisplayedChild(DISPLAY_LIST);
	}

	@Override
	protected GenericTopBanner getTopBanner() {
		return topBanner;
	}

	@Override
	protected ViewGroup getTopBannerContainer() {
		// The banner view also serves as its own container.
		return topBanner;
	}

	@Override
	public void showInitialLoadBanner() {
		if(isTransactionSafe()) {
			// Pull-to-refresh is disabled while the initial load banner shows; hiding it
			// re-enables refresh only when the device is online.
			swipeContainer.setEnabled(false);
			topBanner.showLoader(getActivity(), topBanner);
		}
	}

	@Override
	public void hideInitialLoadBanner() {
		if(isTransactionSafe()) {
			if (CommonUtils.isOnline()) {
				swipeContainer.setEnabled(true);
			}
			topBanner.hideLoader();
		}
	}

	@Override
	public void showOffline(boolean animate)
	{
		// Offline mode disables pull-to-refresh and showOnline re-enables it, matching the online
		// check in hideInitialLoadBanner.
		swipeContainer.setEnabled(false);
		super.showOffline(animate);
	}

	@Override
	public void showOnline(boolean animate)
	{
		swipeContainer.setEnabled(true);
		super.showOnline(animate);
	}
}
