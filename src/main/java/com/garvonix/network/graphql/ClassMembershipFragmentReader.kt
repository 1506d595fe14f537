/*
 * Wraps fragment.ClassMembershipFragment.invoke as a function object that builds the fragment from
 * a response reader.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ClassMembershipFragmentReader : Function1<ResponseReader, fragment.ClassMembershipFragment> {
  override operator fun invoke(reader: ResponseReader): fragment.ClassMembershipFragment =
      fragment.ClassMembershipFragment.invoke(reader)
}
