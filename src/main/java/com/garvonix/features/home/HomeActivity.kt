/*
 * Runs the home screen: a toolbar that switches between a title and a search field, a side drawer
 * listing classes and actions, a tabbed pager, a compose FAB and two banners. Taps, Otto bus
 * events, incoming intents, activity results and view-model LiveData are mostly handed to
 * HomePresenter or a view model, which answer through the HomeViewer methods here to start
 * screens, switch tabs or change views. onCreate wires listeners and observers once, while
 * onResume refetches the navigation list and resets the toolbar every time. setupTabs rebuilds
 * allTabTitles, the tab strip and unreadDots together, so all three stay index-aligned with the
 * pager adapter's list. An intent whose action is ACTION_LOGOUT stops the normal path in onCreate,
 * onNewIntent and onResume.
 */
package com.garvonix.features.home

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.Lists
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.classLimits.BannerViewState
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.flow.ComposeFlowActivity
import com.garvonix.core.AppWrapper
import com.garvonix.core.Crash
import com.garvonix.core.ForceLogout
import com.garvonix.core.Logger
import com.garvonix.core.RmdLog
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.eventtracking.NavListFromStartupColdTrace
import com.garvonix.eventtracking.RemindEventHelper.firePermissionResultEvents
import com.garvonix.eventtracking.RemindEventHelper.sendTapEvent
import com.garvonix.eventtracking.StreamsListFromGroupTrace
import com.garvonix.eventtracking.StreamsListFromStartupColdTrace
import com.garvonix.eventtracking.Trackable
import com.garvonix.eventtracking.UIEvent
import com.garvonix.eventtracking.features.FilesEventHelper
import com.garvonix.eventtracking.loggedIn
import com.garvonix.eventtracking.start
import com.garvonix.features.afo.AfoIntroductionFragment
import com.garvonix.features.chatfeed.ChatStreamActivity
import com.garvonix.features.classfeed.ClassFeedActivity
import com.garvonix.features.classlimit.ClassLimitsEducationDialog
import com.garvonix.features.ClassLimit.LimitedClassesDialog
import com.garvonix.features.directadd.DirectAddBottomSheet
import com.garvonix.features.editphone.EditPhoneActivity
import com.garvonix.features.entitystreamfeed.EntityStreamFeedActivity
import com.garvonix.features.home.SideNavigationViewModel.SideNavViewModelEvents.DefaultFilterSelected
import com.garvonix.features.home.SideNavigationViewModel.SideNavViewModelEvents.ErrorRetrievingEntityInfo
import com.garvonix.features.home.linkclassestoschool.LinkClassesToSchoolActivity
import com.garvonix.features.home.people.mvvm.HomePeopleFragment
import com.garvonix.features.mvp.BaseMvpActivity
import com.garvonix.features.phonedialer.DialerActivity
import com.garvonix.features.quick_prompts.CustomQuickPromotionActivity
import com.garvonix.features.requesttojoin.cancel.PendingRequestCancelFragment
import com.garvonix.features.welcome.WelcomeActivity
import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.models.QuickPromotion
import com.garvonix.models.UserRole
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.repos.StreamType
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.network.responses.QuicklinkResponse
import com.garvonix.ui.activities.AddGroupActivity
import com.garvonix.ui.activities.DeliverySummaryActivity
import com.garvonix.ui.activities.InviteStudentParentActivity
import com.garvonix.ui.activities.JoinGroupActivity
import com.garvonix.ui.activities.PeopleSearchInterface
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.activities.chat.GroupChatComposerActivity
import com.garvonix.ui.activities.chat.IndividualChatComposeActivity
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.fab.UniversalComposerFab
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.ConfirmationDialogFragment
import com.garvonix.ui.fragments.NewNavigationPromptDialog
import com.garvonix.ui.fragments.RatingFragment
import com.garvonix.ui.helper.NavFilter
import com.garvonix.ui.listeners.HomeActivityListener
import com.garvonix.ui.listeners.HomeFilterGroupRefreshListener
import com.garvonix.ui.listeners.TooltipDisplayInterface
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper
import com.garvonix.ui.views.load
import com.garvonix.users.FeatureUtils
import com.garvonix.users.UserWrapper
import com.garvonix.utils.CommonUtils
import com.garvonix.utils.DeepLinkUtils
import com.garvonix.utils.Feature
import com.garvonix.utils.GcmUtils
import com.garvonix.utils.IntentUtils
import com.garvonix.utils.PermissionManager
import com.garvonix.utils.RmdCommonUtils
import com.garvonix.utils.ShareOnRemindData
import com.garvonix.utils.SimpleTextWatcher
import com.garvonix.utils.ViewFinder
import com.squareup.otto.Subscribe
import java.util.ArrayList
import java.util.Collections
import kotlinx.android.synthetic.main.activity_home.*
import type.NavigationListActionTarget
import type.NavigationListEntityType

/**
 * This activity houses the fragments that contain the List of Groups/Chats and the tabs for each
 * group.
 */
