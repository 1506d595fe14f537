/*
 * Runs the slide tour and reports the outcome to the hosting activity. The fragment loads
 * role-specific titles, blurbs, images and confirmation text and passes them to AfoFlowPresenter.
 * The presenter calls back through the AfoFlowViewer methods to set pages, move slides, change the
 * button text and finish. The Next and close buttons and page swipes all go to the presenter. For
 * teachers, finishing may open a confirmation dialog whose answer goes back to the presenter and
 * ends in returnResultToIntroFragment.
 */
package com.garvonix.features.afo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.garvonix.R
import com.garvonix.android.views.CircleIndicatorView
import com.garvonix.android.views.EnhancedButton
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.models.Organization
import com.garvonix.models.UserRole
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.PaidAccessRequest
import com.garvonix.ui.fragments.ConfirmationDialogFragment
import com.garvonix.ui.views.TouchDisabledHorizontalScrollView
import com.garvonix.utils.ViewFinder
import com.garvonix.utils.toIntArray

/**
 * This fragment powers all user interaction with the flow. It has a
 * slide-based introduction with titles, text, and supporting images. At the
 * end of the tour it asks users to confirm.
 */
class AfoFlowFragment : BaseMvpFragment<AfoFlowPresenter>(), AfoFlowViewer, ConfirmationDialogFragment.UserSelectionListener {

    private lateinit var viewPager: ViewPager
    private lateinit var indicatorView: CircleIndicatorView
    private lateinit var nextButton: EnhancedButton
    private lateinit var closeButton: ImageView
    private lateinit var userRole: UserRole
    private lateinit var backgroundScrollView: TouchDisabledHorizontalScrollView
    /**
     * Set in createPresenter and read later in onResume to pick the teacher disclaimer, so
     * createPresenter must run first.
     */
    private var isDistrict = false

    override fun createPresenter(): AfoFlowPresenter {
        // Both the arguments and the organization are required. The !! assertions throw if the
        // fragment was not created through getInstance.
        val organization = arguments!!.getParcelable<Organization>(AfoIntroductionFragment.ORGANIZATION)
        isDistrict = organization!!.isDistrict
        val userRole = UserRole.fromOrdinal(arguments!!.getInt(AfoIntroductionFragment.USER_ROLE))
        val getStartedText = resources.getString(R.string.next)
        return AfoFlowPresenter(organization, userRole, getStartedText)
    }

