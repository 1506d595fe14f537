/*
 * Declares the repository contract for translation preferences and maps recipients and selected
 * role filters onto the GraphQL LanguageSetInput types. Role filters go from TargetFilters ids to
 * RecipientRoles, then to LanguageSetRecipientsRole values, and each recipient becomes one
 * LanguageSetInput carrying its target type, uuid and optional role filter.
 */
package com.garvonix.features.translations

import com.apollographql.apollo.api.Input
import com.garvonix.network.Result
import com.garvonix.shared.models.messagetarget.TargetFilters
import kotlinx.coroutines.flow.Flow
import type.LanguageSetFiltersInput
import type.LanguageSetInput
import type.LanguageSetInputTargetType
import type.LanguageSetRecipientsRole

interface PreferredLanguageTranslationPreferencesRepo {
    suspend fun fetchTargetLanguages(recipients: List<Recipients>): Result<Unit, Exception>?
    fun listenForPLTPreferences(): Flow<PreferredLanguageTranslationPreferences?>
    suspend fun updatePLTEnabledFlag(isOn: Boolean)
    suspend fun updatePLTTargetLanguageCodes(targetLanguageCodes: Map<LanguageCodes,TargetLanguageContentIndex>)
    fun preferredLanguageCode(): String?
}

fun Recipients.toLanguageSetInputRoles(): List<LanguageSetRecipientsRole> {
    // A null filter list yields an empty list, and Everyone entries are dropped, so [Everyone,
    // Teacher] gives [TEACHER].
    return filters?.mapNotNull { roles ->
        when (roles) {
            // Everyone adds no role filter
            is RecipientRoles.Everyone -> null
            is RecipientRoles.Student -> LanguageSetRecipientsRole.STUDENT
            is RecipientRoles.Teacher -> LanguageSetRecipientsRole.TEACHER
            is RecipientRoles.Parent -> LanguageSetRecipientsRole.PARENT
            is RecipientRoles.Admin -> LanguageSetRecipientsRole.ADMIN
            is RecipientRoles.Unknown -> LanguageSetRecipientsRole.UNKNOWN__
        }
    } ?: listOf()
}

internal fun List<Recipients>.toLanguageSetInputs(): List<LanguageSetInput> {
    // The output keeps the input order, with one input per recipient.
    return map { recipient ->
        val roles = recipient.toLanguageSetInputRoles()
        LanguageSetInput(
            targetType = when (recipient) {
                is Recipients.Single -> LanguageSetInputTargetType.INDIVIDUAL
                is Recipients.Group -> LanguageSetInputTargetType.GROUP
                is Recipients.Organization -> LanguageSetInputTargetType.ORGANIZATION
                is Recipients.Chat -> LanguageSetInputTargetType.GROUPCHAT
            },
            targetUuid = recipient.uuid,
            filters = Input.optional(
                if (roles.isEmpty()) {
                    // A recipient with no roles, such as one filtered only to Everyone, gets a
                    // null filters value.
                    null
                } else LanguageSetFiltersInput(Input.optional(roles))
            )
        )
    }
}

fun TargetFilters.toRecipientRoles(): List<RecipientRoles> {
    // Only selected filters are mapped, and ids must match exactly: any other id becomes Unknown,
    // so an id of "Student" maps to Unknown.
    return roleTargetFilters.filter { it.selected }.map {
        when (it.id) {
            "student" -> RecipientRoles.Student
            "teacher" -> RecipientRoles.Teacher
            "parent" -> RecipientRoles.Parent
            "admin" -> RecipientRoles.Admin
            "everyone" -> RecipientRoles.Everyone
            else -> RecipientRoles.Unknown
        }
    }
}
