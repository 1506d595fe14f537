/*
 * Drives a product detail screen that either sells a plan or shows one already bought.
 * doUpdateView uses the plan passed to the constructor, or fetches plans from productDetailRepo
 * when there is none. populateUI then picks the purchasable or purchased layout by the plan's
 * runtime type and stores the plan in currentIndividualPlanModel, which every later click handler
 * reads, so those handlers act only after a plan has been populated. A purchase runs through the
 * viewer's beginBillingFlow with billingManager: an ok response triggers server verification,
 * whose returned plan re-enters populateUI, and other response codes map to error strings.
 * currentSelection and currentPage survive repopulation, so a redraw keeps the user's choices.
 */
package com.garvonix.features.settings.accountsettings.products

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.core.RmdLog
import com.garvonix.crashreporting.CrashReportingWrapper
import com.garvonix.eventtracking.features.TeacherPlansEventHelper
import com.garvonix.models.Organization
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.repos.OrgRepo
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.helper.isDwmDistrict
import com.garvonix.users.UserModule

class ProductDetailPresenter(
        currentIndividualPlanModel: IndividualPlanModel?,
        private val billingManager: BillingManager = FakeBillingManager(),
        private val productDetailRepo: ProductDetailRepo,
        private val orgRepo: OrgRepo,
        private val userModule: UserModule,
        private val billingResponseCodes: BillingResponseCodes = FakeBillingResponseCode
) : BasePresenter<ProductDetailViewer>(ProductDetailViewer::class.java) {

    companion object {
        /**
         * Passed as the priority argument to CrashReportingWrapper.log inside the billing
         * callback.
         */
        private const val CRASHLYTICS_DEBUG_LOG_LEVEL = 3  // Log.DEBUG
    }

    /**
     * Last carousel position reported by onPageSelected, kept unwrapped; it is handed back to
     * showProductPromotions so a repopulated purchasable layout reopens on the same page.
     */
    private var currentPage: Int = 0
    /**
     * Defaults to yearly and is kept across populateUI calls so a redraw reapplies the user's last
     * choice; onPurchaseButtonClicked reads it to choose which product id to bill.
     */
    private var currentSelection = SubscriptionSelection.YEARLY_SELECTED
    /**
     * Null until a plan is known; doUpdateView fetches plans while it is null, and populateUI
     * overwrites it, including with the plan returned by purchase verification.
     */
    private var currentIndividualPlanModel: IndividualPlanModel? = currentIndividualPlanModel
    /**
     * Created lazily by setSchoolUpsell and reused on later calls; it carries the organization
     * list posted from orgRepo to the upsell observer.
     */
    private var orgLiveData: MutableLiveData<List<Organization>>? = null

    override fun initialize() = Unit

    /**
     * A plan from the constructor is rendered directly; otherwise a spinner is shown while plans
     * are fetched, and only the first plan returned is used.
     */
    override fun doUpdateView() {
        val currentPlanModel = currentIndividualPlanModel
        if (currentPlanModel == null) {
            viewer().showLoading(true)
            productDetailRepo.getProductPlans(object : OnResponseListeners.OnResponseSuccessListener<List<IndividualPlanModel>> {
                override fun onResponseSuccess(individualPlanModels: List<IndividualPlanModel>) {
                    viewer().showLoading(false)
                    // An empty list is handled like a failed request: an error message is shown
                    // and both layouts are hidden.
                    if (individualPlanModels.isNotEmpty()) {
                        populateUI(individualPlanModels[0])
                    } else {
                        viewer().showErrorGettingIndividualPlans(
                                ResourcesWrapper.get().getString(R.string.product_details_no_plans)
                        )
                        viewer().showPurchasedLayout(false)
                        viewer().showPurchasableLayout(false)
                    }
                }
            }, object : OnResponseListeners.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    viewer().showLoading(false)
                    viewer().showErrorGettingIndividualPlans(e.errorMessage)
                    viewer().showPurchasedLayout(false)
                    viewer().showPurchasableLayout(false)
                }
            })
        } else {
            populateUI(currentPlanModel)
        }
    }

    /**
     * Held as lambda properties rather than methods so the same instances can be passed to
     * showPriceDescriptions and also invoked directly when the saved selection is reapplied.
     */
    @VisibleForTesting
    val onYearlySelected: () -> Unit = {
        currentSelection = SubscriptionSelection.YEARLY_SELECTED
        viewer().setYearlySelected(true)
        viewer().setMonthlySelected(false)
    }

    @VisibleForTesting
    val onMonthlySelected: () -> Unit = {
        currentSelection = SubscriptionSelection.MONTHLY_SELECTED
        viewer().setYearlySelected(false)
        viewer().setMonthlySelected(true)
    }

    /**
     * The plan is stored before branching so the click handlers can see it; a plan that is neither
     * subtype is stored but renders nothing.
     */
    private fun populateUI(individualPlanModel: IndividualPlanModel) {
        currentIndividualPlanModel = individualPlanModel
        if (individualPlanModel is PurchasableIndividualPlanModel) {
            populatePurchasableUI(individualPlanModel)
        } else if (individualPlanModel is PurchasedIndividualPlanModel) {
            populatePurchasedUI(individualPlanModel)
        }
    }


    private fun populatePurchasableUI(purchasableIndividualPlan: PurchasableIndividualPlanModel) {
        TeacherPlansEventHelper.viewPurchasablePlan()    //Event logger

        viewer().showPurchasableLayout(true)
        viewer().showPurchasedLayout(false)

        viewer().showPriceDescriptions(
                purchasableIndividualPlan.yearlyPrice,
                purchasableIndividualPlan.monthlyPrice,
                onYearlySelected,
                onMonthlySelected
        )
        viewer().showProductPromotions(purchasableIndividualPlan.productPromotions, currentPage)
        viewer().showDetailInformation(purchasableIndividualPlan.productDetails, true)
        viewer().setPurchaseButton()
        viewer().setPurchaseTermsLink()
        // Reapplies the saved selection after the price views are set up, so a user who picked
        // monthly before a redraw still sees monthly highlighted.
        if (currentSelection == SubscriptionSelection.MONTHLY_SELECTED) {
            onMonthlySelected.invoke()
        } else {
            onYearlySelected.invoke()
        }

        setSchoolUpsell()
    }

    private fun setSchoolUpsell() {
        if (orgLiveData == null) {
            orgLiveData = MutableLiveData()
        }
        val liveData = orgLiveData
        // The observer picks the first eligible organization and shows or hides the upsell;
        // postValue delivers the repo's result to it on the main thread.
        liveData?.observeForever(object : Observer<List<Organization>> {
            override fun onChanged(orgs: List<Organization>) {
                val org = getEligibleOrg(orgs)
                if (org != null) {
                    viewer().showSchoolUpsell(org)
                } else {
                    viewer().hideSchoolUpsell()
                }
            }
        })
        orgRepo.getAllOrganizations(OnResponseListeners.OnResponseSuccessListener { orgs ->
            orgLiveData?.postValue(orgs)
        })
    }

    /**
     * Returns the first organization, in list order, for which isDwmDistrict is false, or null
     * when the list is empty or every entry is a DWM district.
     */
    private fun getEligibleOrg(orgs: List<Organization>): Organization? {
        for (org in orgs) {
            if (!org.isDwmDistrict()) {
                return org
            }
        }
        return null
    }

    private fun populatePurchasedUI(purchasedIndividualPlan: PurchasedIndividualPlanModel) {
        TeacherPlansEventHelper.viewPurchasedPlan()    //Event logger
        viewer().showPurchasedLayout(true)
        viewer().showPurchasableLayout(false)

        viewer().showDetailInformation(purchasedIndividualPlan.productDetails, false)
        viewer().showBillingInfo(purchasedIndividualPlan.billingInfoText)
        // A cancelled plan gets the cancelled label and passes its cancelled flag through; the
        // cancellation info is shown only while the plan is not cancelled.
        viewer().setCancelSubscriptionButton(
            if(purchasedIndividualPlan.isCancelled) ResourcesWrapper.get().getString(R.string.cancelled_purchase_button_text)
            else ResourcesWrapper.get().getString(R.string.purchased_button_text),
            purchasedIndividualPlan.isCancelled
        )
        viewer().showCancellationInfo(!purchasedIndividualPlan.isCancelled)

        // should never show SCH on DWM purchased districts
        viewer().hideSchoolUpsell()
    }

    /**
     * Releases billingManager, the same instance handed to beginBillingFlow.
     */
    override fun cleanup() {
        // Cleanup any client stuff here
        billingManager.destroy()
    }

    // User wants to renew their subscription
    fun onPurchaseAndRenewClicked() {
    }

    // User wants to purchase the subscription
    fun onPurchaseButtonClicked() {
        // Start purchase flow
        TeacherPlansEventHelper.purchaseClick()    //Event logger
        // Only a purchasable plan starts billing; with a purchased plan or no plan, the click only
        // logs the event.
        val plan = currentIndividualPlanModel
        if (plan is PurchasableIndividualPlanModel) {
            // Any selection other than MONTHLY_SELECTED bills the yearly product id.
            val productId = if (currentSelection === SubscriptionSelection.MONTHLY_SELECTED) {
                plan.monthlyProductId
            } else {
                plan.yearlyProductId
            }
            // The listener captures productId, so verification checks the same product that was
            // billed.
            viewer().beginBillingFlow(
                productId,
                "subscription",
                object : BillingManagerListener {
                    override fun onPurchasesUpdated(
                        billingResponseCode: Int,
                        purchaseToken: String
                    ) {
                        RmdLog.debug("Billing responseCode: $billingResponseCode, purchase: $purchaseToken")

                        // For extra logging in crashlytics
                        CrashReportingWrapper.get().log(
                            CRASHLYTICS_DEBUG_LOG_LEVEL,
                            "Billing",
                            "Billing responseCode: $billingResponseCode, purchase: $purchaseToken"
                        )

                        // Stays null for ok, for user cancellation and for any code not matched
                        // below, so those cases show no billing error; each other matched code
                        // maps to one user-facing string.
                        var errorMessage: String? = null
                        if (billingResponseCode == billingResponseCodes.ok) {
                            // A successful billing response is not final; the token goes to the
                            // server through verifyPurchase, which logs the transaction status
                            // itself.
                            verifyPurchase(productId, purchaseToken)
                        } else if (billingResponseCode == billingResponseCodes.userCancelled) {
                            // no error message.
                        } else if (billingResponseCode == billingResponseCodes.serviceDisconnected
                                || billingResponseCode == billingResponseCodes.serviceUnavailable
                        ) {
                            errorMessage = ResourcesWrapper.get().getString(
                            R.string.billing_service_disconnected)
                        } else if (billingResponseCode == billingResponseCodes.featureNotSupported
                                || billingResponseCode == billingResponseCodes.billingUnavailable
                        ) {
                            errorMessage = ResourcesWrapper.get().getString(
                            R.string.billing_unsupported_device)
                        } else if (billingResponseCode == billingResponseCodes.itemAlreadyOwned) {
                            errorMessage = ResourcesWrapper.get().getString(
                            R.string.billing_item_already_purchased)
                        } else if (billingResponseCode == billingResponseCodes.itemUnavailable) {
                            errorMessage = ResourcesWrapper.get().getString(
                            R.string.billing_item_unavailable)
                        } else if (billingResponseCode == billingResponseCodes.itemNotOwned
                                || billingResponseCode == billingResponseCodes.developerError
                                || billingResponseCode == billingResponseCodes.error
                        ) {
                            errorMessage = ResourcesWrapper.get().getString(
                            R.string.billing_general_error)
                        }
                        if (errorMessage != null) {
                            RmdLog.info(errorMessage)
                            TeacherPlansEventHelper.transactionStatus(false)    //Event logger
                            viewer().showBillingError(errorMessage)
                        }
                    }
                },
                billingManager
            )
        }
    }

    /**
     * On success, a non-null returned plan replaces the current one through populateUI; a null
     * result leaves the screen unchanged, and a failure shows the error without changing the plan.
     */
    private fun verifyPurchase(productId: String, purchaseToken: String) {
        productDetailRepo.verifyPurchase(
                productId,
                purchaseToken,
                OnResponseListeners.OnResponseSuccessListener { purchaseModel ->
                    purchaseModel?.let {
                        TeacherPlansEventHelper.transactionStatus(isSuccess = true)
                        populateUI(purchaseModel)
                    }
                },
                object : OnResponseListeners.OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException) {
                        TeacherPlansEventHelper.transactionStatus(isSuccess = false)    //Event logger
                        viewer().onErrorVerifyingPurchase(e.errorMessage)
                    }
                })
    }

    // User wants to cancel their subscription
    fun onCancelButtonClicked() {
        // The click is logged even when the current plan is not a purchased one, and in that case
        // no dialog appears.
        TeacherPlansEventHelper.cancelClicked()
        (currentIndividualPlanModel as? PurchasedIndividualPlanModel)?.let {
            viewer().showCancelConfirmationDialog(it.activeUntil)
        }
    }

    // User confirmed they want to cancel their subscription, so go to PlayStore
    fun onCancelSubscriptionConfirmed() {
        // The plan's cancelLink is opened only while a purchased plan is current; otherwise only
        // the event is logged.
        TeacherPlansEventHelper.cancelConfirmed()
        (currentIndividualPlanModel as? PurchasedIndividualPlanModel)?.let {
            viewer().goToPlayStoreSubscriptionsPage(it.cancelLink)
        }
    }

    // User selected the page for the promotions carousel
    fun onPageSelected(position: Int) {
        currentPage = position
        val plan = currentIndividualPlanModel
        if (plan is PurchasableIndividualPlanModel) {
            // The position is wrapped by the promotion count; for example, position 7 with 3
            // promotions puts the indicator at 1.
            viewer().setPromotionIndicatorPosition(position % plan.productPromotions.size)
        }
    }

    // Go to purchase terms webview when link is clicked.
    fun onPurchaseTermsLinkClicked() {
        val plan = currentIndividualPlanModel
        if (plan is PurchasableIndividualPlanModel) {
            viewer().showPurchaseTerms(plan.terms)
        }
    }

    // Go to webview for the Learn More button in details
    fun onLearnMoreClicked(learnMoreLink: String) {
        // The link is shown in every plan state; only the logged event depends on whether the plan
        // is purchasable or purchased.
        val plan = currentIndividualPlanModel
        if(plan is PurchasableIndividualPlanModel) {
            TeacherPlansEventHelper.purchasableLearnMoreClick()
        } else if(plan is PurchasedIndividualPlanModel) {
            TeacherPlansEventHelper.purchasedLearnMoreClick()
        }
        viewer().showLearnMoreLink(learnMoreLink)
    }

    /**
     * Sets current subscription type
     *
     * @property YEARLY_SELECTED User has the yearly subscription type selected
     * @property MONTHLY_SELECTED User has the monthly subscription type selected
     */
    enum class SubscriptionSelection {
        MONTHLY_SELECTED,
        YEARLY_SELECTED
    }

    fun onSchoolUpsellClicked(organization: Organization) {
        // Admins of the organization go to the district upsell with the ADMIN role, and every
        // other user goes as TEACHER.
        val userRole = if (userModule.userIsAdminOfOrg(organization)) {
            UserRole.ADMIN
        } else {
            UserRole.TEACHER
        }

        viewer().goToDistrictUpsell(organization, userRole)
    }

    fun onCancelSubscriptionAbort(){
        TeacherPlansEventHelper.cancelAbort()
    }
}
