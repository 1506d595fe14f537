/*
 * Builds the MembersPaginated object from a response reader by forwarding to
 * MembersPaginated.invoke, through Apollo's ResponseFieldMapper interface.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MembersPaginatedFieldMapper : ResponseFieldMapper<ClassMembershipPaginatedQuery.MembersPaginated> {
  override fun map(reader: ResponseReader): ClassMembershipPaginatedQuery.MembersPaginated =
      ClassMembershipPaginatedQuery.MembersPaginated.invoke(reader)
}
