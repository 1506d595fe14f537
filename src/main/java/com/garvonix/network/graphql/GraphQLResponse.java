/*
 * Typed holder for a GraphQL reply: the data part and any error entries.
 */
package com.garvonix.network.graphql;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GraphQLResponse<Data> {
    @JsonProperty("data")
    public Data data;
    @JsonProperty("errors")
    public List<GraphQLError> errors;
}
