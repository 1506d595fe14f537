/*
 * Row states that set each class row's code text, styling and avatar opacity.
 */
package com.garvonix.features.onboarding.rostering

internal enum class ConfirmRosteredClassRowType {
  ProposedToBeClaimed,
  OwnedToBeClaimed,
  SuggestedToBeArchivedToBeClaimed,
  MarkedToBeArchived,
}
