/*
 * Builds Data from a response reader by forwarding to Data.invoke, through ResponseFieldMapper.
 * Its body matches ResponseDataFieldMapper's.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataFieldMapper : ResponseFieldMapper<ClassMembershipPaginatedQuery.Data> {
  override fun map(reader: ResponseReader): ClassMembershipPaginatedQuery.Data =
      ClassMembershipPaginatedQuery.Data.invoke(reader)
}