class HomeActivity(
    trackable: Trackable = Trackable { "home" }
) : BaseMvpActivity<HomePresenter>(), HomeViewer, TooltipDisplayInterface,
    FragmentManager.OnBackStackChangedListener, HomeActivityListener, NewNavigationPromptDialog.NewNavigationDismissListener,
    ConfirmationDialogFragment.UserSelectionListener, HomeFilterGroupRefreshListener,
    PeopleSearchInterface, FilterDrawerInterface, Trackable by trackable {

    // Assigned only in setupPager during onCreate. onCreate skips setupPager when the intent's
    // action is ACTION_LOGOUT, and onResume returns early on the same check before it reads this.
    private lateinit var fragmentPagerAdapter: HomePagerAdapter
    // Drawable id last put on the toolbar's navigation icon, so setHomeIcon can skip setting the
    // same icon again; 0 until prepareActionBar first runs.
    private var lastNavigationIcon = 0
    // Set only through updateShouldShowClassSettings, with whatever value the presenter passes.
    private var shouldShowClassSettings = false
    // Tab list last given to setupTabs. Entry i describes tab i in homeTabLayout and the dot at
    // unreadDots[i]. It stays empty until setupTabs runs, so the adapter built in setupPager
    // starts with no pages.
    private var allTabTitles: List<TabInfo> = emptyList()

    // goToInviteContacts forwards to the sheet only while this is non-null.
    private var directAddBottomSheet: DirectAddBottomSheet? = null

    // Read and write in synchronized context
    private var unreadDots: MutableList<View> = Collections.synchronizedList(ArrayList())

    // Layout for this screen; the synthetic view properties used below, such as toolbar,
    // homeViewPager and homeFab, resolve against it.
    override val layoutResId: Int = R.layout.activity_home

    // Forward text entered in the search view to the current people fragment
    private val searchViewListener = object : SimpleTextWatcher() {
        // Two different classes named HomePeopleFragment exist, one in the people package and one
        // in people.mvvm, and each takes the query through its own method. Any other current page
        // ignores the text.
        override fun onChanged(s: String) {
            when (val currentFragment = fragmentPagerAdapter.currentFragment) {
                is com.garvonix.features.home.people.HomePeopleFragment -> currentFragment.updateSearchQuery(s)
                is HomePeopleFragment -> currentFragment.onSearchQueryUpdated(s)
            }
        }
    }

    // Clicks on drawer rows come back through onSideNavListItemClicked; the rows themselves are
    // submitted by the viewState observer in setupSideNavViewModel.
    private val sideNavAdapter = SideNavigationAdapter(this::onSideNavListItemClicked)

    // The viewModels() delegates create these on first access, scoped to this activity, so they
    // outlive configuration changes.
    private val announcementSubmittedViewModel: AnnouncementSubmittedViewModel by viewModels()
    private val limitedClassesViewModel: LimitedClassesViewModel by viewModels()
    private val sideNavigationViewModel: SideNavigationViewModel by viewModels()
    // Created lazily, on the first observe call in setupSideNavViewModel.
    private val sideNavigationRepo: SideNavigationRepo by lazy { SideNavigationRepoImpl() }

    // Tags of the full-screen fragments that showPendingClassView and showUpgradeView put into
    // home_afo_fragment_holder. Both use the class simple name as the tag, which is what lets
    // removeInterstitialView find them by these values.
    private val interstitalFragmentTags = listOf(
        PendingRequestCancelFragment::class.java.simpleName,
        AfoIntroductionFragment::class.java.simpleName
    )

    private val homeScreenDeepLinkViewModel: HomeScreenDeepLinkViewModel by viewModels()
    // Passed to each parseDeepLink call, from selectDefaultFilter and from onNewIntent.
    private val homeScreenDeepLinkRepo: NeedsGroupRepo by lazy { HomeScreenDeepLinkRepo() }
    // The GqlNavList flag as the string "true" or "false", read once on first use and then kept
    // for the activity's life.
    private val gqlNavListTrigger: String by lazy { FeatureUtils.isEnabled(Feature.GqlNavList).toString() }
    private val homeViewModel: HomeViewModel by viewModels()

    // Builds a map of string booleans and logs it once per onCreate. The overall enabled flag is
    // always present. On API 26 and later, each of the three named channels also counts as enabled
    // when its importance is above IMPORTANCE_NONE.
    private fun checkCurrentDeviceNotificationSettings() {
        val notificationsInfoMap = mutableMapOf<String, String>()

        val notificationManager = NotificationManagerCompat.from(this)
        val notificationsAreEnabled = notificationManager.areNotificationsEnabled()
        notificationsInfoMap["notifications_enabled"] = notificationsAreEnabled.toString()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val chatNotificationChannelEnabled = manager.getNotificationChannel("chat_message").importance > NotificationManager.IMPORTANCE_NONE
            val reactionNotificationChannelEnabled = manager.getNotificationChannel("reaction").importance > NotificationManager.IMPORTANCE_NONE
            val otherNotificationChannelEnabled = manager.getNotificationChannel("other").importance > NotificationManager.IMPORTANCE_NONE

            notificationsInfoMap["messages_channel_enabled"] = chatNotificationChannelEnabled.toString()
            notificationsInfoMap["reactions_channel_enabled"] = reactionNotificationChannelEnabled.toString()
            notificationsInfoMap["other_channel_enabled"] = otherNotificationChannelEnabled.toString()
        }

        Logger.log("android.push_notification.current_settings", properties = notificationsInfoMap)
    }

    // Asks the side-nav view model to reload the list and then select the entity with this uuid
    // and type. It also passes the user's display name and profile picture URL. Used after joining
    // or creating a class and for FetchNavListAndGoToEntity bus events.
    private fun fetchNavListWithTargetFilter(targetEntityUuid: String, entityType: String) {
        sideNavigationViewModel.requestNavigationListAndGoToFilter(targetEntityUuid, entityType, UserWrapper.getInstance().userDisplayName, UserWrapper.getInstance().profilePictureUrl)
    }

    private fun fetchNavigationList() {
        sideNavigationViewModel.requestNavigationList()
    }

    private fun initializeLimitedClassesFirstTimeDialog() {
        // The observer is attached before fetchLimitedClasses runs, so the fetch result is
        // observed. Each event logs a view event and shows the dialog with that event's classes.
        limitedClassesViewModel.events.observe(this) { event ->
            UIEvent("free_product_limits.limited_classes_modal.view").send()
            LimitedClassesDialog.newInstance(event.limitedClasses)
                .show(supportFragmentManager, LimitedClassesDialog::class.java.simpleName)
        }
        limitedClassesViewModel.fetchLimitedClasses()
    }

    private fun observeChangesInGroupMembershipCounts() {
        // Forwards every emission of the repo's pending-request counts to the view model; the
        // observation ends with this activity's lifecycle.
        sideNavigationRepo.groupMembershipLiveData().observe(this) { groupMembershipRequestCounts ->
            sideNavigationViewModel.onGroupMembershipRequestCountsReceived(groupMembershipRequestCounts)
        }
    }

    private fun observeChangesInUnreads() {
        // Same forwarding as the membership counts, for unread data.
        sideNavigationRepo.unreadsLiveData().observe(this) { unreads ->
            sideNavigationViewModel.onUnreadsReceived(unreads)
        }
    }

    // Logs a click event and opens the education dialog for the given class uuid.
    fun onClassLimitBannerClicked(classUuid: String) {
        UIEvent("free_product_limits.group_page.header.unavailable_banner.click").send()
        ClassLimitsEducationDialog
            .newInstance(classUuid)
            .show(supportFragmentManager, ClassLimitsEducationDialog::class.java.simpleName)
    }

    private fun onSideNavListItemClicked(sideNavListItem: SideNavListItem.Clickable) {
        // The drawer is closed first, whichever item was tapped.
        hideFilterOptions()
        when (sideNavListItem) {
            is SideNavListItem.Clickable.ListEntityPresentable -> {
                // Starts the streams-list-from-group performance trace before the view model
                // handles the selection.
                StreamsListFromGroupTrace.start().loggedIn()
                sideNavigationViewModel.onListEntityPresentableClicked(sideNavListItem)
            }
            SideNavListItem.Clickable.AllClassesPresentable -> onAllClassesSelected()
            is SideNavListItem.Clickable.ListActionPresentable -> {
                when (sideNavListItem.target.toNavigationListActionTarget()) {
                    NavigationListActionTarget.JOIN_GROUP -> onJoinClassClick()
                    NavigationListActionTarget.CREATE_GROUP -> onCreateClassClick()
                    // An unknown action target only raises a crash assertion with the user uuid
                    // and the raw target. No screen opens.
                    NavigationListActionTarget.UNKNOWN__ -> Crash.assertError("User ${UserWrapper.getInstance().userUUID} selected unknown NavigationListActionTarget ${sideNavListItem.target}")
                }
            }
            SideNavListItem.Clickable.CoachingBanners.ManagementBanner -> {
                homeViewModel.onCoachingManagerBannerSelected()
            }
            SideNavListItem.Clickable.CoachingBanners.StreamBanner -> {
                homeViewModel.onCoachingStreamBannerSelected()
            }
        }
    }

    // Runs on every resume and every back-stack change. Each run puts the filter icon back and
    // resets lastNavigationIcon to match. It also replaces the toolbar's navigation click
    // listener, including the one ActionBarDrawerToggle set.
    private fun prepareActionBar() {
        toolbar.logo = null
        toolbar.setNavigationIcon(R.drawable.ic_class_filter_button)
        lastNavigationIcon = R.drawable.ic_class_filter_button
        toolbar.setNavigationOnClickListener { view: View? ->
            if (homeToolbarViewAnimator.displayedChild == TOOLBAR_SEARCH) {
                onBackPressed()
            } else {
                presenter.onFilterButtonClicked()
            }
        }
    }

    // Re-reads each tab's title string and writes it into that tab's custom text view. Positions
    // without a tab, a custom view or a text view are skipped.
    private fun restoreTabText(tabTitles: List<TabInfo>) {
        for (index in tabTitles.indices) {
            val tabText = getString(tabTitles[index].title)
            val tabView = homeTabLayout.getTabAt(index)?.customView
            val textViewTab = tabView?.findViewById<TextView>(R.id.tab_text_view)
            if (textViewTab != null) textViewTab.text = tabText
        }
    }

    // Called from createPresenter. If the intent carries a link and parseDeepLink returns
    // non-null, the events from that parse choose the filter. Otherwise, including when there is
    // no link, the view model picks the default filter.
    private fun selectDefaultFilter(intent: Intent) {
        val homeScreenDeepLink = intent.homeScreenDeepLink()
        val homeScreenDeepLinkValid = homeScreenDeepLink?.let {
            homeScreenDeepLinkViewModel.parseDeepLink(it, homeScreenDeepLinkRepo) != null
        } ?: false

        // sad case, we don't have a valid home screen deep link
        if (!homeScreenDeepLinkValid) {
            sideNavigationViewModel.selectDefaultFilter()
        }
    }

    /**
     * The intent's home-screen link. A tapped push or a chat thread opens home with the chat's
     * uuid (CHAT_DETAIL_UUID) or the announcement stream's uuid (STREAM_UUID) instead.
     */
    private fun Intent.homeScreenDeepLink(): HomeScreenDeepLinks? =
        extras?.getParcelable<HomeScreenDeepLinks>(HOME_SCREEN_DEEP_LINKS)
            ?: getStringExtra(CHAT_DETAIL_UUID)?.let { HomeScreenDeepLinks.Stream(it, StreamType.CHAT) }
            ?: getStringExtra(STREAM_UUID)?.let { HomeScreenDeepLinks.Stream(it, StreamType.ENTITY) }

    private fun setFabIsVisible(isVisible: Boolean) {
        homeFab.isVisible = isVisible
    }

    private fun setupActionBarToggle() {
        // Ties the drawer to the toolbar and forwards each slide offset, 0 when closed up to 1
        // when fully open, to the presenter.
        val toggle = object : ActionBarDrawerToggle(
            this,
            homeDrawerLayout,
            toolbar,
            R.string.filter_drawer_open,
            R.string.filter_drawer_close
        ) {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                presenter.onDrawerMoved(slideOffset)
            }
        }
        homeDrawerLayout.addDrawerListener(toggle)

        // Syncs the toggle's indicator with the drawer's current open or closed state after the
        // listener is added.
        toggle.syncState()
    }

    private fun setupFab() {
        homeFab.setTrackable(this)
        // Each of the FAB's four compose choices only notifies the presenter, which calls back
        // into a show… method here to open the composer.
        homeFab.setUniversalComposerListener(object : UniversalComposerFab.UniversalComposerFabListener {
            override fun onAnnouncementComposeClick() {
                presenter.onNewAnnouncementClicked()
            }

            override fun onGroupComposeClick() {
                presenter.onNewGroupChatClicked()
            }

            override fun onIndividualComposeClick() {
                presenter.onNewIndividualChatClicked()
            }

            override fun onUrgentAnnouncementClick() {
                presenter.onUrgentAnnouncementClicked()
            }
        })
    }

    private fun setupHomeScreenDeepLinks() {
        // For every event that carries a group, the presenter first applies that group as the
        // filter and only then navigates, so the target screen opens for that group.
        homeScreenDeepLinkViewModel.singleEventEmitter().observe(this) {
            when (it) {
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowPeople -> {
                    presenter.onGroupFilterClicked(it.group.toFilterDataWrapper())
                    presenter.goToPeopleTab()
                }
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowClassSettings -> {
                    presenter.onGroupFilterClicked(it.group.toFilterDataWrapper())
                    presenter.onClassSettingsClicked()
                }
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowFiles -> {
                    presenter.onGroupFilterClicked(it.group.toFilterDataWrapper())
                    goToFilesTab()
                }
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowAddPeople -> {
                    presenter.onGroupFilterClicked(it.group.toFilterDataWrapper())
                    showAddPeopleScreen(it.group)
                }
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowAnnouncementFeed -> {
                    presenter.onGroupFilterClicked(it.group.toFilterDataWrapper())
                    openAnnouncementFeed(it.group, 0, null)
                }
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowHome -> {
                    // ShowHome selects its group only when one is present; the recent tab is shown
                    // in both cases.
                    it.group?.run { presenter.onGroupFilterClicked(it.group.toFilterDataWrapper()) }
                    goToRecentTab()
                }
                HomeScreenDeepLinkViewModel.SingleEvents.ShowCreateGroup -> showAddNewGroup()
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowJoinGroup -> showJoinNewGroup(it.groupCodePrefill)
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowDeliverySummary -> showAnnouncement(it.announcementUuid)
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowChat -> {
                    // A ShowChat without a pending chat returns from this observer call and opens
                    // nothing.
                    it.pendingChat ?: return@observe
                    showChat(it.pendingChat)
                }
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowChatStream -> showChat(it.streamUuid)
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowEntityStream -> showEntityStream(it.streamUuid)
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowAnnouncementComposer ->
                    showAnnouncementComposer(it.bodyPrefill, it.attachmentId, it.shareOnRemindData)
                HomeScreenDeepLinkViewModel.SingleEvents.ShowEditPhone -> showAddPhoneToSelf()
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowDialer -> showPhoneDialer(null)
                HomeScreenDeepLinkViewModel.SingleEvents.ShowNavigationDrawer -> presenter.onFilterButtonClicked()
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowError -> {
                    // The modal's content comes from homeScreenDeepLinkErrorAction applied to the
                    // event.
                    remindModal {
                        homeScreenDeepLinkErrorAction(it)
                    }.show(this@HomeActivity.supportFragmentManager)
                }
                is HomeScreenDeepLinkViewModel.SingleEvents.ShowQuickPromotion ->
                    showCustomQuickPromotion(it.quickPromotion)
            }
        }
    }

    private fun setupHomeViewModel() {
        // Each view state updates both the People tab dot and the class-limits banner together.
        homeViewModel.viewState.observe(this) { state ->
            updatePeopleTabDot(state.hasRequestsToJoin)
            updateClassLimitsBanner(state.bannerViewState)
        }

        // One-off events go to HomeViewModelObserver, which gets this activity.
        homeViewModel.events.observe(this, HomeViewModelObserver(this))
    }

    private fun setupPager() {
        // The adapter starts with allTabTitles as they are now. setupTabs later calls updateData
        // on it, so setupTabs must not run before this line.
        fragmentPagerAdapter = HomePagerAdapter(supportFragmentManager, allTabTitles)
        homeViewPager.adapter = fragmentPagerAdapter
        // Page swipes move the tab indicator here, and the tab listener below moves the pager on
        // tab taps, keeping the two in step both ways.
        homeViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(homeTabLayout))
        // Keeps up to three pages on each side of the current one attached instead of letting the
        // state adapter destroy them.
        homeViewPager.offscreenPageLimit = PAGER_OFF_SCREEN_LIMIT

        homeTabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(homeViewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)

                // set selected tab bar color
                tab.customView?.findViewById<TextView>(R.id.tab_text_view)?.setTextColor(
                    ContextCompat.getColor(this@HomeActivity, R.color.chalkboard)
                )

                // Position 0 always maps to Chats, whatever the first entry of the list is. Only
                // the Chats tab shows the FAB, and any other TabInfo leaves it unchanged.
                when (fragmentPagerAdapter.getTabInfoForPosition(tab.position)) {
                    TabInfo.Chats -> {
                        sendTapEvent("nav_bar", "chats")
                        setFabIsVisible(true)
                    }
                    TabInfo.Files -> {
                        sendTapEvent("nav_bar", "files")
                        FilesEventHelper.sendFilesListViewEvent()
                        setFabIsVisible(false)
                    }
                    TabInfo.People, TabInfo.PeopleRefresh -> {
                        sendTapEvent("nav_bar", "people")
                        setFabIsVisible(false)
                    }
                    TabInfo.Settings -> {
                        sendTapEvent("nav_bar", "class_setting")
                        setFabIsVisible(false)
                    }
                    else -> Unit
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                super.onTabUnselected(tab)

                // set unselected tab bar color
                tab?.customView?.findViewById<TextView>(R.id.tab_text_view)?.setTextColor(
                    ContextCompat.getColor(this@HomeActivity, R.color.graphite)
                )
            }
        })
    }

    private fun setupSideNav() {
        homeSideNavRecyclerView.layoutManager = LinearLayoutManager(this)
        homeSideNavRecyclerView.adapter = sideNavAdapter
    }

    // Sets up the [SideNavigationViewModel] related stuff, which includes the repository
    // observations of the unreads and group membership requests.
    private fun setupSideNavViewModel() {
        // The drawer list is replaced with each view state's items.
        sideNavigationViewModel.viewState.observe(this) { viewState ->
            sideNavAdapter.submitList(viewState.listItems)
        }

        sideNavigationViewModel.events.observe(this) { event ->
            when (event) {
                is DefaultFilterSelected -> {
                    // The home view model gets the filter's uuid, which is null when there is no
                    // filter, before the presenter applies the filter itself.
                    homeViewModel.onNewFilterSelected(event.filter?.uuid)
                    presenter.onGroupFilterClicked(event.filter)
                }

                is ErrorRetrievingEntityInfo -> {
                    remindModal {
                        // The modal's content comes from sideNavErrorAction applied to the event.
                        sideNavErrorAction(event)
                    }.show(supportFragmentManager)
                }
            }
        }

        // The repo observations start after the view model's own observers are attached.
        observeChangesInUnreads()
        observeChangesInGroupMembershipCounts()
    }

    // Every Visible state logs a view event, so repeated Visible emissions log again. The header
    // and body come from destructuring the state.
    private fun updateClassLimitsBanner(bannerState: BannerViewState) {
        when (bannerState) {
            is BannerViewState.Visible -> {
                UIEvent("free_product_limits.group_page.header.unavailable_banner.view").send()
                val (header, body) = bannerState
                classLimitInfoBanner.addBodyContent(header, body)
                classLimitInfoBanner.visibility = View.VISIBLE
            }
            BannerViewState.Hidden -> classLimitInfoBanner.visibility = View.GONE
        }
    }

    private fun updatePeopleTabDot(show: Boolean) {
        // Finds the tab whose title is the people string. Example: for tabs Chats, Files, People
        // the index is 2, and with three dots dot 2 is shown or hidden. With no People tab the
        // index is -1 and the range check skips it.
        val tabIndex = allTabTitles.indexOfFirst { tabInfo ->
            tabInfo.title == R.string.people
        }

        if (tabIndex in 0 until unreadDots.size) {
            unreadDots[tabIndex].isVisible = show
        }
    }

    /*
     * AppCompatActivity
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // With ACTION_LOGOUT the presenter signs out and onCreate returns. None of the listeners,
        // observers or pager below are set up in that case.
        super.onCreate(savedInstanceState)

        intent?.let {
            if (it.action == ACTION_LOGOUT) {
                presenter.signOut()
                return
            }
        }

        // Tag the cold start traces with the nav list trigger
        NavListFromStartupColdTrace.additionData["trigger"] = gqlNavListTrigger
        StreamsListFromStartupColdTrace.additionData["trigger"] = gqlNavListTrigger

        // add listener for people search
        homeSearchEditText.addTextChangedListener(searchViewListener)

        // add listener for class limit banner
        classLimitInfoBanner.setOnClickListener {
            // Banner taps go to the home view model; its state changes come back through
            // updateClassLimitsBanner.
            homeViewModel.bannerViewClicked()
        }

        setSupportActionBar(toolbar)
        // An empty title leaves homeTitleTextView, set through updateTitle, as the only visible
        // title.
        title = ""

        // Set up animation for FAB button
        setupFab()

        // Set up navigation drawer and list
        setupSideNav()

        // Set up the listener for ActionBar Toggle
        setupActionBarToggle()

        // Quick promotion banner setup
        homeQuickPromoBannerLayout.setOnClickListener {
            // Signal presenter to handle the banner click
            presenter.onQuickPromoBannerClicked()
        }

        setupPager()

        // Each back-stack change calls onBackStackChanged, which re-runs prepareActionBar.
        supportFragmentManager.addOnBackStackChangedListener(this)

        // The composition from a submitted announcement is given to the view model in
        // onSafeActivityResult and comes back here for the presenter.
        announcementSubmittedViewModel.announcementInfoGatheredEmitter().observe(this) {
            presenter.onAnnouncementSent(it)
        }

        initializeLimitedClassesFirstTimeDialog()

        setupHomeScreenDeepLinks()

        setupHomeViewModel()

        setupSideNavViewModel()
        // Logs notification settings on every onCreate that gets past the logout check.
        checkCurrentDeviceNotificationSettings()
    }

    override fun createPresenter(): HomePresenter {
        // The presenter gets its repo, the current profile picture URL and the
        // reset-push-notifications flag.
        return HomePresenter(
            HomeRepoImpl(),
            UserWrapper.getInstance().profilePictureUrl,
            FeatureUtils.isEnabled(Feature.ResetPushNotifications)
        ).also {
            // The default filter, or a deep link from the launch intent, is chosen right after the
            // presenter is built.
            selectDefaultFilter(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base and home menus are inflated into the same menu; onPrepareOptionsMenu clears
        // them while searching.
        menuInflater.inflate(R.menu.base_activity_menu, menu)
        menuInflater.inflate(R.menu.home_activity_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the bus registration made in onStart.
        EventBusWrapper.get().unregister(this)
    }

    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") navigationLisUpdateNeeded: NavigationListUpdateNeeded) {
        // Any NavigationListUpdateNeeded posted on the bus triggers a fresh navigation list
        // request.
        fetchNavigationList()
    }

    // A sign-out asked for elsewhere (account settings, a deleted account) comes back here as the
    // logout intent, which clears the screens above this one.
    @Subscribe
    fun onForceLogout(@Suppress("UNUSED_PARAMETER") forceLogout: ForceLogout) {
        startActivity(intentLogout)
    }

    @Subscribe
    fun onForceLogout(@Suppress("UNUSED_PARAMETER") forceLogout: com.garvonix.events.ForceLogout) {
        // The events-package ForceLogout gets the same handling as the core one.
        startActivity(intentLogout)
    }

    @Subscribe
    fun onFetchNavListAndGoToEntityEvent(event: FetchNavListAndGoToEntity) {
        // Reloads the list and moves the filter to the entity named in the event.
        fetchNavListWithTargetFilter(event.entityUuid, event.entityType)
    }

    @Subscribe
    fun onGoToAllClassesEvent(@Suppress("UNUSED_PARAMETER") goToAllClasses: GoToAllClasses) {
        onAllClassesSelected()
    }

    @Subscribe
    fun onGoToClassSettingsEvent(@Suppress("UNUSED_PARAMETER") goToClassSettings: GoToClassSettings) {
        // Asks the presenter to open class settings, which comes back through goToClassSettings.
        presenter.onClassSettingsClicked()
    }

    override fun onNewIntent(intent: Intent?) {
        // getIntent() is not replaced here, so onResume's logout check still sees the intent the
        // activity was created with.
        super.onNewIntent(intent)

        if (intent == null) {
            return
        }

        intent?.let {
            if (it.action == ACTION_LOGOUT) {
                // The presenter signs out and this intent's deep link is not parsed.
                presenter.signOut()
                return // early out if the user should be logged out
            }
        }

        val deepLinkPayload = intent.homeScreenDeepLink()

        // The link may be null here. It is passed on as is, and any resulting navigation comes
        // back through the observer in setupHomeScreenDeepLinks.
        homeScreenDeepLinkViewModel.parseDeepLink(deepLinkPayload, homeScreenDeepLinkRepo)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.account_settings -> {
                // Account settings go through the home view model; contact and FAQ go through the
                // presenter.
                homeViewModel.onAccountSettingsSelected()
                true
            }
            R.id.contact_us -> {
                presenter.onContactUsClicked()
                true
            }
            R.id.view_faq -> {
                presenter.onFAQClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** Clear the menu (and items) while the Search toolbar is visible  */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (homeToolbarViewAnimator.displayedChild == TOOLBAR_SEARCH) {
            menu.clear()
        }

        // Menu items come back when exitSearchMode invalidates the menu and this runs with the
        // title toolbar showing.
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        intent?.let {
            if (it.action == ACTION_LOGOUT) {
                // Returns before any view work when the activity was started for logout.
                return // early out if the user should be logged out
            }
        }

        // The navigation list is fetched again on every resume.
        fetchNavigationList()

        // Uses the adapter's list, which setupTabs keeps equal to allTabTitles through updateData.
        restoreTabText(fragmentPagerAdapter.tabTitles)
        prepareActionBar()
        // The presenter checks the current filter against fresh data and gets the profile picture
        // URL, which may have changed while away.
        presenter.checkFilterForValidity()
        presenter.onProfilePictureUrlChange(UserWrapper.getInstance().profilePictureUrl)
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled. Each request code below is checked on its own, and
        // these codes are all different.
        if (resultCode != RESULT_OK) {
            return
        }

        if (requestCode == 124) {
            // 124 is the code showAddPhoneToSelf starts EditPhoneActivity with; after a phone is
            // added, the call flow continues.
            presenter.onPhoneCallClicked()
        }

        if (requestCode == 105 && data != null) {
            // 105 is the code showJoinNewGroup uses. The joined class's uuid comes back under
            // "group_uuid", and the list is reloaded and filtered to it.
            val groupUuid = data.getStringExtra("group_uuid")
            fetchNavListWithTargetFilter(groupUuid, NavigationListEntityType.GROUP.rawValue)
        }

        if (requestCode == 110 && data != null) {
            // 110 is the code showAddNewGroup uses; the new class is selected the same way as a
            // joined one.
            val groupUuid = data.getStringExtra("group_uuid")
            fetchNavListWithTargetFilter(groupUuid, NavigationListEntityType.GROUP.rawValue)
        }

        if (requestCode == 143 && data != null) {
            // The submitted composition comes back as a Serializable extra and goes to the view
            // model, whose emitter calls presenter.onAnnouncementSent.
            val composition = data.getSerializableExtra("submitted_composition") as Composition
            announcementSubmittedViewModel.onAnnouncementSent(composition)
        }

        if (requestCode == HomeActivity.CUSTOM_QUICK_PROMOTION_REQUEST_CODE && data != null) {
            // Result of the custom quick promotion started by showCustomQuickPromotion; the
            // response may be absent.
            val quickLink = data.getParcelableExtra<QuicklinkResponse>("result_response")
            presenter.onQuickPromotionResult(quickLink)
        }
    }

    override fun onSafeRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the contacts request is handled. Its result events are always sent, and the
        // presenter is told only when every requested permission was granted.
        if (requestCode == PermissionManager.PERMISSION_READ_CONTACTS) {
            // Track result
            firePermissionResultEvents(permissions, grantResults)

            if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                presenter.onContactsPermissionGranted()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers this activity's @Subscribe methods with the bus.
        EventBusWrapper.get().register(this)
    }

    /*
     * FilterDrawerInterface
     */
    override fun onAddPeopleToGroupSelected(wrapper: FilterDataWrapper) {
        // The presenter handles the action first, then a tap event is logged.
        presenter.onAddPeopleToGroupClicked(wrapper)

        // Add tracking event for tap of the add people to class button from side panel
        sendTapEvent(this, "boss_banner_icon")
    }

    override fun onAllClassesSelected() {
        // Clear other side nav list item selections
        sideNavigationViewModel.onAllClassesSelected()

        // Clear filter
        presenter.onFilterReset()
    }

    override fun onCreateClassClick() {
        presenter.onCreateNewGroupClick()
    }

    override fun onJoinClassClick() {
        presenter.onJoinNewGroupClick()
    }

    /*
     * ConfirmationDialogFragment
     */
    override fun onApprove(requestId: Int, args: Bundle) {
        // Matches the request id that showSnpCreateGroupPrompt gives its dialog.
        if (requestId == SNP_CREATE_GROUP_PROMOTION) {
            presenter.onCreateFirstGroupClick()
        }
    }

    override fun onCancel(requestId: Int, args: Bundle) {
    }

    /*
     * NavigationDrawer callbacks
     */
    override fun onGroupSelected(wrapper: FilterDataWrapper) {
        // Applies the chosen drawer group as the filter through the presenter.
        presenter.onGroupFilterClicked(wrapper)
    }

    /*
     * HomeFilterGroupRefreshListener
     */
    override fun requestCurrentFilterGroup() {
        presenter.requestCurrentFilterGroup()
    }

    /*
     * DrawerToggle code
     */
    override fun onBackPressed() {
        // Close tooltip if open
        if (homeFab.handleBackPressed()) {
            return
        }

        var handledResult = false
        val currentFragment = fragmentPagerAdapter.currentFragment
        // Only in search mode does a back-handling page get the press. Its answer decides whether
        // it counts as handled, and the presenter is told either way.
        if (currentFragment is BackHandleInterface &&
            homeToolbarViewAnimator.displayedChild == TOOLBAR_SEARCH
        ) {
            handledResult = currentFragment.onBackPressed()
            presenter.onBackPressed()
        }

        // Close the filter side nav if it's open
        if (homeDrawerLayout.isDrawerOpen(Gravity.START)) {
            hideFilterOptions()
            handledResult = true
        }

        // If no handling was done, delegate the call back to the default implementation
        if (!handledResult) {
            // An IllegalStateException from the default back handling is logged instead of
            // crashing the screen.
            try {
                super.onBackPressed()
            } catch (e: IllegalStateException) {
                RmdLog.logException(e)
            }
        }
    }

    override fun onBackStackChanged() {
        prepareActionBar()
    }

    override fun onNewNavigationDismiss() {
        presenter.onNewNavigationCTADismissed()
    }

    /*
     * PeopleSearchable
     */
    override fun onPeopleSearchClicked() {
        presenter.onPeopleSearchClicked()
    }

    /*
     * HomeViewer
     */
    override fun backPressedConfirmed() {
        // Delegate back press to the parent Activity
        super.onBackPressed()
    }

    override fun checkPlayServices() {
        // Logs whether Play Services is present; the presenter continues setup only when it is.
        if (GcmUtils.checkPlayServicesAvailable(this)) {
            Logger.log("android.push_notification.set_up.play_services")
            presenter.onPlayServicesConfirmed()
        } else {
            Logger.log("android.push_notification.set_up.no_play_services")
        }
    }

    override fun checkSamsungBadgePermissions() {
        PermissionManager.getInstance().isPermissionEnabled(this, PermissionManager.PermissionReq.SAMSUNG_BADGE)
    }

    // Undoes switchForSearch. The tabs come back unless an interstitial is showing. The FAB comes
    // back only for a non-child user, when the current page is not the mvvm HomePeopleFragment and
    // no interstitial is showing.
    override fun exitSearchMode() {
        if (homeToolbarViewAnimator.displayedChild == TOOLBAR_TITLE) {
            return // Currently not in search mode, so no action to be taken.
        }

        // View Setup
        homeToolbarViewAnimator.displayedChild = TOOLBAR_TITLE // toolbar title

        homeTabLayout.visibility = if (presenter.isViewingInterstitial) View.GONE else View.VISIBLE
        homeFab.visibility = if (!UserWrapper.getInstance().isUserChild &&
            fragmentPagerAdapter.currentFragment !is HomePeopleFragment
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (presenter.isViewingInterstitial) homeFab.visibility = View.GONE

        // Reset the search string to nothing locally (though it should already be empty on exit)
        homeSearchEditText.setText("")

        // Clear out the focus off of the search view and de-focus the keyboard
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using the search field's window token.
        inputManager.hideSoftInputFromWindow(homeSearchEditText.windowToken, 0)

        // Update the ActionBar items
        supportInvalidateOptionsMenu()
    }

    override fun getCurrentTabs(): List<TabInfo> = allTabTitles

    override fun hideFilterOptions() {
        updateDrawerVisibility(false)
    }

    override fun setupTabs(newTabs: List<TabInfo>) {
        // Replaces the tab strip and the dot list from scratch, in the order of newTabs, so tab i,
        // dot i and page i all refer to newTabs[i].
        allTabTitles = newTabs

        // Scrollable mode lets any number of tabs fit the strip.
        homeTabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        homeTabLayout.removeAllTabs()
        homeTabLayout.setTabIndicatorFullWidth(false)

        // A new list means dots from the old tab views are no longer updated.
        unreadDots = Collections.synchronizedList(ArrayList())

        for (index in allTabTitles.indices) {

            val titleResId = allTabTitles[index].title
            val tabText = getString(titleResId)

            // Custom View Setup
            val customView = layoutInflater.inflate(
                R.layout.home_activity_tabview, homeTabLayout, false /*attach*/
            )
            val text = customView.findViewById<TextView>(R.id.tab_text_view)
            text.text = tabText

            // Add tab dot to list of dots to update
            unreadDots.add(index, ViewFinder.byId(customView, R.id.tab_bar_dot))

            val tab = homeTabLayout.newTab().setCustomView(customView)
            // The tab title doubles as its accessibility description.
            tab.contentDescription = tabText
            homeTabLayout.addTab(tab)
        }
        // Runs last so the adapter rebuilds its pages for the same list the strip now shows.
        fragmentPagerAdapter.updateData(allTabTitles)
    }

    override fun removeInterstitialView() {
        // Shows the FAB again for any user who is not a child, and the pager.
        homeFab.visibility = if (!UserWrapper.getInstance().isUserChild) View.VISIBLE else View.GONE
        homeViewPager.visibility = View.VISIBLE

        for (tag in interstitalFragmentTags) {
            val f = supportFragmentManager.findFragmentByTag(tag)
            if (f != null) {
                // Each interstitial found by its tag is removed in its own transaction; commit
                // runs it later on the main thread.
                supportFragmentManager.beginTransaction()
                    .remove(f)
                    .commit()
            }
        }
    }

    override fun openAnnouncementFeed(forGroup: Group, announcementFeedToast: Int, threadUuid: String?) {
        // Like the other screen-opening methods here, this returns without starting anything once
        // the activity is finishing.
        if (isFinishing) {
            return
        }
        val intent = ClassFeedActivity.makeIntent(forGroup, threadUuid, announcementFeedToast)
        startActivity(intent)
    }

    override fun openComposer(group: Group) {
        presenter.onNewAnnouncementClicked(group)
    }

    override fun openQPDeeplink(clickUriData: Uri) {
        if (isFinishing) {
            return
        }

        val newIntent = DeepLinkUtils.getIntentForUri(clickUriData)
        // The link's intent goes through onNewIntent, so it gets the same logout check and
        // deep-link parsing as an intent from outside.
        onNewIntent(newIntent)
    }

    override fun openQPWebLink(url: String) {
        if (isFinishing) {
            return
        }

        startActivity(WebViewActivity.getIntent(url, url, "qp_link"))
    }

    override fun requestTooltip(isShown: Boolean) {
        homeFab.showTooltip(isShown)
    }

    override fun scrollDrawerToTop() {
        homeSideNavRecyclerView.scrollToPosition(0)
    }

    override fun setHomeIcon(@DrawableRes filterIcon: Int) {
        // Skips setting the icon when the drawable id equals the one already shown.
        if (filterIcon != lastNavigationIcon) {
            toolbar.setNavigationIcon(filterIcon)
            lastNavigationIcon = filterIcon
        }
    }

    override fun setPagerSwipable(swipable: Boolean) {
        homeViewPager.setSwipable(swipable)
    }

    override fun showAddNewGroup() {
        if (isFinishing) {
            return
        }
        // The result comes back to onSafeActivityResult under 110.
        startActivityForResult(AddGroupActivity.getIntent(this), 110)
    }

    override fun showAddPeopleScreen(group: Group) {
        if (isFinishing) {
            return
        }
        // Passes the class's id, name and whether the user owns it.
        startActivity(InviteStudentParentActivity.getIntent(group.getId(), group.className, group.isOwned()))
    }

    override fun showAddPhoneToSelf() {
        if (isFinishing) {
            return
        }
        // The result comes back to onSafeActivityResult under 124.
        startActivityForResult(EditPhoneActivity.newIntentForPhoneCalls(), 124)
    }

    override fun showAnnouncement(messageUuid: String) {
        if (isFinishing) {
            return
        }
        startActivity(DeliverySummaryActivity.newIntent(messageUuid))
    }

    override fun showAnnouncementComposer(group: Group?) {
        if (isFinishing) {
            return
        }

        // Opens an empty composer with the announcement request code, whatever group is passed.
        startActivityForResult(
            ComposeFlowActivity.getComposerIntent(),
            ComposeFlowActivity.announcementRequestCode()
        )
    }

    override fun showAnnouncementComposer(body: String?, attachmentId: String?, shareOnRemindData: ShareOnRemindData?) {
        // A null or empty id gives an empty attachment list; any other id gives a list holding
        // just that id.
        val attachmentIds = if (attachmentId.isNullOrEmpty()) {
            Lists.newArrayList()
        } else {
            Lists.newArrayList(attachmentId)
        }

        if (isFinishing) {
            return
        }

        // Starts the composer with the prefilled body, attachments and share data.
        startActivityForResult(
            ComposeFlowActivity.getComposerIntent(
                Composition.newComposition(body, attachmentIds),
                null,
                shareOnRemindData
            ),
            ComposeFlowActivity.announcementRequestCode()
        )
    }

    override fun showBannerQuickPromo(imageURI: Uri, body: String, label: String) {
        homeQuickPromoImageView.load(imageURI)
        homeQuickPromoBodyTextView.text = body
        homeQuickPromoActionTextView.text = label
        // The banner is shown only after its image, body and label are set; taps reach the
        // presenter through the listener set in onCreate.
        homeQuickPromoBannerLayout.visibility = View.VISIBLE
    }

    override fun showChat(uuid: String) {
        if (isFinishing) {
            return
        }

        val startMillis = CommonUtils.getTimeMillis()
        // Logs the chat uuid and the time in milliseconds when the redirect started.
        RmdLog.info(8, "Redirecting to chat from PN %s at %d", uuid, startMillis)
        // Opens the chat stream by uuid, with null as the second argument.
        startActivity(ChatStreamActivity.newIntent(uuid, null))
    }

    override fun showChat(pendingChat: PendingChat) {
        if (isFinishing) {
            return
        }

        startActivity(ChatStreamActivity.newIntent(pendingChat))
    }

    override fun showClassArchived() {
        Snackbar.make(homeViewPager, R.string.class_left, Snackbar.LENGTH_LONG).show()
    }

    override fun showContactWebView() {
        // Logs a tap, then opens the contact page with the app version, the user's email and the
        // user's role as text.
        sendTapEvent(this, "contact", "action_overflow")
        IntentUtils.openContactWebView(
            this,
            AppWrapper.get().appVersion,
            UserWrapper.getInstance().userEmail,
            UserWrapper.getInstance().userRole.toString()
        )
    }

    override fun showCustomQuickPromotion(customQuickPromotion: QuickPromotion) {
        if (isFinishing) {
            return
        }

        // newIntent may return null, and then nothing is started. A non-null intent's result comes
        // back under CUSTOM_QUICK_PROMOTION_REQUEST_CODE.
        val intent = CustomQuickPromotionActivity.newIntent(customQuickPromotion)
        if (intent != null) startActivityForResult(intent, HomeActivity.CUSTOM_QUICK_PROMOTION_REQUEST_CODE)
    }

    override fun showEntityStream(streamUuid: String) {
        startActivity(EntityStreamFeedActivity.getIntent(this, streamUuid))
    }

    override fun showFAQ(url: String, title: String) {
        if (isFinishing) {
            return
        }
        sendTapEvent(this, "faq", "action_overflow")
        startActivity(WebViewActivity.getIntent(url, title, "faq"))
    }

    override fun showFilter() {
        // The presenter decides what opening the filter does.
        presenter.onFilterButtonClicked()
    }

    override fun showGroupChatComposer(group: Group?) {
        if (isFinishing) {
            return
        }
        startActivity(GroupChatComposerActivity.newIntent(group))
    }

    override fun showIndividualChatComposer(group: Group?) {
        if (isFinishing) {
            return
        }
        startActivity(IndividualChatComposeActivity.newIntent(group))
    }

    override fun showJoinNewGroup(nextJoinGroupCode: String?) {
        if (isFinishing) {
            return
        }
        // The optional code prefills the join screen; the result comes back under 105.
        startActivityForResult(JoinGroupActivity.makeIntent(nextJoinGroupCode), 105)
    }

    override fun showLinkClassesToSchoolPrompt() {
        if (isFinishing) {
            return
        }

        // The presenter records the prompt as shown before the screen starts.
        presenter.linkClassToSchoolPromptShown()
        startActivity(LinkClassesToSchoolActivity.createIntent())
    }

    override fun showMessage(message: String) {
        Snackbar.make(homeViewPager, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showNewNavigationPrompt() {
        if (isFinishing) {
            return
        }

        // Marks the prompt shown, then shows the dialog only if none with its tag exists. Its
        // dismissal comes back through onNewNavigationDismiss.
        presenter.newNavigationPromptShown()
        RmdCommonUtils.showDialogIfDoesNotExist(
            this, NewNavigationPromptDialog.newInstance(), NewNavigationPromptDialog.TAG, true
        )
    }

    override fun showPendingClassView(groupUuid: String) {
        val rejectedFragment = PendingRequestCancelFragment.newInstance(groupUuid)

        // Replaces whatever is in the interstitial holder, tagged with the class simple name found
        // in interstitalFragmentTags. removeInterstitialView undoes this and the two visibility
        // changes below.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.home_afo_fragment_holder,
                rejectedFragment,
                PendingRequestCancelFragment::class.java.simpleName
            )
            .commit()

        homeViewPager.visibility = View.GONE
        homeFab.visibility = View.GONE
    }

    override fun showPhoneDialer(filterGroupId: Long?) {
        if (isFinishing) {
            return
        }
        startActivity(DialerActivity.newIntent(filterGroupId))
    }

    override fun showQuickPromotionModal(quickPromotion: QuickPromotion) {
        if (isFinishing) {
            return
        }

        // The approve and cancel answers from this modal go to the presenter with the promotion,
        // through their own listener rather than this activity's onApprove and onCancel.
        RmdCommonUtils.showQuickPromotion(
            quickPromotion,
            this,
            object : ConfirmationDialogFragment.UserSelectionListener {
                override fun onApprove(requestId: Int, args: Bundle) {
                    presenter.onQuickPromoModalApprove(quickPromotion)
                }

                override fun onCancel(requestId: Int, args: Bundle) {
                    presenter.onQuickPromoModalCancel(quickPromotion)
                }
            }
        )
    }

    override fun showRateApp() {
        if (isFinishing) {
            return
        }
        // Shows the rating dialog only if one with its tag is not already showing.
        RmdCommonUtils.showDialogIfDoesNotExist(this, RatingFragment.newInstance(), RatingFragment.TAG, true)
    }

    override fun showSnpCreateGroupPrompt() {
        if (isFinishing) {
            return
        }

        // The presenter records the prompt as shown before the dialog is built.
        presenter.snpCreateGroupPromptShown()

        val fragment = ConfirmationDialogFragment.Builder(null)
            .setTopImage(R.drawable.ic_celebrate)
            .setTitle(ResourcesWrapper.get().getString(R.string.snp_create_group_title))
            .setMessage(ResourcesWrapper.get().getString(R.string.snp_create_group_body))
            .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.create_a_class))
            .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.got_it))
            .setOpinionated(true)
            .setRequestId(SNP_CREATE_GROUP_PROMOTION)
            .setCanceledOnTouchOutside(true)
            .build()

        // Shown only if it does not already exist, with no tag. Its positive button reaches
        // onApprove through SNP_CREATE_GROUP_PROMOTION.
        RmdCommonUtils.showDialogIfDoesNotExist(this, fragment, null, false)
    }

    override fun showUpgradeView(organization: Organization) {
        // The introduction opens in its admin form when the user administers this organization,
        // otherwise in its teacher form.
        val onUpgradeOnly = if (UserWrapper.getInstance().userIsAdminOfOrg(organization)) {
            UserRole.ADMIN
        } else {
            UserRole.TEACHER
        }

        val fragment = AfoIntroductionFragment.newInstance(onUpgradeOnly, organization)

        // Uses the same holder and tag scheme as showPendingClassView, so removeInterstitialView
        // also removes this one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.home_afo_fragment_holder, fragment, AfoIntroductionFragment::class.java.simpleName)
            .commit()

        homeViewPager.visibility = View.GONE
        homeFab.visibility = View.GONE
    }

    override fun showUrgentAnnouncementComposer() {
        if (isFinishing) {
            return
        }

        // A composition with no body, no attachments and the third argument true. It starts
        // without a request code, so no result comes back here.
        val composition = Composition.newComposition(null, null, true)

        startActivity(ComposeFlowActivity.getComposerIntent(composition))
    }

    override fun showWelcomeScreen() {
        if (isFinishing) {
            return
        }

        // Starts the sign-out welcome screen and finishes this one.
        startActivity(WelcomeActivity.signOutIntent)
        finish()
    }

    override fun switchForSearch(hint: String) {
        homeSearchEditText.hint = hint
        // The search field becomes the displayed toolbar child; onBackPressed and
        // onPrepareOptionsMenu check for that child.
        homeToolbarViewAnimator.displayedChild = TOOLBAR_SEARCH // search title

        // Tabs and FAB are hidden while searching and restored by exitSearchMode.
        homeTabLayout.visibility = View.GONE
        homeFab.visibility = View.GONE

        // Set focus on the search view and open the keyboard
        homeSearchEditText.requestFocus()
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so the keyboard opens for the search field.
        inputManager.showSoftInput(homeSearchEditText, 0)

        // Update the ActionBar items
        supportInvalidateOptionsMenu()
    }

    override fun updateDrawerVisibility(isVisible: Boolean) {
        if (isVisible) {
            homeDrawerLayout.openDrawer(Gravity.START)
        } else {
            homeDrawerLayout.closeDrawer(Gravity.START)
        }
    }

    override fun updateFilterForTabs(navFilter: NavFilter, shouldShowTabs: Boolean) {
        val newTabVisibility = if (shouldShowTabs) View.VISIBLE else View.GONE
        // Pages are rebuilt only when tab visibility actually changes. Example: tabs hidden and
        // shouldShowTabs true means they are shown and the adapter rebuilds; a second call with
        // true skips this step.
        if (homeTabLayout.visibility != newTabVisibility) {
            homeTabLayout.visibility = newTabVisibility
            fragmentPagerAdapter.updateData(allTabTitles)
        }

        // Every live filter-aware page gets the new filter, and the home view model updates the
        // banner for the filter's group, which may be null.
        fragmentPagerAdapter.notifyFilterChanged(navFilter)
        homeViewModel.updateBannerVisibility(navFilter.group)
    }

    override fun updateInboxTabDot(showDot: Boolean) {
        if (unreadDots.size > 0) {
            // The inbox dot is always dot 0; with no dots nothing changes and the assertion below
            // reports it.
            unreadDots[INBOX_TAB_INDEX].visibility = if (showDot) View.VISIBLE else View.GONE
        }
        Crash.assertNotEmpty(unreadDots, "Unread dots is empty")
    }

    override fun updateShouldShowClassSettings(shouldShowClassSettings: Boolean) {
        this.shouldShowClassSettings = shouldShowClassSettings
    }

    override fun updateTitle(title: CharSequence) {
        // The text is written only when it differs from what is shown.
        if (homeTitleTextView.text != title) {
            homeTitleTextView.text = title
        }
    }

    override fun isUnreadDotsEmpty(): Boolean? {
        return unreadDots.isEmpty()
    }

    override fun goToFilesTab() {
        // Jumps straight to pager position 1 without animation, whatever tab that position holds.
        homeViewPager.setCurrentItem(FILES_TAB_INDEX, false)
    }

    override fun goToInviteContacts() {
        directAddBottomSheet?.checkPermissionAndGoToContactsInvite()
    }

    override fun goToPeopleTab(index: Int) {
        // Animates to the index the presenter gives.
        homeViewPager.setCurrentItem(index, true)
    }

    override fun goToClassSettings(settingsIndex: Int, group: Group?) {
        // A settings index of -1 means there is no Settings tab to go to
        if (isFinishing || settingsIndex == -1) {
            return
        }
        homeViewPager.setCurrentItem(settingsIndex, true)
    }

    override fun goToRecentTab() {
        // Jumps to the first position without animation.
        homeViewPager.setCurrentItem(INBOX_TAB_INDEX, false)
    }

    override fun hideBannerQuickPromo() {
        homeQuickPromoBannerLayout.visibility = View.GONE
    }

    // Pages that implement this are recorded by HomePagerAdapter and get each new filter through
    // notifyFilterChanged.
    interface FilterInterface {
        fun onFilterUpdated(navFilter: NavFilter)
    }

    companion object {
        /**
         * Intent action checked in onCreate, onNewIntent and onResume to sign the user out.
         */
        const val ACTION_LOGOUT = "com.garvonix.action.LOGOUT"
        /**
         * Request code for the custom quick promotion screen, matched in onSafeActivityResult.
         */
        private const val CUSTOM_QUICK_PROMOTION_REQUEST_CODE = 5
        const val GROUP_ID = "groupId"
        const val ENTITY_UUID = "entity_uuid"
        const val STREAM_UUID = "stream_uuid"
        const val STREAM_TYPE = "stream_type"
        const val QUICK_PROMOTION_TO_SHOW = "quick_promotion_to_show"
        const val ACTION_TO_TAKE = "action_to_take"
        /**
         * Request id of the create-class prompt dialog, matched in onApprove.
         */
        const val SNP_CREATE_GROUP_PROMOTION = 3
        /**
         * Child index of the title view in homeToolbarViewAnimator.
         */
        const val TOOLBAR_TITLE = 0
        /**
         * Child index of the search view in homeToolbarViewAnimator.
         */
        const val TOOLBAR_SEARCH = 1
        const val CHAT_DETAIL_UUID = "chat_detail_id"
        const val CHAT_DETAIL_NEW = "chat_detail_new"
        const val INTENT_NOTIFICATION_SOURCE = "notification_source"
        /**
         * Extra key under which a HomeScreenDeepLinks parcelable is read from an incoming intent.
         */
        const val HOME_SCREEN_DEEP_LINKS = "home_screen_deep_links"
        /**
         * Pager positions used by goToRecentTab, updateInboxTabDot and goToFilesTab.
         */
        private const val INBOX_TAB_INDEX = 0
        private const val FILES_TAB_INDEX = 1
        private const val PAGER_OFF_SCREEN_LIMIT = 3

        @JvmStatic
        val intentForDefaultClass: Intent
            /**
             * *This function leaves the action blank on the resultant intent.*
             *
             * If you need a logout intent, see `HomeActivity.getIntentLogout()`
             *
             * If you need to set a specific action, go see `HomeActivity.getIntentForGroupAndAction().`
             *
             * @return The default HomeActivity intent.
             */
            get() = Intent(TeacherApp.getAppContext(), HomeActivity::class.java)

        /**
         * A new intent is built on each read. CLEAR_TOP and NEW_TASK let it be started from a
         * non-activity context and clear activities above home in its task.
         */
        val intentLogout: Intent
            get() = Intent(TeacherApp.getAppContext(), HomeActivity::class.java)
                .setAction(ACTION_LOGOUT)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        @JvmStatic
        fun getIntentForGroupAndAction(groupId: Long, @HomePresenter.QuickActions action: Int): Intent {
            // Puts the class id and the quick action under GROUP_ID and ACTION_TO_TAKE.
            return Intent(TeacherApp.getAppContext(), HomeActivity::class.java).apply {
                putExtra(GROUP_ID, groupId)
                putExtra(ACTION_TO_TAKE, action)
            }
        }
    }
}

/**
 * Wraps a class as an owned-class filter item, the form presenter.onGroupFilterClicked takes.
 */
fun Group.toFilterDataWrapper(): FilterDataWrapper = FilterDataWrapper.makeOwnedClassItem(this)

/**
 * Wraps an organization as an org filter item, with null as the second argument.
 */
fun Organization.toFilterDataWrapper(): FilterDataWrapper = FilterDataWrapper.makeOrgGroupItem(this, null)
