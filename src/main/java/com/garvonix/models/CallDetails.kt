package com.garvonix.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * What the call notes screen shows of a phone call: when it started, who was called and how many
 * seconds it lasted.
 */
data class CallDetails(
    val startTime: Date?,
    val calleeName: String?,
    val callDurationSeconds: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // -1 stands for a missing start time.
        dest.writeLong(startTime?.time ?: -1L)
        dest.writeString(calleeName)
        dest.writeInt(callDurationSeconds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallDetails> = object : Parcelable.Creator<CallDetails> {
            override fun createFromParcel(source: Parcel): CallDetails {
                val time = source.readLong()
                return CallDetails(
                    if (time == -1L) null else Date(time),
                    source.readString(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<CallDetails?> = arrayOfNulls(size)
        }
    }
}
