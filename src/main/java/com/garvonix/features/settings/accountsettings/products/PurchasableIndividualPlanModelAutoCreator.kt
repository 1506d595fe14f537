/*
 * Rebuilds a PurchasableIndividualPlanModel from a Parcel by reading its fields in the order
 * writeToParcel wrote them. It reads a count and that many plan details, then seven strings, then
 * a count and that many promotions.
 */
package com.garvonix.features.settings.accountsettings.products

import android.os.Parcel
import android.os.Parcelable

class PurchasableIndividualPlanModelAutoCreator :
    Parcelable.Creator<PurchasableIndividualPlanModel> {
    /**
     * Returns an array of the requested length with every slot null, for callers to fill later.
     */
    override fun newArray(size: Int): Array<PurchasableIndividualPlanModel?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): PurchasableIndividualPlanModel {
        var productDetails: List<IndividualPlanDetails>
        var detailsList: MutableList<IndividualPlanDetails?>
        var detailsIndex: Int
        var detailsSize: Int
        var monthlyProductId: String
        var yearlyProductId: String
        var productTitle: String
        var terms: String
        var productCallToAction: String
        var monthlyPrice: String
        var yearlyPrice: String
        var productPromotions: List<ProductPromotion>
        var promotionsList: MutableList<ProductPromotion?>
        var promotionsIndex: Int
        var promotionsSize: Int
        detailsList = mutableListOf()
        detailsIndex = 0
        // The count must be read before any element. With a count of 0 the loop is skipped and the
        // list stays empty; with 2 it reads two IndividualPlanDetails records back to back.
        detailsSize = parcel.readInt()
        while (detailsIndex < detailsSize) {
            detailsList.add(IndividualPlanDetails.CREATOR.createFromParcel(parcel))
            detailsIndex = detailsIndex + 1
        }
        productDetails = detailsList as List<IndividualPlanDetails>
        // Each non-null assertion throws NullPointerException if the parcel holds a null at that
        // position.
        monthlyProductId = parcel.readString()!!
        yearlyProductId = parcel.readString()!!
        productTitle = parcel.readString()!!
        terms = parcel.readString()!!
        productCallToAction = parcel.readString()!!
        monthlyPrice = parcel.readString()!!
        yearlyPrice = parcel.readString()!!
        promotionsList = mutableListOf()
        promotionsIndex = 0
        promotionsSize = parcel.readInt()
        while (promotionsIndex < promotionsSize) {
            promotionsList.add(ProductPromotion.CREATOR.createFromParcel(parcel))
            promotionsIndex = promotionsIndex + 1
        }
        // The cast does not copy, so the model keeps this same list instance.
        productPromotions = promotionsList as List<ProductPromotion>
        return PurchasableIndividualPlanModel(
            productDetails = productDetails, monthlyProductId = monthlyProductId, yearlyProductId = yearlyProductId,
            productTitle = productTitle, terms = terms, productCallToAction = productCallToAction,
            monthlyPrice = monthlyPrice, yearlyPrice = yearlyPrice, productPromotions = productPromotions,
        )
    }
}
