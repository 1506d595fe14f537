/*
 * Wraps NavigationListQuery.Avatar.invoke in a stateless singleton function, so it can be passed
 * wherever a ResponseReader-to-Avatar function is expected.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object AsNavigationListEntityItemAvatarReader : Function1<ResponseReader, NavigationListQuery.Avatar> {
    public override fun invoke(reader: ResponseReader): NavigationListQuery.Avatar =
            NavigationListQuery.Avatar.invoke(reader)
}
