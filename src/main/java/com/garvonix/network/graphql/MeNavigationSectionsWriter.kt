/*
 * Serializes a list of NavigationSection values back into response form, writing each element
 * through its own marshaller, in the order the list holds them.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.NavigationSection

object MeNavigationSectionsWriter:
    kotlin.jvm.functions.Function2<kotlin.collections.List<NavigationSection>?, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter, kotlin.Unit> {
    override fun invoke(
        list: kotlin.collections.List<NavigationSection>?,
        listItemWriter: com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter
    ) {
        // A null list and an empty list both write no elements, and neither case throws here.
        list?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
        }
    }
}
