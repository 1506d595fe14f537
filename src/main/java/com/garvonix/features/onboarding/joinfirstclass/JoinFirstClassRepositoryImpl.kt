/*
 * Wraps callback-based user, class and nux sources so the join-first-class flow can call them as
 * suspend functions that return a Result, while the remaining members pass straight through to the
 * injected sources. Each suspend call waits on a CompletableDeferred that the source's callback
 * completes.
 */
package com.garvonix.features.onboarding.joinfirstclass

import com.garvonix.models.Group
import com.garvonix.models.User
import com.garvonix.network.Error
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ClassesOperations
import com.garvonix.network.api.NuxOperations
import com.garvonix.network.graphql.ClassInfoByCodeQuery
import com.garvonix.repos.UserRepo
import com.garvonix.repos.UserRepoImpl
import com.garvonix.shared.network.graphql.performRequest
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.CompletableDeferred

/**
 * Each default resolves a shared instance, such as V2's class and nux operations or the global
 * Apollo client, and a caller can replace any of them by passing another.
 */
class JoinFirstClassRepositoryImpl(
        private val userRepo: UserRepo = UserRepoImpl(),
        private val classesSource: ClassesOperations = V2.getInstance().classes(),
        private val userModule: UserModule = UserWrapper.getInstance(),
        private val nuxSource: NuxOperations = V2.getInstance().nux(),
        private val apolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient
) : JoinFirstClassRepository {
    override fun cleanup() {
        userRepo.cleanup()
    }

    override suspend fun getCurrentUser(): Result<User, Unit> {
        // The deferred turns the callback into a suspend result, and await keeps suspending until
        // the callback fires; if it never does, the caller stays suspended.
        val current = CompletableDeferred<Result<User, Unit>>()
        userRepo.getCurrentUser {
            // A null user from the repo is reported as Error(Unit), so callers cannot tell why no
            // user was found.
            if (it != null) {
                current.complete(Success(it))
            } else {
                current.complete(Error(Unit))
            }
        }

        return current.await()
    }

    override fun getNux() {
        // Both arguments are passed as null, and the result is not returned here.
        nuxSource.getNuxForClass(null, null)
    }

    override suspend fun isRequestToJoinEnabledForClass(classCode: String):
            Result<ClassInfoByCodeQuery.Data, Exception> {
        // performRequest turns the query's outcome into a Result, with any failure carried as an
        // Exception.
        return apolloClient.query(ClassInfoByCodeQuery(classCode)).performRequest()
    }

    override fun isUserInUs(): Boolean {
        return userModule.isUserInUS()
    }

    override suspend fun postMembershipToJoinClass(classCode: String): Result<Group, RemindRequestException> {
        val operation = CompletableDeferred<Result<Group, RemindRequestException>>()

        // The success callback keeps only its middle argument, the joined Group, and the failure
        // callback's exception becomes the Error value.
        classesSource.postMembershipToJoinClass(classCode, { _, group, _ ->
            operation.complete(Success(group))
        }) {
            operation.complete(Error(it))
        }

        return operation.await()
    }

    override fun startLoader() {
        userRepo.startLoader()
    }
}
