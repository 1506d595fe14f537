/*
 * Adapts NavigationListQuery.AsNavigationListActionItem's reader-taking invoke to Apollo's
 * ResponseFieldMapper interface, returning the parsed object typed only as Any?.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsNavigationListActionItemMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.AsNavigationListActionItem.invoke(responseReader)
}
