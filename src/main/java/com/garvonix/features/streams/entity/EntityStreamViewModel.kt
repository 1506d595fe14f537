/*
 * Holds the title state of the entity stream screen. Construction sets an empty-title state and
 * then launches a coroutine in viewModelScope that fetches the stream's name and copies it into
 * the title.
 */
package com.garvonix.features.streams.entity

import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.BaseViewModel
import kotlinx.coroutines.launch

class EntityStreamViewModel(
        private val streamUuid: String,
        private val repo: EntityStreamRepo = EntityStreamRepoImpl()
    ) : BaseViewModel<EntityStreamViewModel.ViewState>() {

    init {
        // The empty-title state is set before the fetch starts, so the screen has a state while
        // the name loads.
        setState(ViewState())
        loadScreen()
    }

    fun loadScreen() {
        viewModelScope.launch {
            val result = repo.fetchEntityStreamName(streamUuid)

            // The title changes only inside map's block.
            result.map { name ->
                updateState { it.copy(title = name) }
            }
        }
    }

    data class ViewState(val title: String = "")
}
