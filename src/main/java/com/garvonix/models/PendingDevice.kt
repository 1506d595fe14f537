package com.garvonix.models

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Represents a phone number that a user has added but that has not yet been confirmed.
 */
@Entity(tableName = PendingDevice.TABLE_NAME)
data class PendingDevice(
    @PrimaryKey
    @NonNull
    override var id: Long,

    var label: String,

    @ColumnInfo(name = "phone_number")
    var phoneNumber: String
) : RemindDevice {
    /**
     * Ignored fields are not stored in the table and come back with their defaults after loading.
     */
    @Ignore
    override var isEnabled: Boolean = false

    @Ignore
    override var isVerified: Boolean = false

    @Ignore
    override var reasonShort: String? = null

    // The stored value is ignored; the endpoint is always the phone number.
    @Ignore
    override var endpoint: String = ""
        get() = phoneNumber

    @get:Ignore
    override val display: String
        get() = label

    /**
     * No-argument constructor that sets id to 0 and both strings to empty.
     */
    constructor() : this(0L, "", "")

    companion object {
        const val TABLE_NAME = "pending_device"
    }
}
