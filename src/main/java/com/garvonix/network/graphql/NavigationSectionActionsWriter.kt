/*
 * Writes a list of Action values into a ListItemWriter, serializing each element with its own
 * marshaller in the order the list holds them.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.Action

object NavigationSectionActionsWriter:
    kotlin.jvm.functions.Function2<kotlin.collections.List<Action>?, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter, kotlin.Unit> {
    override fun invoke(
        list: kotlin.collections.List<Action>?,
        listItemWriter: com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter
    ) {
        // A null list and an empty list both write no elements, and neither case throws here.
        list?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
        }
    }
}
