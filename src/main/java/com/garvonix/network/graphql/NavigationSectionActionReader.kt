/*
 * Reads one NavigationSectionQuery.Action from an object-level reader via Action.invoke;
 * NavigationSectionActionsReader passes it as the per-element callback for action lists.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.Action

object NavigationSectionActionReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader, Action> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.Action {
        return Action.invoke(reader = reader)
    }
}
