/*
 * Builds the Me object from a response reader by delegating to Me.invoke, through the
 * ResponseFieldMapper interface.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeFieldMapper : ResponseFieldMapper<ClassMembershipPaginatedQuery.Me> {
  override fun map(reader: ResponseReader): ClassMembershipPaginatedQuery.Me =
      ClassMembershipPaginatedQuery.Me.invoke(reader)
}
