/*
 * Holds the single app-wide RepoCreator, which must be assigned before first use.
 */
package com.garvonix.repos

object RepoFactory {
    lateinit var repoCreator:RepoCreator

    fun getInstance(): RepoCreator {
        // This throws UninitializedPropertyAccessException if repoCreator was never assigned.
        return repoCreator
    }
}
