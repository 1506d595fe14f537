/*
 * Sends the entered number through the repository on viewModelScope and emits one event with the
 * outcome. A success emits ShowVerifyScreen carrying the same number, and an error emits
 * ShowError. By default the view model uses Dispatchers.IO and TwoStepEventPhoneRepositoryImpl.
 */
package com.garvonix.features.settings.twostep

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.network.RemindRequestException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TwoStepEnterPhoneViewModel(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val repo: TwoStepEventPhoneRepository =
        TwoStepEventPhoneRepositoryImpl(ioDispatcher)
) : ViewModel() {
    sealed class Events {
        class ShowVerifyScreen(val address: String) : Events()
        class ShowError(val error: RemindRequestException) : Events()
    }

    private val _events = SingleLiveEvent<Events>()

    val events: LiveData<Events> = _events

    fun onFormSubmitClicked(phoneNumber: String) = viewModelScope.launch {
        // The success branch ignores the Boolean payload, so a true or false success still opens
        // the verify screen.
        repo.requestCode(phoneNumber).fold({
            _events.value = Events.ShowVerifyScreen(phoneNumber)
        }, {
            _events.value = Events.ShowError(it)
        })
    }
}
