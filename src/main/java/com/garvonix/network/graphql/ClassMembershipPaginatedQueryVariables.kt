/*
 * Exposes a ClassMembershipPaginatedQuery's variables to Apollo as a name-to-value map plus a
 * marshaller. uuids is always present; every other entry is added only when its input is defined,
 * so an undefined input is omitted entirely, while a defined null is kept as null.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

public class ClassMembershipPaginatedQueryVariables(
  public val query: ClassMembershipPaginatedQuery,
) : Operation.Variables() {
  /**
   * sortType, sortDirection and orgRoles go into the map as their objects, whereas the marshaller
   * writes their rawValue strings.
   */
  override fun valueMap(): Map<String, Any?> = buildMap<String, Any?> {
    put("uuids", query.uuids)
    if (query.query.defined) {
      put("query", query.query.value)
    }

    if (query.after.defined) {
      put("after", query.after.value)
    }

    if (query.perPage.defined) {
      put("perPage", query.perPage.value)
    }

    if (query.sortType.defined) {
      put("sortType", query.sortType.value)
    }

    if (query.sortDirection.defined) {
      put("sortDirection", query.sortDirection.value)
    }

    if (query.orgRoles.defined) {
      put("orgRoles", query.orgRoles.value)
    }

    if (query.ownersOnly.defined) {
      put("ownersOnly", query.ownersOnly.value)
    }

    if (query.userIds.defined) {
      put("userIds", query.userIds.value)
    }

  }

  override fun marshaller(): InputFieldMarshaller =
      ClassMembershipPaginatedQueryVariablesMarshaller(this)
}
