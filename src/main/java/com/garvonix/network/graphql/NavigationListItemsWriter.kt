/*
 * Writes a list of NavigationListQuery.Item by passing each element's marshaller to writeObject in
 * list order; a null list writes no elements and returns normally.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

object NavigationListItemsWriter : Function2<List<NavigationListQuery.Item>?, ResponseWriter.ListItemWriter, Unit> {
    public override fun invoke(list: List<NavigationListQuery.Item>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
        list?.forEach { it ->
            listItemWriter.writeObject(it.marshaller())
        }
    }
}
