package com.garvonix.model.attributes;

/**
 * Something (usually a model builder) that takes a numeric id.
 */
public interface LongIdentifiable {
    LongIdentifiable setId(long id);
}
