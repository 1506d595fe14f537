/*
 * Runs the home screen: it holds the current navigation selection (all classes, a class, a pending
 * class or an organization) and a set of flags, and every user action, repo callback or event-bus
 * event changes that state and then asks for a view update. The doUpdateView override renders the
 * state to HomeViewer: tabs, title, drawer, interstitial views and at most one prompt. Work meant
 * for the next render is queued in nextUpdateViewQuickAction. Handlers or setNavFilter set it, and
 * doUpdateView runs it once and then resets it to NONE. The init block makes the presenter the
 * repo's callback, initialize loads quick promotions and registers the event handler, and cleanup
 * releases both.
 */
package com.garvonix.features.home

import android.net.Uri
import android.text.TextUtils
import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.core.Crash
import com.garvonix.core.FirstSyncWrapper
import com.garvonix.core.Logger
import com.garvonix.core.RmdLog
import com.garvonix.database.room.UnreadsWrapper
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.events.AccountProfileSaved
import com.garvonix.events.GroupsUpdatedEvent
import com.garvonix.events.HomeSnackbarEvent
import com.garvonix.events.OfficeHoursSaved
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.models.Group
import com.garvonix.models.Medium
import com.garvonix.models.Organization
import com.garvonix.models.QuickPromotion
import com.garvonix.models.isPendingOrVerifiedAdmin
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.V2
import com.garvonix.notifications.PushNotificationProviderWrapper
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.shared.network.responses.QuicklinkResponse
import com.garvonix.sharedprefs.PromptPrefs
import com.garvonix.ui.helper.NavFilter
import com.garvonix.ui.presenters.modules.PromptEventWrapper
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper
import com.garvonix.users.isEnabled
import com.garvonix.users.UserWrapper
import com.garvonix.utils.CommonUtils
import com.garvonix.utils.Feature
import com.garvonix.utils.GcmUtils
import com.garvonix.utils.HomeSnackbarQueue
import com.squareup.otto.Subscribe
import kotlin.math.max

/**
 * The init block hands repo this presenter as its callback. profilePictureUrl is only stored, and
 * onProfilePictureUrlChange replaces it. isResetNotificationsEnabled is read once during
 * construction.
 */
