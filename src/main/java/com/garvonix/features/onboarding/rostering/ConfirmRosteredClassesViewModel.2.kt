package com.garvonix.features.onboarding.rostering

import com.garvonix.composer.recipients.createAvatarImageViewPresentable
import com.garvonix.network.graphql.queries.ConfirmRosteredClassesScreenQuery
import type.ClaimAndArchiveClassesRequestInput
import type.ConfirmRosteredClassesIdType

/**
 * Taking all the classes passed, making [ConfirmRosteredClassesClassPresentable] from the ones with a known type,
 * and returning the list of them
 */
internal fun List<ConfirmRosteredClassesScreenQuery.Class>.toPresentables(): List<ConfirmRosteredClassesClassPresentable> =
    mapNotNull { it.toPresentable() }

/**
 * Transforms a [ConfirmRosteredClassesClassPresentable] by selecting the archive action or un-selecting the archive
 * action.
 */
internal fun ConfirmRosteredClassesClassPresentable.withNewUserAction(selectedToArchive: Boolean): ConfirmRosteredClassesClassPresentable =
    if (selectedToArchive) {
        // Marking replaces any claimed row type; idType is kept so the row can be restored later.
        copy(rowType = ConfirmRosteredClassRowType.MarkedToBeArchived)
    } else {
        toClaimedClass()
    }

/**
 * Convenience function for converting API responses into easily usable [ConfirmRosteredClassesClassPresentable].
 */
private fun ConfirmRosteredClassesScreenQuery.Class.toPresentable(): ConfirmRosteredClassesClassPresentable? {
    // Unknown API types map to null, so toPresentables drops them and the result can be shorter
    // than the input.
    return idType.toConfirmRosteredClassType()?.let {
        ConfirmRosteredClassesClassPresentable(
            id = id,
            name = name,
            code = code,
            studentCount = participantCount,
            avatar = avatar.fragments.presentedAvatarFrag.createAvatarImageViewPresentable(isUnread = true),
            ownedByCurrentTeacher = isRostered,
            createdAtString = createdAtString,
            idType = it,
            rowType = when (it) {
                ConfirmRosteredClassTypes.Proposed -> ConfirmRosteredClassRowType.ProposedToBeClaimed
                ConfirmRosteredClassTypes.Owned -> ConfirmRosteredClassRowType.OwnedToBeClaimed
                // Suggested-archive classes default to archived until the user unmarks them.
                ConfirmRosteredClassTypes.SuggestedArchived -> ConfirmRosteredClassRowType.MarkedToBeArchived
            }
        )
    }
}

private fun ConfirmRosteredClassesClassPresentable.toClaimedClass(): ConfirmRosteredClassesClassPresentable =
    when (rowType) {
        // Rows not marked for archive are already claimed, so deselecting them returns the same
        // instance.
        ConfirmRosteredClassRowType.ProposedToBeClaimed,
        ConfirmRosteredClassRowType.OwnedToBeClaimed,
        ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed -> this
        // Unmarking restores the claimed row from idType, which never changes, so a row always
        // returns to the state its API type implies.
        ConfirmRosteredClassRowType.MarkedToBeArchived -> when (idType) {
            ConfirmRosteredClassTypes.Proposed -> copy(rowType = ConfirmRosteredClassRowType.ProposedToBeClaimed)
            ConfirmRosteredClassTypes.Owned -> copy(rowType = ConfirmRosteredClassRowType.OwnedToBeClaimed)
            // A suggested-archive class starts marked for archive, so unmarking it needs its own
            // claimed row type rather than reusing OwnedToBeClaimed.
            ConfirmRosteredClassTypes.SuggestedArchived -> copy(rowType = ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed)
        }
    }

/**
 * Convenience function for turning enums from the API into our specific [ConfirmRosteredClassTypes]
 * This is an intentional "render nothing" so we can't crash if backend adds new types!
 */
private fun ConfirmRosteredClassesIdType.toConfirmRosteredClassType(): ConfirmRosteredClassTypes? =
    when (this) {
        ConfirmRosteredClassesIdType.PROPOSED_GROUP -> ConfirmRosteredClassTypes.Proposed
        ConfirmRosteredClassesIdType.OWNED -> ConfirmRosteredClassTypes.Owned
        ConfirmRosteredClassesIdType.SUGGESTED_ARCHIVE -> ConfirmRosteredClassTypes.SuggestedArchived
        // This intentionally does nothing if we get an unknown type.
        ConfirmRosteredClassesIdType.UNKNOWN__ -> null
    }

/**
 * Convenience function for turning lists of presentable into input for sending to API
 */
fun List<ConfirmRosteredClassesClassPresentable>.toClaimAndArchiveClassesRequestInput(): List<ClaimAndArchiveClassesRequestInput> =
    map {
        // Only id and idType are sent; the row type, including the archive choice, is not part of
        // this input.
        ClaimAndArchiveClassesRequestInput(
            id = it.id,
            idType = when (it.idType) {
                ConfirmRosteredClassTypes.Proposed -> ConfirmRosteredClassesIdType.PROPOSED_GROUP
                ConfirmRosteredClassTypes.Owned -> ConfirmRosteredClassesIdType.OWNED
                ConfirmRosteredClassTypes.SuggestedArchived -> ConfirmRosteredClassesIdType.SUGGESTED_ARCHIVE
            }
        )
    }
