/*
 * Drives the onboarding role picker: the view model seeds its view state, current role and admin
 * flag from the repository, and each click handler overwrites role and flag before calling the
 * shared selection path. Selection passes the lowercased role to event tracking, stores the admin
 * flag, then either patches the current user first or saves the role directly. Success saves the
 * role and emits RoleSelected through a SingleLiveEvent; a patch failure emits ShowError instead.
 * onResume rebuilds the admin-visibility state, fetching geo settings first only when the stored
 * home country is blank.
 */
package com.garvonix.features.onboarding.rolepicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.core.Crash
import com.garvonix.eventtracking.EventsWrapper
import com.garvonix.models.UserRole
import com.garvonix.network.RemindRequestException
import com.garvonix.network.success
import com.garvonix.shared.models.PendingUser
import kotlinx.coroutines.launch
import java.util.Locale

internal class RolePickerViewModel(
    private val isPatchUser: Boolean,
    private val repo: RolePickerRepository = RolePickerRepositoryImpl()
) : ViewModel() {

    data class ViewState(
        val showAdminRole: Boolean
    )

    sealed class Events {
        class ShowError(val exception: RemindRequestException) : Events()
        object RoleSelected : Events()
    }

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    private var role: UserRole
    private var isAdmin: Boolean

    init {
        _viewState.value = ViewState(repo.isUserInUsOrCa)
        role = repo.registrationRole.let {
            // A blank stored registration role maps to UNKNOWN rather than being parsed, so an
            // empty value gives UNKNOWN.
            if (it.isBlank()) UserRole.UNKNOWN else UserRole.fromString(it)
        }
        isAdmin = repo.isRegisteringAsAdmin
    }

    private fun handleRoleSelected() {
        Crash.assertFalse(role == UserRole.UNKNOWN, "Unknown role for user")

        EventsWrapper.getInstance().setUserRoleString(role.value().lowercase(Locale.getDefault()))

        repo.setUserIsRegisteringAsAdmin(isAdmin)

        // With isPatchUser set, the role is saved and RoleSelected is emitted only after the
        // server patch succeeds; otherwise both happen at once.
        if (isPatchUser) {
            patchUser(role)
        } else {
            onRoleSelectionSuccess(role)
        }
    }

    private fun onRoleSelectionSuccess(role: UserRole) {
        repo.saveUserRole(role.value())
        _events.value = Events.RoleSelected
    }

    private fun patchUser(role: UserRole) {
        val pendingUser = PendingUser(role = role)
        viewModelScope.launch {
            repo.patchCurrentUser(pendingUser).fold(
                onValue = {
                    onRoleSelectionSuccess(role)
                },
                onError = {
                    _events.value = Events.ShowError(it)
                }
            )
        }
    }

    fun onResume() {
        if (repo.userHomeCountry.isBlank()) {
            viewModelScope.launch {
                // The view state is rebuilt only when the geo-settings fetch succeeds; otherwise
                // this call leaves it unchanged.
                repo.getGeoSettings().success {
                    _viewState.value = ViewState(repo.isUserInUsOrCa)
                }
            }
        } else {
            _viewState.value = ViewState(repo.isUserInUsOrCa)
        }
    }

    fun onTeacherClicked() {
        role = UserRole.TEACHER
        isAdmin = false
        handleRoleSelected()
    }

    fun onParentClicked() {
        role = UserRole.PARENT
        isAdmin = false
        handleRoleSelected()
    }

    fun onStudentClicked() {
        role = UserRole.STUDENT
        isAdmin = false
        handleRoleSelected()
    }

    fun onAdminClicked() {
        // Admin has no role of its own: it is recorded as TEACHER with the admin flag set.
        role = UserRole.TEACHER
        isAdmin = true
        handleRoleSelected()
    }
}
