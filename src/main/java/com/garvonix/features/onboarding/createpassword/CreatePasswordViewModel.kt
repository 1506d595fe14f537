/*
 * Drives the create-password onboarding screen: the typed password and button flags live in a
 * LiveData ViewState, and outcomes go out as one-shot Events. onNextPressed checks the password
 * and then either resets it with the stored identifier and SMS code or saves it through repo. When
 * saving, the user is patched on the server only if authenticated. Every successful path ends in
 * onPasswordCreated, which emits PasswordCreated and marks the terms as viewed. onPhoneVerified
 * replaces the SMS code and runs the same submit path again.
 */
package com.garvonix.features.onboarding.createpassword

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.network.ApiErrorCode
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.shared.models.PendingUser
import kotlinx.coroutines.launch

class CreatePasswordViewModel(
    private val userIdentifier: String?,
    private var smsVerificationCode: String?,
    private val repo: CreatePasswordRepository = CreatePasswordRepositoryImpl()
) : ViewModel() {

    /**
     * Reset mode needs a non-empty identifier and an authenticated user. It is computed once at
     * construction, so a later change in auth state does not switch flows.
     */
    private val isResetPassword = !userIdentifier.isNullOrEmpty() && repo.isUserAuthenticated()

    sealed class Events {
        object PasswordCreated : Events()
        class GoToVerifyPhoneScreen(
            val userIdentifier: String,
            val errorMessage: String
        ) : Events()

        class ShowError(val error: RemindRequestException) : Events()
        class ShowMessage(@StringRes val message: Int) : Events()
    }

    data class ViewState(
        val password: String? = null,
        val shouldUpdatePassword: Boolean = false,
        val showNextButton: Boolean = false,
        val animateNextButton: Boolean = false,
        val showPasswordRetryButton: Boolean = false,
        val animatePasswordRetryButton: Boolean = false,
        val inProgress: Boolean = false,
    )

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    init {
        // In registration mode any stored password is prefilled. shouldUpdatePassword is true only
        // here and is cleared on every keystroke.
        _viewState.value = ViewState(
            password = if (!isResetPassword) repo.getRegistrationPassword() else null,
            shouldUpdatePassword = true
        )
        // Sets showNextButton for the prefilled password, without animation.
        refreshNextButton(false)
    }

    private fun onPasswordCreated() {
        _events.value = Events.PasswordCreated
        sendPasswordCreatedEvent()
    }

    /**
     * The password is stored locally first in every case. An unauthenticated user proceeds at once
     * with no network call.
     */
    private fun patchUser(password: String) {
        repo.setRegistrationPassword(password)
        if (repo.isUserAuthenticated()) {
            val patchRequest = PendingUser(
                password = password
            )

            // inProgress is raised before the request and cleared once the response arrives,
            // whether it succeeds or fails.
            _viewState.setUpdate { it.copy(inProgress = true) }
            viewModelScope.launch {
                val response = repo.patchUser(patchRequest)
                _viewState.setUpdate { it.copy(inProgress = false) }
                when (response) {
                    is Success -> {
                        onPasswordCreated()
                    }
                    is Error -> {
                        _events.value = Events.ShowError(response.failureValue)
                    }
                }
            }
        } else {
            onPasswordCreated()
        }
    }

    private fun refreshNextButton(animate: Boolean) {
        // Next is shown only when the length reaches MIN_PASSWORD_LENGTH. For example, "abcde"
        // hides it and "abcdef" shows it.
        _viewState.setUpdate {
            val password = it.password
            it.copy(
                showNextButton = !password.isNullOrEmpty() &&
                        password.length >= MIN_PASSWORD_LENGTH,
                animateNextButton = animate
            )
        }
    }

    private fun resetPassword(password: String) {
        _viewState.setUpdate { it.copy(inProgress = true) }
        viewModelScope.launch {

            // Without an identifier and a verification code there is nothing to submit
            val userIdentifier = userIdentifier ?: return@launch
            // A missing SMS code clears the progress flag and stops without calling the server.
            val verificationToken = smsVerificationCode ?: run {
                _viewState.setUpdate { it.copy(inProgress = false) }
                return@launch
            }

            val result = repo.setPasswordUsingSmsVerificationCode(
                userIdentifier = userIdentifier,
                code = verificationToken,
                password = password
            )
            _viewState.setUpdate { it.copy(inProgress = false) }
            when (result) {
                is Success -> {
                    onPasswordCreated()
                }
                is Error -> {
                    val error = result.failureValue
                    // An INVALID_TOKEN error sends the user back to phone verification with the
                    // server's message. After verification, onPhoneVerified supplies a new code.
                    _events.value = when (error.errorCode) {
                        ApiErrorCode.INVALID_TOKEN -> {
                            Events.GoToVerifyPhoneScreen(userIdentifier, error.errorMessage)
                        }
                        else -> Events.ShowError(error)
                    }
                }
            }
        }
    }

    private fun sendPasswordCreatedEvent() {
        repo.setUserViewedTos()
    }

    fun onNextPressed() {
        val password = _viewState.value?.password ?: ""
        // Rejects input that is shorter than 6 or blank. Six or more blank characters, such as six
        // spaces, show the spaces error. Shorter input, including empty text or a null password
        // read as "", hides Next and shows the retry button.
        if (password.length < MIN_PASSWORD_LENGTH || password.isBlank()) {
            if (password.isBlank() && password.length >= MIN_PASSWORD_LENGTH) {
                _events.value =
                    Events.ShowMessage(R.string.create_password_spaces_error)
            } else {
                refreshNextButton(false)
                _viewState.setUpdate {
                    it.copy(
                        showPasswordRetryButton = true,
                        animatePasswordRetryButton = true
                    )
                }
            }
        } else if (isResetPassword) {
            resetPassword(password)
        } else {
            patchUser(password)
        }
    }

    /**
     * Each edit stores the text, hides the retry button, and re-evaluates Next with animation.
     */
    fun onPasswordChanged(password: String) {
        _viewState.setUpdate {
            it.copy(
                password = password,
                shouldUpdatePassword = false,
                showPasswordRetryButton = false,
                animatePasswordRetryButton = true
            )
        }
        refreshNextButton(true)
    }

    /**
     * Stores the new code, even a null one, then repeats the full Next handling with the current
     * password, so validation runs again before any reset.
     */
    fun onPhoneVerified(code: String?) {
        smsVerificationCode = code
        onNextPressed()
    }

    companion object {
        /**
         * Shared by the Next-button visibility check and the validation in onNextPressed.
         */
        private const val MIN_PASSWORD_LENGTH = 6
    }

}
