package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

/**
 * Writes the two variables as strings named "query" and "lastCursor".
 */
class NavigationListVariablesMarshaller(private val variables: NavigationListVariables) :
        InputFieldMarshaller {
    // Only variables that were explicitly defined are written.
    @Throws(IOException::class)
    public override fun marshal(writer: InputFieldWriter) {
        // An undefined value omits the field; a defined null is passed on as null.
        if (variables.operation.query.defined) {
            writer.writeString("query", variables.operation.query.value)
        }
        // A defined value that is neither String nor null fails here.
        if (variables.operation.lastCursor.defined) {
            writer.writeString("lastCursor", variables.operation.lastCursor.value)
        }
    }
}
