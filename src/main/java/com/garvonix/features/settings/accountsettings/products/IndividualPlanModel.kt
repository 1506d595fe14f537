/*
 * A sealed parcelable base for individual-plan variants, each with a list of plan details.
 */
package com.garvonix.features.settings.accountsettings.products

import android.annotation.SuppressLint
import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
sealed class IndividualPlanModel(
    open val productDetails: List<IndividualPlanDetails>
) : AutoParcelable
