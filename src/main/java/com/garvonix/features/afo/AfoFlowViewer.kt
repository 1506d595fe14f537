/*
 * Callbacks the onboarding presenter uses to drive the tour screen: paging, items, button text,
 * closing and results.
 */
package com.garvonix.features.afo

import com.garvonix.models.Organization
import com.garvonix.models.UserRole
import com.garvonix.shared.models.PaidAccessRequest

interface AfoFlowViewer {
    fun nextSlide(position: Int)
    fun setItems(items: List<AfoFlowPresenter.FlowPageItem>)
    fun closeFlow()
    fun setNextButtonText(text: String)
    fun returnResultToIntroFragment(canUseName: Boolean)
    /**
     * paidAccessRequest is null when no stored request matched the organization.
     */
    fun finishTour(
        userRole: UserRole,
        organization: Organization,
        paidAccessRequest: PaidAccessRequest?
    )
}
