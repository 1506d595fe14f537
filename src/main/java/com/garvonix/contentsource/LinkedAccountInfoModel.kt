package com.garvonix.contentsource

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Whether the user has linked an account at a content source provider, and where to authorize one.
 * Its columns carry a prefix so that they can sit next to the provider's in one joined row.
 */
@Entity(
    tableName = "linked_accounts_info",
    foreignKeys = [ForeignKey(
        entity = ContentSourceProviderModel::class,
        parentColumns = ["providerKey"],
        childColumns = ["linked_account_providerKey"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class LinkedAccountInfoModel(
    @PrimaryKey
    @ColumnInfo(name = "linked_account_providerKey")
    val providerKey: String,
    @ColumnInfo(name = "linked_account_providerUID")
    val providerUID: String?,
    @ColumnInfo(name = "linked_account_isLinked")
    val isLinked: Boolean,
    @ColumnInfo(name = "linked_account_authUrl")
    val authURL: String
)
