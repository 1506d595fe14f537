/*
 * Drives an admin role selection screen: the user opens a role picker, picks a role, and, when the
 * role's value is "Other" in any letter case, types a free-text role. Each handler updates the
 * private field state first and then copies a new ViewState from it, so visibility flags are
 * always computed from the latest fields. Durable screen state goes out through viewState, while
 * one-off actions go out through the events stream. onNextPressed saves one role string through
 * the repository and then emits RoleSelected.
 */
package com.garvonix.features.registration.admin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.models.AdminRole
import com.garvonix.models.AdminRoleItem
import com.garvonix.shared.models.SingleSelectionItem

class AdminSelectRoleViewModel (
    private val repo : AdminSelectRoleRepository = AdminSelectRoleRepositoryImpl()
) :
    ViewModel() {

    // region view state
    data class ViewState(
        val adminRole: String = "",
        val showKeyboardForOtherRole: Boolean = false,
        val adminRoleOther: String = "",
        val shouldSetAdminOtherRole : Boolean = false,
        val showOtherRoleContainer: Boolean = false,
        val showNextButton: Boolean = false,
        val animateNextButton: Boolean = false,
        val showInvalidRoleText: Boolean = false
    )

    /**
     * Holds the only writable copy of the state; the view reads it through viewState.
     */
    private val _viewState: MutableLiveData<ViewState> = MutableLiveData()
    val viewState: LiveData<ViewState> = _viewState

    init {
        // Starts with all defaults: empty role, with the other-role container, the Next button and
        // the invalid text all hidden.
        _viewState.value = ViewState()
    }

    // endregion

    // region events
    sealed class Events {
        object ShowRolePickerDropdown : Events()
        object RoleSelected : Events()
    }

    /**
     * Carries one-off actions (opening the dropdown, finishing selection), kept apart from the
     * screen state.
     */
    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events
    // endregion

    // region field state
    private var selectedAdminRole: AdminRole? = null
    private var adminRoleTitle: String = ""
    private var adminOtherRole: String = ""
    // endregion

    private fun isRoleOther(): Boolean {
        // Copied to a local so the smart cast to non-null holds for the field.
        val adminRole = selectedAdminRole
        return if (adminRole != null) {
            adminRole.value.equals("Other", true)
        } else {
            false
        }
    }

    /**
     * For example, title "Other" with empty free text gives false, while title "Manager" gives
     * true whatever the free text.
     */
    private fun isRoleValid(): Boolean {
        return adminRoleTitle.isNotEmpty() &&
                ((!isRoleOther()) || (isRoleOther() && adminOtherRole.isNotEmpty()))
    }

    fun onNextPressed() {
        // A null selected role gives "", which takes the invalid-text branch below.
        val unifiedRoleValue = (if (isRoleOther()) {
            adminOtherRole
        } else {
            selectedAdminRole?.value
        }) ?: ""

        // Without a role value, show the invalid role text instead of saving.
        if(unifiedRoleValue.isEmpty()) {
            _viewState.setUpdate {
                it.copy(
                    showInvalidRoleText = true
                )
            }
        } else {
            repo.setUserAdministrationRole(unifiedRoleValue)
            _events.value = Events.RoleSelected
        }
    }

    fun onOtherRoleChanged(otherRole: String) {
        // Repeated identical text returns early, so it does not emit a new state.
        if(adminOtherRole == otherRole) return
        this.adminOtherRole = otherRole
        _viewState.setUpdate {
            it.copy(
                adminRoleOther = otherRole,
                shouldSetAdminOtherRole = false,
                showNextButton = isRoleValid(),
                animateNextButton = true,
                showInvalidRoleText = false
            )
        }
    }

    fun onRolePickerButtonPressed() {
        _viewState.setUpdate {
            it.copy(
                showInvalidRoleText = false
            )
        }
        _events.value =
            Events.ShowRolePickerDropdown
    }

    fun onRoleSelected(selectedObject: SingleSelectionItem<AdminRoleItem>) {
        // A missing parcelableData leaves the role null, so isRoleOther() is false and Next stays
        // hidden only if the title is empty.
        selectedAdminRole = selectedObject.parcelableData?.adminRole
        adminRoleTitle = selectedObject.title

        _viewState.setUpdate {
            it.copy(
                adminRole = adminRoleTitle,
                showKeyboardForOtherRole = isRoleOther(),
                adminRoleOther = adminOtherRole,
                shouldSetAdminOtherRole = true,
                showOtherRoleContainer = isRoleOther(),
                showNextButton = isRoleValid(),
                animateNextButton = true
            )
        }
    }
}
