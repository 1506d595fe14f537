package com.garvonix.features.settings.twostep

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.network.RemindRequestException
import com.garvonix.network.V2
import com.garvonix.network.api.DevicesOperations
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.TokenWithDevice
import com.garvonix.users.AccessTokenManager
import com.garvonix.users.AccessTokenWrapper
import kotlinx.parcelize.Parcelize

/**
 * Backs the one-time code sheet. The code typed into the sheet is either confirmed with the server
 * here (devices.postSMS; the token it answers becomes the access token) or, when the caller uses the
 * code itself (a password reset or change), handed on unchecked. Either way the outcome goes out on
 * the event bus as DeviceVerificationSuccess; an address that belongs to another account goes out as
 * ClaimOrMergeNeeded.
 */
class CodeVerificationViewModel(
    private val address: String,
    error: String?,
    private val shouldVerifyCode: Boolean,
    private val confirmationType: ConfirmationType,
    private val confirmationUIEvents: ConfirmationUIEvents?,
    private val confirmationReasons: ConfirmationReasons?,
    private val devices: DevicesOperations = V2.getInstance().devices(),
    private val accessTokenManager: AccessTokenManager = AccessTokenWrapper.getAccessTokenManager(),
    private val eventBus: EventBusWrapper = EventBusWrapper.get()
) : ViewModel() {

    /** Why a sign-in has to confirm the device the code was sent to. */
    sealed class ConfirmationReasons : Parcelable {
        abstract val address: String

        @Parcelize
        data class Unconfirmed(override val address: String) : ConfirmationReasons()

        @Parcelize
        data class Reconfirm(override val address: String) : ConfirmationReasons()

        @Parcelize
        data class NewDevice(override val address: String) : ConfirmationReasons()
    }

    data class ViewState(
        val title: String,
        @DrawableRes val icon: Int,
        val description: String,
        @StringRes val ctaText: Int,
        @StringRes val ctaLink: Int,
        val error: String?
    )

    sealed class Events {
        data class GoToMoreOptionsScreen(val address: String) : Events()
        object DismissDialog : Events()
    }

    private val isEmail = address.contains('@')

    private val _viewState = MutableLiveData(initialState(error))
    val viewState: LiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    /** True while a code is with the server, so a second submit of the same code is dropped. */
    private var submitting = false

    fun onFormSubmitClick(code: String) {
        if (submitting) {
            return
        }
        // A code the server has to confirm: the caller only asked to check it, or a sign-in is
        // waiting on this device's confirmation.
        if (!shouldVerifyCode && confirmationReasons == null) {
            succeed(null, code)
            return
        }
        submitting = true
        _viewState.value = _viewState.value?.copy(error = null)
        devices.postSMS(address, code, confirmationType is ConfirmationType.AuthedConfirmation, { _, tokenWithDevice, _ ->
            submitting = false
            tokenWithDevice?.token?.let { accessTokenManager.setAccessToken(it) }
            succeed(tokenWithDevice, code)
        }, { requestException ->
            submitting = false
            onVerificationFailed(requestException)
        })
    }

    fun onSeeMoreOptionsClicked() {
        _events.value = Events.GoToMoreOptionsScreen(address)
    }

    /** The sheet was closed without a code: nothing goes out on the bus. */
    fun onClosed() {
        submitting = false
    }

    private fun succeed(tokenWithDevice: TokenWithDevice?, code: String) {
        eventBus.post(DeviceVerificationSuccess(tokenWithDevice, address, code))
        _events.value = Events.DismissDialog
    }

    private fun onVerificationFailed(requestException: RemindRequestException?) {
        val claimToken = requestException?.fieldErrors?.get(CLAIM_TOKEN)
        if (!claimToken.isNullOrEmpty()) {
            eventBus.post(ClaimOrMergeNeeded(claimToken))
            _events.value = Events.DismissDialog
            return
        }
        val message = requestException?.errorMessage?.takeIf { it.isNotBlank() }
            ?: ResourcesWrapper.get().getString(R.string.code_verification_invalid_code)
        _viewState.value = _viewState.value?.copy(error = message)
    }

    private fun initialState(error: String?): ViewState {
        val resources = ResourcesWrapper.get()
        val title = when (confirmationReasons) {
            is ConfirmationReasons.NewDevice -> R.string.code_verification_title_new_device
            is ConfirmationReasons.Reconfirm -> R.string.code_verification_title_reconfirm
            is ConfirmationReasons.Unconfirmed, null -> when {
                confirmationUIEvents is ConfirmationUIEvents.SignUpFlow.Email || isEmail ->
                    R.string.code_verification_title_email
                else -> R.string.code_verification_title_phone
            }
        }
        val description = when (confirmationReasons) {
            is ConfirmationReasons.NewDevice -> R.string.code_verification_description_new_device
            is ConfirmationReasons.Reconfirm -> R.string.code_verification_description_reconfirm
            is ConfirmationReasons.Unconfirmed, null -> R.string.code_verification_description
        }
        return ViewState(
            title = resources.getString(title),
            icon = if (isEmail) R.drawable.code_verification_email else R.drawable.code_verification_phone,
            description = resources.getString(description, address),
            ctaText = R.string.code_verification_no_code,
            ctaLink = R.string.code_verification_see_other_options,
            error = error
        )
    }

    private companion object {
        /** The field of an error answer that carries the token to claim or merge the address's account. */
        const val CLAIM_TOKEN = "claim_token"
    }
}
