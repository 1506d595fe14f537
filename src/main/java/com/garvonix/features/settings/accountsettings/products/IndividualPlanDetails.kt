package com.garvonix.features.settings.accountsettings.products

import android.annotation.SuppressLint
import io.mironov.smuggler.AutoParcelable

/**
 * Parcelable through AutoParcelable; the lint suppression covers the CREATOR field not written
 * here.
 */
@SuppressLint("ParcelCreator")
data class IndividualPlanDetails(
    val text: String,
    val learnMoreLink: String
) : AutoParcelable