class HomePresenter  @JvmOverloads constructor(
        private val repo: HomeRepo,
        private var profilePictureUrl: String?,
        isResetNotificationsEnabled: Boolean) : BasePresenter<HomeViewer>(HomeViewer::class.java), HomeRepo.Callback {
    /**
     * Holds the current selection. setNavFilter rewrites it in place through setFilter rather than
     * replacing the object, so every reader sees the same instance.
     */
    private val navFilter = NavFilter()

    /**
     * updateGroup searches this list by group id. While it is null, updateGroup returns null.
     */
    private var filterListData: List<FilterDataWrapper>? = null
    /**
     * Applied as the filter when the OPEN_SCHOOL_FROM_ONBOARDING action runs. If it is null, that
     * action only sets the drawer and school flags.
     */
    private var firstSchoolGroup: FilterDataWrapper? = null

    /**
     * Both promotions are filled asynchronously by initialize. The modal one is set back to null
     * once showModalQuickPromotion handles it, so each loaded modal is acted on at most once.
     */
    private var bannerQuickPromotion: QuickPromotion? = null
    private var modalQuickPromotion: QuickPromotion? = null
    /**
     * The promotion key of the last custom modal shown. A custom modal with the same key is
     * skipped instead of being shown again.
     */
    private var lastCustomQuickPromotion: String? = null
    /**
     * Set together with announcementRecipientsCount by onAnnouncementSent. The
     * GO_TO_ANNOUNCEMENT_FEED action consumes both and then resets them to null and 0.
     */
    private var announcementThreadUuid: String? = null
    private var announcementRecipientsCount: Int = 0
    /**
     * The previous drawer slide offset. isOpening compares each new offset against it to tell the
     * direction of movement.
     */
    private var currentOffset: Float = 0.toFloat()
    /**
     * Passed to showJoinNewGroup by the GO_TO_JOIN_GROUP action and cleared right after, so a code
     * is used for only one render.
     */
    private var nextJoinGroupCode: String? = null

    /**
     * A one-shot action for the next doUpdateView. setNavFilter picks an action on a class switch
     * only while this is NONE, so an action set before calling it (for example ADD_PEOPLE) is
     * kept. A reset to no filter overwrites it unconditionally.
     */
    @QuickActions
    private var nextUpdateViewQuickAction: Int = 0

    private var shouldShowFilesTab: Boolean = false
    private var shouldShowShowClassSetting: Boolean = false
    /**
     * Null until onHasParticipantsLoaded reports a value. It is read only when the filter is
     * reset, to choose between the recent and people actions.
     */
    private var hasParticipants: Boolean? = null
    /**
     * Set by onPeopleSearchClicked and cleared by onBackPressed. While it is true, pager swiping
     * and tab filter updates are disabled and the search title is shown.
     */
    private var peopleSearchActive: Boolean = false
    private var startOnSchool: Boolean = false
    /**
     * Recomputed on every setNavFilter call. showOrgUpgrade and showPendingClassView force it to
     * true while their interstitial is up.
     */
    private var hideTabs: Boolean = false
    /**
     * Once this is true, doUpdateView shows the welcome screen and skips all other rendering.
     */
    private var signout: Boolean = false
    /**
     * While this is true, the next selection of a class that is not owned turns into a single
     * ADD_PEOPLE action and clears the flag.
     */
    private var nuxNeedsInvite: Boolean = false
    private var isDrawerOpen: Boolean = false

    /**
     * Set by showOrgUpgrade and showPendingClassView. The branches that remove the interstitial
     * reset it, so later renders know whether a removal is still needed.
     */
    var isViewingInterstitial: Boolean = false

    /**
     * Registered in initialize and unregistered in cleanup. Its handlers run against this
     * presenter's state.
     */
    var homePresenterEventHandler: HomePresenterEventHandler = HomePresenterEventHandler()

    /**
     * The full, ordered tab set. setupTabs copies it and removes entries, so the order here fixes
     * the order on screen. The feature flag is read once, at construction, to choose between the
     * two people tabs.
     */
    val initialTabs: List<TabInfo> = listOf(
            TabInfo.Chats,
            TabInfo.Files,
            if (Feature.HomePeopleRefresh.isEnabled()) TabInfo.PeopleRefresh else TabInfo.People,
            TabInfo.Settings)

    /**
     * If resets are enabled and the user asks for one, the device list is checked and the request
     * is cleared at once, before the asynchronous check finishes. This means it runs once per
     * request.
     */
    init {
        repo.setCallback(this)
        if (isResetNotificationsEnabled && UserWrapper.getInstance().shouldResetNotifications()) {
            forceRefreshTokens()
            UserWrapper.getInstance().setResetNotifications(false)
        }
    }

    private fun closeDrawer() {
        isDrawerOpen = false
        updateView()
    }

    /**
     * Fetches the registered devices. If none has type GCM, including when the response is null or
     * empty, push setup is run again through onPlayServicesConfirmed. Failures are ignored.
     */
    private fun forceRefreshTokens() {
        V2.getInstance().devices().getDevices(RemindRequest.OnResponseSuccessListener { _, response, _ ->
            var hasGCM = false
            if (response != null && response.isNotEmpty()) {
                for (device in response) {
                    if (device.type == Medium.GCM) {
                        hasGCM = true
                        break
                    }
                }
            }

            // Without a registered GCM device, set up push notifications again
            if (!hasGCM) {
                onPlayServicesConfirmed()
            }
        }, RemindRequest.OnResponseFailListener { })
    }

    /**
     * If no Settings tab is present, index stays -1 and is passed through as is. goToPeopleTab, by
     * contrast, clamps its index to 0.
     */
    private fun goToClassSettings() {
        var index = -1
        for (i in this.viewer().currentTabs.indices) {
            if (this.viewer().currentTabs[i] == TabInfo.Settings) {
                index = i
                break
            }
        }

        this.viewer().goToClassSettings(index, navFilter.group)
    }

    /**
     * Returns true only when the offset grew since the previous call, and it stores the new offset
     * either way. Example: 0.2 followed by 0.5 returns true, while 0.5 followed by 0.3 returns
     * false.
     */
    private fun isOpening(newOffset: Float): Boolean {
        if (newOffset > currentOffset) {
            currentOffset = newOffset
            return true
        } else {
            currentOffset = newOffset
            return false
        }
    }

    /**
     * Scrolls the drawer list to the top each time it opens, before the render.
     */
    private fun openDrawer() {
        isDrawerOpen = true
        this.viewer().scrollDrawerToTop()
        updateView()
    }

    /**
     * Returns before popping while no view is bound, so the message stays queued. Each call shows
     * at most one queued message.
     */
    private fun processHomeSnackbar() {
        if (!this.isViewBound) {
            return
        }

        val message = HomeSnackbarQueue.pop()
        if (!TextUtils.isEmpty(message)) {
            this.viewer().showMessage(message)
        }
    }

    /**
     * The event key depends on whether the user's affiliation with the organization is a pending
     * or verified admin. A null affiliation counts as the teacher view.
     */
    private fun sendAfoUnpaidOrgViewEvent(organization: Organization) {
        val userAffiliation = organization.userAffiliation
        if (userAffiliation != null && userAffiliation.isPendingOrVerifiedAdmin()) {
            RemindEventHelper.sendEventKey("admin_first_onboarding.organization_upsell.admin.view")
        } else {
            RemindEventHelper.sendEventKey("admin_first_onboarding.organization_upsell.teacher.view")
        }
    }

    @Suppress("ComplexMethod")
    private fun setNavFilter(filterGroup: FilterDataWrapper?) {
        // A separate NavFilter for the incoming selection. The checks before setFilter below read
        // navFilter as it was before this call, for example in the "switching to a different
        // class" test.
        val wrapper = NavFilter()
        wrapper.setFilter(filterGroup)

        // An unpaid organization (see showAdminOnboarding) shows the upgrade interstitial.
        // Otherwise an interstitial is removed when moving to a district for which isDwmDistrict
        // is true, or when resetting away from a pending class.
        if (filterGroup != null && showAdminOnboarding(wrapper)) {
            showOrgUpgrade(wrapper.organization)
        } else if (this.isViewingInterstitial && wrapper.isDwmDistrict) {
            this.viewer().removeInterstitialView()
        } else if (this.isViewingInterstitial && filterGroup == null && navFilter.isPending) {
            this.viewer().removeInterstitialView()
        }

        // A reset chooses the people tab only for a teacher whose participant lookup did not
        // return true. Everyone else gets the recent tab.
        if (filterGroup == null) {
            UserWrapper.getInstance().removeLastSelectedClassId()
            nextUpdateViewQuickAction = when {
                !UserWrapper.getInstance().isTeacher || CommonUtils.bFromB(hasParticipants, true) -> QuickActions.RECENT
                else -> QuickActions.GO_TO_PEOPLE_TAB
            }
        } else if (nextUpdateViewQuickAction == QuickActions.NONE && (wrapper.isClass || wrapper.isPending)) {
            filterGroup.group?.getId()?.let {
                UserWrapper.getInstance().setLastSelectedClassId(it.toLong())
            }

            // Pick a quick action only when switching to a different class
            if (!navFilter.isClass || wrapper.group?.getId() != navFilter.group?.getId()) {
                // Example: an owned class with membershipsCount 1, or one with pending
                // memberships, goes to the people tab. An owned class with 5 members and none
                // pending goes to the recent tab.
                val group = filterGroup.group
                nextUpdateViewQuickAction = when {
                    wrapper.isPending -> QuickActions.GO_TO_PENDING_CLASS
                    group != null && wrapper.isOwnedClass -> {
                        val numMembers = group.membershipsCount
                        when {
                            numMembers < 2 || group.hasPendingGroupMemberships() -> QuickActions.GO_TO_PEOPLE_TAB
                            else -> QuickActions.RECENT
                        }
                    }
                    else -> QuickActions.RECENT
                }
            }
        }

        navFilter.setFilter(filterGroup)

        // Tabs are hidden for district organizations and for pending classes. The interstitial
        // methods may also set this flag later.
        hideTabs = navFilter.isDistrictOrg || wrapper.isPending

        if (nuxNeedsInvite && navFilter.isClass) {
            val group = navFilter.group
            if (group != null && !group.isOwned()) {
                nuxNeedsInvite = false
                nextUpdateViewQuickAction = QuickActions.ADD_PEOPLE
            }
        }

        shouldShowShowClassSetting = navFilter.isClass && !navFilter.isDistrictOrg

        // Files visibility and the tab rebuild happen only when this comparison finds the two
        // filters unequal. Otherwise shouldShowFilesTab keeps its previous value, and the next
        // doUpdateView uses that value.
        if (navFilter != wrapper) {
            shouldShowFilesTab = ((wrapper.isClass || wrapper.isAllClasses) && !wrapper.isOrganization && !wrapper.isDistrictOrg)
            setupTabs()
        }
    }

    /**
     * Removals apply in a fixed order to a fresh copy of initialTabs. Example: from Chats, Files,
     * People, Settings, with files shown, all classes selected and class settings off, the result
     * is Chats and Files. The removals take out TabInfo.People only, never TabInfo.PeopleRefresh.
     */
    private fun setupTabs() {
        val removeFilesTab: (MutableList<TabInfo>, Boolean) -> MutableList<TabInfo> = { tabs, showFilesTab ->
            if (!showFilesTab) tabs.remove(TabInfo.Files)
            tabs
        }

        val removePeopleForAllClasses: (MutableList<TabInfo>, Boolean) -> MutableList<TabInfo> = { tabs, isAllClasses ->
            if (isAllClasses) tabs.remove(TabInfo.People)
            tabs
        }

        val removePeopleForOrg: (MutableList<TabInfo>, Boolean) -> MutableList<TabInfo> = { tabs, hasOrganization ->
            if (hasOrganization) tabs.remove(TabInfo.People)
            tabs
        }

        val removeSettingsTab: (MutableList<TabInfo>, Boolean) -> MutableList<TabInfo> = { tabs, showClassSettings ->
            if (!showClassSettings) tabs.remove(TabInfo.Settings)
            tabs
        }

        var tempTabs = removeFilesTab(initialTabs.toMutableList(), shouldShowFilesTab)
        tempTabs = removePeopleForAllClasses(tempTabs, navFilter.isAllClasses)
        tempTabs = removePeopleForOrg(tempTabs, navFilter.organization != null)
        tempTabs = removeSettingsTab(tempTabs, shouldShowShowClassSetting)

        val currentTabs = viewer().currentTabs
        // A null unread-dot state counts as not empty, so tab lists that are already identical are
        // not pushed again.
        val unreadEmpty = viewer().isUnreadDotsEmpty ?: false

        if (updateTabsNeeded(currentTabs, tempTabs, unreadEmpty)) {
            this.viewer().setupTabs(tempTabs)
        }
    }

    /**
     * Called with null, this returns true. The doUpdateView call that passes null therefore
     * reduces to the role check alone.
     */
    private fun showAdminOnboarding(navFilter: NavFilter?): Boolean {
        if (navFilter != null) {
            return navFilter.isOrganization && !navFilter.organization.isPaidOrg && !navFilter.isDwmDistrict
        }

        return true
    }

    @Suppress("ComplexMethod")
    private fun showModalQuickPromotion() {
        modalQuickPromotion?.run {
            when (type) {
                "custom" -> {
                    if (promotion != lastCustomQuickPromotion) {
                        RmdLog.info("Showing custom quick promotion %s last one was %s", this, lastCustomQuickPromotion)
                        viewer().showCustomQuickPromotion(this)
                        lastCustomQuickPromotion = promotion
                    }

                    modalQuickPromotion = null
                }

                else -> {
                    viewer().showQuickPromotionModal(this)
                    modalQuickPromotion = null
                }
            }
        }
    }

    /**
     * The interstitial and flags are set even for a null organization, but the view event is sent
     * only when one is present.
     */
    private fun showOrgUpgrade(organization: Organization?) {
        this.viewer().showUpgradeView(organization)
        this.isViewingInterstitial = true
        this.hideTabs = true

        organization?.run { sendAfoUnpaidOrgViewEvent(this)}
    }

    private fun showPendingClassView(groupUuid: String) {
        this.viewer().showPendingClassView(groupUuid)
        this.hideTabs = true
        this.isViewingInterstitial = true
    }

    /**
     * Matches the first entry whose group id is non-null and equal to the given group's id,
     * updates it in place and returns it. With no list or no match it returns null, and a caller
     * passing that to setNavFilter resets the filter.
     */
    private fun updateGroup(group: Group): FilterDataWrapper? {
        val found = filterListData?.find {
            val id = it.group?.getId()
            id != null && id == group.getId()
        }
        found?.updateGroup(group)
        return found
    }

    /**
     * Returns false only for a null new list, or when unread dots are not empty and the current
     * tabs equal the new ones position by position. Example: current Chats, Settings and new
     * Chats, Files gives true. An empty current list always gives true.
     */
    private fun updateTabsNeeded(currentTabs: List<TabInfo>?, tempTabs: List<TabInfo>?, unreadsEmpty: Boolean): Boolean {
        if (tempTabs == null) {
            return false
        }

        var shouldUpdateTabs = true

        if (!unreadsEmpty && currentTabs?.isNotEmpty() == true && currentTabs.size == tempTabs.size) {
            shouldUpdateTabs = false

            for (i in 0 until tempTabs.size) {
                if (currentTabs[i] != tempTabs[i]) {
                    shouldUpdateTabs = true
                    break
                }
            }
        }

        return shouldUpdateTabs
    }

    /**
     * Checks only a class selection that has a group id. A null response is treated as archived: a
     * message is shown and the filter is reset to all classes.
     */
    fun checkFilterForValidity() {
        navFilter.group?.getId()?.let { id ->
            if (navFilter.isClass) {
                repo.getGroupById(id, OnResponseListeners.OnResponseSuccessListener { response ->
                    if (response == null) {
                        this@HomePresenter.viewer().showClassArchived()
                        onFilterReset()
                    }
                })
            }
        }
    }

    /**
     * Unregisters the same handler instance that initialize registered.
     */
    override fun cleanup() {
        repo.cleanup()
        EventBusWrapper.get().unregister(homePresenterEventHandler)
    }

    /**
     * Dismisses the prompt with the given id in the PromptPrefs
     *
     * @param promptId Id of the prompt
     */
    fun dismissPromptWithId(promptId: Long) {
        PromptPrefs.getInstance().dismissPromptWithId(promptId)
    }

    /**
     * Renders in a fixed order: tabs, pending quick action, title and interstitial, search mode
     * and icons, tab filter, one prompt, then a queued snackbar.
     */
    override fun doUpdateView() {
        if (signout) {
            this.viewer().showWelcomeScreen()
            return
        }

        // Tabs are rebuilt before the pending action runs.
        setupTabs()

        // General cases
        when (nextUpdateViewQuickAction) {
            QuickActions.RECENT -> this.viewer().goToRecentTab()
            QuickActions.ADD_PEOPLE -> {
                Crash.assertNotNull(navFilter, "Asked to add people but filter group is null")
                if (navFilter.isClass) {
                    this.viewer().showAddPeopleScreen(navFilter.group)
                }
                goToPeopleTab()
            }
            QuickActions.GO_TO_PEOPLE_TAB -> goToPeopleTab()
            QuickActions.GO_TO_CREATE_GROUP -> this.viewer().showAddNewGroup()
            QuickActions.GO_TO_JOIN_GROUP -> {
                this.viewer().showJoinNewGroup(nextJoinGroupCode)
                nextJoinGroupCode = null
            }
            QuickActions.GO_TO_ANNOUNCEMENT_FEED -> {
                Crash.assertNotNull(navFilter, "Asked to show announcements")
                if (navFilter.isClass) {
                    this.viewer().openAnnouncementFeed(navFilter.group, announcementRecipientsCount, announcementThreadUuid)
                }
                announcementThreadUuid = null
                announcementRecipientsCount = 0
            }
            // setNavFilter here may choose its own quick action, but the reset to NONE right after
            // this block discards it.
            QuickActions.OPEN_SCHOOL_FROM_ONBOARDING -> {
                startOnSchool = true
                firstSchoolGroup?.run { setNavFilter(this) }
                isDrawerOpen = true
            }
            QuickActions.GO_TO_PENDING_CLASS -> {
                navFilter.group?.getUuid()?.let {
                    showPendingClassView(it)
                }
            }
        }
        // Clearing after the when makes each action run once. It also drops any action chosen
        // while handling this one.
        nextUpdateViewQuickAction = QuickActions.NONE

        // NUX special cases
        if (navFilter.isAllClasses) {
            this.viewer().updateTitle(ResourcesWrapper.get().getString(R.string.all_messages))
            // Because showAdminOnboarding(null) is always true, an interstitial is removed here
            // only for users whose role is neither TEACHER nor ADMIN.
            if (!showAdminOnboarding(null) || (UserWrapper.getInstance().userRole != UserRole.TEACHER && UserWrapper.getInstance().userRole != UserRole.ADMIN)) {
                if (this.isViewingInterstitial) {
                    this.viewer().removeInterstitialView()
                    this.isViewingInterstitial = false
                }
            }
        } else {
            this.viewer().updateTitle(navFilter.name)
            // For a selection that is not an organization, an open interstitial is removed. A
            // class keeps it only while pending. A district for which isDwmDistrict is true loses
            // the view but keeps isViewingInterstitial set.
            if (showAdminOnboarding(navFilter) && this.isViewingInterstitial && !navFilter.isOrganization) {
                this.viewer().removeInterstitialView()
                this.isViewingInterstitial = false
            } else if (navFilter.isClass && this.isViewingInterstitial && !navFilter.isPending) {
                this.viewer().removeInterstitialView()
                this.isViewingInterstitial = false
            } else if (navFilter.isDwmDistrict && this.isViewingInterstitial) {
                this.viewer().removeInterstitialView()
            }
        }

        val unreadMessagesRoomOnly = UnreadsWrapper.getModule().cachedUserUnreadsCount
        // Only the cached count is read, so the badge reflects the last fetched unreads. A count
        // of 0 shows the plain icon.
        val hasUnreads = unreadMessagesRoomOnly > 0

        if (peopleSearchActive && navFilter.isClass) {
            // The member count serves as both the plural quantity and the format argument. With no
            // group, both are 0.
            this.viewer().switchForSearch(
                    ResourcesWrapper.get().getQuantityString(
                            R.plurals.search_participants,
                            navFilter.group?.membershipsCount ?: 0,
                            navFilter.group?.membershipsCount ?: 0))

            this.viewer().setHomeIcon(R.drawable.actionbar_arrow)
        } else {
            this.viewer().exitSearchMode()
            this.viewer().setHomeIcon(if (hasUnreads) R.drawable.ic_class_filter_button_badge else R.drawable.ic_class_filter_button)
        }

        // Swiping is allowed only outside search mode and while tabs are shown.
        this.viewer().setPagerSwipable(!peopleSearchActive && !hideTabs)
        this.viewer().updateDrawerVisibility(isDrawerOpen)
        // The inbox dot shows only on the all-classes view, even when there are unreads.
        this.viewer().updateInboxTabDot(hasUnreads && navFilter.isAllClasses)

        // Update the tab that is currently visible.
        requestCurrentFilterGroup()

        // NUX PROMPTS

        // If snp create group prompt is set get to work, otherwise check if a new navigation alert prompt exists
        if (PromptPrefs.getInstance().shouldShowPrompt("snp_create_group")) {
            this.viewer().showSnpCreateGroupPrompt()
        } else if (PromptPrefs.getInstance().shouldShowPrompt("2016_navigation_alert")) {
            // If the navigation prompt is pending but its sync or view condition fails, nothing is
            // shown this pass, because the later branches are skipped.
            if (FirstSyncWrapper.get().isSynced("all_groups") && this.isViewBound) {
                this.viewer().showNewNavigationPrompt()
            }
        } else if (UserWrapper.getInstance().hasOrganizationInfo() && PromptPrefs.getInstance().shouldShowPrompt("org_classes_prompt")) {
            this.viewer().showLinkClassesToSchoolPrompt()
        } else if (modalQuickPromotion?.isShowable == true) {
            showModalQuickPromotion()
        } else if (PromptEventWrapper.get().shouldShow("rate_app")) {
            // The rate prompt is cleared before it is shown, so it appears once.
            PromptEventWrapper.get().clearPrompt("rate_app")
            this.viewer().showRateApp()
        } else if (bannerQuickPromotion?.isShowable == true) {
            bannerQuickPromotion?.run {
                this@HomePresenter.viewer().showBannerQuickPromo(Uri.parse(imageUrl), body, primaryAction.label)
            }
        } else {
            // The banner is hidden only when no earlier branch fires. It is not hidden when
            // another prompt takes this pass.
            this.viewer().hideBannerQuickPromo()
        }

        processHomeSnackbar()
    }

    /**
     * Looks for the people tab variant selected by the feature flag. If that tab is missing, index
     * 0 is used.
     */
    fun goToPeopleTab() {
        var index = -1
        for (i in this.viewer().currentTabs.indices) {
            if (this.viewer().currentTabs[i] == if (Feature.HomePeopleRefresh.isEnabled()) TabInfo.PeopleRefresh else TabInfo.People) {
                index = i
                break
            }
        }
        this.viewer().goToPeopleTab(max(index, 0))
    }

    /**
     * A null button gives a null action, which falls into the error branch. "none" is accepted and
     * does nothing.
     */
    fun handleButtonAction(button: QuickPromotion.ButtonAction?) {
        when (button?.action) {
            "none" -> {
                // use to signal that there is no button and it shouldn't be shown
            }
            "deeplink" -> this.viewer().openQPDeeplink(Uri.parse(button.actionData))
            "link" -> this.viewer().openQPWebLink(button.actionData)
            else -> Crash.assertError("Got unknown or unhandled button action: " + button?.action)
        }
    }

    /**
     * The two loads finish independently, and each triggers its own render once its promotion is
     * stored.
     */
    override fun initialize() {
        repo.loadClassesBannerQuickPromotion(OnResponseListeners.OnResponseSuccessListener {
            bannerQuickPromotion = it
            this@HomePresenter.updateView()
        })
        repo.loadQuickPromotionFromAppOpened(null, OnResponseListeners.OnResponseSuccessListener {
            modalQuickPromotion = it
            this@HomePresenter.updateView()
        })

        EventBusWrapper.get().register(homePresenterEventHandler)
    }

    /**
     * These *Shown methods dismiss the stored prompt, so doUpdateView moves on to the next prompt
     * in its chain.
     */
    fun linkClassToSchoolPromptShown() {
        PromptPrefs.getInstance().dismissPrompt("org_classes_prompt")
    }

    fun newNavigationPromptShown() {
        PromptPrefs.getInstance().dismissPrompt("2016_navigation_alert")
    }

    /**
     * The action is set before setNavFilter, so the class-switch logic keeps ADD_PEOPLE instead of
     * choosing its own.
     */
    fun onAddPeopleToGroupClicked(wrapper: FilterDataWrapper) {
        nextUpdateViewQuickAction = QuickActions.ADD_PEOPLE
        setNavFilter(wrapper)
        closeDrawer()
    }

    /**
     * The action is set first so setNavFilter keeps it. If the target group is not in
     * filterListData, setNavFilter receives null, resets, and replaces the action with the recent
     * or people one.
     */
    fun onAnnouncementSent(result: SubmittedAnnouncementInfo) {
        announcementThreadUuid = result.targetAnnouncementThreadUuid
        announcementRecipientsCount = result.recipientCount
        nextUpdateViewQuickAction = QuickActions.GO_TO_ANNOUNCEMENT_FEED
        setNavFilter(updateGroup(result.targetGroup))
        updateView()
    }

    /**
     * Back first leaves people search. Only when search is off does the viewer handle the press.
     */
    fun onBackPressed() {
        // Leave search mode & force people tab to update
        if (peopleSearchActive) {
            peopleSearchActive = false
            updateView()
        } else {
            this.viewer().backPressedConfirmed()
        }
    }

    fun onClassSettingsClicked() {
        goToClassSettings()
    }

    fun onContactUsClicked() {
        this.viewer().showContactWebView()
    }

    fun onContactsPermissionGranted() {
        this.viewer().goToInviteContacts()
    }

    fun onCreateFirstGroupClick() {
        this.viewer().showAddNewGroup()
    }

    fun onCreateNewGroupClick() {
        this.viewer().showAddNewGroup()
        closeDrawer()
    }

    /**
     * Opens the drawer on the first call that moves outward while it is closed, and closes it when
     * the offset returns to exactly 0. Example: 0.1 after 0 opens the drawer, and later calls at
     * 0.4 or 0.3 do nothing.
     */
    fun onDrawerMoved(slideOffset: Float) {
        if (isOpening(slideOffset) && !isDrawerOpen) {
            openDrawer()
        } else if (slideOffset == 0f) {
            closeDrawer()
        }
    }

    fun onFAQClicked() {
        this.viewer().showFAQ(
                ResourcesWrapper.get().getString(R.string.zendesk_hc),
                ResourcesWrapper.get().getString(R.string.faq))
    }

    fun onFilterButtonClicked() {
        openDrawer()
    }

    fun onFilterReset() {
        setNavFilter(null)
        closeDrawer()
    }

    /**
     * Any interstitial is dropped before the new filter is applied. After that, the unreads are
     * fetched again.
     */
    fun onGroupFilterClicked(wrapper: FilterDataWrapper?) {
        if (this.isViewingInterstitial) {
            this.viewer().removeInterstitialView()
            this.isViewingInterstitial = false
        }

        setNavFilter(wrapper)
        closeDrawer()
        this.viewer().checkSamsungBadgePermissions()

        // Refresh the current account's unreads
        V2.getInstance().notifications().getUnreads(null, null)
    }

    override fun onHasParticipantsLoaded(hasParticipants: Boolean) {
        this.hasParticipants = hasParticipants
    }

    fun onJoinNewGroupClick() {
        this.viewer().showJoinNewGroup(null)
        closeDrawer()
    }

    /**
     * The user counts as an owner only on a class they own or can post in. Team classes and
     * non-owners get a composer with no group preselected.
     */
    fun onNewAnnouncementClicked() {
        val isOwner: Boolean
        if (navFilter.isClass) {
            isOwner = navFilter.isOwnedClass || (navFilter.group?.canPost() ?: false)
        } else {
            isOwner = false
        }

        if (navFilter.group?.isTeamRemind() ?: false || !isOwner) {
            onNewAnnouncementClicked(null)
        } else {
            onNewAnnouncementClicked(navFilter.group)
        }
    }

    fun onNewAnnouncementClicked(group: Group?) {
        this.viewer().showAnnouncementComposer(group)
    }

    fun onNewGroupChatClicked() {
        this.viewer().showGroupChatComposer(if (navFilter.isClass) navFilter.group else null)
    }

    fun onNewIndividualChatClicked() {
        this.viewer().showIndividualChatComposer(if (navFilter.isClass) navFilter.group else null)
    }

    fun onNewNavigationCTADismissed() {
        openDrawer()
    }

    fun onPeopleSearchClicked() {
        peopleSearchActive = true
        updateView()
    }

    /**
     * A user without a login phone number is first asked to add one. Otherwise the dialer gets the
     * selected group's id, which may be null.
     */
    fun onPhoneCallClicked() {
        if (TextUtils.isEmpty(UserWrapper.getInstance().userLoginPhoneNumber)) {
            this.viewer().showAddPhoneToSelf()
        } else {
            this.viewer().showPhoneDialer(navFilter.group?.getId())
        }
    }

    /**
     * A stored token takes precedence. The provider token is read only when none is stored.
     * Registration then happens only if a token exists after that step.
     */
    fun onPlayServicesConfirmed() {

        // Make sure that we have a valid token.
        if (TextUtils.isEmpty(UserWrapper.getInstance().getFCMToken())) {
            val token = PushNotificationProviderWrapper.get().token
            if (!TextUtils.isEmpty(token)) {
                Logger.log("android.push_notification.set_up.play_services.fcm_token_received")
                UserWrapper.getInstance().setFCMToken(token)
            } else {
                Logger.log("android.push_notification.set_up.play_services.fcm_token_invalid")
            }
        }

        if (!TextUtils.isEmpty(UserWrapper.getInstance().getFCMToken())) {
            Logger.log("android.push_notification.set_up.play_services.success")
            V2.getInstance().devices().registerForGCM(true)
        } else {
            Logger.log("android.push_notification.set_up.play_services.failure")
        }
    }

    fun onProfilePictureUrlChange(profilePictureUrl: String) {
        this.profilePictureUrl = profilePictureUrl
    }

    /**
     * Does nothing without a banner. Otherwise it posts the primary click, runs the primary action
     * if present, and closes the drawer.
     */
    fun onQuickPromoBannerClicked() {
        bannerQuickPromotion?.run {
            V2.getInstance().quickPromotion().postQuickPromotion(promotion, "primary", null, null)
            primaryAction?.run {
                handleButtonAction(this)
            }

            isDrawerOpen = false
            updateView()
        }
    }

    fun onQuickPromoModalApprove(quickPromotion: QuickPromotion) {
        V2.getInstance().quickPromotion().postQuickPromotion(quickPromotion.promotion, "primary", null, null)
        handleButtonAction(quickPromotion.primaryAction)
    }

    /**
     * The secondary click is always posted. A missing secondary action just skips the button
     * handling.
     */
    fun onQuickPromoModalCancel(quickPromotion: QuickPromotion) {
        V2.getInstance().quickPromotion().postQuickPromotion(quickPromotion.promotion, "secondary", null, null)
        quickPromotion.secondaryAction?.run {
            handleButtonAction(this)
        }
    }

    fun onQuickPromotionResult(response: QuicklinkResponse) {
        this.viewer().showMessage(response.message)
    }

    fun onUrgentAnnouncementClicked() {
        this.viewer().showUrgentAnnouncementComposer()
    }

    /**
     * Tab content receives the filter as active only when there is no search, tabs are shown and
     * no interstitial is up.
     */
    fun requestCurrentFilterGroup() {
        this.viewer().updateFilterForTabs(navFilter, !peopleSearchActive && !hideTabs && !this.isViewingInterstitial)
        this.viewer().updateShouldShowClassSettings(shouldShowShowClassSetting)
    }

    /**
     * The session is destroyed before the render, and signout then locks doUpdateView on the
     * welcome screen.
     */
    fun signOut() {
        V2.getInstance().session().destroySession()
        signout = true
        updateView()
    }

    fun snpCreateGroupPromptShown() {
        PromptPrefs.getInstance().dismissPrompt("snp_create_group")
    }

    /**
     * After binding, a non-positive id for this device makes the viewer check push service
     * availability.
     */
    override fun bindViewer(viewer: HomeViewer?) {
        super.bindViewer(viewer)
        if (GcmUtils.getThisDeviceId() <= 0L) {
            Logger.log("android.push_notification.set_up")
            this.viewer().checkPlayServices()
        }
    }

    /**
     * Values for nextUpdateViewQuickAction. They are not contiguous, and doUpdateView matches them
     * one by one, so any value it does not list does nothing.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class QuickActions {
        companion object {
            const val NONE = 0
            const val RECENT = 1
            const val ADD_PEOPLE = 2
            const val GO_TO_PEOPLE_TAB = 3
            const val GO_TO_CREATE_GROUP = 6
            const val GO_TO_JOIN_GROUP = 7
            const val GO_TO_ANNOUNCEMENT_FEED = 8
            const val GO_TO_PENDING_CLASS = 17
            const val OPEN_SCHOOL_FROM_ONBOARDING = 14
        }
    }

    /**
     * Event-bus subscribers. Each one either shows a message from the event, falling back to a
     * string resource when the event has no error, or updates the filter and asks for a render.
     */
    inner class HomePresenterEventHandler {
        @Subscribe
        fun onAccountProfileSaved(evt: AccountProfileSaved) {
            this@HomePresenter.viewer().showMessage(evt.error?.errorMessage ?: ResourcesWrapper.get().getString(R.string.profile_saved))
            this@HomePresenter.updateView()
        }

        @Subscribe
        fun onGenericSnackbar(evt: HomeSnackbarEvent) {
            this@HomePresenter.processHomeSnackbar()
        }

        @Subscribe
        fun onGroupSettingsUpdate(event: OnGroupSettingsUpdate) {
            // The updated group is turned into a filter entry, so the class-switch logic in
            // setNavFilter runs again for it.
            setNavFilter(event.group.toFilterDataWrapper())
            this@HomePresenter.updateView()
        }

        @Subscribe
        fun onOfficeHoursSaved(evt: OfficeHoursSaved) {
            this@HomePresenter.viewer().showMessage(evt.error?.errorMessage ?: ResourcesWrapper.get().getString(R.string.office_hours_saved))
        }

        @Subscribe
        fun onGroupsRefreshed(evt: GroupsUpdatedEvent) {
        }
    }
}
