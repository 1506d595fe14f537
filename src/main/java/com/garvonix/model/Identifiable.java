package com.garvonix.model;

/**
 * An item that a store can key by its id.
 */
public interface Identifiable<T> {
    T getItemId();
}
