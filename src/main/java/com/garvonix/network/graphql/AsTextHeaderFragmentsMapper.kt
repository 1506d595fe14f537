/*
 * Delegates ResponseFieldMapper.map to NavigationListQuery.AsTextHeader.Fragments.invoke, handing
 * back the parsed fragments object typed only as Any?.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsTextHeaderFragmentsMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.AsTextHeader.Fragments.invoke(responseReader)
}
