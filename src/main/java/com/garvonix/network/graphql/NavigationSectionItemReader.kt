/*
 * Function object parsing one NavigationSectionQuery.Item through Item.invoke;
 * NavigationSectionItemsReader uses it as the per-element callback when reading item lists.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.Item

object NavigationSectionItemReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader, Item> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.Item {
        return Item.invoke(reader = reader)
    }
}
