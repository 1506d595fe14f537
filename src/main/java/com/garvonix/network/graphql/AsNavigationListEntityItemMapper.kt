/*
 * Exposes NavigationListQuery.AsNavigationListEntityItem parsing through Apollo's
 * ResponseFieldMapper, delegating each map call to its invoke and returning Any?.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsNavigationListEntityItemMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.AsNavigationListEntityItem.invoke(responseReader)
}
