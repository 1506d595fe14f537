/*
 * Closed set of compose-flow dialogs: discard confirmation or error.
 */
package com.garvonix.composer.flow

sealed class ComposeFlowDialog {
    data class DiscardConfirmation(val title : String) : ComposeFlowDialog()
    data class Error(val errorMessage: String) : ComposeFlowDialog()
}
