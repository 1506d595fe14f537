/*
 * Lets Apollo map a response object into NavigationSectionQuery.AsOrganization by handing the
 * reader unchanged to AsOrganization.invoke, which does the actual field reading.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.garvonix.network.graphql.NavigationSectionQuery.AsOrganization

class AsOrganizationMapper: com.apollographql.apollo.api.internal.ResponseFieldMapper<AsOrganization> {
    override fun map(responseReader: ResponseReader): AsOrganization {
        return AsOrganization.invoke(reader = responseReader)
    }
}
