/*
 * Defines the message fields that every kind of class content shares, and the sender those fields
 * point to, so both can travel in a Parcel. Writing is left to AutoParcelable. Each companion
 * CREATOR rebuilds an instance by reading values back one at a time. Those reads must stay in step
 * with the constructor's parameter order, types and nullability. If a property is added, moved or
 * retyped, the matching read here has to change with it.
 */
package com.garvonix.features.home.files.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import io.mironov.smuggler.AutoParcelable

/**
 * The message fields every kind of class content shares. createdAt is the server's date string,
 * empty when the server sent none.
 */
@SuppressLint("ParcelCreator")
data class BaseClassMessageContent(
    val key: String,
    val messageUUID: String?,
    val messageType: String?,
    val body: String?,
    val groupThreadUUID: String?,
    val createdAt: String,
    val locale: String?,
    val sender: ContentSender?,
    val groupUuids: List<String>,
    val contentTarget: ContentTarget?
) : AutoParcelable {
    companion object {
        /** Reads what AutoParcelable wrote: the properties in their declaration order. */
        @JvmField
        val CREATOR: Parcelable.Creator<BaseClassMessageContent> = object : Parcelable.Creator<BaseClassMessageContent> {
            // The two `!!` reads are for key and createdAt, which are non-null properties, so a
            // null string read there throws. groupUuids is read as a count, then that many values,
            // each cast to String; an empty list is a count of 0 followed by no values.
            override fun createFromParcel(source: Parcel): BaseClassMessageContent = BaseClassMessageContent(
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readParcelable(ContentSender::class.java.classLoader),
                List(source.readInt()) { source.readValue(String::class.java.classLoader) as String },
                source.readParcelable(ContentTarget::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<BaseClassMessageContent?> = arrayOfNulls(size)
        }
    }
}

/**
 * Who sent the message the content came with.
 */
@SuppressLint("ParcelCreator")
data class ContentSender(
    val uuid: String,
    val name: String?,
    val avatarUrl: String?
) : AutoParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentSender> = object : Parcelable.Creator<ContentSender> {
            // The reads follow the order uuid, name, avatarUrl. Only uuid is forced non-null, so a
            // null read for it throws.
            override fun createFromParcel(source: Parcel): ContentSender =
                ContentSender(source.readString()!!, source.readString(), source.readString())

            override fun newArray(size: Int): Array<ContentSender?> = arrayOfNulls(size)
        }
    }
}
