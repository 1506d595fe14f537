/*
 * Describes one named GraphQL argument and renders it as name:value text. The static factories
 * pick the Type, and the Type decides how toString writes the value: scalars and strings through
 * JsonUtils, DICT as braced nested inputs, and LIST as bracketed strings or nested inputs. Nesting
 * recurses through toString.
 */
package com.garvonix.network.graphql;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.garvonix.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GraphQLInput {

    /**
     * toString handles only these four cases.
     */
    public enum Type {
        SCALAR,
        STRING,
        LIST,
        DICT
    }

    @NonNull
    public final String name;
    /**
     * The value is held as Object, but its real class must match inputType, because toString casts
     * by the type: a List of GraphQLInput for DICT and a List for LIST.
     */
    @NonNull
    public final Object value;
    @NonNull
    public final Type inputType;

    private GraphQLInput(@NonNull String name, @NonNull Object value, @NonNull Type inputType) {
        this.name = name;
        this.value = value;
        this.inputType = inputType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(name);
        builder.append(':');
        switch (inputType) {
            case SCALAR:
            case STRING:
                // SCALAR and STRING share one path here; the two enum values only record which
                // factory built the input.
                builder.append(JsonUtils.stringFromObject(value));
                break;
            case DICT:
                //noinspection unchecked
                List<GraphQLInput> inputs = (List<GraphQLInput>) value;
                builder.append("{");
                // Renders as name:{a, b}, with each nested input written by its own toString and
                // joined by a comma and a space.
                builder.append(TextUtils.join(", ", inputs));
                builder.append("}");
                break;
            case LIST:
                builder.append('[');

                //list is made of strings or inputs
                List<?> listItems = (List<?>) value;
                List<String> formattedInputs = new ArrayList<>(listItems.size());

                for (Object input: listItems) {
                    if (input instanceof String) {
                        formattedInputs.add(JsonUtils.stringFromObject(input));
                    } else if (input instanceof GraphQLInput) {
                        // Each nested input in a list gets its own braces, so a list item renders
                        // as {name:value}; an empty list gives name:[].
                        formattedInputs.add("{" + input + "}");
                    } else {
                        // Any other element class, for example an Integer, fails here, and a null
                        // element fails on getClass instead.
                        throw new IllegalStateException("Object of unknown type in list: " + input.getClass().getSimpleName());
                    }
                }

                builder.append(TextUtils.join(", ", formattedInputs));
                builder.append(']');
                break;
            default:
                throw new IllegalStateException("Unknown input type: " + inputType);
        }

        return builder.toString();
    }

    public static GraphQLInput stringInput(@NonNull String name, @NonNull String value) {
        return new GraphQLInput(name, value, Type.STRING);
    }

    public static GraphQLInput integerInput(@NonNull String name, int value) {
        return new GraphQLInput(name, value, Type.SCALAR);
    }

    public static GraphQLInput floatInput(@NonNull String name, float value) {
        return new GraphQLInput(name, value, Type.SCALAR);
    }

    public static GraphQLInput booleanInput(@NonNull String name, boolean value) {
        return new GraphQLInput(name, value, Type.SCALAR);
    }

    public static GraphQLInput customInput(@NonNull String name, List<GraphQLInput> value) {
        return new GraphQLInput(name, value, Type.DICT);
    }

    public static GraphQLInput listInput(@NonNull String name, List<?> value) {
        return new GraphQLInput(name, value, Type.LIST);
    }
}
