/*
 * ResponseFieldMapper for NavigationSectionQuery.Me; like DataMeReader, it hands the reader to
 * Me.invoke and returns that result with no further checks.
 */
package com.garvonix.network.graphql

class MeMapper: com.apollographql.apollo.api.internal.ResponseFieldMapper<com.garvonix.network.graphql.NavigationSectionQuery.Me> {
    override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.Me {
        return com.garvonix.network.graphql.NavigationSectionQuery.Me.invoke(reader = responseReader)
    }
}
