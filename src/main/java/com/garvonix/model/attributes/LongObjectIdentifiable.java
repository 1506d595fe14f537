package com.garvonix.model.attributes;

/**
 * Something (usually a model builder) that takes a numeric id that may be null; B is the type the
 * setter returns.
 */
public interface LongObjectIdentifiable<B> {
    B setId(Long id);
}
