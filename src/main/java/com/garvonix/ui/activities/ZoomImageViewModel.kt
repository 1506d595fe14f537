/*
 * Runs an image screen's zoom state and its menu flow, in which the view supplies each answer
 * through three delegates. onMenuClicked, in a coroutine, emits an event for each step in turn and
 * reads that delegate's result: menu choice, storage permission, then downloaded image URI. No
 * menu choice ends the flow with no event; a null permission or download result emits ShowError.
 */
package com.garvonix.ui.activities

import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.BaseViewModelWithEvents
import com.garvonix.shared.viewmodel.ViewDelegate
import java.net.URI
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ZoomImageViewModel : BaseViewModelWithEvents<ZoomImageViewModel.ViewState, ZoomImageViewModel.Event>() {
    val downloadPermissionDelegate = ViewDelegate<Unit, Unit>()
    val imageDownloadDelegate = ViewDelegate<URI, Unit>()
    val menuOptionDelegate = ViewDelegate<MenuOption, Unit>()

    /**
     * Seeds the state so the copies made by the zoom callbacks start from unzoomed.
     */
    init {
        setState(ViewState(isImageZoomed = false))
    }

    fun onImageFitScreen() {
        updateState { it.copy(isImageZoomed = false) }
    }

    fun onImageZoomed() {
        updateState { it.copy(isImageZoomed = true) }
    }

    fun onMenuClicked(): Job = viewModelScope.launch {
        val menuOption = menuOptionDelegate.action {
            emitEvent(Event.ShowMenuOptions)
        }.orNull() ?: return@launch

        // The download step runs only after the permission step gives a result.
        downloadPermissionDelegate.action { emitEvent(Event.CheckStoragePermission) }
            .suspendFlatMap { imageDownloadDelegate.action { emitEvent(Event.DownloadImage) } }
            .orNull()
            .let { downloadImageUri ->
                when (downloadImageUri) {
                    null -> emitEvent(Event.ShowError)
                    else -> when (menuOption) {
                        MenuOption.Save -> emitEvent(Event.ShowDownloadSucceeded)
                        MenuOption.Share -> emitEvent(Event.ShowSharingOptions(downloadImageUri))
                    }
                }
            }
    }

    enum class MenuOption {
        Save, Share
    }

    sealed class Event {
        object ShowDownloadSucceeded : Event()
        object ShowError : Event()
        data class ShowSharingOptions(val downloadImageUri: URI) : Event()
        object ShowMenuOptions : Event()
        object CheckStoragePermission : Event()
        object DownloadImage : Event()
    }

    data class ViewState(val isImageZoomed: Boolean)
}
