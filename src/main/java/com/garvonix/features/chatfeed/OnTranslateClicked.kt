/*
 * Loads both language lists, updates state through the translate delegate's action, then opens the
 * outgoing-message language picker with the action's result and the current body.
 */
package com.garvonix.features.chatfeed

suspend fun onTranslateClicked(vm: ChatStreamComposerViewModel, currentBody: String) {
    val primaryLanguages = vm.repo.primaryLanguages()
    val allLanguages = vm.repo.allLanguages()

    // A null delegate leaves result null, so no picker opens.
    val result = vm.translateMessageDelegate?.action {
        vm.state.update { onTranslateClickedAction(it, primaryLanguages, allLanguages) }
    }

    result?.map { languagePickerViewEntities ->
        vm.onAsyncEvent(
            OpenOutgoingMessageTranslateLanguagePickerSheetEntityDiff(
                languagePickerViewEntities, currentBody
            )
        )
    }
}
