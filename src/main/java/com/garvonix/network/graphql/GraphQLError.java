package com.garvonix.network.graphql;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a GraphQL response's errors list. Only the message is mapped, and GraphQLRequest
 * logs it and hands the first to the fail listener.
 */
public class GraphQLError {
    @JsonProperty("message")
    public String message;
}
