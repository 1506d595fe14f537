/*
 * Maps a ResponseReader to a NavigationListQuery.AsTextHeader through its invoke, holding no
 * state, with the result typed as Any?.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsTextHeaderMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.AsTextHeader.invoke(responseReader)
}
