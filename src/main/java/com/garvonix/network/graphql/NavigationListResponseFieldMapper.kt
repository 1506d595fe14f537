/*
 * Forwards map to NavigationListQuery.Data.invoke, so it parses the query's root Data object
 * rather than a NavigationList, returned as Any?.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NavigationListResponseFieldMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.Data.invoke(responseReader)
}
