/*
 * Second ResponseFieldMapper for NavigationSectionQuery.Data beside DataResponseMapper; both
 * forward the reader to Data.invoke, so either gives the same result for one input.
 */
package com.garvonix.network.graphql

class NavigationSectionDataMapper: com.apollographql.apollo.api.internal.ResponseFieldMapper<com.garvonix.network.graphql.NavigationSectionQuery.Data> {
    override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.Data {
        return com.garvonix.network.graphql.NavigationSectionQuery.Data.invoke(reader = responseReader)
    }
}
