package com.garvonix.shared.models;

import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * One choice in a single-selection list: the title shown, and the value it stands for, as a string
 * or as a Parcelable (e.g. an Organization).
 */
public abstract class SingleSelectionItem<T extends Parcelable> implements Parcelable {
    public static <T extends Parcelable> Builder<T> builder() {
        return new $AutoValue_SingleSelectionItem.Builder<T>();
    }

    public abstract String getTitle();

    @Nullable
    public abstract String getStringData();

    @Nullable
    public abstract T getParcelableData();

    public abstract static class Builder<T extends Parcelable> {
        public abstract Builder<T> setTitle(String title);

        public abstract Builder<T> setStringData(@Nullable String stringData);

        public abstract Builder<T> setParcelableData(@Nullable T parcelableData);

        public abstract SingleSelectionItem<T> build();
    }
}
