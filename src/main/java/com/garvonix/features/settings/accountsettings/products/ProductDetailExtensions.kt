/*
 * Converts plan fragments into the settings screen's plan models, one mapper for plans on offer
 * and one for plans already bought. Both plan mappers turn each product detail into an
 * IndividualPlanDetails through a per-detail mapper.
 */
package com.garvonix.features.settings.accountsettings.products

import fragment.PurchasableIndividualPlanFragment
import fragment.PurchasedIndividualPlanFragment

/**
 * Arguments are positional, so the monthly/yearly product ids and price texts must stay in the
 * constructor's order; both come from the same purchaseOptions.
 */
fun PurchasableIndividualPlanFragment.toPurchasableIndividualPlanModel(): PurchasableIndividualPlanModel =
    PurchasableIndividualPlanModel(
        productDetails().map { it.toIndividualPlanDetails() },
        purchaseOptions().monthly().androidProductId(),
        purchaseOptions().yearly().androidProductId(),
        productTitle(),
        androidTermsLink(),
        productCallToAction(),
        purchaseOptions().monthly().priceText(),
        purchaseOptions().yearly().priceText(),
        productPromotions().map { it.toProductPromotionModel() }
    )

/**
 * A missing learn-more link becomes an empty string, so the model never holds null here.
 */
fun PurchasableIndividualPlanFragment.ProductDetail.toIndividualPlanDetails(): IndividualPlanDetails =
    IndividualPlanDetails(
        fragments().productDetailsFragment().text(),
        fragments().productDetailsFragment().learnMoreLink() ?: ""
    )

/**
 * Mirrors the purchasable version because the nested ProductDetail types differ even though their
 * fields match.
 */
fun PurchasedIndividualPlanFragment.ProductDetail.toIndividualPlanDetails(): IndividualPlanDetails =
    IndividualPlanDetails(
        fragments().productDetailsFragment().text(),
        fragments().productDetailsFragment().learnMoreLink() ?: ""
    )

/**
 * Unlike learnMoreLink, imageUrl is passed through with no fallback.
 */
fun PurchasableIndividualPlanFragment.ProductPromotion.toProductPromotionModel(): ProductPromotion =
    ProductPromotion(
        fragments().productPromotionFragment().text(),
        fragments().productPromotionFragment().imageUrl()
    )

/**
 * Every field is copied unchanged, in constructor order.
 */
fun PurchasedIndividualPlanFragment.toPurchasedIndividualPlanModel(): PurchasedIndividualPlanModel =
    PurchasedIndividualPlanModel(
        productDetails().map { it.toIndividualPlanDetails() },
        purchasedOnPlatform(),
        purchasedAt(),
        activeUntil(),
        billingInfoText(),
        isCancelled(),
        cancelLink()
    )
