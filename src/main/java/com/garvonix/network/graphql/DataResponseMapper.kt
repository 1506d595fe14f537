/*
 * ResponseFieldMapper for NavigationSectionQuery.Data that delegates mapping whole to Data.invoke,
 * passing along the reader it receives from Apollo.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.garvonix.network.graphql.NavigationSectionQuery.Data

class DataResponseMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
        return Data.invoke(reader = responseReader)
    }
}
