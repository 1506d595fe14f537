package com.garvonix.features.onboarding.rostering

import android.os.Parcelable
import com.garvonix.models.ContactabilityState
import com.garvonix.network.graphql.queries.ConfirmRosteredClassesScreenQuery
import com.garvonix.ui.model.AvatarImageViewPresentable
import com.garvonix.ui.model.RemoteImageAvatar
import kotlinx.parcelize.Parcelize
import type.ClaimAndArchiveClassesRequestInput
import type.ConfirmRosteredClassesIdType

/**
 * One class row of the confirm-rostered-classes screen. idType is what the server calls the class
 * and never changes; rowType is what the row shows now, including the user's choice to archive it.
 * Parcelable, so the options sheet can take it in its arguments.
 */
@Parcelize
data class ConfirmRosteredClassesClassPresentable internal constructor(
    val id: String,
    val name: String,
    val code: String,
    val participantCount: Int,
    val avatar: AvatarImageViewPresentable,
    val isRostered: Boolean,
    val createdAt: String,
    internal val idType: ConfirmRosteredClassTypes,
    internal val rowType: ConfirmRosteredClassRowType
) : Parcelable

/**
 * The classes with a type this app knows, as rows; a class of an unknown type is left out, so the
 * result can be shorter than the input.
 */
internal fun List<ConfirmRosteredClassesScreenQuery.Class>.toPresentables(): List<ConfirmRosteredClassesClassPresentable> =
    mapNotNull { it.toPresentable() }

/**
 * The row with the archive choice made (marked to be archived) or undone (back to the claimed row
 * its idType implies).
 */
internal fun ConfirmRosteredClassesClassPresentable.withNewUserAction(selectedToArchive: Boolean): ConfirmRosteredClassesClassPresentable =
    if (selectedToArchive) {
        copy(rowType = ConfirmRosteredClassRowType.MarkedToBeArchived)
    } else {
        when (rowType) {
            ConfirmRosteredClassRowType.ProposedToBeClaimed,
            ConfirmRosteredClassRowType.OwnedToBeClaimed,
            ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed -> this
            ConfirmRosteredClassRowType.MarkedToBeArchived -> copy(rowType = claimedRowTypeOf(idType))
        }
    }

/**
 * The rows as the claim-and-archive request takes them: id and server type only.
 */
internal fun List<ConfirmRosteredClassesClassPresentable>.toClaimAndArchiveClassesRequestInput(): List<ClaimAndArchiveClassesRequestInput> =
    map {
        ClaimAndArchiveClassesRequestInput(
            id = it.id,
            idType = when (it.idType) {
                ConfirmRosteredClassTypes.Proposed -> ConfirmRosteredClassesIdType.PROPOSED_GROUP
                ConfirmRosteredClassTypes.Owned -> ConfirmRosteredClassesIdType.OWNED
                ConfirmRosteredClassTypes.SuggestedArchived -> ConfirmRosteredClassesIdType.SUGGESTED_ARCHIVE
            }
        )
    }

private fun ConfirmRosteredClassesScreenQuery.Class.toPresentable(): ConfirmRosteredClassesClassPresentable? {
    val type = when (idType) {
        ConfirmRosteredClassesIdType.PROPOSED_GROUP -> ConfirmRosteredClassTypes.Proposed
        ConfirmRosteredClassesIdType.OWNED -> ConfirmRosteredClassTypes.Owned
        ConfirmRosteredClassesIdType.SUGGESTED_ARCHIVE -> ConfirmRosteredClassTypes.SuggestedArchived
        ConfirmRosteredClassesIdType.UNKNOWN__ -> return null
    }
    return ConfirmRosteredClassesClassPresentable(
        id = id,
        name = name,
        code = code,
        participantCount = participantCount,
        // A class has no reachability; without a picture the row shows the initials of its name.
        avatar = RemoteImageAvatar(
            fullName = name,
            contactabilityState = ContactabilityState.NONE,
            imageUrl = avatar.fragments.presentedAvatarFrag.asRemoteImageAvatar?.imageUrl
        ),
        isRostered = isRostered,
        createdAt = createdAtString,
        idType = type,
        // A class the server suggests archiving starts marked to be archived until the user
        // unmarks it.
        rowType = if (type == ConfirmRosteredClassTypes.SuggestedArchived) {
            ConfirmRosteredClassRowType.MarkedToBeArchived
        } else {
            claimedRowTypeOf(type)
        }
    )
}

private fun claimedRowTypeOf(idType: ConfirmRosteredClassTypes): ConfirmRosteredClassRowType =
    when (idType) {
        ConfirmRosteredClassTypes.Proposed -> ConfirmRosteredClassRowType.ProposedToBeClaimed
        ConfirmRosteredClassTypes.Owned -> ConfirmRosteredClassRowType.OwnedToBeClaimed
        ConfirmRosteredClassTypes.SuggestedArchived -> ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed
    }
