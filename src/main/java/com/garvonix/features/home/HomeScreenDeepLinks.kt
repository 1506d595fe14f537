/*
 * Lists the destinations the home screen can be opened to, as a sealed Parcelable hierarchy, so
 * that a destination can be carried in a Bundle or Intent. Two nested sealed groups hold links
 * that name a class only by its code or its uuid. The extension functions at the end resolve these
 * links to a Group through NeedsGroupRepo. fetchGroupUuid and request turn a callback-based
 * GraphQLRequest into a suspend call by completing a CompletableDeferred.
 */
package com.garvonix.features.home

import android.os.Parcelable
import com.garvonix.models.Group
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.ClassInfoByCodeQuery
import com.garvonix.repos.StreamType
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.users.UserWrapper
import com.garvonix.utils.ShareOnRemindData
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.CompletableDeferred

/**
 * Because the class is sealed, a when over a destination can cover every subclass without an else
 * branch.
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
     * The default phone number is read from the UserWrapper singleton each time the object is
     * constructed. An instance restored from a parcel keeps the value that was saved with it
     * instead.
     */
    @Parcelize
    data class CalleeSearch(
        val userPhoneNumber: String? = UserWrapper.getInstance().userLoginPhoneNumber
    ) : HomeScreenDeepLinks()


    // Deep links that only carry a group code; the group itself still has to be looked up
    sealed class NeedsGroupFromGroupCode(open val groupCode: String) : HomeScreenDeepLinks() {

        /**
         * Shares its name with the outer Home object, so code outside this class must qualify it
         * as NeedsGroupFromGroupCode.Home.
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
        @Parcelize
        data class Home(override val groupUuid: String) : NeedsGroupFromGroupUuid(groupUuid)

        @Parcelize
        data class People(override val groupUuid: String) : NeedsGroupFromGroupUuid(groupUuid)
    }

}

/**
 * Treats the receiver string as a class code and keeps only the uuid of the match. An Error from
 * request passes through map unchanged.
 */
suspend fun String.fetchGroupUuid(): Result<String, Exception> {
    val query = ClassInfoByCodeQuery(this)
    return query.request().map { it.uuid }
}

suspend fun ClassInfoByCodeQuery.request(): Result<ClassInfoByCodeQuery.GroupsByCode, Exception> {
    // Completed exactly once by whichever callback runs. The await at the end suspends the caller
    // until that happens.
    val result = CompletableDeferred<Result<ClassInfoByCodeQuery.GroupsByCode, Exception>>()

    GraphQLRequest(
        this,
        { data ->
            data?.groupsByCode?.firstOrNull()?.let {
                result.complete(Success(it))
            } ?: result.complete(
                Error(
                    Exception("no groups found")
                )
            )
        },
        null,
        { err ->
            result.complete(Error(err))
        }
    )

    return result.await()
}

/**
 * Wraps the code in GroupCode and the uuid below in GroupUUID, so the repo can tell which kind of
 * lookup it is asked for.
 */
suspend fun HomeScreenDeepLinks.NeedsGroupFromGroupCode.retrieveGroupBy(repo: NeedsGroupRepo): Result<Group, Exception> =
    repo.retrieveGroupBy(GroupCode(groupCode))

suspend fun HomeScreenDeepLinks.NeedsGroupFromGroupUuid.retrieveGroupBy(repo: NeedsGroupRepo): Result<Group, Exception> =
    repo.retrieveGroupBy(GroupUUID(groupUuid))
