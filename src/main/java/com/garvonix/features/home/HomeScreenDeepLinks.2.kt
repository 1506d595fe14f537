package com.garvonix.features.home

import android.os.Parcelable
import com.garvonix.repos.StreamType
import com.garvonix.shared.models.PendingChat
import com.garvonix.users.UserWrapper
import com.garvonix.utils.ShareOnRemindData
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so a link can travel in an Intent or saved state. Because it is sealed, an exhaustive
 * when over it must cover every subtype, so each new link needs handling wherever it is matched.
 */
sealed class HomeScreenDeepLinks : Parcelable {

    @Parcelize
    object Home : HomeScreenDeepLinks()

    @Parcelize
    object CreateGroup : HomeScreenDeepLinks()

    @Parcelize
    data class JoinGroup(val groupCodePrefill: String? = null) : HomeScreenDeepLinks()

    @Parcelize
    data class DeliverySummary(val announcementUuid: String) : HomeScreenDeepLinks()

    @Parcelize
    data class Chat(val pendingChat: PendingChat?) : HomeScreenDeepLinks()

    @Parcelize
    data class Stream(val streamUuid: String, val streamType: StreamType) : HomeScreenDeepLinks()


    @Parcelize
    data class AnnouncementComposer(
        val bodyPrefill: String? = null,
        val attachmentId: String? = null,
        val shareOnRemindData: ShareOnRemindData? = null,
    ) : HomeScreenDeepLinks()

    @Parcelize
    object NavigationDrawer : HomeScreenDeepLinks()

    @Parcelize
    data class QuickPromotion(val promotionKey: String) : HomeScreenDeepLinks()


    /**
     * The default is read from UserWrapper when the link is built, not when it is handled. A link
     * restored from a parcel keeps the number captured then, which may be null.
     */
    @Parcelize
    data class CalleeSearch(
        val userPhoneNumber: String? = UserWrapper.getInstance().userLoginPhoneNumber
    ) : HomeScreenDeepLinks()


    // Deep links that only carry a group code; the group itself still has to be looked up
    sealed class NeedsGroupFromGroupCode(open val groupCode: String) : HomeScreenDeepLinks() {

        /**
         * Shares its simple name with the top-level Home, so refer to it as
         * NeedsGroupFromGroupCode.Home.
         */
        @Parcelize
        data class Home(override val groupCode: String) : NeedsGroupFromGroupCode(groupCode)

        @Parcelize
        data class Announcement(override val groupCode: String) : NeedsGroupFromGroupCode(groupCode)

        @Parcelize
        data class AddPeople(override val groupCode: String) : NeedsGroupFromGroupCode(groupCode)

        @Parcelize
        data class Files(override val groupCode: String) : NeedsGroupFromGroupCode(groupCode)

        @Parcelize
        data class ClassSettings(override val groupCode: String) : NeedsGroupFromGroupCode(groupCode)

        @Parcelize
        data class People(override val groupCode: String) : NeedsGroupFromGroupCode(groupCode)


    }

    // Deep links that only carry a group uuid; the group itself still has to be looked up
    sealed class NeedsGroupFromGroupUuid(open val groupUuid: String) : HomeScreenDeepLinks() {
        /**
         * Home and People here also clash with other names, so qualify them with
         * NeedsGroupFromGroupUuid.
         */
        @Parcelize
        data class Home(override val groupUuid: String) : NeedsGroupFromGroupUuid(groupUuid)

        @Parcelize
        data class People(override val groupUuid: String) : NeedsGroupFromGroupUuid(groupUuid)
    }

}
