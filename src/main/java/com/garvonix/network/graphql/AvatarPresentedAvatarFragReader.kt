/*
 * Singleton function that turns a ResponseReader into a PresentedAvatarFrag, forwarding straight
 * to PresentedAvatarFrag.invoke without keeping any state.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import fragment.PresentedAvatarFrag

object AvatarPresentedAvatarFragReader : Function1<ResponseReader, PresentedAvatarFrag> {
    public override fun invoke(reader: ResponseReader): PresentedAvatarFrag =
            PresentedAvatarFrag.invoke(reader)
}
