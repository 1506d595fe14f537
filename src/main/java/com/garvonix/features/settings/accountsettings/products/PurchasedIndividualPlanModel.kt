/*
 * Holds an individual plan that has been bought, with its purchase platform, dates, billing text
 * and cancellation state, and writes it to a Parcel. PurchasedIndividualPlanModelAutoCreator reads
 * the fields back in the same order.
 */
package com.garvonix.features.settings.accountsettings.products

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
data class PurchasedIndividualPlanModel(
    override val productDetails: List<IndividualPlanDetails>,
    val purchasedOnPlatform: String,
    val purchasedAt: String,
    val activeUntil: String,
    val billingInfoText: String,
    val isCancelled: Boolean,
    val cancelLink: String
) : IndividualPlanModel(productDetails = productDetails), AutoParcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productDetails.size)
        for (details in productDetails) {
            details.writeToParcel(parcel, flags)
        }
        parcel.writeString(purchasedOnPlatform)
        parcel.writeString(purchasedAt)
        parcel.writeString(activeUntil)
        parcel.writeString(billingInfoText)
        // The flag is stored as the int 1 for true or 0 for false, and the creator reads any
        // nonzero value as true.
        parcel.writeInt(if (isCancelled) 1 else 0)
        parcel.writeString(cancelLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasedIndividualPlanModel> = PurchasedIndividualPlanModelAutoCreator()
    }
}
