/*
 * Drives the onboarding step where the user types a full name, publishing a ViewState and one-shot
 * Events as LiveData. The init block fills the state from the repository's stored registration
 * name and roles. onTextChanged shows or hides the next button as the text becomes blank or not.
 * onNextPressed splits the name, then either patches the user through the repository or saves it
 * locally, and signals GoNext or ShowError. onBackPressed clears the saved name only in the
 * local-save mode.
 */
package com.garvonix.features.onboarding.entername

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.features.onboarding.OnboardingNextButtonPresentable
import com.garvonix.models.UserRole
import com.garvonix.network.RemindRequestException
import com.garvonix.shared.models.PendingUser
import kotlinx.coroutines.launch

/**
 * patchUser selects the path in onNextPressed (remote patch or local save) and whether back-press
 * clears saved data.
 */
class EnterFullNameViewModel(
    private val patchUser: Boolean,
    private val repo: EnterFullNameRepository = EnterFullNameRepositoryImpl(),
) : ViewModel() {

    sealed class Events {
        object GoNext : Events()
        class ShowError(val error: RemindRequestException) : Events()
    }

    data class FullNamePresentable(val fullName: String, val shouldSetFullName: Boolean)
    data class FullNameSubTextPresentable(
        @StringRes val subText: Int = R.string.enter_name_not_teacher_sub_title,
        val shouldShowSubText: Boolean
    )

    data class ViewState(
        val fullNamePresentable: FullNamePresentable = FullNamePresentable("", false),
        val fullNameSubTextPresentable: FullNameSubTextPresentable =
            FullNameSubTextPresentable(shouldShowSubText = false),
        val isNextButtonEnabled: Boolean = true,
        val nextButtonPresentable: OnboardingNextButtonPresentable = OnboardingNextButtonPresentable(
            false,
            false
        ),
        val showProgressBar: Boolean = false
    )

    private val _viewState = MutableLiveData<ViewState>()
    private val _events = SingleLiveEvent<Events>()

    val viewState: LiveData<ViewState> get() = _viewState
    val events: LiveData<Events> get() = _events

    init {
        val defaultText = repo.getUserRegistrationName() ?: ""

        // With ||, a non-teacher registration role alone is enough to show the sub text; for
        // example, patchUser false with registration role TEACHER gives false.
        val shouldShowSubText =
            (patchUser && repo.getUserRole() != UserRole.TEACHER) ||
                UserRole.fromString(repo.getUserRegistrationRole()) != UserRole.TEACHER

        _viewState.value = ViewState(
            fullNamePresentable = FullNamePresentable(
                defaultText,
                shouldSetFullName = defaultText.isNotEmpty()
            ),
            fullNameSubTextPresentable = FullNameSubTextPresentable(shouldShowSubText = shouldShowSubText)
        )
    }

    fun onBackPressed() {
        if (!patchUser) {
            repo.deleteUserNameInfo()
        }
    }

    fun onNextPressed(fullName: String) {
        if (fullName.isEmpty()) return
        // Disabling the button here blocks repeat presses while a patch request runs; only the
        // failure branch below turns it back on.
        _viewState.setUpdate { it.copy(isNextButtonEnabled = false) }
        // Split at the first space; without a space the whole text becomes the last name.
        val firstSpaceIndex = fullName.indexOf(' ')
        val firstName: String
        val lastName: String
        // Example: "Ana Maria Cruz" gives firstName "Ana" and lastName "Maria Cruz"; "Ana " gives
        // lastName "".
        if (firstSpaceIndex != -1) {
            firstName = fullName.substring(0, firstSpaceIndex)
            lastName = fullName.substring(firstSpaceIndex + 1)
        } else {
            firstName = ""
            lastName = fullName
        }

        if (patchUser) {
            val user = PendingUser(
                firstName = firstName,
                lastName = lastName
            )
            _viewState.setUpdate { it.copy(showProgressBar = true) }
            viewModelScope.launch {
                // The first lambda handles success and the second handles a
                // RemindRequestException; both hide the progress bar, but only failure re-enables
                // the button so the user can retry.
                _events.value = repo.patchUser(user).fold(
                    {
                        _viewState.setUpdate { state -> state.copy(showProgressBar = false) }
                        Events.GoNext
                    },
                    {
                        _viewState.setUpdate { state -> state.copy(showProgressBar = false, isNextButtonEnabled = true) }
                        Events.ShowError(it)
                    }
                )
            }
        } else {
            repo.saveUserNameInfo(
                fullName,
                firstName,
                lastName
            )
            _events.value = Events.GoNext
        }
    }

    fun onTextChanged(name: String) {
        // A missing state counts as the button being hidden; the state is copied only when
        // visibility actually flips, so typing more non-blank text emits nothing new.
        val showNextButton = viewState.value?.nextButtonPresentable?.showNextButton ?: false
        // Whitespace-only input such as "   " counts as blank and hides the button.
        val shouldShowNextButton = name.isNotBlank()
        if (showNextButton != shouldShowNextButton) {
            _viewState.setUpdate {
                it.copy(
                    nextButtonPresentable = OnboardingNextButtonPresentable(
                        shouldShowNextButton,
                        true
                    )
                )
            }
        }
    }
}
