package com.garvonix.features.classdetail.classsettings

import android.os.Parcel
import android.os.Parcelable

import com.garvonix.models.Organization

/**
 * A school the class may be linked to, as the settings screen offers it. A null uuid is the
 * not-affiliated choice.
 */
data class PossibleOrg(
    val uuid: String?,
    val name: String,
    val type: String?
) : Parcelable {

    fun toOrganization(): Organization =
        Organization.builder()
            .setUuid(uuid)
            .setName(name)
            .setType(type.orEmpty())
            .build()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PossibleOrg> = object : Parcelable.Creator<PossibleOrg> {
            override fun createFromParcel(source: Parcel): PossibleOrg =
                PossibleOrg(source.readString(), source.readString().orEmpty(), source.readString())

            override fun newArray(size: Int): Array<PossibleOrg?> = arrayOfNulls(size)
        }
    }
}
