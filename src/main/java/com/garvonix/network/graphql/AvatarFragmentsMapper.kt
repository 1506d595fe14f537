/*
 * Adapts NavigationListQuery.Avatar.Fragments.invoke to ResponseFieldMapper so the fragments
 * object is parsed from a ResponseReader and returned as Any?.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AvatarFragmentsMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.Avatar.Fragments.invoke(responseReader)
}
