/*
 * Reads a single element of a navigation-section list in two stages: the ListItemReader opens the
 * element as an object, then MeNavigationSectionReader parses its fields into a NavigationSection,
 * which is returned for that list position.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.NavigationSection

object MeNavigationSectionsReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader.ListItemReader, NavigationSection> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader.ListItemReader): com.garvonix.network.graphql.NavigationSectionQuery.NavigationSection {
        return reader.readObject<com.garvonix.network.graphql.NavigationSectionQuery.NavigationSection>(MeNavigationSectionReader::invoke)
    }
}
