/*
 * Forwards ResponseFieldMapper.map to NavigationListQuery.Item.invoke, returning the parsed item
 * typed only as Any?.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ItemMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.Item.invoke(responseReader)
}
