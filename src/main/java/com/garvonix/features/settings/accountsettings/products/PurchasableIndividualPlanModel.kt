/*
 * Holds an individual plan offered for purchase, with its monthly and yearly product ids, prices
 * and promotions, and writes it to a Parcel. PurchasableIndividualPlanModelAutoCreator reads the
 * same fields back in the same order to rebuild it.
 */
package com.garvonix.features.settings.accountsettings.products

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
data class PurchasableIndividualPlanModel(
    override val productDetails: List<IndividualPlanDetails>,
    val monthlyProductId: String,
    val yearlyProductId: String,
    val productTitle: String,
    val terms: String,
    val productCallToAction: String,
    val monthlyPrice: String,
    val yearlyPrice: String,
    val productPromotions: List<ProductPromotion>
) : IndividualPlanModel(productDetails = productDetails,), AutoParcelable {
    override fun describeContents(): Int = 0

    /**
     * Each list is written as its size followed by its elements, so the reader knows how many to
     * read. The order of writes here must match the reads in
     * PurchasableIndividualPlanModelAutoCreator exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productDetails.size)
        for (details in productDetails) {
            details.writeToParcel(parcel, flags)
        }
        parcel.writeString(monthlyProductId)
        parcel.writeString(yearlyProductId)
        parcel.writeString(productTitle)
        parcel.writeString(terms)
        parcel.writeString(productCallToAction)
        parcel.writeString(monthlyPrice)
        parcel.writeString(yearlyPrice)
        parcel.writeInt(productPromotions.size)
        for (promotion in productPromotions) {
            promotion.writeToParcel(parcel, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks it up
         * when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasableIndividualPlanModel> = PurchasableIndividualPlanModelAutoCreator()
    }
}
