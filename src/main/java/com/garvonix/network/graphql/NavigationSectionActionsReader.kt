/*
 * Reads a single element of an action list: the ListItemReader opens that element as an object and
 * NavigationSectionActionReader parses it into an Action for that position.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.Action

object NavigationSectionActionsReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader.ListItemReader, Action> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader.ListItemReader): com.garvonix.network.graphql.NavigationSectionQuery.Action {
        return reader.readObject<com.garvonix.network.graphql.NavigationSectionQuery.Action>(NavigationSectionActionReader::invoke)
    }
}
