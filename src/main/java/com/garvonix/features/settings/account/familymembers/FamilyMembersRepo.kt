/*
 * Contract for reading the current user, refreshing and observing the family, and removing one
 * family relationship.
 */
package com.garvonix.features.settings.account.familymembers

import com.garvonix.models.Family
import com.garvonix.models.User
import com.garvonix.network.Result
import kotlinx.coroutines.flow.Flow

interface FamilyMembersRepo {
    suspend fun currentUser(): Result<User, Exception>

    suspend fun fetchFamilyMembers(): Result<Unit, Exception>

    suspend fun listenForFamilyMembers(): Flow<Family>

    /**
     * isParent tells whether userId is the parent in the relationship to remove.
     */
    suspend fun removeFamilyMember(userId: Long, isParent: Boolean): Result<Unit, Exception>
}
