package com.garvonix.shared.network.graphql;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper class for a Graph QL response.
 * @param <Data> Data type for the response
 */
public class GraphQLResponse<Data> {
  /**
   * List of errors.  Could be null
   */
  @JsonProperty("errors") public List<GraphQLError> errors;

  /**
   * Data object
   */
  @JsonProperty("data") public Data data;
}
