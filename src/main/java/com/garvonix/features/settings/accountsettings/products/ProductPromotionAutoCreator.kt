package com.garvonix.features.settings.accountsettings.products

import android.os.Parcel
import android.os.Parcelable

class ProductPromotionAutoCreator : Parcelable.Creator<ProductPromotion> {
    /**
     * Fields are read in order, text then imageURL, the order AutoParcelable writes them in. A
     * null string throws NullPointerException.
     */
    override fun createFromParcel(`in`: Parcel): ProductPromotion {
        val text = `in`.readString()!!
        val imageURL = `in`.readString()!!
        return ProductPromotion(text, imageURL)
    }

    override fun newArray(size: Int): Array<ProductPromotion?> {
        return arrayOfNulls(size)
    }
}
