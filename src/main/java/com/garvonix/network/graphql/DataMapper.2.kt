package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parses the root Data, with the same body as NavigationListResponseFieldMapper.
 */
class DataMapper : ResponseFieldMapper {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.Data.invoke(responseReader)
}
