/*
 * Typed ResponseFieldMapper for the query's root NavigationListQuery.Data, so unlike the Any?
 * mappers in this package its result needs no cast.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<NavigationListQuery.Data> {
    public override fun map(responseReader: ResponseReader): NavigationListQuery.Data =
            NavigationListQuery.Data.invoke(responseReader)
}
