/*
 * Function-object form of Group_avatar parsing that fits wherever a (ResponseReader) ->
 * Group_avatar lambda is expected, deferring entirely to Group_avatar.invoke.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.Group_avatar

object AsClassGroupAvatarReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader, Group_avatar> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.Group_avatar {
        return Group_avatar.invoke(reader = reader)
    }
}
