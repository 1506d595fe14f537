/*
 * Parcelable pairing of a member count with the role filter it belongs to.
 */
package com.garvonix.features.home.people.mvvm

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoleData(
    val count: Int,
    val filter: HomePeopleRoleFilterOptions
) : Parcelable
