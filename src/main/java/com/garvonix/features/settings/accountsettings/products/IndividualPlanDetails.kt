/*
 * A parcelable pair of plan text and a learn-more link, built back from a parcel by
 * IndividualPlanDetailsAutoCreator.
 */
package com.garvonix.features.settings.accountsettings.products

import android.annotation.SuppressLint
import android.os.Parcelable
import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
data class IndividualPlanDetails(
    val text: String,
    val learnMoreLink: String
) : AutoParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndividualPlanDetails> = IndividualPlanDetailsAutoCreator()
    }
}
