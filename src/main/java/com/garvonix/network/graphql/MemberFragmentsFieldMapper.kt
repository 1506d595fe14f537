/*
 * Builds the Fragments holder nested in Member from a response reader by forwarding to
 * Member.Fragments.invoke, through the ResponseFieldMapper interface.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MemberFragmentsFieldMapper : ResponseFieldMapper<ClassMembershipPaginatedQuery.Member.Fragments> {
  override fun map(reader: ResponseReader): ClassMembershipPaginatedQuery.Member.Fragments =
      ClassMembershipPaginatedQuery.Member.Fragments.invoke(reader)
}
