package com.garvonix.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The phone call a call note belongs to: the call's summary (note text, reasons, duration) and the
 * uuid of the chat the call was made from.
 */
data class PhoneCallNote(
    val callDetails: PhoneCallSummary,
    val chatUuid: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(callDetails, flags)
        dest.writeString(chatUuid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneCallNote> = object : Parcelable.Creator<PhoneCallNote> {
            override fun createFromParcel(source: Parcel): PhoneCallNote {
                @Suppress("DEPRECATION")
                val summary = source.readParcelable<PhoneCallSummary>(PhoneCallSummary::class.java.classLoader)!!
                return PhoneCallNote(summary, source.readString()!!)
            }

            override fun newArray(size: Int): Array<PhoneCallNote?> = arrayOfNulls(size)
        }
    }
}
