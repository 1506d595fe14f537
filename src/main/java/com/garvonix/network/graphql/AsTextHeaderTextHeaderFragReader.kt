/*
 * Stateless function object that builds a TextHeaderFrag from a ResponseReader by forwarding to
 * TextHeaderFrag.invoke.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import fragment.TextHeaderFrag

object AsTextHeaderTextHeaderFragReader : Function1<ResponseReader, TextHeaderFrag> {
    public override fun invoke(reader: ResponseReader): TextHeaderFrag = TextHeaderFrag.invoke(reader)
}
