/*
 * Puts the Apollo ResponseFieldMapper interface in front of Class construction, so a Class can be
 * built from a response reader.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ClassFieldMapper : ResponseFieldMapper<ClassMembershipPaginatedQuery.Class> {
  /**
   * Passes the reader unchanged to Class.invoke and returns its result.
   */
  override fun map(reader: ResponseReader): ClassMembershipPaginatedQuery.Class =
      ClassMembershipPaginatedQuery.Class.invoke(reader)
}
