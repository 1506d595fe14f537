/*
 * Singleton function that turns a ResponseReader into NavigationSectionQuery.Me; it adds no logic
 * of its own and relies on Me.invoke for the parsing.
 */
package com.garvonix.network.graphql

object DataMeReader: kotlin.jvm.functions.Function1<com.apollographql.apollo.api.internal.ResponseReader, com.garvonix.network.graphql.NavigationSectionQuery.Me> {
    override fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): com.garvonix.network.graphql.NavigationSectionQuery.Me {
        return com.garvonix.network.graphql.NavigationSectionQuery.Me.invoke(reader = reader)
    }
}
