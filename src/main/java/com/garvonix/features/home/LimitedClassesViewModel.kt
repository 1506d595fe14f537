/*
 * Shows the limited-classes dialog only until the repo reports it as seen. A call first marks the
 * dialog as seen, then fetches the class names, and emits one event only when the list is
 * non-empty. Any later call returns early.
 */
package com.garvonix.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LimitedClassesViewModel(private val repo: ClassInfoRepo = ClassInfoRepoImpl(ioDispatcher = Dispatchers.IO)) : ViewModel() {

    private val _events = SingleLiveEvent<FirstTimeDialogEvent>()
    val events: LiveData<FirstTimeDialogEvent> = _events

    fun fetchLimitedClasses() {
        viewModelScope.launch {
            // only do this one time
            if (repo.hasFirstTimeDialogBeenSeen()) return@launch

            // marked as seen even when there are no limited classes to show
            repo.firstTimeDialogSeen()
            val firstTimeLimitedClasses = repo.fetchLimitedClasses()
            if (firstTimeLimitedClasses.isNotEmpty()) {
                // Assigning value directly works here because viewModelScope runs on the main
                // dispatcher.
                _events.value = FirstTimeDialogEvent(firstTimeLimitedClasses)
            }
        }
    }

    data class FirstTimeDialogEvent(val limitedClasses: List<String>)
}
