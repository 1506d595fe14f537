package com.garvonix.repos;

/**
 * Lifecycle of a repository that watches local data: initialize before use, startLoader to begin
 * receiving data, cleanup to stop. A repository implements the steps it needs.
 */
public interface RemindRepo {

    default void initialize() {
    }

    default void startLoader() {
    }

    default void cleanup() {
    }
}
