/*
 * Drives the AFO introduction screen by choosing title and confirmation text from the user role
 * and the organization type, and by setting the learn-more button from any stored paid access
 * request for this organization. initialize attaches a forever observer to the database's
 * access-request list, and cleanup detaches it, so the two must be called in pairs. When no
 * matching request is found, the observer starts a single network fetch and saves the result into
 * the same store it watches. onScreenCreated swaps in role-specific content and redraws the view.
 */
package com.garvonix.features.afo

import androidx.lifecycle.Observer
import com.garvonix.arch.BasePresenter
import com.garvonix.database.room.PaidAccessRequestDBHelper
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.models.Organization
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.PaidUpsellAccessQuery
import com.garvonix.shared.models.PaidAccessRequest
import com.garvonix.shared.network.graphql.GraphQLWrapper

/**
 * The Presenter of the AFO Introduction Screen
 */
class AfoIntroductionPresenter(
    private val organization: Organization,
    private val userRole: UserRole
) : BasePresenter<AfoIntroductionViewer>(AfoIntroductionViewer::class.java) {

    private var paidAccessRequest: PaidAccessRequest? = null
    /**
     * Limits the network fetch to at most one per presenter instance.
     */
    private var refreshCount = 0
    /**
     * The default content has empty strings, but init still resolves it so that the lateinit
     * fields exist if the view updates before onScreenCreated.
     */
    private var content = IntroductionContent()

    /**
     * Holds both the school and district strings. determineContext must run before afoTitle or
     * contactConfirmationMessage is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    class IntroductionContent(
        private val schoolAfoTitle: String = "",
        private val districtAfoTitle: String = "",
        private val schoolConfirmationMessage: String = "",
        private val districtConfirmationMessage: String = "",
        val blurb: String = ""
    ) {
        lateinit var afoTitle: String
        lateinit var contactConfirmationMessage: String

        fun determineContext(organization: Organization) {
            if (organization.isDistrict) {
                contactConfirmationMessage = districtConfirmationMessage
                afoTitle = districtAfoTitle
            } else {
                contactConfirmationMessage = schoolConfirmationMessage
                afoTitle = schoolAfoTitle
            }
        }
    }

    private var observer = Observer<List<PaidAccessRequest>?> { list ->
        list?.find {
            it.orgUuid == organization.uuid
        }.let {
            paidAccessRequest = it
            configLearnMoreButtonState(paidAccessRequest)
            // For example, a first emission with no match sees refreshCount 0, so it fetches and
            // sets refreshCount to 1. Later empty emissions do not fetch again.
            if (paidAccessRequest == null && refreshCount < 1) {
                refreshCount++
                GraphQLWrapper.getInstance()?.getPaidAccessUserAffiliations(
                    OnResponseListeners.OnResponseSuccessListener<PaidUpsellAccessQuery.Data> { data ->
                        data?.let {
                            PaidAccessRequestDBHelper.savePaidAccessRequests(it)
                        }
                    },
                    OnResponseListeners.OnResponseFailListener {
                        // Failures are ignored
                    }
                )
            }
        }
    }

    init {
        content.determineContext(organization)
    }

    private fun configLearnMoreButtonState(paidAccessRequest: PaidAccessRequest?) {
        // With no request, this is treated as not sent.
        val sentEmail =
            paidAccessRequest?.requestAccess ?: false
        viewer().setLearnMoreButtonState(sentEmail)
        if (sentEmail) {
            // Passes false for the snack when restoring state, unlike the true passed after a
            // fresh referral in onAdminReferredResult.
            viewer().showReferralConfirmation(content.contactConfirmationMessage, false)
        }
    }

    override fun doUpdateView() {
        viewer().setTitleText(content.afoTitle)
        viewer().setBlurb(content.blurb)
        // The button is only reconfigured once a request is known, and the observer handles the
        // other case.
        paidAccessRequest?.let {
            configLearnMoreButtonState(it)
        }
    }

    private fun sendAdminEmailSubmitEvent() {
        RemindEventHelper.sendEventKey("admin_first_onboarding.admin_email.submit.click")
    }

    private fun sendAdminEmailCloseEvent() {
        RemindEventHelper.sendEventKey("admin_first_onboarding.admin_email.close.click")
    }

    override fun initialize() {
        PaidAccessRequestDBHelper.getAccessRequests().observeForever(observer)
    }

    override fun cleanup() {
        PaidAccessRequestDBHelper.getAccessRequests().removeObserver(observer)
    }

    fun onFlowConfirmed(canUseName: Boolean) {
        viewer().goToUpsellPage(
            canUseName,
            userRole,
            organization
        )
    }

    fun onAdminReferredResult(requestedAccess: Boolean) {
        if (requestedAccess) {
            sendAdminEmailSubmitEvent()
            viewer().setLearnMoreButtonState(true)
            viewer().showReferralConfirmation(content.contactConfirmationMessage, true)
        } else {
            sendAdminEmailCloseEvent()
        }
    }

    fun onScreenCreated(teacherContent: IntroductionContent, adminContent: IntroductionContent) {
        // Any role other than TEACHER gets the admin content.
        content = if (userRole == UserRole.TEACHER) teacherContent else adminContent
        // The new instance has no resolved title or message yet, so its context must be set before
        // updateView reads them.
        content.determineContext(organization)
        updateView()
    }

}
