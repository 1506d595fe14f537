/*
 * Adapts an Organization to MessageTarget as a "district" target. Unlike the other targets, it
 * returns caller-supplied TargetFilters, and every instance reports one fixed avatar URL.
 */
package com.garvonix.shared.models.messagetarget

import android.os.Parcelable

import com.garvonix.models.Organization

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class OrganizationTarget(
    val organization: Organization,
    private val targetFilters: TargetFilters?
) : MessageTarget, Serializable, Parcelable {
    override fun type() = "district"
    /**
     * Throws NullPointerException if the organization has no uuid.
     */
    override fun uuid(): String = organization.uuid!!
    override fun name(): String = organization.name
    override fun avatarUrl(): String? = "https://cdn.example/school@3x.png"
    override fun initials(): String? = null

    override fun targetFilters(): TargetFilters? = targetFilters
}
