/*
 * Builds the selection text of a GraphQL field and nests any subfields in braces.
 */
package com.garvonix.network.graphql;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public class GraphQLField {
    @NonNull
    private final String name;
    @Nullable
    private final List<GraphQLField> fields;


    public GraphQLField(@NonNull String name) {
        this.name = name;
        this.fields = null;
    }

    public GraphQLField( @NonNull String name, @Nullable List<GraphQLField> fields) {
        this.name = name;
        this.fields = fields;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(name);
        // A null list gives just the name, while a field "user" with subfields id and name renders
        // as "user { id name } ", each subfield written by its own toString.
        if (fields != null) {
            builder.append(" { ");
            builder.append(TextUtils.join(" ", fields));
            builder.append(" } ");
        }

        return builder.toString();
    }
}
