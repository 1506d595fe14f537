/*
 * Rebuilds IndividualPlanDetails from a Parcel by reading text and then learnMoreLink.
 */
package com.garvonix.features.settings.accountsettings.products

import android.os.Parcel
import android.os.Parcelable

class IndividualPlanDetailsAutoCreator : Parcelable.Creator<IndividualPlanDetails> {
    override fun createFromParcel(`in`: Parcel): IndividualPlanDetails {
        // The read order must match the order they were written in, and !! throws if either string
        // is null.
        val text = `in`.readString()!!
        val learnMoreLink = `in`.readString()!!
        return IndividualPlanDetails(text, learnMoreLink)
    }

    override fun newArray(size: Int): Array<IndividualPlanDetails?> {
        return arrayOfNulls(size)
    }
}
