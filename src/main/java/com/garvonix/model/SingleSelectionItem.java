/*
 * Immutable, parcelable selection entry with a required title and optional payload. The payload is
 * either a string or a value of the type parameter, which must itself be Parcelable so the whole
 * item can be parcelled.
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SingleSelectionItem<T extends Parcelable> implements Parcelable {
    /**
     * The type parameter is fixed when the builder is created, and the setParcelableData argument
     * must match it.
     */
    public static <T extends Parcelable> Builder<T> builder() {
        return new $AutoValue_SingleSelectionItem.Builder<T>();
    }

    public abstract String getTitle();

    @Nullable
    public abstract String getStringData();

    @Nullable
    public abstract T getParcelableData();

    @AutoValue.Builder
    public static abstract class Builder<T extends Parcelable> {
        public abstract Builder<T> setTitle(String title);

        public abstract Builder<T> setStringData(@Nullable String stringData);

        public abstract Builder<T> setParcelableData(@Nullable T parcelableData);

        public abstract SingleSelectionItem<T> build();
    }
}
