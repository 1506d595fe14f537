/*
 * Singleton function from ResponseReader to NavigationListQuery.AsNavigationListEntityItem,
 * forwarding to that type's invoke, for use where a typed reader function is expected.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ItemAsNavigationListEntityItemReader : Function1<ResponseReader,
        NavigationListQuery.AsNavigationListEntityItem> {
    public override fun invoke(reader: ResponseReader): NavigationListQuery.AsNavigationListEntityItem
            = NavigationListQuery.AsNavigationListEntityItem.invoke(reader)
}
