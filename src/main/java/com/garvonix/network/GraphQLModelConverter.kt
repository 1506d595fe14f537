package com.garvonix.network

/**
 * Turns the data of a GraphQL answer into the app's model (null when the answer holds none).
 */
fun interface GraphQLModelConverter<D, M> {
    fun convert(data: D): M?
}
