/*
 * Stateless function object that reads a NavigationListQuery.AsTextHeader from a ResponseReader by
 * forwarding to AsTextHeader.invoke.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ItemAsTextHeaderReader : Function1<ResponseReader, NavigationListQuery.AsTextHeader> {
    public override fun invoke(reader: ResponseReader): NavigationListQuery.AsTextHeader =
            NavigationListQuery.AsTextHeader.invoke(reader)
}
