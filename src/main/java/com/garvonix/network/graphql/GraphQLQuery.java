/*
 * Holds one GraphQL operation, a query or mutation, with its name, its selected fields and
 * optional arguments. It renders the text that GraphQLRequest places under the root keyword.
 * toString never writes the type; the type only steers how the request groups operations.
 */
package com.garvonix.network.graphql;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public class GraphQLQuery {

    public enum Type {
        QUERY,
        MUTATION
    }

    @NonNull
    public final Type type;
    @NonNull
    public final String name;
    @NonNull
    public final List<GraphQLField> fields;
    @Nullable
    public final List<GraphQLInput> inputs;


    private GraphQLQuery(@NonNull Type type, @NonNull String name, @NonNull List<GraphQLField> fields, @Nullable List<GraphQLInput> inputs) {
        this.type = type;
        this.name = name;
        this.fields = fields;
        this.inputs = inputs;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(name);
        // Null inputs leave out the parentheses, but an empty non-null list still writes name().
        if (inputs != null) {
            builder.append('(');
            // The flag puts a separator only between arguments, so inputs x and y render as
            // name(x, y).
            boolean first = true;
            for (GraphQLInput input: inputs) {
                if (!first) {
                    builder.append(", ");
                }
                builder.append(input.toString());
                first = false;
            }
            builder.append(')');
        }

        // The braces are always written, so even an empty field list still gets them.
        builder.append(" { ");
        builder.append(TextUtils.join(" ", fields));
        builder.append(" } ");

        return builder.toString();
    }

    public static GraphQLQuery query(@NonNull String name, @NonNull List<GraphQLField> fields, @Nullable List<GraphQLInput> inputs) {
        return new GraphQLQuery(Type.QUERY, name, fields, inputs);
    }

    /**
     * Shorthand for an operation that takes no arguments.
     */
    public static GraphQLQuery query(@NonNull String name, @NonNull List<GraphQLField> fields) {
        return query(name, fields, null);
    }

    public static GraphQLQuery mutation(@NonNull String name, @NonNull List<GraphQLField> fields, @Nullable List<GraphQLInput> inputs) {
        return new GraphQLQuery(Type.MUTATION, name, fields, inputs);
    }

    public static GraphQLQuery mutation(@NonNull String name, @NonNull List<GraphQLField> fields) {
        return mutation(name, fields, null);
    }

}
