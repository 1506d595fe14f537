package com.garvonix.composer.flow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.composer.compose.DialogEventsDelegate
import com.garvonix.composer.compose.DialogEventsEmitter
import com.garvonix.composer.data.room.Composition

/**
 * The compose flow itself: which of its screens is on, and what leaving it asks first.
 */
class ComposeFlowViewModel : ViewModel(), DialogEventsEmitter<ComposeFlowDialog> by DialogEventsDelegate() {

    val viewState = MutableLiveData(ComposeFlowViewState(showNextButton = false, currentScreen = ComposeFlowScreen.COMPOSE))

    fun showScreen(screen: ComposeFlowScreen) {
        viewState.value = ComposeFlowViewState(showNextButton = screen == ComposeFlowScreen.SHARE_TO, currentScreen = screen)
    }

    /**
     * Back: the picker returns to the compose screen; the compose screen asks before a composition
     * with anything in it is left. Returns whether the flow may close now.
     */
    fun onBackPressed(composition: Composition, discardTitle: String): Boolean {
        if (viewState.value?.currentScreen == ComposeFlowScreen.SHARE_TO) {
            showScreen(ComposeFlowScreen.COMPOSE)
            return false
        }
        if (composition.messageText.isBlank() && composition.recipients.isEmpty() && composition.attachmentIds.isEmpty()) {
            return true
        }
        postNewDialogEvent(ComposeFlowDialog.DiscardConfirmation(discardTitle))
        return false
    }
}
