/*
 * Holds one call's time, message and duration, and carries them across a Parcel. The constructor
 * and the getter both copy callTime, so the Date passed in or handed out is a separate instance.
 */
package com.garvonix.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class CallDetails : Parcelable {
    val message: String?
    val duration: Int
    /**
     * The getter returns a clone, so changing the returned Date does not change this object's
     * stored time.
     */
    var callTime: Date? = null
        get() = field?.clone() as Date?

    constructor(callTime: Date?, message: String, duration: Int) {
        this.callTime = callTime?.clone() as Date?
        this.message = message
        this.duration = duration
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeInt(duration)
        // A flag byte records whether callTime is present; the time follows only when it is.
        val time = callTime
        dest.writeByte(if (time != null) 1 else 0)
        if (time != null) dest.writeLong(time.time)
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them: message, duration, then the
     * presence byte, and the time in milliseconds only when that byte is nonzero.
     */
    protected constructor(input: Parcel) {
        message = input.readString()
        duration = input.readInt()
        callTime = if (input.readByte().toInt() != 0) Date(input.readLong()) else null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallDetails> = object : Parcelable.Creator<CallDetails> {
            override fun createFromParcel(source: Parcel): CallDetails {
                return CallDetails(source)
            }

            override fun newArray(size:Int): Array<CallDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
