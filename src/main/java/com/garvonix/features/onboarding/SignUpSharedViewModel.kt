/*
 * Carries signup navigation signals between fragments and the hosting activity. Fragments call the
 * on... methods, and each one sets an event object on one of two observable streams.
 * activityEvents carries requests for the activity to act or navigate. fragmentEvents returns the
 * admin role choice to the fragments.
 */
package com.garvonix.features.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.models.AdminRoleItem
import com.garvonix.shared.models.SingleSelectionItem

/**
 * ViewModel for the signup process. Scoped at the activity level so that all
 * fragments across signup will share the viewmodel instance.
 */
class SignUpSharedViewModel : ViewModel() {

    /**
     * Mutable backing stream kept private so only this class can emit; observers get the read-only
     * LiveData view below.
     */
    private val _fragmentEvents = SingleLiveEvent<FragmentEvents>()
    val fragmentEvents: LiveData<FragmentEvents> = _fragmentEvents

    private val _activityEvents = SingleLiveEvent<ActivityEvents>()
    val activityEvents: LiveData<ActivityEvents> = _activityEvents

    fun onNextPressed() {
        // Assigning value goes through LiveData's setValue, so every on... method here must be
        // called on the main thread.
        _activityEvents.value = ActivityEvents.GoNext
    }

    fun onGoToAdminEmailEntryScreen() {
        _activityEvents.value = ActivityEvents.GoToAdminEmailEntryScreen
    }

    fun onGoToCreateClassScreen() {
        _activityEvents.value = ActivityEvents.GoToCreateClassScreen
    }

    fun onAdminOfficialEmailConfirmed() {
        _activityEvents.value = ActivityEvents.AdminOfficialEmailConfirmed
    }

    fun onRoleSelected() {
        _activityEvents.value = ActivityEvents.RoleSelected
    }

    /**
     * The caller's screenName travels inside the event, so the observer knows which screen asked
     * for the picker.
     */
    fun onShowAdminRolePickerDropdownClicked(screenName: String) {
        _activityEvents.value = ActivityEvents.ShowAdminRolePickerDropdown(screenName)
    }

    fun onAdminRoleSelected(item: SingleSelectionItem<AdminRoleItem>) {
        // Unlike the other methods, this one goes to fragmentEvents, so the picker's result
        // reaches fragments rather than the activity.
        _fragmentEvents.value = FragmentEvents.AdminRoleSelected(item)
    }

    fun onClassJoined() {
        _activityEvents.value = ActivityEvents.ClassJoined
    }

    /**
     * Events with no data are singleton objects; ShowAdminRolePickerDropdown is a class because
     * each instance carries its own screenName.
     */
    sealed class ActivityEvents {
        object GoNext : ActivityEvents()

        object AdminOfficialEmailConfirmed : ActivityEvents()

        object GoToAdminEmailEntryScreen : ActivityEvents()

        object GoToCreateClassScreen : ActivityEvents()

        object ClassJoined : ActivityEvents()

        object RoleSelected : ActivityEvents()

        class ShowAdminRolePickerDropdown(val screenName: String) : ActivityEvents()
    }

    sealed class FragmentEvents {
        class AdminRoleSelected(val selectedItem: SingleSelectionItem<AdminRoleItem>) : FragmentEvents()
    }
}
