/*
 * ResponseFieldMapper for NavigationSectionQuery.NavigationSection, doing the same delegation to
 * NavigationSection.invoke as MeNavigationSectionReader but through Apollo's mapper interface.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.garvonix.network.graphql.NavigationSectionQuery.NavigationSection

class NavigationSectionMapper: com.apollographql.apollo.api.internal.ResponseFieldMapper<NavigationSection> {
    override fun map(responseReader: ResponseReader): NavigationSection {
        return NavigationSection.invoke(reader = responseReader)
    }
}
