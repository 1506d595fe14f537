/*
 * Drives an onboarding screen that collects a parent's name and email-or-phone, holding a
 * ViewState in LiveData and sending one-shot events. Each text change stores the input, recomputes
 * whether Next shows and clears any validation error. Next validates, shows progress, posts the
 * parent through the repository on viewModelScope, then emits GoNext or ShowError.
 */
package com.garvonix.features.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.core.Crash
import com.garvonix.features.onboarding.coppa.EnterCoppaParentInfoRepository
import com.garvonix.features.onboarding.coppa.EnterCoppaParentInfoRepositoryImpl
import com.garvonix.utils.RemindPatterns
import kotlinx.coroutines.launch

class EnterCoppaParentPresenter(
    private val repo: EnterCoppaParentInfoRepository = EnterCoppaParentInfoRepositoryImpl(),
) : ViewModel() {

    data class ViewState(
        val showNextButton: Boolean = false,
        val showValidationError: Boolean = false,
        val showProgressBar: Boolean = false,
    )

    sealed class Events {
        class ShowError(val error: String) : Events()
        object GoNext : Events()
    }

    private var emailOrPhone: String = ""

    private var name: String = ""

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    /**
     * Starts with every flag false, before any input arrives.
     */
    init {
        _viewState.value = ViewState()
    }

    /**
     * Checks only that both fields are non-empty. For example, "a" and "Ann" show the button, but
     * onNextClicked then rejects "a" against the pattern.
     */
    private fun shouldShowNextButton() = emailOrPhone.isNotEmpty() && name.isNotEmpty()

    fun onEmailPhoneChanged(emailOrPhone: String) {
        this.emailOrPhone = emailOrPhone
        _viewState.setUpdate {
            it.copy(showNextButton = shouldShowNextButton(), showValidationError = false)
        }
    }

    fun onNextClicked() {
        // The whole input must match the email-or-phone pattern, since matches rejects partial
        // hits, and the name must be non-empty.
        val isValid = Regex(RemindPatterns.getEmailOrPhonePattern().toString()).matches(emailOrPhone) && name.isNotEmpty()

        _viewState.setUpdate {
            it.copy(showValidationError = !isValid)
        }
        // Invalid input stops here, so no progress bar or request starts.
        if (!isValid) return

        _viewState.setUpdate {
            it.copy(showProgressBar = true)
        }

        viewModelScope.launch {
            repo.postParent(emailOrPhone, name).fold({ (response, code) ->
                _viewState.setUpdate { it.copy(showProgressBar = false) }

                // A null needs or parentEmail counts as satisfied. Only an explicit true is
                // reported through Crash, which hides progress without navigating.
                if (response.child.needs?.parentEmail != true) {
                    _events.value = Events.GoNext
                } else {
                    Crash.assertError("P0 - USER SIGNUP BUG - Posted a parent and got %s response but user still needs parent.", code)
                }
            }, {
                // The failure's localized message becomes the error event, and progress is hidden
                // either way.
                _events.value = Events.ShowError(it.localizedMessage)
                _viewState.setUpdate { it.copy(showProgressBar = false) }
            })
        }
    }

    fun onParentNameChanged(name: String) {
        this.name = name
        _viewState.setUpdate {
            it.copy(showNextButton = shouldShowNextButton(), showValidationError = false)
        }
    }
}
