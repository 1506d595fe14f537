/*
 * Reads one element of the items list: the ListItemReader opens the element as an object and
 * passes its reader to NavigationListItemsItemReader, which builds the Item.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object NavigationListItemsReader : Function1<ResponseReader.ListItemReader, NavigationListQuery.Item> {
    public override fun invoke(reader: ResponseReader.ListItemReader): NavigationListQuery.Item =
            reader.readObject<NavigationListQuery.Item>(NavigationListItemsItemReader)
}
