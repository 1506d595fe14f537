/*
 * Saves per-organization paid-access flags to Room and reads them back. savePaidAccessRequests
 * builds one PaidAccessRequest per organization under me, holding its uuid, permission-to-use-name
 * flag and requested-paid-access flag, and inserts them through background.
 */
package com.garvonix.database.room

import com.garvonix.network.graphql.PaidUpsellAccessQuery
import com.garvonix.shared.models.PaidAccessRequest

object PaidAccessRequestDBHelper : BaseDBWrapperHelper<PaidAccessRequestDao>() {

    fun addAccessRequest(paidAccessRequest: PaidAccessRequest) = background {
        dao.addAccessRequest(paidAccessRequest)
    }

    fun getAccessRequests() = dao.getAccessRequests()

    fun savePaidAccessRequests(data: PaidUpsellAccessQuery.Data) = background {
        val accessRequests = arrayListOf<PaidAccessRequest>()
        // A null me leaves the list empty, so the insert adds nothing.
        data.me?.let { data ->
            data.organizations.forEach { org ->
                accessRequests.add(PaidAccessRequest(org.uuid, org.userAffiliation.has_given_permission_to_use_name, org.userAffiliation.has_requested_paid_access))
            }
        }
        // Nothing is deleted first, so rows for organizations missing from this result stay
        // stored.
        dao.addAccessRequests(accessRequests)
    }

    override fun getDefaultDao(): PaidAccessRequestDao = RemindDBWrapper.getAppDatabase().paidAccessRequestDao()

}
