/*
 * Names the HTTP status codes the client matches by number. For example, ApolloCallExtensions
 * compares a failed call's status with Unauthorized.code, which is 401.
 */
package com.garvonix.network

/**
 * HTTP status codes the client names.
 */
enum class HttpStatus(val code: Int) {
    OK(200),
    Accepted(202),
    NoContent(204),
    BadRequest(400),
    Unauthorized(401),
    Forbidden(403),
    NotFound(404),
    NotAcceptable(406),
    RequestTimeout(408),
    Conflict(409),
    RequestTooLong(413),
    UnprocessableEntity(422),
    InternalServerError(500),
    ServiceUnavailable(503);
}
