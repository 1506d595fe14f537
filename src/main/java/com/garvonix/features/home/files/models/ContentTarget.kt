/*
 * Builds this module's ContentTarget model from the target attached to
 * ClassMessageContentFragment. That target comes in two wrapper types, and both unwrap to the same
 * ContentTargetFragment. from first unwraps it, then switches on the fragment's concrete kind to
 * create one of four subclasses. It returns null when the input is null or of a type not listed
 * here.
 */
package com.garvonix.features.home.files.models

import android.annotation.SuppressLint

import fragment.ClassMessageContentFragment
import fragment.ContentTargetFragment

import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
abstract class ContentTarget(open val id: String?) : AutoParcelable {
    companion object {
        fun from(contentTarget: ClassMessageContentFragment.ContentTarget?): ContentTarget? {
            // Both wrapper branches are the same on purpose, because each wrapper holds an
            // identical ContentTargetFragment; a null or unlisted wrapper gives null.
            val contentTargetFragment = when (contentTarget) {
                is ClassMessageContentFragment.ContentTarget1 -> contentTarget.fragments()
                    .contentTargetFragment()
                is ClassMessageContentFragment.ContentTarget2 -> contentTarget.fragments()
                    .contentTargetFragment()
                else -> null
            }
            // Returns null for a null fragment or an unknown target kind, so callers must handle a
            // missing target. For an individual chat, the other user's uuid comes before the name,
            // unlike the order in the other three branches.
            return when (contentTargetFragment) {
                is ContentTargetFragment.AsClassOwnerTarget -> ClassOwnerTarget(
                    contentTargetFragment.id(),
                    contentTargetFragment.name(),
                    contentTargetFragment.classUuid()
                )
                is ContentTargetFragment.AsClassRecipientTarget -> ClassRecipientTarget(
                    contentTargetFragment.id(),
                    contentTargetFragment.name(),
                    contentTargetFragment.classUuid()
                )
                is ContentTargetFragment.AsGroupChatTarget -> GroupChatTarget(
                    contentTargetFragment.id(),
                    contentTargetFragment.name(),
                    contentTargetFragment.chatUuid()
                )
                is ContentTargetFragment.AsIndividualChatTarget -> IndividualChatTarget(
                    contentTargetFragment.id(),
                    contentTargetFragment.otherUserUuid(),
                    contentTargetFragment.otherUserName(),
                    contentTargetFragment.chatUuid()
                )
                else -> null
            }
        }
    }
}
