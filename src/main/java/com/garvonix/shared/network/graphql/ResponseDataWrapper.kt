/*
 * Pairs a GraphQL response's data with its HTTP headers, which may be null.
 */
package com.garvonix.shared.network.graphql

import okhttp3.Headers

data class ResponseDataWrapper<Data>(val data: Data, val headers: Headers?)
