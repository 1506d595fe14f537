package com.garvonix.utils

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What a "share on" deep link carries into the composer: the referrer that shared, the url and an
 * optional text, kept as the link's key/value pairs.
 */
@Parcelize
data class ShareOnRemindData(val data: Map<String, String?>) : Parcelable {
    val referrer: String?
        get() = data["referrer"]

    val url: String?
        get() = data["url"]

    val text: String?
        get() = data["text"]
}
