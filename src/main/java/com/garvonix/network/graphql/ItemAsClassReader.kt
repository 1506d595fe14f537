/*
 * Function object producing NavigationSectionQuery.AsClass from a reader; it makes the same
 * delegation to AsClass.invoke as AsClassMapper, but in lambda-compatible form.
 */
package com.garvonix.network.graphql

import com.garvonix.network.graphql.NavigationSectionQuery.AsClass

object ItemAsClassReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader, AsClass> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.AsClass {
        return AsClass.invoke(reader = reader)
    }
}
