package com.garvonix.models;

/**
 * A builder of model T. Jackson deserializes models through their builder, finishing with build().
 */
public interface ModelBuilder<T> {
    T build();
}
