/*
 * Lets Apollo map a response object into NavigationSectionQuery.AsClass by forwarding the reader
 * unchanged to AsClass.invoke, which does the field reading.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.garvonix.network.graphql.NavigationSectionQuery.AsClass

class AsClassMapper: com.apollographql.apollo.api.internal.ResponseFieldMapper<AsClass> {
    override fun map(responseReader: ResponseReader): AsClass {
        return AsClass.invoke(reader = responseReader)
    }
}
