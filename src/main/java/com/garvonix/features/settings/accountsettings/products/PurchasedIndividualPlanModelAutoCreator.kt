/*
 * Rebuilds a PurchasedIndividualPlanModel from a Parcel in the order writeToParcel wrote it: a
 * details count and that many details, four strings, an int flag and a final string.
 */
package com.garvonix.features.settings.accountsettings.products

import android.os.Parcel
import android.os.Parcelable

class PurchasedIndividualPlanModelAutoCreator : Parcelable.Creator<PurchasedIndividualPlanModel> {
	override fun newArray(size: Int): Array<PurchasedIndividualPlanModel?> = arrayOfNulls(size = size)

	override fun createFromParcel(parcel: Parcel): PurchasedIndividualPlanModel {
		val detailsList: MutableList<IndividualPlanDetails> = mutableListOf<IndividualPlanDetails>()
		// With a count of 0, repeat runs nothing and the details list stays empty. The count must
		// be read before any element.
		repeat(times = parcel.readInt()) {
			detailsList.add(element = IndividualPlanDetails.CREATOR.createFromParcel(parcel))
		}

		// Each non-null assertion throws NullPointerException if a null string sits at that
		// position.
		val purchasedOnPlatform: String = parcel.readString()!!
		val purchasedAt: String = parcel.readString()!!
		val activeUntil: String = parcel.readString()!!
		val billingInfoText: String = parcel.readString()!!
		val isCancelled: Boolean = parcel.readInt() != 0
		val cancelLink: String = parcel.readString()!!
		return PurchasedIndividualPlanModel(productDetails = detailsList, purchasedOnPlatform = purchasedOnPlatform,
				purchasedAt = purchasedAt, activeUntil = activeUntil, billingInfoText = billingInfoText,
				isCancelled = isCancelled, cancelLink = cancelLink)
	}
}
