package com.garvonix.features.chatfeed

import com.garvonix.composer.compose.setUpdate
import kotlinx.coroutines.flow.collect

// Clears the enabled flag first, then mirrors every preference change into the view state.
internal suspend fun syncPreferredLanguageTranslations(
    model: ChatStreamComposerViewModel,
    vm: ChatStreamComposerViewModel,
) {
    model.preferredTranslationsRepo.updatePLTEnabledFlag(false)
    // Suspends while the preference flow emits, so nothing after this call runs until it
    // completes.
    vm.preferredTranslationsRepo.listenForPLTPreferences().collect { preferences ->
        vm.preferredLanguageTranslation = preferences
        // Null preferences show translation as off.
        vm._viewState.setUpdate { viewState ->
            viewState.copy(isPreferredLanguageTranslationOn = preferences?.isOn ?: false)
        }
    }
}
