/*
 * Gathers the operation's query and lastCursor inputs as Apollo variables, both as a map through
 * valueMap and through NavigationListVariablesMarshaller.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class NavigationListVariables(val operation: NavigationListQuery) : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = NavigationListVariablesMarshaller(this)

    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().also {
        map ->
        if (operation.query.defined) {
            map["query"] = operation.query.value
        }
        if (operation.lastCursor.defined) {
            map["lastCursor"] = operation.lastCursor.value
        }
    }
}
