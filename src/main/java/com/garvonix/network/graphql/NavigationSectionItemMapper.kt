/*
 * ResponseFieldMapper for NavigationSectionQuery.Item that hands the reader straight to
 * Item.invoke and returns its result.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.garvonix.network.graphql.NavigationSectionQuery.Item

class NavigationSectionItemMapper: com.apollographql.apollo.api.internal.ResponseFieldMapper<Item> {
    override fun map(responseReader: ResponseReader): Item {
        return Item.invoke(reader = responseReader)
    }
}
