/*
 * Sends one or more GraphQLQuery operations as a POST to the graphql path under the API base URL,
 * with the joined operation text as the "query" body entry. The reply is parsed through the
 * caller's TypeReference, so data gets its typed class. The wrapped listeners then check the
 * errors list: without errors, data goes to the caller's listeners; with errors, the messages are
 * logged and the first one becomes a failure. Transport failures pass straight to the caller's
 * fail listener.
 */
package com.garvonix.network.graphql;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.fasterxml.jackson.core.type.TypeReference;
import com.garvonix.network.API;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.RmdLog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class GraphQLRequest<Data> extends RemindRequest<GraphQLResponse> {

    private static final String ENDPOINT = "graphql";
    public static final String GRAPHQL_ERROR = "graphql_error";

    /**
     * Kept because the superclass only sees the raw GraphQLResponse class; parseResponse uses it
     * to give data its generic type.
     */
    private final TypeReference<GraphQLResponse<Data>> responseTypeReference;

    public GraphQLRequest(
            @NonNull final List<GraphQLQuery> queries,
            @NonNull final TypeReference<GraphQLResponse<Data>> typeReference,
            @Nullable final OnResponseReadyListener<Data> readyListener,
            @Nullable final OnResponseSuccessListener<Data> successListener,
            @Nullable final OnResponseFailListener failListener) {
        // A "query" with type QUERY or MUTATION
        //   { query|mutation { operation_name... } }

        super(Method.POST,
              Uri.parse(API.getInstance().getBaseUrl().apiBaseUrl)
                 .buildUpon()
                 .appendEncodedPath(ENDPOINT)
                 .build(),
                 Collections.singletonMap("query", makeRootQueryString(queries)),
                 GraphQLResponse.class,
                 new OnResponseReadyListener<GraphQLResponse>() {
                     @Override
                     public Bundle onResponseParsed(GraphQLResponse returnedObject, NetworkResponse response) throws Exception {
                         // With errors or no ready listener, an empty bundle is returned, so the
                         // caller's parse hook never sees data from a failed reply.
                         if (readyListener != null && !hasErrors(returnedObject)) {
                             //noinspection unchecked
                             return readyListener.onResponseParsed(returnedObject.data, response);
                         } else {
                             return Bundle.EMPTY;
                         }
                     }
                 },
                 new OnResponseSuccessListener<GraphQLResponse>() {
                     @Override
                     public void onResponseSuccess(int statusCode, GraphQLResponse response, Bundle additionalData) {
                         // A response with errors is a failure. Each message is logged, and the
                         // fail listener gets the first one.
                         if (hasErrors(response)) {
                             for (Object error : response.errors) {
                                 // The cast relies on the list having been parsed through
                                 // responseTypeReference into GraphQLError objects.
                                 GraphQLError e = (GraphQLError) error;
                                 RmdLog.warn(16, e.message);
                             }
                             if (failListener != null) {
                                 // The status code passed on is the one of the delivered reply,
                                 // because the errors arrived inside a normal response.
                                 failListener.onResponseFail(new RemindRequestException(statusCode,
                                         ApiErrorCode.GENERAL_ERROR, ((GraphQLError) response.errors.get(0)).message));
                             }
                         } else if (successListener != null) {
                             //noinspection unchecked
                             successListener.onResponseSuccess(statusCode, response.data, additionalData);
                         }
                     }
                 }, new OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                // Null caller listeners are allowed throughout, and each call is guarded.
                if (failListener != null) {
                    failListener.onResponseFail(error);
                }
            }
        });

        this.responseTypeReference = typeReference;
    }

    @Override
    protected GraphQLResponse parseResponse(byte[] responseBytes, Class<GraphQLResponse> responseClass) throws IOException {
        // The class argument is ignored here in favor of the typed reference.
        return JsonUtils.objectFromBytes(responseBytes, this.responseTypeReference);
    }

    private static boolean hasErrors(GraphQLResponse<?> response) {
        // A null errors list and an empty one both count as success.
        return response.errors != null && !response.errors.isEmpty();
    }

    private static String makeRootQueryString(@NonNull final List<GraphQLQuery> queries) {
        // An empty list would leave no operation to read the type from, so it is refused.
        if (queries.isEmpty()) {
            throw new IllegalArgumentException("There are no operations");
        }

        StringBuilder builder = new StringBuilder();

        // First, work out the type of the operations we are using
        GraphQLQuery.Type type = queries.get(0).type;
        // The first operation decides the keyword, and the loop below rejects any mixing, because
        // a GraphQL document root holds a single operation type.
        if (type == GraphQLQuery.Type.QUERY) {
            builder.append("query");
        } else if (type == GraphQLQuery.Type.MUTATION) {
            builder.append("mutation");
        }

        builder.append("{ ");

        // Two queries named a and b, each selecting id, give "query{ a { id }  b { id }   } ".
        for (GraphQLQuery query : queries) {
            if (query.type != type) {
                throw new IllegalArgumentException("All operations must have the same type");
            }

            builder.append(query.toString());
            builder.append(" ");
        }

        builder.append(" } ");
        return builder.toString();
    }
}
