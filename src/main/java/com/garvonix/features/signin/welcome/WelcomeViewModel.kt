/*
 * Holds the welcome screen's state and one-shot navigation events. init sets the first ViewState
 * with login disabled, and checkForRootedDevice later enables login, either at once or through the
 * rooted-device warning delegate. The verification and sign-in callbacks emit events, and
 * onVerificationFlowStarted must run before onVerificationCodeResult so the new-user branch is
 * chosen correctly.
 */
package com.garvonix.features.signin.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.postUpdate
import com.garvonix.core.AppPreferences
import com.garvonix.detect_root.RootChecker
import com.garvonix.features.welcome.WelcomeRepository
import com.garvonix.features.welcome.WelcomeRepositoryImpl
import com.garvonix.shared.viewmodel.ViewDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The injected dispatcher is used only for the root check; onVerificationCodeResult runs on
 * viewModelScope's default dispatcher.
 */
class WelcomeViewModel(
    private val repo: WelcomeRepository = WelcomeRepositoryImpl(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val _viewState = MutableLiveData<WelcomeViewModel.ViewState>()
    private val _events = SingleLiveEvent<Events>()

    val viewState: LiveData<WelcomeViewModel.ViewState> get() = _viewState
    val events: LiveData<Events> get() = _events

    /**
     * Stays null on non-rooted devices, so the view must null-check it before use.
     */
    var rootedDeviceWarningDelegate: ViewDelegate<Unit, Unit>? = null
        private set
    private var isNewUser = false

    fun checkForRootedDevice(rootChecker: RootChecker) {
        viewModelScope.launch(dispatcher) {
            if (!rootChecker.isRooted()) {
                // postUpdate is used here because this coroutine runs on the injected dispatcher,
                // not necessarily the main thread.
                _viewState.postUpdate { copy(canLogin = true) }
            } else {
                // Login is only enabled once the user has acknowledged the warning
                rootedDeviceWarningDelegate = ViewDelegate()
                // action emits the warning event and map enables login; the empty mapFailure
                // leaves canLogin false.
                rootedDeviceWarningDelegate
                    ?.action { _events.postValue(Events.ShowRootedDeviceWarning) }
                    ?.map { _viewState.postUpdate { copy(canLogin = true) } }
                    ?.mapFailure { }
            }
        }
    }

    fun init(isDeveloperBuild: Boolean) {
        // Assigns value directly, so this must be called on the main thread; dev options show if
        // the build flag or the stored preference (default false) is true.
        _viewState.value = ViewState(
            showDevOptions = isDeveloperBuild || AppPreferences.PreferenceTypes.Persistent
                .sharedPref()
                .getBoolean("is_this_a_batphone", false),
            canLogin = false
        )
    }

    fun onDevOptionsClicked() {
        _events.value = Events.GoToDevOptionsEvent
    }

    fun onGoogleAccountSignedIn() {
        _events.value = Events.Authorized
    }

    fun onVerificationCodeResult() {
        viewModelScope.launch {
            // isNewUser defaults to false, so skipping onVerificationFlowStarted takes the
            // existing-user path.
            if (isNewUser) _events.value = Events.GoToSignUpEvent
            else {
                repo.fetchUser()
                _events.value = Events.Authorized
            }
        }
    }

    fun onVerificationFlowStarted(isNewUser: Boolean) {
        this.isNewUser = isNewUser
    }

    data class ViewState(val showDevOptions: Boolean, val canLogin: Boolean)

    sealed class Events {
        object GoToSignUpEvent : Events()
        object GoToDevOptionsEvent : Events()
        object Authorized : Events()
        object ShowRootedDeviceWarning : Events()
    }
}
