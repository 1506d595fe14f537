/*
 * Turns a LinkedAccountsQuery result into Parcelable LinkedAccount values, one per linked account,
 * copying each field unchanged; Parcelize generates the parcel code so the list can travel in
 * bundles or intents.
 */
package com.garvonix.contentsource

import android.os.Parcelable
import com.garvonix.network.graphql.LinkedAccountsQuery
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkedAccount(
    val title: String,
    val description: String,
    val imageUrl: String,
    val provider: String,
    val authUrl: String,
    val isLinked: Boolean
) : Parcelable {
    companion object {
        fun from(source: LinkedAccountsQuery.Data): List<LinkedAccount> {
            // Throws NullPointerException when the query has no me object; an empty linkedAccounts
            // list yields an empty result.
            return source.me!!.linkedAccounts.map {
                LinkedAccount(
                    it.title,
                    it.description,
                    it.imageUrl,
                    it.provider,
                    it.authUrl,
                    it.isLinked
                )
            }
        }
    }
}
