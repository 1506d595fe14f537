/*
 * Room row in paid_access_request, keyed by an id declared outside the constructor.
 */
package com.garvonix.shared.models

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = PaidAccessRequest.TABLE_NAME)
data class PaidAccessRequest(
    @ColumnInfo(name = "org_uuid")
    var orgUuid: String = "",
    var canUseName: Boolean = false,
    var requestAccess: Boolean = false
) {
    /**
     * Because id is not a constructor parameter, the generated equals, toString and copy leave it
     * out; copy() gives 0.
     */
    @NonNull
    @PrimaryKey
    var id: Int = 0

    companion object {
        const val TABLE_NAME = "paid_access_request"
    }
}
