package com.garvonix.network

/**
 * The data of a GraphQL answer together with the answer's HTTP headers.
 */
typealias ResponseDataWrapper<Data> = com.garvonix.shared.network.graphql.ResponseDataWrapper<Data>
