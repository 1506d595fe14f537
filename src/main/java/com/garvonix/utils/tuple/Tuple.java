/*
 * Bundles two values into one object with final fields, mainly so that a method can return a pair;
 * Tuple.of infers both type parameters from its arguments.
 */
package com.garvonix.utils.tuple;

/**
 * Small immutable tuples.
 */
public final class Tuple {

    private Tuple() {
    }

    public static <A, B> Two<A, B> of(A first, B second) {
        return new Two<>(first, second);
    }

    /**
     * A pair of values.
     */
    public static final class Two<A, B> {
        public final A first;
        public final B second;

        public Two(A first, B second) {
            this.first = first;
            this.second = second;
        }
    }
}
