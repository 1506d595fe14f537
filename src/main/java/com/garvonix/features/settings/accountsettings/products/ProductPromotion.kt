/*
 * An immutable promotion made of text and an image URL that can be parcelled between Android
 * components.
 */
package com.garvonix.features.settings.accountsettings.products

import android.annotation.SuppressLint

import android.os.Parcelable
import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
data class ProductPromotion(val text: String, val imageURL: String) : AutoParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPromotion> = ProductPromotionAutoCreator()
    }
}
