/*
 * Drives the link-phone onboarding screen through a view state for the next button and one-shot
 * events. Typing toggles the button by length. Tapping next requests a code through the repository
 * and, on success, asks the UI to open a verification dialog. Verifying or skipping sets the
 * stored flag and then emits GoNext, while back clears the flag.
 */
package com.garvonix.features.onboarding.linkphone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.features.onboarding.OnboardingNextButtonPresentable
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.network.success
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LinkPhoneViewModel (
    private val repo: LinkPhoneRepository = LinkPhoneRepositoryImpl()
    ) : ViewModel() {

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    data class ViewState(val nextButtonPresentable: OnboardingNextButtonPresentable)

    sealed class Events {
        class ShowCodeVerificationDialog(
            val address: String,
            val updateDevicePrefs: Boolean,
            val confirmationType: ConfirmationType) : Events()

        object GoNext : Events()
    }
    
    /**
     * Starting hidden gives onTextChanged a known baseline to compare against.
     */
    init {
        _viewState.value = ViewState(
            nextButtonPresentable = OnboardingNextButtonPresentable(
                showNextButton = false,
                animateNextButton = false
            )
        )
    }

    private fun linkPhoneAndGoNext() {
        repo.setUserRegistrationLinkPhone()
        _events.value = Events.GoNext
    }

    fun onBackPressed() {
        repo.removeUserRegistrationLinkPhone()
    }

    /**
     * Only success is handled, so a failed request emits no event and leaves the screen unchanged.
     */
    fun onNextButtonClicked(phone: String) = viewModelScope.launch {
        repo.requestCode(phone).success {
            _events.value = Events.ShowCodeVerificationDialog(phone, true, ConfirmationType.AuthedConfirmation)
        }

    }

    fun onPhoneVerified() {
        linkPhoneAndGoNext()
    }

    fun onSkipPressed() {
        linkPhoneAndGoNext()
    }

    fun onTextChanged(phone: String) {
        // With no state yet, the button counts as hidden.
        val oldRenderValue = _viewState.value?.nextButtonPresentable?.showNextButton ?: false
        val newRenderValue = OnboardingNextButtonPresentable(
            showNextButton = phone.length > MIN_PHONE_NUMBER_CHARS,
            animateNextButton = true
        )
        // Only a visibility change publishes state. For example, going from 6 to 7 characters
        // shows the button (7 > 6), while going from 7 to 8 publishes nothing.
        val needsUpdate = oldRenderValue != newRenderValue.showNextButton

        if(needsUpdate){
            _viewState.setUpdate { it.copy(nextButtonPresentable = newRenderValue) }
        }
    }

    companion object {
        /**
         * A number needs more than this many characters, so 7 is the shortest that enables next.
         */
        const val MIN_PHONE_NUMBER_CHARS = 6
    }
}
