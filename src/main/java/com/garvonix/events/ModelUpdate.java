package com.garvonix.events;

import androidx.annotation.NonNull;

/**
 * Posted after models of a class were written to the store, so loaders of that class reload.
 */
public class ModelUpdate<T> {

    @NonNull
    public final Class<T> modelClass;

    public ModelUpdate(@NonNull Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public String toString() {
        return "ModelUpdate{" + modelClass.getSimpleName() + "}";
    }
}
