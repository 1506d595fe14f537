/*
 * Parses a NavigationListQuery.NavigationList from a ResponseReader by forwarding to its invoke,
 * returned through ResponseFieldMapper as Any?.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NavigationListMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.NavigationList.invoke(responseReader)
}