    override fun getScreenName(metadata: Map<String, Any>?): String = "afo_flow"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_afo_flow, container, false).apply {
            viewPager = ViewFinder.byId(this, R.id.viewPager)
            indicatorView = ViewFinder.byId(this, R.id.indicatorView)
            nextButton = ViewFinder.byId(this, R.id.nextButton)
            closeButton = ViewFinder.byId(this, R.id.closeButton)
            backgroundScrollView = ViewFinder.byId(this, R.id.backgroundScrollView)
            closeButton.setOnClickListener { presenter.onFlowClosed() }
            // The indicator starts on the first slide before any page exists. The page count is
            // set later in setItems.
            indicatorView.setCurrentActive(0)
            nextButton.setOnClickListener { presenter.onNextClicked() }
            viewPager.addOnPageChangeListener(pageChangeListener)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The role is read again here because onResume depends on it and the fragment does not
        // keep it from createPresenter.
        userRole = UserRole.fromOrdinal(arguments!!.getInt(AfoIntroductionFragment.USER_ROLE))
    }

    override fun onResume() {
        super.onResume()
        // The slides are only set up the first time the screen resumes.
        if (viewPager.adapter == null) {
            // Only ADMIN gets the admin slides. TEACHER and every other role fall through to the
            // teacher slides and texts.
            if (userRole === UserRole.ADMIN) {
                val titles = resources.getStringArray(R.array.admin_afo_titles)
                val details = resources.getStringArray(R.array.admin_afo_blurbs)
                val ta = resources.obtainTypedArray(R.array.admin_afo_resources)
                val images = toIntArray(ta)
                val confirmationText = resources.getString(R.string.contact_us)
                val confirmationDisclaimer = resources.getString(R.string.admin_invoice_confirmation)
                presenter.onScreenCreated(titles, details, images, confirmationText, confirmationDisclaimer)
            } else {
                val titles = resources.getStringArray(R.array.teacher_afo_titles)
                val details = resources.getStringArray(R.array.teacher_afo_blurbs)
                val ta = resources.obtainTypedArray(R.array.teacher_afo_resources)
                val images = toIntArray(ta)
                val confirmationText = resources.getString(R.string.request_access)
                // District organizations get the district disclaimer. Any other organization gets
                // the school one.
                val confirmationDisclaimer = if (isDistrict) {
                    resources.getString(R.string.district_plan_confirmation_disclaimer)
                } else {
                    resources.getString(R.string.school_plan_confirmation_disclaimer)
                }
                presenter.onScreenCreated(titles, details, images, confirmationText, confirmationDisclaimer)
            }
        }
    }

    override fun setItems(items: List<AfoFlowPresenter.FlowPageItem>) {
        // If the presenter sends items again, they are ignored. This keeps the existing adapter
        // and page count in place.
        if (viewPager.adapter == null) {
            // childFragmentManager is only available while the fragment is attached, and throws
            // otherwise.
            viewPager.adapter = AfoFlowPagerAdapter(childFragmentManager, items)
            indicatorView.setPageCount(items.size)
        }
    }

    override fun nextSlide(position: Int) {
        // The change is animated, and onPageSelected then fires, so the indicator and the
        // presenter follow programmatic moves as well as swipes.
        viewPager.setCurrentItem(position, true)
    }

    override fun returnResultToIntroFragment(canUseName: Boolean) {
        // Only the teacher path returns the CAN_USE_NAME extra. The admin path in finishTour
        // confirms with no data.
        requireActivity().setResult(AfoFlowActivity.RESULT_CODE_CONFIRMED, Intent().apply {
            putExtra(AfoIntroductionFragment.CAN_USE_NAME, canUseName)
        })
        requireActivity().finish()
    }

    /**
     * Roles other than TEACHER and ADMIN fall through both branches and do nothing here.
     */
    override fun finishTour(userRole: UserRole, organization: Organization, paidAccessRequest: PaidAccessRequest?) {
        if (userRole === UserRole.TEACHER) {
            // A null request, or one without canUseName, shows the dialog. The dialog's answer
            // arrives through onApprove or onCancel.
            if (paidAccessRequest != null && paidAccessRequest.canUseName) {
                // permission to use the name was already given, so the dialog is skipped
                presenter.onNamePermissionReceived(true)
            } else {
                val dialog = ConfirmationDialogFragment.Builder(null)
                        .setTitle(ResourcesWrapper.get().getString(R.string.upsell_title))
                        .setMessage(ResourcesWrapper.get().getString(if (organization.isDistrict) R.string.district_plan_upsell_disclaimer else R.string.school_plan_upsell_disclaimer))
                        .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.yes))
                        .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.no))
                        .setRequestId(USE_TEACHER_NAME_REQUEST_ID)
                        .build().apply {
                            // This fragment is set as the target, with the same request id used in
                            // the builder, so the dialog's choice can reach the
                            // UserSelectionListener methods below.
                            setTargetFragment(this@AfoFlowFragment, USE_TEACHER_NAME_REQUEST_ID)
                        }
                dialog.show(parentFragmentManager, USE_TEACHER_NAME_DIALOG_TAG)
            }
        } else if (userRole === UserRole.ADMIN) {
            requireActivity().setResult(AfoFlowActivity.RESULT_CODE_CONFIRMED)
            requireActivity().finish()
        }
    }

    override fun onApprove(requestId: Int, args: Bundle?) {
        // Selections with any other request id are ignored.
        if (requestId == USE_TEACHER_NAME_REQUEST_ID) {
            presenter.onNamePermissionReceived(true)
        }
    }

    override fun onCancel(requestId: Int, args: Bundle?) {
        if (requestId == USE_TEACHER_NAME_REQUEST_ID) {
            // Declining still completes the flow, just with the name permission set to false.
            presenter.onNamePermissionReceived(false)
        }
    }

    override fun setNextButtonText(text: String) {
        nextButton.text = text
    }

    override fun closeFlow() {
        // Same cancel code as the activity's back press, so the caller sees one cancel result for
        // both ways out.
        requireActivity().setResult(AfoFlowActivity.RESULT_CODE_CANCELLED)
        requireActivity().finish()
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // the background is meant to move at half the speed of the slides
            val scrollX = (position * viewPager.width + positionOffsetPixels) / 2
            backgroundScrollView.scrollX = scrollX
        }

        override fun onPageSelected(position: Int) {
            indicatorView.setCurrentActive(position)
            // Keeps the dots and the presenter's slide index in step for both swipes and nextSlide
            // calls.
            presenter.onSlideChanged(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    companion object {
        const val USE_TEACHER_NAME_DIALOG_TAG = "use_teacher_name"
        /**
         * Links the dialog's request id to the checks in onApprove and onCancel.
         */
        const val USE_TEACHER_NAME_REQUEST_ID = 1

        /**
         * Writes the arguments that createPresenter and onActivityCreated read with !!, so every
         * instance must be built here.
         */
        @JvmStatic fun getInstance(userRole: UserRole, organization: Organization): AfoFlowFragment {
            return AfoFlowFragment().apply {
                arguments = Bundle().apply {
                    putInt(AfoIntroductionFragment.USER_ROLE, userRole.ordinal)
                    putParcelable(AfoIntroductionFragment.ORGANIZATION, organization)
                }
            }
        }
    }
}
