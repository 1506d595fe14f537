/*
 * Singleton function that reads a NavigationListQuery.NavigationList from a ResponseReader by
 * forwarding to NavigationList.invoke, keeping no state between calls.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object DataNavigationListReader : Function1<ResponseReader, NavigationListQuery.NavigationList> {
    public override fun invoke(reader: ResponseReader): NavigationListQuery.NavigationList =
            NavigationListQuery.NavigationList.invoke(reader)
}
