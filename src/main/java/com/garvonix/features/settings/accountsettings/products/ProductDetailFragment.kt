/*
 * Drives a product (individual plan) detail screen: a presenter built from the fragment arguments
 * calls the ProductDetailViewer methods here to fill in plan details, prices, promotions and
 * purchase or cancel controls. User actions such as button taps, link taps, pager swipes and
 * period choices go straight back to the presenter, which decides what to show next. Purchases run
 * through the supplied BillingManager with the host activity. The cancel-subscription confirmation
 * dialog reports back through the UserSelectionListener callbacks. A nested pager adapter and
 * fragment show promotions as a carousel that wraps around.
 */
package com.garvonix.features.settings.accountsettings.products

import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.garvonix.R
import com.garvonix.android.views.CircleIndicatorView
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.afo.AfoFlowActivity
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.models.Organization
import com.garvonix.models.UserRole
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.fragments.ConfirmationDialogFragment
import com.garvonix.ui.views.load
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.ui.views.SubscriptionPeriodView
import com.garvonix.users.UserWrapper
import com.garvonix.utils.IntentUtils
import com.garvonix.utils.RmdCommonUtils
import com.garvonix.utils.SpannableUtils

class ProductDetailFragment : BaseMvpFragment<ProductDetailPresenter>(),
        ProductDetailViewer, ConfirmationDialogFragment.UserSelectionListener {

    companion object {
        /**
         * Fragment tag passed to showDialogIfDoesNotExist, so a confirmation dialog already shown
         * under this tag is not added a second time.
         */
        const val CANCEL_SUBSCRIPTION_CONFIRMATION_TAG = "cancel_subscription_confirmation_dialog"
        const val TAG = "product_detail_fragment"
        /**
         * Used both as the dialog request id and as the target-fragment request code; onApprove
         * compares against it before confirming the cancellation.
         */
        const val CANCEL_SUBSCRIPTION_CONFIRMATION = 1
        /**
         * Argument key for the parcelable plan model read in createPresenter; if it is absent, the
         * presenter receives null.
         */
        const val INDIVIDUAL_PLAN_KEY = "product_detail_fragment_individual_plan_key"
    }

    /**
     * Pages through the given promotions, repeating them to make a carousel that seems endless.
     */
    class ProductPromotionAdapter(
            fragmentManager: FragmentManager,
            private val promotions: List<ProductPromotion>) :
            FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            // Wraps the raw pager position onto the list, e.g. with 3 promotions, position 7 gives
            // 7 % 3 = 1. The list must not be empty, since modulo by a zero size throws
            // ArithmeticException.
            val positionInPromotions = position % promotions.size
            val promotion = promotions[positionInPromotions]

            return ProductPromotionFragment.newInstance(
                promotion.text,
                promotion.imageURL,
            )
        }

        override fun getCount(): Int {
            // Reports Integer.MAX_VALUE pages so the user can keep swiping; getItem repeats the
            // actual content through the modulo.
            return MAX_FRAGMENTS_VALUE;
        }

        companion object {
            const val MAX_FRAGMENTS_VALUE = Integer.MAX_VALUE
        }
    }

    class ProductPromotionFragment : Fragment() {
        companion object {
            const val TEXT = "text"
            const val IMAGE_URL = "image_url"

            /**
             * Stores text and URL in the arguments bundle instead of fields, so the framework
             * restores them when it recreates the fragment.
             */
            fun newInstance(text: String, imageURL: String): ProductPromotionFragment {
                val promotionFragment = ProductPromotionFragment()
                val args = Bundle()
                args.putString(TEXT, text)
                args.putString(IMAGE_URL, imageURL)
                promotionFragment.arguments = args
                return promotionFragment;
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            return inflater.inflate(R.layout.layout_product_promotion, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // If the TEXT argument is missing, getString returns null and the text view is left
            // empty.
            view.findViewById<EnhancedTextView>(R.id.promotionTextView).text =
                    arguments?.getString(
                        TEXT,
                    )

            // The image is loaded only when a URL argument is present; otherwise the image view
            // keeps its layout default.
            arguments?.getString(IMAGE_URL)?.let {
                view.findViewById<ImageView>(R.id.promotionImageView).load(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setTitle(R.string.product_detail_fragment_title)
        return inflater.inflate(R.layout.fragment_product_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports each selected page to the presenter as the raw pager index, which can be far
        // larger than the promotion count because the adapter wraps positions.
        view.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun beginBillingFlow(
            skuID: String,
            skuType: String,
            purchasesUpdatedListener: BillingManagerListener,
            billingManager: BillingManager) {
        // requireActivity throws if the fragment is not attached, so billing can only start while
        // it is hosted.
        val activity = requireActivity()
        billingManager.initiateBillingFlow(
                activity,
                skuID,
                skuType,
                purchasesUpdatedListener)
    }

    override fun createPresenter(): ProductDetailPresenter {
        // Returns null when the fragment was created without INDIVIDUAL_PLAN_KEY.
        val individualPlanModel =
                arguments?.getParcelable<IndividualPlanModel>(INDIVIDUAL_PLAN_KEY)
        val productDetailRepo = ProductDetailRepoImpl()
        val orgRepo = OrgRepoImpl()
        val userWrapper = UserWrapper.getInstance()
        return ProductDetailPresenter(
            currentIndividualPlanModel = individualPlanModel,
            productDetailRepo = productDetailRepo,
            orgRepo = orgRepo,
            userModule = userWrapper,
        )
    }

    override fun showDetailInformation(details: List<IndividualPlanDetails>, isPurchasable: Boolean) {
        // The purchasable and purchased containers each hold their own detailsContentLayout, so
        // isPurchasable picks which copy gets the rows.
        val containerId = if (isPurchasable) R.id.purchasableLayout else R.id.purchasedLayout
        val detailsContainerLayout =
                requireView().findViewById<View>(containerId).findViewById<ViewGroup>(
                    R.id.detailsContentLayout)
        val topMargin = resources.getDimensionPixelOffset(R.dimen.grid_2)
        // The let block skips the whole rebuild if the chosen container has no
        // detailsContentLayout.
        detailsContainerLayout?.let {

            // Clears earlier rows so a repeated call replaces the list instead of appending a
            // duplicate.
            detailsContainerLayout.removeAllViews()
            for (planDetails in details) {
                // Inflated with no parent, so the row gets no layout params from the inflater;
                // they are set explicitly below.
                val textView = LayoutInflater.from(requireContext()).inflate(
                        R.layout.layout_product_detail_row, null, false) as? TextView
                textView?.let {
                    // A blank link counts as no link: the row shows only the plan text, without
                    // the learn-more suffix or a click handler.
                    val containsLearnMoreLink = planDetails.learnMoreLink.isNotBlank()
                    val learnMore = resources.getString(R.string.product_details_learn_more_text)
                    var fullText: String =
                            if (containsLearnMoreLink) {
                                resources.getString(
                                    R.string.product_detail_details_list_learnmore,
                                    planDetails.text,
                                    learnMore)
                            } else {
                                planDetails.text
                            }

                    // The bullet span runs from 0 to the length of the plan text alone, e.g. 0..8
                    // for an 8-character text, even when a learn-more suffix follows it.
                    val spannable = SpannableString(fullText)
                    // add bullet span
                    spannable.setSpan(
                            BulletSpan(resources.getDimensionPixelOffset(R.dimen.grid_1)),
                            0,
                            planDetails.text.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // add learn more link span
                    if (containsLearnMoreLink) {
                        // Makes the range from the first occurrence of the learn-more label to the
                        // end of the full text clickable, and routes taps to the presenter with
                        // this row's link.
                        SpannableUtils.getSpanForClickableLink(
                            textView,
                            spannable,
                            fullText.indexOf(learnMore),
                            fullText.length,
                            R.style.LinkSpan_Blue
                        ) {
                            presenter.onLearnMoreClicked(planDetails.learnMoreLink)
                        }
                        // Without LinkMovementMethod the TextView does not deliver taps to
                        // clickable spans, so the link would do nothing.
                        textView.movementMethod = LinkMovementMethod.getInstance()
                    }
                    textView.text = spannable
                    // LinearLayout params with a grid_2 top margin space the rows apart; this
                    // assumes the details container is a LinearLayout.
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.topMargin = topMargin
                    textView.layoutParams = params
                    detailsContainerLayout.addView(textView)
                }
            }
        }
    }


    override fun showLearnMoreLink(learnMoreLink: String) {
        openLinkInWebview(learnMoreLink, ResourcesWrapper.get().getString(R.string.unsupported_carriers))
    }


    private fun openLinkInBrowser(link: String) {
        // Hands the link to IntentUtils, which handles it outside the in-app web view.
        IntentUtils.attemptLinkIntercept(requireContext(), link)
    }

    private fun openLinkInWebview(link: String, title: String) {
        // The same title string is passed for both title arguments of the web view intent.
        startActivity(WebViewActivity.getIntent(link, title, title))
    }

    override fun setPurchaseTermsLink() {
        val view = requireView().findViewById<EnhancedTextView>(R.id.purchaseTermsTextView)
        // The tap only notifies the presenter, which calls back into showPurchaseTerms with the
        // link to open.
        view.setOnClickListener { presenter.onPurchaseTermsLinkClicked() }
    }

    override fun showPurchaseTerms(termsLink : String) {
        openLinkInWebview(termsLink, ResourcesWrapper.get().getString(R.string.purchase_terms))
    }

    override fun setPurchaseButton() {
        val view = requireView().findViewById<EnhancedButton>(R.id.purchaseButtonView)
        view.setOnClickListener {  presenter.onPurchaseButtonClicked( ) }
    }

    override fun showBillingInfo(billingInfo: String) {
        val view = requireView().findViewById<EnhancedTextView>(R.id.otherInfoTextView)
        view.text = billingInfo
    }

    override fun showCancellationInfo(isVisible: Boolean) {
        val cancelInfoTextView = requireView().findViewById<EnhancedTextView>(R.id.subscriptionTermsTextView)
        cancelInfoTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
        val cancelInfoTitleTextView = requireView().findViewById<EnhancedTextView>(R.id.subscriptionTermsTitleTextView)
        cancelInfoTitleTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setCancelSubscriptionButton(buttonText: String, isCancelled: Boolean) {
        requireView().findViewById<EnhancedButton>(R.id.cancelButtonView).text = buttonText
        // A cancelled subscription hides the button; the listener checks the captured isCancelled
        // flag at click time to choose between renewing and cancelling.
        requireView().findViewById<EnhancedButton>(R.id.cancelButtonView).visibility = if (isCancelled) View.GONE else View.VISIBLE
        requireView().findViewById<EnhancedButton>(R.id.cancelButtonView).setOnClickListener {
            if (isCancelled) {
                presenter.onPurchaseAndRenewClicked()
            } else {
                presenter.onCancelButtonClicked()
            }
        }
    }

    override fun showCancelConfirmationDialog(cancelConfirmationText: String) {
        // The dialog is shown only when isTransactionSafe() is true; otherwise the request is
        // dropped and nothing is shown.
        if (isTransactionSafe()) {
            val dialog = ConfirmationDialogFragment.Builder(null)
                    .setTitle(getString(R.string.cancel_subscription_confirmation_title))
                    .setMessage(cancelConfirmationText)
                    .setNegativeButtonText(getString(R.string.cancel_subscription_confirmation_cancel_text))
                    .setPositiveButtonText(getString(R.string.cancel_subscription_confirmation_confirm_text))
                    .setCanceledOnTouchOutside(true)
                    .setRequestId(CANCEL_SUBSCRIPTION_CONFIRMATION)
                    .build(this)
            // Sets this fragment as target with the request code, so the dialog's result comes
            // back to onApprove or onCancel here.
            dialog.setTargetFragment(this, CANCEL_SUBSCRIPTION_CONFIRMATION)
            RmdCommonUtils.showDialogIfDoesNotExist(requireActivity(), dialog, CANCEL_SUBSCRIPTION_CONFIRMATION_TAG, false)
        }
    }

    /**
     * Only an approval carrying the cancel-subscription request id confirms; any other request id
     * is ignored.
     */
    override fun onApprove(requestId: Int, args: Bundle?) {
        if (requestId == CANCEL_SUBSCRIPTION_CONFIRMATION) {
            presenter.onCancelSubscriptionConfirmed()
        }
    }

    /**
     * Every cancel reaches the presenter as an abort, whatever the request id.
     */
    override fun onCancel(requestId: Int, args: Bundle?) {
        presenter.onCancelSubscriptionAbort()
    }


    override fun showPriceDescriptions(
        yearlyPrice: String,
        monthlyPrice: String,
        onYearlySelected: () -> Unit,
        onMonthlySelected: () -> Unit) {
        // subscriptionPeriod1 is set up as the yearly option and subscriptionPeriod2 as the
        // monthly one; the presenter's callbacks are attached as the click handlers.
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod1).setSubscriptionPeriodTitle(ResourcesWrapper.get().getString(R.string.yearly_subscription_period_title))
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod1).setSubscriptionPrice(yearlyPrice)
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod1).setSubscriptionPeriodDescription(
                ResourcesWrapper.get().getString(R.string.yearly_subscription_period_description))
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod1).onClicked = onYearlySelected
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod2).setSubscriptionPeriodTitle(ResourcesWrapper.get().getString(R.string.monthly_subscription_period_title))
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod2).setSubscriptionPrice(monthlyPrice)
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod2).setSubscriptionPeriodDescription(
                ResourcesWrapper.get().getString(R.string.monthly_subscription_period_description))
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod2).onClicked = onMonthlySelected
    }

    /**
     * Keeps the two options mutually exclusive: true selects yearly and deselects monthly, and
     * false does the reverse.
     */
    override fun setYearlySelected(isSelected: Boolean) {
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod1).setSelection(isSelected)
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod2).setSelection(!isSelected)
    }

    /**
     * Mirror of setYearlySelected: true selects monthly and deselects yearly.
     */
    override fun setMonthlySelected(isSelected: Boolean) {
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod1).setSelection(!isSelected)
        requireView().findViewById<SubscriptionPeriodView>(R.id.subscriptionPeriod2).setSelection(isSelected)
    }

    override fun showProductPromotions(
            productPromotions: List<ProductPromotion>?,
            currentPage: Int) {
        // A null list hides the whole promotion area; a non-null list gets a new adapter on every
        // call.
        if(productPromotions == null) {
            requireView().findViewById<ConstraintLayout>(R.id.productPromotionLayout).visibility = View.GONE
        } else {
            val adapter = ProductPromotionAdapter(childFragmentManager, productPromotions)
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
            requireView().findViewById<CircleIndicatorView>(R.id.indicatorView).setPageCount(productPromotions.size)
            // The current page is set after the adapter is attached, so the pager opens at the
            // page the presenter chose.
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = currentPage
        }
    }

    override fun showPurchasableLayout(isVisible: Boolean) {
        requireView().findViewById<View>(R.id.purchasableLayout).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showPurchasedLayout(isVisible: Boolean) {
        requireView().findViewById<View>(R.id.purchasedLayout).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setPromotionIndicatorPosition(position: Int) {
        requireView().findViewById<CircleIndicatorView>(R.id.indicatorView).setCurrentActive(position)
    }

    override fun onErrorVerifyingPurchase(errorMessage: String?) {
        // Falls back to a fixed message when the error arrives without one.
        generalAlert(errorMessage ?: "Unknown error occurred")
    }

    override fun goToPlayStoreSubscriptionsPage(subscriptionPageDeeplink: String) {
        openLinkInBrowser(subscriptionPageDeeplink)
    }

    override fun showErrorGettingIndividualPlans(errorMessage: String) {
        generalAlert(errorMessage)
    }

    override fun showLoading(isLoading: Boolean) {
        requireView().findViewById<RmdProgressBar>(R.id.progressBar).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showSchoolUpsell(organization: Organization) {
        requireView().findViewById<EnhancedTextView>(R.id.schoolUpsellLink).visibility = View.VISIBLE
        requireView().findViewById<EnhancedTextView>(R.id.schoolUpsellText).visibility = View.VISIBLE
        requireView().findViewById<EnhancedTextView>(R.id.schoolUpsellLink).setOnClickListener {
            presenter.onSchoolUpsellClicked(organization) }
    }

    override fun hideSchoolUpsell() {
        requireView().findViewById<EnhancedTextView>(R.id.schoolUpsellLink).visibility = View.GONE
        requireView().findViewById<EnhancedTextView>(R.id.schoolUpsellText).visibility = View.GONE
    }

    override fun goToDistrictUpsell(organization: Organization, userRole: UserRole) {
        startActivity(AfoFlowActivity.newIntent(requireActivity(), userRole, organization))
    }

    override fun showBillingError(errorMessage: String) {
        // A plain platform alert whose OK button only dismisses it; no presenter callback follows.
        AlertDialog.Builder(requireContext())
                .setMessage(errorMessage)
                .setPositiveButton(R.string.okay) { dialogInterface, i ->
                    dialogInterface?.dismiss()
                }.create()
                .show()
    }

    override fun getScreenName(metadata: Map<String, Any>?): String {
        // Returns the same fragment tag whatever metadata is passed in.
        return TAG
    }
}
