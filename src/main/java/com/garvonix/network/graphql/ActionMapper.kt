/*
 * Adapts NavigationSectionQuery.Action parsing to Apollo's ResponseFieldMapper interface by
 * passing the whole reader straight to Action.invoke.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.garvonix.network.graphql.NavigationSectionQuery.Action

class ActionMapper: com.apollographql.apollo.api.internal.ResponseFieldMapper<Action> {
    override fun map(responseReader: ResponseReader): Action {
        return Action.invoke(reader = responseReader)
    }
}
