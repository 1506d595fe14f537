/*
 * Decides whether a click on one filter row changes the enabled, disabled, selected or unselected
 * state of the row this rule governs. Each override takes the current view state and the applied
 * click and builds a Result from checks declared on AppliedClickable or on this object. It then
 * reduces that Result with toBoolean. Selection rests on which specific roles are selected, and
 * unselection on whether AllRoles is checked.
 */
package com.garvonix.features.composer.shareto.filters

import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.shared.models.messagetarget.TargetFilterItem

internal object EveryoneFilterRowPropertyChangeRule : FilterRowPropertyChangeRule() {

    override fun isEnabledChanged(
        currentViewState: FilterRecipientsViewModel.ViewState.Data,
        appliedClickable: FilterRecipientsRowPresentable.AppliedClickable
    ): Boolean {
        // Two checks defined on AppliedClickable are applied in turn to the same view state before
        // the outcome is reduced.
        return appliedClickable.enableRoleWhenGradeLevelUnselected(currentViewState)
            .enableRoleWhenNoRosteringFiltersSelected(currentViewState)
            .toBoolean()
    }

    override fun isDisabledChanged(
        currentViewState: FilterRecipientsViewModel.ViewState.Data,
        appliedClickable: FilterRecipientsRowPresentable.AppliedClickable
    ): Boolean {
        return appliedClickable.disableRolesNotFilterableByGradeAndRosteringSelected(
            currentViewState
        )
            .toBoolean()
    }

    override fun isSelectedChanged(
        currentViewState: FilterRecipientsViewModel.ViewState.Data,
        appliedClickable: FilterRecipientsRowPresentable.AppliedClickable
    ): Boolean {
        val result: Result<Unit, FilterRecipientsRowPresentable.AppliedClickable> =
            if (appliedClickable.clickable is FilterRecipientsRowPresentable.RoleFilter.Everyone && appliedClickable.isSelected) {
                // Selecting Everyone succeeds only while specific roles are selected. With Teacher
                // selected, a tap on Everyone gives Success; with no specific roles selected it
                // gives Error.
                if (currentViewState.selectedSpecificRoles().isNotEmpty()) Success(Unit) else Error(appliedClickable)
            } else {
                Error(appliedClickable)
            }
        // An Error from the check above gets one more chance through the fallback below.
        return result.orOnlySpecificSelectedRoleUnselected(currentViewState).toBoolean()
    }

    // Falls back to success when the unselected row is the only specific role still selected.
    private fun Result<Unit, FilterRecipientsRowPresentable.AppliedClickable>.orOnlySpecificSelectedRoleUnselected(
        currentViewState: FilterRecipientsViewModel.ViewState.Data
    ): Result<Unit, FilterRecipientsRowPresentable.AppliedClickable> {
        // The block receives the clickable carried by the Error. A click that selected a row stays
        // an Error.
        return flatMapFailure {
            if (it.isSelected) {
                Error(it)
            } else {
                when (it.clickable) {
                    is FilterRecipientsRowPresentable.RoleFilter.Parent,
                    is FilterRecipientsRowPresentable.RoleFilter.Student,
                    is FilterRecipientsRowPresentable.RoleFilter.Teacher,
                    is FilterRecipientsRowPresentable.RoleFilter.Admin,
                    is FilterRecipientsRowPresentable.RoleFilter.Staff,
                    is FilterRecipientsRowPresentable.RoleFilter.Employee -> {
                        val selectedSpecificRoles = currentViewState.selectedSpecificRoles()
                        // Rows are matched by id. If selected specific roles are [Parent] and the
                        // Parent row is being unselected, the result is Success; with [Parent,
                        // Staff] it stays Error.
                        val onlyAppliedSpecificRoleIsSelected =
                            (selectedSpecificRoles.size == 1 &&
                                selectedSpecificRoles.first().id == it.id)

                        if (onlyAppliedSpecificRoleIsSelected) Success(Unit) else Error(it)
                    }

                    is FilterRecipientsRowPresentable.RoleFilter.Everyone,
                    is FilterRecipientsRowPresentable.GradeLevelFilter,
                    is FilterRecipientsRowPresentable.RosteringFilter.Rostered,
                    is FilterRecipientsRowPresentable.RosteringFilter.NotRostered -> Error(it)
                }
            }
        }
    }

    override fun isUnselectedChanged(
        currentViewState: FilterRecipientsViewModel.ViewState.Data,
        appliedClickable: FilterRecipientsRowPresentable.AppliedClickable
    ): Boolean {
        // Only a click that selects some row can unselect this one.
        if (!appliedClickable.isSelected) {
            return false
        }
        return when (appliedClickable.clickable) {
            is FilterRecipientsRowPresentable.RoleFilter.Student,
            is FilterRecipientsRowPresentable.RoleFilter.Teacher,
            is FilterRecipientsRowPresentable.RoleFilter.Admin,
            is FilterRecipientsRowPresentable.RoleFilter.Staff,
            is FilterRecipientsRowPresentable.RoleFilter.Employee,
            is FilterRecipientsRowPresentable.RoleFilter.Parent,
            is FilterRecipientsRowPresentable.GradeLevelFilter,
            is FilterRecipientsRowPresentable.RosteringFilter.Rostered,
            is FilterRecipientsRowPresentable.RosteringFilter.NotRostered -> {
                // Selecting any specific role, grade level or rostering row reports a change
                // exactly when AllRoles is currently checked.
                currentViewState.checkSelected(TargetFilterItem.RoleFilterType.AllRoles)
            }

            is FilterRecipientsRowPresentable.RoleFilter.Everyone -> {
                // Selecting the Everyone row itself never reports an unselect change.
                false
            }
        }
    }
}
