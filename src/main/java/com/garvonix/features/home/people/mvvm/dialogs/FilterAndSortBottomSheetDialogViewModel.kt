/*
 * Keeps the filter and sort choices of a dialog while the user edits them. The constructor seeds
 * one ViewState, the select methods replace a single field of it by copy, and onDoneClicked emits
 * a DismissDialog event with the current choices.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.features.home.people.mvvm.HomePeopleRoleFilterOptions
import com.garvonix.features.home.people.mvvm.HomePeopleSortOptions
import com.garvonix.features.home.people.mvvm.RoleData

class FilterAndSortBottomSheetDialogViewModel(
    initialRoleFilterOption: HomePeopleRoleFilterOptions,
    initialSortOption: HomePeopleSortOptions,
    roleCounts: Set<RoleData>
) : ViewModel() {

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: MutableLiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    init {
        // postValue applies the value later on the main thread, so viewState.value can still be
        // null just after construction; onDoneClicked then falls back to Everyone and FirstName.
        _viewState.postValue(
            ViewState(roleCounts, initialRoleFilterOption, initialSortOption)
        )
    }

    fun onDoneClicked() {
        _events.value = Events.DismissDialog(
            viewState.value?.filter ?: HomePeopleRoleFilterOptions.Everyone,
            viewState.value?.sort ?: HomePeopleSortOptions.FirstName
        )
    }

    fun onFilterSelected(filter: HomePeopleRoleFilterOptions) {
        _viewState.setUpdate {
            it.copy(filter = filter)
        }
    }

    fun onSortSelected(sort: HomePeopleSortOptions) {
        _viewState.setUpdate {
            it.copy(sort = sort)
        }
    }

    data class ViewState(
        val filters: Set<RoleData>,
        val filter: HomePeopleRoleFilterOptions,
        val sort: HomePeopleSortOptions
    )

    sealed class Events {
        /**
         * This is a plain class, not a data class, so two events compare by identity.
         */
        class DismissDialog(
            val filter: HomePeopleRoleFilterOptions,
            val sort: HomePeopleSortOptions
        ) : Events()
    }
}
