/*
 * Reads one NavigationSectionQuery.NavigationSection from an object-level reader via
 * NavigationSection.invoke; MeNavigationSectionsReader uses it as the per-element callback when
 * reading a list of sections.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.NavigationSection

object MeNavigationSectionReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader, NavigationSection> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.NavigationSection {
        return NavigationSection.invoke(reader = reader)
    }
}
