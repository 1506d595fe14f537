/*
 * Backs an onboarding screen that collects a full name, an optional prefix and the signature text.
 * Each name change updates the next button and, until the user opens the signature editor,
 * rebuilds a default signature and its prefixed preview. onNextPressed splits the name, rejects an
 * empty one, then either patches the user through the repository while a progress bar shows, or
 * saves prefs and moves on at once. All screen state lives in one ViewState replaced by copying,
 * and one-off messages and navigation go out through a SingleLiveEvent.
 */
package com.garvonix.features.onboarding.enternamewithsignature

import android.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.PendingUser
import kotlinx.coroutines.launch

class EnterNameWithSignatureViewModel(
    private val isPatchUser: Boolean,
    private val repo: EnterNameWithSignatureRepository = EnterNameWithSignatureRepositoryImpl(),
) : ViewModel() {
    data class ViewState(
        val prefix: String = "",
        val signatureName: String = "",
        val shouldUpdateSignatureName: Boolean = false,
        val showNextButton: Boolean = false,
        val showProgressBar: Boolean = false,
        val animateNextButton: Boolean = false,
        val showEditSignatureContainer: Boolean = false,
        val showPreviewSignature: Boolean = false,
        val previewSignature: String = "",
    )

    sealed class Events {
        class ShowSnackbar(val message: String) : Events()
        object SubmitName : Events()
    }

    private var name = ""
    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState
    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    init {
        _viewState.value = ViewState()
    }

    fun onNameChanged(name: String) {
        this.name = name
        _viewState.setUpdate {
            it.copy(
                showNextButton = name.isNotBlank(),
                animateNextButton = true,
            )
        }

        // Once the edit container is shown, typing the name no longer overwrites a signature the
        // user may have edited. showPreviewSignature reads the showNextButton value set just
        // above, so these two updates must stay in this order.
        if (viewState.value?.showEditSignatureContainer != true) {
            _viewState.setUpdate {
                val signature = defaultSignature()
                val fullSignature = fullSignature(it.prefix, signature)
                it.copy(
                    signatureName = signature,
                    shouldUpdateSignatureName = true,
                    showPreviewSignature = it.showNextButton,
                    previewSignature = fullSignature,
                )
            }
        }
    }

    /**
     * Initial of the first word plus the rest: "Jane Q Doe" gives "J. Q Doe". A single word such
     * as "Cher" is returned as is, and an empty name gives "".
     */
    private fun defaultSignature(): String {
        val (firstName, lastName) = firstAndLastName(name)
        return if (firstName.isEmpty()) {
            lastName
        } else {
            "${firstName.substring(0, 1)}. $lastName"
        }
    }

    fun onNextPressed() {
        val (firstName, lastName) = firstAndLastName(name)
        // Both parts are blank only when the trimmed name is empty, because a name with no space
        // puts all of it in lastName.
        if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) {
            _events.value = Events.ShowSnackbar(
                ResourcesWrapper.get().getString(R.string.no_name_entered)
            )
        } else {
            if (isPatchUser) {
                val userPrefix = viewState.value?.prefix
                // A blank prefix is sent as null, but the signature below still uses the raw
                // prefix, where an empty one adds nothing.
                val prefix = if (userPrefix.isNullOrBlank()) null else userPrefix
                val fullSignature = fullSignature(
                    viewState.value?.prefix ?: "",
                    viewState.value?.signatureName ?: ""
                )
                val pendingUser =
                    PendingUser(prefix, firstName, lastName, null, null, null, null, fullSignature)
                _viewState.setUpdate {
                    it.copy(showProgressBar = true)
                }
                viewModelScope.launch {
                    val result = repo.patchUser(pendingUser)
                    result.fold({
                        _viewState.setUpdate { it.copy(showProgressBar = false) }
                        _events.value = Events.SubmitName
                    }, {
                        // On failure the button is shown again without animation and the progress
                        // bar is hidden, so the user can retry.
                        _viewState.setUpdate { it.copy(showNextButton = true, showProgressBar = false, animateNextButton = false) }
                        _events.value = Events.ShowSnackbar(it.errorMessage)
                    })
                }
            } else {
                // This path stores locally and emits SubmitName without waiting for any result.
                repo.saveUserPrefs(
                    name = name,
                    firstName = firstName,
                    lastName = lastName,
                    signature = viewState.value?.signatureName,
                    prefix = viewState.value?.prefix,
                )
                _events.value = Events.SubmitName
            }
        }
    }

    /**
     * Splits at the first space after trimming. "Ann  Lee" gives "Ann" and " Lee", so the last
     * name keeps an extra space.
     */
    private fun firstAndLastName(inputName: String) = inputName.trim().let {
        val firstSpaceIndex = it.indexOf(" ")
        if (firstSpaceIndex != -1) {
            Pair(it.substring(0, firstSpaceIndex), it.substring(firstSpaceIndex + 1))
        } else {
            Pair("", it)
        }
    }

    fun onPrefixSelected(prefixOptional: String?, noTitleText: String?) {
        var prefix = prefixOptional ?: ""
        // The "no title" option, compared without case, clears the prefix.
        if (prefix.equals(other = noTitleText, ignoreCase = true)) {
            prefix = ""
        }

        _viewState.setUpdate {
            it.copy(prefix = prefix)
        }
    }

    fun onSignatureNameChanged(signatureName: String) {
        _viewState.setUpdate {
            it.copy(
                signatureName = signatureName.trim(),
                shouldUpdateSignatureName = false,
            )
        }
    }

    /**
     * "Dr" with "J. Doe" gives "Dr J. Doe". An empty prefix adds no leading space.
     */
    private fun fullSignature(prefix: String, signatureName: String): String {
        return if (prefix.isEmpty()) {
            signatureName
        } else {
            "$prefix $signatureName"
        }
    }

    /**
     * After this call, onNameChanged stops regenerating the signature and its preview.
     */
    fun onChangeSignatureTextPressed() {
        _viewState.setUpdate {
            it.copy(
                showEditSignatureContainer = true,
                showPreviewSignature = false,
            )
        }
    }
}
