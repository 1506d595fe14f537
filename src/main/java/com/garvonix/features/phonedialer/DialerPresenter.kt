package com.garvonix.features.phonedialer

import com.garvonix.arch.BasePresenter
import com.garvonix.core.Crash
import com.garvonix.models.Organization
import com.garvonix.models.RelatedUser
import com.garvonix.network.V2
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.shared.network.responses.RelatedUserFindResult
import com.garvonix.utils.RemindTextUtils

class DialerPresenter : BasePresenter<DialerViewer>(DialerViewer::class.java) {

    private var fullNumber = ""

    override fun initialize() {}

    override fun doUpdateView() {
        viewer().updateActionBar()
        viewer().updateNumber(RemindTextUtils.formatPhoneNumber(fullNumber))
        // The continue button appears only at exactly ten digits, so nine digits keep it hidden.
        viewer().showContinueButton(fullNumber.length == 10, true)

    }

    fun onNumberClicked(number: Int) {
        // A digit is accepted only while fewer than maxLength (10) are held, so length 9 takes one
        // more and at length 10 the tap is dropped without a refresh.
        if (fullNumber.length <= maxLength - 1) {
            fullNumber += number.toString()
            updateView()
        }
    }

    fun onRemoveCharClicked() {
        // On empty input nothing is removed, but the view is still refreshed.
        if (fullNumber.isNotEmpty())
            fullNumber = fullNumber.substring(0, fullNumber.length - 1)
        updateView()
    }

    fun onContinueClicked() {
        V2.getInstance().users().find("sms://+1$fullNumber",
                RemindRequest.OnResponseSuccessListener<RelatedUserFindResult> { _, result, _ ->
                    val users = result.relatedUsers
                    // A null or empty relatedUsers list is handled the same as a failed request,
                    // and only the first match is used.
                    if (users != null && users.isNotEmpty()) {
                        onPhoneFound(users[0])
                    } else {
                        onPhoneNotFound()
                    }
                },
                RemindRequest.OnResponseFailListener { onPhoneNotFound() })
    }

    private fun onPhoneFound(callee: RelatedUser) {
        // if this user is under 13, we can't call them
        if(callee.isChild) {
            viewer().showUnder13Error(callee.name);
        } else {
            viewer().showCallInterstitial(callee, CallInterstitialPresenter.NO_TOAST, "+1$fullNumber");
        }
    }

    private fun onPhoneNotFound() {
        viewer().showBottomSheet(RemindTextUtils.formatPhoneNumber(fullNumber));
    }

    /**
     * Called once a school has been confirmed for the dialed number; shows the
     * direct-add screen for the organization's class.
     */
    fun onSchoolConfirmed(organization: Organization) {

        val orgClass = organization.orgClass

        // No view call is made on this branch, so the screen stays as it was.
        if (orgClass == null) {

            Crash.assertNotNull(null,
                    "this organization has no group associated with it " + organization.id!!);
        } else {

            viewer().showDirectAdd(orgClass, RemindTextUtils.formatPhoneNumber(fullNumber));
        }
    }

    fun onDirectAdded(user: RelatedUser) {
        // This uses the same +1 number form as onPhoneFound.
        viewer().showCallInterstitial(user, CallInterstitialPresenter.NO_TOAST, "+1$fullNumber");
    }


    override fun cleanup() {

    }

    companion object {
        /**
         * This is kept equal to the ten-digit check in doUpdateView.
         */
        private const val maxLength = 10
    }
}
