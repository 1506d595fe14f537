/*
 * Turns a home-screen deep link into at most one single event for the UI to act on. parseDeepLink
 * starts a coroutine in viewModelScope, maps each link variant to an event and posts it through
 * the delegated SingleEventEmitter. Group-based links first fetch their group from a repo, and
 * parseDeepLinkWithGroup then picks the event from the link kind and the fetch result.
 * Quick-promotion links ask a promotion repo and post nothing when it returns null, and a null
 * link also posts nothing.
 */
package com.garvonix.features.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.SingleEventDelegate
import com.garvonix.arch.SingleEventEmitter
import com.garvonix.models.Group
import com.garvonix.models.QuickPromotion
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.repos.StreamType
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.utils.ShareOnRemindData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * postSingleEvent comes from the delegated emitter, which defaults to a new SingleEventDelegate,
 * so a different emitter can be passed in to observe the posted events.
 */
class HomeScreenDeepLinkViewModel(
        singleEventEmitter: SingleEventEmitter<SingleEvents> = SingleEventDelegate()
) : ViewModel(), SingleEventEmitter<HomeScreenDeepLinkViewModel.SingleEvents> by singleEventEmitter {

    /**
     * Each subclass names the screen or action the UI should open, carrying only the data that
     * screen needs.
     */
    sealed class SingleEvents {
        data class ShowPeople(val group: Group) : SingleEvents()
        data class ShowClassSettings(val group: Group) : SingleEvents()
        data class ShowFiles(val group: Group) : SingleEvents()
        data class ShowAddPeople(val group: Group) : SingleEvents()
        data class ShowAnnouncementFeed(val group: Group) : SingleEvents()
        /**
         * Group stays null for the plain Home link and is filled in when Home is reached through a
         * group code or group uuid link.
         */
        data class ShowHome(val group: Group? = null) : SingleEvents()

        object ShowCreateGroup : SingleEvents()

        data class ShowJoinGroup(val groupCodePrefill: String?) : SingleEvents()
        data class ShowDeliverySummary(val announcementUuid: String) : SingleEvents()
        data class ShowChat(val pendingChat: PendingChat?) : SingleEvents()
        data class ShowChatStream(val streamUuid: String) : SingleEvents()
        data class ShowEntityStream(val streamUuid: String) : SingleEvents()
        data class ShowAnnouncementComposer(
                val bodyPrefill: String?,
                val attachmentId: String?,
                val shareOnRemindData: ShareOnRemindData?,
        ) : SingleEvents()

        object ShowEditPhone : SingleEvents()
        object ShowDialer : SingleEvents()

        object ShowNavigationDrawer : SingleEvents()

        data class ShowError(
                val message: String?,
        ) : SingleEvents()

        data class ShowQuickPromotion(val quickPromotion: QuickPromotion) : SingleEvents()
    }

    /**
     * The repos are defaulted, so callers usually pass only the link; the returned Job belongs to
     * viewModelScope and is cancelled when the ViewModel is cleared, in which case no event is
     * posted.
     */
    fun parseDeepLink(homeScreenDeepLinks: HomeScreenDeepLinks?,
                      needsGroupRepo: NeedsGroupRepo = NeedsGroupRepoImpl(),
                      quickPromotionsRepo: RetrieveQuickPromotionRepo = RetrieveQuickPromotionRepoImpl()
    ) = viewModelScope.launch {

        val event: SingleEvents? = when (homeScreenDeepLinks) {
            is HomeScreenDeepLinks.NeedsGroupFromGroupCode -> {
                // Wrapping in Left (code-based) or Right (uuid-based) lets both link families
                // share one parseDeepLinkWithGroup parameter while keeping their subtypes apart.
                val needsGroup = Left(homeScreenDeepLinks)
                // The fetch result, success or error, is handed on unchanged, so lookup failures
                // become a ShowError event rather than being thrown here.
                val retrievedGroupResult = homeScreenDeepLinks.retrieveGroupBy(needsGroupRepo)

                parseDeepLinkWithGroup(needsGroup, retrievedGroupResult)
            }
            is HomeScreenDeepLinks.NeedsGroupFromGroupUuid -> {
                val needsGroup = Right(homeScreenDeepLinks)
                val retrievedGroupResult = homeScreenDeepLinks.retrieveGroupBy(needsGroupRepo)

                parseDeepLinkWithGroup(needsGroup, retrievedGroupResult)
            }
            HomeScreenDeepLinks.Home -> SingleEvents.ShowHome()
            HomeScreenDeepLinks.CreateGroup -> SingleEvents.ShowCreateGroup
            is HomeScreenDeepLinks.JoinGroup -> SingleEvents.ShowJoinGroup(
                    homeScreenDeepLinks.groupCodePrefill
            )
            is HomeScreenDeepLinks.DeliverySummary -> SingleEvents.ShowDeliverySummary(
                    homeScreenDeepLinks.announcementUuid
            )
            is HomeScreenDeepLinks.Chat -> SingleEvents.ShowChat(
                    homeScreenDeepLinks.pendingChat,
            )
            is HomeScreenDeepLinks.Stream -> when (homeScreenDeepLinks.streamType) {
                // This when is used as an expression, so it must cover every StreamType; adding a
                // stream type means adding a branch here.
                StreamType.CHAT -> SingleEvents.ShowChatStream(
                        homeScreenDeepLinks.streamUuid,
                )
                StreamType.ENTITY -> SingleEvents.ShowEntityStream(
                        homeScreenDeepLinks.streamUuid,
                )
            }
            is HomeScreenDeepLinks.AnnouncementComposer -> SingleEvents.ShowAnnouncementComposer(
                    homeScreenDeepLinks.bodyPrefill,
                    homeScreenDeepLinks.attachmentId,
                    homeScreenDeepLinks.shareOnRemindData,
            )
            is HomeScreenDeepLinks.CalleeSearch -> {
                // A null, empty or whitespace-only number, such as "  ", leads to ShowEditPhone so
                // a number can be entered first; any other string opens the dialer.
                val number = homeScreenDeepLinks.userPhoneNumber
                when {
                    number.isNullOrBlank() -> SingleEvents.ShowEditPhone
                    else -> SingleEvents.ShowDialer
                }
            }
            HomeScreenDeepLinks.NavigationDrawer -> SingleEvents.ShowNavigationDrawer
            is HomeScreenDeepLinks.QuickPromotion -> homeScreenDeepLinks.retrieveQuickPromotion(
                    quickPromotionsRepo
            )?.let {
                // Reached only when the repo returns a promotion; a null result makes the whole
                // branch null, so no event is posted.
                SingleEvents.ShowQuickPromotion(it)
            }
            // A missing link yields no event instead of defaulting to Home.
            null -> null
        }
        // The event is posted only when it is non-null.
        event?.let(::postSingleEvent)
    }

    /**
     * The nested when expressions must cover every subtype of both link families, so a new
     * NeedsGroup subtype will not compile until it is mapped here.
     */
    private fun parseDeepLinkWithGroup(
            needsGroup: Either<HomeScreenDeepLinks.NeedsGroupFromGroupCode, HomeScreenDeepLinks.NeedsGroupFromGroupUuid>,
            retrievedGroupResult: Result<Group, Exception>,
    ): SingleEvents = when (retrievedGroupResult) {
        is Success<Group> -> {
            // Both families use the same fetched group; only the screen chosen differs, e.g.
            // NeedsGroupFromGroupUuid.People and NeedsGroupFromGroupCode.People both give
            // ShowPeople(group).
            val group = retrievedGroupResult.successValue
            when (needsGroup) {
                is Left -> when (needsGroup.leftValue) {
                    is HomeScreenDeepLinks.NeedsGroupFromGroupCode.People -> SingleEvents.ShowPeople(
                            group
                    )
                    is HomeScreenDeepLinks.NeedsGroupFromGroupCode.ClassSettings -> SingleEvents.ShowClassSettings(
                            group
                    )
                    is HomeScreenDeepLinks.NeedsGroupFromGroupCode.Files -> SingleEvents.ShowFiles(
                            group
                    )
                    is HomeScreenDeepLinks.NeedsGroupFromGroupCode.AddPeople -> SingleEvents.ShowAddPeople(
                            group
                    )
                    is HomeScreenDeepLinks.NeedsGroupFromGroupCode.Announcement -> SingleEvents.ShowAnnouncementFeed(
                            group
                    )
                    is HomeScreenDeepLinks.NeedsGroupFromGroupCode.Home -> SingleEvents.ShowHome(
                            group
                    )
                }
                is Right -> when (needsGroup.rightValue) {
                    is HomeScreenDeepLinks.NeedsGroupFromGroupUuid.Home -> SingleEvents.ShowHome(
                            group
                    )
                    is HomeScreenDeepLinks.NeedsGroupFromGroupUuid.People -> SingleEvents.ShowPeople(
                            group
                    )
                }
            }
        }
        is Error<Exception> -> SingleEvents.ShowError(retrievedGroupResult.failureValue.message)
    }

    /**
     * Declared as a member extension, so it can only be called inside this ViewModel;
     * parseDeepLink always passes its own repo, and the lookup is keyed by the link's
     * promotionKey.
     */
    suspend fun HomeScreenDeepLinks.QuickPromotion.retrieveQuickPromotion(
            repo: RetrieveQuickPromotionRepo = RetrieveQuickPromotionRepoImpl()
    ): QuickPromotion? = repo.retrieveQuickPromotionWith(promotionKey)
}
