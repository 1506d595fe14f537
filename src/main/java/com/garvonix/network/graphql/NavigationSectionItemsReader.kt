/*
 * Reads a single element of an item list: the ListItemReader opens the element as an object and
 * NavigationSectionItemReader parses its fields into an Item for that position.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.Item

object NavigationSectionItemsReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader.ListItemReader, Item> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader.ListItemReader): com.garvonix.network.graphql.NavigationSectionQuery.Item {
        return reader.readObject<com.garvonix.network.graphql.NavigationSectionQuery.Item>(NavigationSectionItemReader::invoke)
    }
}
