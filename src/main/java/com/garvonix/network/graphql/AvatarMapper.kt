/*
 * Parses a NavigationListQuery.Avatar from a ResponseReader by forwarding to Avatar.invoke,
 * exposing the result untyped through ResponseFieldMapper.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AvatarMapper : ResponseFieldMapper<Any?> {
    public override fun map(responseReader: ResponseReader): Any? =
            NavigationListQuery.Avatar.invoke(responseReader)
}
