/*
 * Pairs an optional original language code with target languages, passable as Parcelable or
 * Serializable.
 */
package com.garvonix.composer.data.room

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Translations(
        val originalPreferredLanguageCode: String?,
        val targetLanguages: List<String>
        ) : Parcelable, Serializable
