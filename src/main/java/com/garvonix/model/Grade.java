/*
 * Immutable grade with a code, a full name and a short name. It can be built by Jackson through
 * the $$$AutoValue_Grade builder, or read from a database cursor through AutoValue_Grade's cursor
 * factories. It is also Parcelable and ContentValuable, but toContentValues is left abstract, so a
 * concrete Grade must come from the AutoValue classes named here. All three strings are required,
 * so build() fails if any is unset.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

import java.util.List;

@AutoValue
@JsonDeserialize(builder = $$$AutoValue_Grade.Builder.class)
public abstract class Grade implements Parcelable, ContentValuable {
    public static Grade create(@NonNull final Cursor cursor) {
        return AutoValue_Grade.createFromCursor(cursor);
    }

    public static List<Grade> createList(@NonNull final Cursor cursor) {
        return AutoValue_Grade.createListFromCursor(cursor);
    }

    public static Builder builder() {
        return new $$$AutoValue_Grade.Builder();
    }

    @JsonProperty("code")
    @NonNull
    public abstract String getCode();

    @JsonProperty("name")
    @NonNull
    public abstract String getName();

    @JsonProperty("short_name")
    @NonNull
    public abstract String getShortName();

    @Override
    public abstract ContentValues toContentValues();

    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<Grade> {
        @Override
        public abstract Grade build();

        @JsonProperty("code")
        public abstract Builder setCode(String code);

        @JsonProperty("name")
        public abstract Builder setName(String name);

        @JsonProperty("short_name")
        public abstract Builder setShortName(String shortName);

    }
}
