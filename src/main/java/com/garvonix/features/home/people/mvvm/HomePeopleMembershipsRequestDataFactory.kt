/*
 * Builds a new HomePeopleMembershipsRequestDataSource each time the paging library calls create.
 * It passes the current values of the mutable fields, so changes to sort, filter, query or count
 * take effect only on the next create. Each new source is stored in latestSource and posted to
 * sourceLiveData so callers can reach the live source.
 */
package com.garvonix.features.home.people.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import type.ClassMembershipsSortDirection
import type.ClassMembershipsSortType
import type.OrganizationRoleOrUnknown

class HomePeopleMembershipsRequestDataFactory(
  val groupUuid: String,
  var membershipCount: Int,
  var sortType: ClassMembershipsSortType,
  var sortDirection: ClassMembershipsSortDirection = ClassMembershipsSortDirection.ASC,
  var filterType: OrganizationRoleOrUnknown?,
  var queryString: String?,
  private val repo: HomePeopleRepository,
) : DataSource.Factory<String, HomePeopleUser>() {
  var latestSource: HomePeopleMembershipsRequestDataSource? = null
  val sourceLiveData = MutableLiveData<HomePeopleMembershipsRequestDataSource>()

  override fun create(): DataSource<String, HomePeopleUser> {
    val itemDataSource =
      HomePeopleMembershipsRequestDataSource(
        groupUuid = groupUuid,
        membershipCount = membershipCount,
        sortType = sortType,
        sortDirection = sortDirection,
        filterType = filterType,
        queryString = queryString,
        repo = repo,
      )
    // Set synchronously, so it is already current while the value posted below is still pending
    // delivery on the main thread.
    latestSource = itemDataSource

    // postValue is used because create may run on a background thread.
    sourceLiveData.postValue(itemDataSource)
    return itemDataSource
  }
}
