/*
 * Three class categories: proposed, owned and suggested for archiving.
 */
package com.garvonix.features.onboarding.rostering

internal enum class ConfirmRosteredClassTypes {
  Proposed,
  Owned,
  SuggestedArchived;
}
