/*
 * Singleton function from ResponseReader to NavigationListQuery.AsNavigationListActionItem,
 * forwarding to that type's invoke, for use where a typed reader function is expected.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ItemAsNavigationListActionItemReader : Function1<ResponseReader,
        NavigationListQuery.AsNavigationListActionItem> {
    public override fun invoke(reader: ResponseReader): NavigationListQuery.AsNavigationListActionItem
            = NavigationListQuery.AsNavigationListActionItem.invoke(reader)
}
