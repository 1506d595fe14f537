/*
 * Drives the refer-admin form: it chooses the question text, validates the typed email and submits
 * the referral as a GraphQL paid-access request. The user's own email device is fetched at
 * construction and used to block self-referral. On a response it stores a PaidAccessRequest when
 * the organization is present and tells the viewer to finish, while the submitting flag blocks a
 * second request during one in flight.
 */
package com.garvonix.features.referadmin

import com.garvonix.arch.BasePresenter
import com.garvonix.core.RmdLog
import com.garvonix.database.room.PaidAccessRequestDBHelper
import com.garvonix.models.Device
import com.garvonix.models.Medium
import com.garvonix.models.Organization
import com.garvonix.repos.DeviceRepo
import com.garvonix.shared.models.PaidAccessRequest
import com.garvonix.shared.network.graphql.GraphQLWrapper
import com.garvonix.utils.RemindTextUtils

import java.util.Locale

class ReferAdminPresenter(
    private val repo: DeviceRepo,
    private val upsellTeacher: Boolean,
    private val organization: Organization
) : BasePresenter<ReferAdminViewer>(ReferAdminViewer::class.java) {

    /**
     * True from an accepted submit until either GraphQL callback runs.
     */
    private var submitting = false
    private var referQuestion : String? = null
    /**
     * Filled asynchronously by the init lookup; until it arrives the self-referral check is
     * skipped.
     */
    private var userEmailDevice: Device? = null

    init {
        repo.getDevice(Medium.EMAIL ) {
            userEmailDevice = it
        }
    }

    override fun cleanup() {
        // no-op
    }

    override fun initialize() {
        // no-op
    }

    /**
     * Shows nothing until onScreenCreated has stored a question.
     */
    override fun doUpdateView() {
        val question = referQuestion
        if (question != null) {
            viewer().setReferQuestionText(question)
        }
    }

    fun onEmailTextChanged(text: String) {
        // Submit is enabled exactly when RemindTextUtils.validate accepts the text with the
        // argument 1.
        val isValid = RemindTextUtils.validate(text, 1)
        viewer().setSubmitButtonEnabled(isValid)
    }

    fun onScreenCreated(referQuestion: String, referQuestionUpsell: String) {
        // Example: with upsellTeacher true the upsell string is kept and the plain question is
        // dropped.
        this.referQuestion = if (upsellTeacher) {
            referQuestionUpsell
        } else {
            referQuestion
        }
        updateView()
    }

    /**
     * force = true skips the self-referral check; the fragment calls without it, so it defaults to
     * false.
     */
    fun onSubmitButtonClicked(adminEmail: String, force: Boolean = false) {
        // Don't submit twice.
        if (submitting) {
            return
        }

        // Refer self error.
        if (!force && userEmailDevice != null && adminEmail.lowercase(Locale.getDefault()) == userEmailDevice!!.endpoint.lowercase(Locale.getDefault())) {
            viewer().showSameEmailError()
            return
        } else {
            submitting = true
        }

        // Make GraphQL Call to get the updated answer
        GraphQLWrapper.getInstance()?.run {
            // Sends the organization uuid, the fixed "unpaid_organization" value, the upsell flag
            // and a one-item admin list; the second lambda is the failure path, which only clears
            // submitting so the user can retry.
            requestPaidAccess(organization.uuid, "unpaid_organization", upsellTeacher, mutableListOf(adminEmail), { data ->
                submitting = false
                val userAffiliation = data?.requestAccessForPaidUpsell?.organization?.userAffiliation
                val hasGivenPermission = userAffiliation?.has_given_permission_to_use_name
                val hasRequestedAccess = userAffiliation?.has_requested_paid_access

                // Local data is written only when the response has the organization, but
                // completeReferral below runs either way and always reports requestedAccess as
                // true.
                if (data?.requestAccessForPaidUpsell?.organization != null) {
                    // Update local data
                    val request = PaidAccessRequest(
                        organization.uuid!!,
                        hasGivenPermission!!,
                        hasRequestedAccess!!
                    )
                    PaidAccessRequestDBHelper.addAccessRequest(request)
                }

                // Mismatches are only logged; the viewer is not told.
                if (upsellTeacher && hasGivenPermission == false) {
                    RmdLog.error("GraphQL PaidAccessRequest result does not match user's indication")
                }

                if (hasRequestedAccess == false) {
                    RmdLog.error("GraphQL PaidAccessRequest is false after mutation")
                }

                viewer().completeReferral(true, upsellTeacher)
            }, {
                submitting = false
            })
        }
    }
}
