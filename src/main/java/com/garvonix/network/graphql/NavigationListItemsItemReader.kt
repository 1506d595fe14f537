/*
 * Builds one NavigationListQuery.Item from an object's ResponseReader; NavigationListItemsReader
 * hands it each list element.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object NavigationListItemsItemReader : Function1<ResponseReader, NavigationListQuery.Item> {
    public override fun invoke(reader: ResponseReader): NavigationListQuery.Item =
            NavigationListQuery.Item.invoke(reader)
}
