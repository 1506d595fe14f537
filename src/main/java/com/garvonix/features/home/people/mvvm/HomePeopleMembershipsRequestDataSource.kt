/*
 * Pages through one group's members for a paging list, using a server cursor. Each fetch sends the
 * stored cursor to the repository. A successful response saves whether a next page exists and the
 * new cursor, then passes the converted users to the paging callback. loadInitial blocks its
 * thread until the first page arrives. loadAfter fetches only when the previous response reported
 * a next page, and loadBefore never loads. Because the cursor and flag live on the instance,
 * fetches must run one after another.
 */
package com.garvonix.features.home.people.mvvm

import androidx.paging.ItemKeyedDataSource
import com.garvonix.network.Success
import kotlinx.coroutines.runBlocking
import type.ClassMembershipsSortDirection
import type.ClassMembershipsSortType
import type.OrganizationRoleOrUnknown
import kotlin.math.max

class HomePeopleMembershipsRequestDataSource(
    private val groupUuid: String,
    private val membershipCount: Int,
    private val sortType: ClassMembershipsSortType,
    private val sortDirection: ClassMembershipsSortDirection,
    private val repo: HomePeopleRepository,
    private val filterType: OrganizationRoleOrUnknown?,
    private val loadSize: Int = HomePeopleViewModel.defaultPageSize,
    private val queryString: String?,
) : ItemKeyedDataSource<String, HomePeopleUser>() {

    /**
     * Only getData changes these two fields, and only on success. They start as no next page and
     * no cursor, so the first request starts at the beginning.
     */
    private var hasMoreData = false
    private var afterCursor: String? = null


    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<HomePeopleUser>
    ) {
        val result = mutableListOf<HomePeopleUser>()

        runBlocking {
            getData {
                result.addAll(it)
            }
        }

        // A known member count with nothing loaded is reported as an empty list
        val totalCount = if (membershipCount == 0 || result.isNotEmpty()) {
            membershipCount
        } else {
            0
        }
        // The total is never below the loaded size. For example, membershipCount 30 with 20 users
        // loaded gives a total of 30.
        callback.onResult(result, 0, max(result.size, totalCount))
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<HomePeopleUser>
    ) {
        runBlocking {
            // If the last response had no next page, the callback is not called at all.
            if (!hasMoreData) return@runBlocking

            getData {
                callback.onResult(it)
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<HomePeopleUser>
    ) = Unit

    /**
     * params.key is never read. The next page comes from afterCursor, not from this key.
     */
    override fun getKey(item: HomePeopleUser) = item.id.toString()

    suspend fun getData(onComplete: (List<HomePeopleUser>) -> Unit) {
        val result = repo.getPaginatedMembership(
            groupUuid, loadSize, sortType, sortDirection, filterType, queryString, afterCursor
        )
        // On failure, hasMoreData and afterCursor stay as they were, and onComplete is not called.
        if (result is Success) {
            val membership = result.successValue
            // Only the first class in the response is read. A null at any step gives hasMoreData
            // false and a null cursor.
            val pageInfo = membership.me?.classes?.firstOrNull()?.membersPaginated?.pageInfo
            hasMoreData = pageInfo?.hasNextPage ?: false
            afterCursor = pageInfo?.endCursor

            val users = membership.toHomePeopleUsers()
            onComplete.invoke(users)
        }
    }
}
