package com.garvonix.shared.network.graphql;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wrapper class for errors in the GraphQLResponse
 */
public class GraphQLError {
  /**
   * error text
   */
  @JsonProperty("message") public String message;
}
