/*
 * Declares what the product-detail screen must do: show loading, error, plan detail, pricing,
 * promotion, billing and cancellation state, and navigate to the store subscriptions page or to
 * school and district upsells. Implementers render what they are given. Where the caller needs
 * user choices back, it supplies callbacks or listeners.
 */
package com.garvonix.features.settings.accountsettings.products

import com.garvonix.models.Organization
import com.garvonix.models.UserRole

interface ProductDetailViewer {
    fun showLoading(isLoading: Boolean)
    fun onErrorVerifyingPurchase(errorMessage: String?)
    fun showErrorGettingIndividualPlans(errorMessage: String)
    /**
     * isPurchasable tells the viewer whether the details describe a plan that can still be bought
     * or one already purchased.
     */
    fun showDetailInformation(productDetails: List<IndividualPlanDetails>, isPurchasable: Boolean)
    fun showCancelConfirmationDialog(cancelConfirmationText: String)
    /**
     * The two lambdas are the caller's hooks for the yearly and monthly price choices.
     */
    fun showPriceDescriptions(yearlyPrice: String,
                              monthlyPrice: String,
                              onYearlySelected: () -> Unit,
                              onMonthlySelected: () -> Unit)
    fun showPurchaseTerms(termsLink: String)
    fun showCancellationInfo(isVisible: Boolean)
    fun showPurchasableLayout(isVisible: Boolean)
    fun showPurchasedLayout(isVisible: Boolean)
    /**
     * The promotion list may be null. currentPage gives the page to show.
     */
    fun showProductPromotions(productPromotions: List<ProductPromotion>?, currentPage: Int)
    /**
     * The caller supplies both the listener for purchase updates and the BillingManager that runs
     * the flow for the given SKU ID and type.
     */
    fun beginBillingFlow(skuID: String, skuType: String,
                         purchasesUpdatedListener: BillingManagerListener,
                         billingManager: BillingManager)
    /**
     * isCancelled comes with the button text so the viewer can show the subscription's cancelled
     * state.
     */
    fun setCancelSubscriptionButton(buttonText: String, isCancelled: Boolean)
    fun setPromotionIndicatorPosition(position: Int)
    fun setPurchaseButton()
    fun setPurchaseTermsLink()
    fun setMonthlySelected(isSelected: Boolean)
    fun setYearlySelected(isSelected: Boolean)
    fun showBillingError(errorMessage: String)
    fun showBillingInfo(billingInfoText: String)
    fun showLearnMoreLink(learnMoreLink: String)
    fun goToPlayStoreSubscriptionsPage(subscriptionPageDeeplink: String)
    fun showSchoolUpsell(organization: Organization)
    fun hideSchoolUpsell()
    fun goToDistrictUpsell(organization: Organization, userRole: UserRole)
}
