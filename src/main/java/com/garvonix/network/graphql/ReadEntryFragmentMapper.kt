/*
 * Singleton function that turns a ResponseReader into a ReadEntryFragment by handing it directly
 * to ReadEntryFragment.invoke.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import fragment.ReadEntryFragment

object ReadEntryFragmentMapper : Function1<ResponseReader, ReadEntryFragment> {
  override fun invoke(reader: ResponseReader): ReadEntryFragment {
    return ReadEntryFragment.invoke(reader)
  }
}
