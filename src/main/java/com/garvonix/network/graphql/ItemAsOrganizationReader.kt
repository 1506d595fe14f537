/*
 * Function object producing NavigationSectionQuery.AsOrganization from a reader; it matches
 * AsOrganizationMapper by calling AsOrganization.invoke, but can be passed where a lambda is
 * required.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.AsOrganization

object ItemAsOrganizationReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader, AsOrganization> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.AsOrganization {
        return AsOrganization.invoke(reader = reader)
    }
}
