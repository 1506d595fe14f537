/*
 * Turns the admin's school-or-district choice into one-shot events for the view. The two selection
 * methods emit GoToEditOrganization with the chosen type. When an OK result with an organization
 * id comes back, the id is saved through the repo and OnOrganizationSelected is emitted.
 */
package com.garvonix.features.signup

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import kotlinx.coroutines.launch

class AdminSelectSchoolOrDistrictViewModel(
    private val repo: AdminSelectSchoolOrDistrictRepo = AdminSelectSchoolOrDistrictRepoImpl()
) : ViewModel() {
    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    sealed class Events {
        data class GoToEditOrganization(val organizationType: String) : Events()
        object OnOrganizationSelected : Events()
    }

    fun onWorkForDistrictSelected() {
        _events.value = Events.GoToEditOrganization(DISTRICT)
    }

    fun onWorkForSchoolSelected() {
        _events.value = Events.GoToEditOrganization(SCHOOL)
    }

    fun onEditOrganizationActivityResult(resultCode: Int, orgId: Long) {
        // A cancelled result, or an orgId of -1, does nothing and emits no event.
        if (resultCode == Activity.RESULT_OK && orgId != -1L) {
            viewModelScope.launch {
                // Save the new organization, then fetch its school model
                // Getting the school model is best effort on this screen, so its result is ignored
                repo.persistOrganizationId(orgId)
                repo.fetchUserSchool()
                // This is emitted only after both suspend calls return inside viewModelScope, so
                // it is dropped if the ViewModel is cleared first.
                _events.value = Events.OnOrganizationSelected
            }
        }
    }

    companion object {
        private const val SCHOOL = "school"
        private const val DISTRICT = "district"
    }
}
