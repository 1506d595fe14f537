/*
 * Drives a paged onboarding tour for one organization and user role. onScreenCreated builds the
 * slides, and onSlideChanged and onNextClicked track the current one; on the last slide the Next
 * button shows the contact text. A database observer, registered in initialize and removed in
 * cleanup, keeps the paid access request for this organization. That request is handed to the
 * viewer when the tour finishes. Close, buy-now and name-permission actions each send an event key
 * before calling the viewer.
 */
package com.garvonix.features.afo

import androidx.lifecycle.Observer
import com.garvonix.arch.BasePresenter
import com.garvonix.database.room.PaidAccessRequestDBHelper
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.models.Organization
import com.garvonix.models.UserRole
import com.garvonix.shared.models.PaidAccessRequest

class AfoFlowPresenter(
    private val organization: Organization,
    private val userRole: UserRole,
    private val nextButtonDefault: String
) : BasePresenter<AfoFlowViewer>(AfoFlowViewer::class.java) {

    data class FlowPageItem(val title: String, val message: String, val imgResource: Int)

    /**
     * Zero-based index of the visible slide, set both by swipes and by the Next button.
     */
    private var currentSlide: Int = 0
    private var paidAccessRequest: PaidAccessRequest? = null
    /**
     * True only while currentSlide is the last index, which makes doUpdateView choose contactText
     * over nextButtonDefault.
     */
    private var showNextButtonAsContact: Boolean = false
    private var slideCount = 0
    private var pagerItems: MutableList<FlowPageItem> = mutableListOf()
    private var contactText: String = ""
    private var postContactText: String = ""

    /**
     * Keeps the first request whose orgUuid equals this organization's uuid, or null when none
     * match or the list is null; it runs again on every database change.
     */
    private var observer: Observer<List<PaidAccessRequest>> =
        Observer { list: List<PaidAccessRequest>? ->
            this.paidAccessRequest = list
                ?.find { it.orgUuid == organization.uuid }
        }

    override fun initialize() {
        // observeForever has no lifecycle owner, so the observer stays registered until cleanup
        // removes the same instance.
        PaidAccessRequestDBHelper.getAccessRequests()
            .observeForever(observer)
    }

    override fun doUpdateView() {
        viewer().setNextButtonText(if (showNextButtonAsContact) contactText else nextButtonDefault)
    }

    override fun cleanup() {
        PaidAccessRequestDBHelper.getAccessRequests()
            .removeObserver(observer)
    }

    fun onScreenCreated(
        titles: Array<String> = arrayOf(),
        blurbs: Array<String> = arrayOf(),
        imgResources: IntArray,
        contactText: String = "",
        postContactText: String = ""
    ) {
        // The slide count comes from titles alone, so blurbs and imgResources must be at least as
        // long or the loop throws on indexing.
        slideCount = titles.size
        pagerItems = mutableListOf()
        for (i in 0 until slideCount) {
            pagerItems.add(FlowPageItem(titles[i], blurbs[i], imgResources[i]))
        }
        this.contactText = contactText
        this.postContactText = postContactText
        viewer().setItems(pagerItems)
        updateView()
    }

    fun onSlideChanged(slideIndex: Int) {
        currentSlide = slideIndex
        updateNextButton()
        updateView()
    }

    private fun updateNextButton() {
        // With 3 slides the last index is 2, so only slide 2 switches the button to the contact
        // text.
        showNextButtonAsContact = currentSlide == slideCount - 1
    }

    fun onNextClicked() {
        // Example with 3 slides: Next on slide 1 moves to slide 2 and switches the button to
        // contact, and Next on slide 2 finishes the tour. With zero slides the check fails at once
        // and the tour finishes.
        if (currentSlide < slideCount - 1) {
            currentSlide++
            updateNextButton()
            viewer().nextSlide(currentSlide)
        } else {
            // Roles other than teacher and admin send no buy-now event but still finish the tour.
            if (userRole == UserRole.TEACHER) {
                sendTeacherBuyNowEvent()
            } else if (userRole == UserRole.ADMIN) {
                sendAdminBuyNowEvent()
            }
            viewer().finishTour(userRole, organization, paidAccessRequest)
        }
        updateView()
    }

    private fun sendAdminBuyNowEvent() {
        RemindEventHelper.sendEventKey("admin_first_onboarding.admin_tour.afo_banner.buy_now.click")
    }

    private fun sendTeacherBuyNowEvent() {
        RemindEventHelper.sendEventKey("admin_first_onboarding.teacher_tour.buy_now.click")
    }

    private fun sendAdminCloseEvent() {
        RemindEventHelper.sendEventKey("admin_first_onboarding.admin_tour.close_button.click")
    }

    private fun sendTeacherCloseEvent() {
        RemindEventHelper.sendEventKey("admin_first_onboarding.teacher_tour.close_button.click")
    }

    private fun sendTeacherNamePermissionYesEvent() {
        RemindEventHelper.sendEventKey("admin_first_onboarding.teacher_tour.name_permission.yes.click")
    }

    private fun sendTeacherNamePermissionNoEvent() {
        RemindEventHelper.sendEventKey("admin_first_onboarding.teacher_tour.name_permission.no.click")
    }

    fun onFlowClosed() {
        // Every non-admin role is logged with the teacher close event.
        if (userRole == UserRole.ADMIN) {
            sendAdminCloseEvent()
        } else {
            sendTeacherCloseEvent()
        }
        viewer().closeFlow()
    }

    fun onNamePermissionReceived(canUseName: Boolean) {
        // Teacher events are sent whatever the user role.
        if (canUseName) {
            sendTeacherNamePermissionYesEvent()
        } else {
            sendTeacherNamePermissionNoEvent()
        }
        viewer().returnResultToIntroFragment(canUseName)
    }
}
