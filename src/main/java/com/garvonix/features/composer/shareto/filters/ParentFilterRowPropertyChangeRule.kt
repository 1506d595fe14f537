/*
 * Decides whether a click in the recipient filter list should select or unselect the parent role
 * row; this rule never changes the row's disabled or enabled state. Each check builds a Result in
 * which Success means the property changes and Error carries the AppliedClickable forward, so
 * later steps can test it again. Those later steps are the inherited grade and rostering helpers,
 * or a fallback lambda. The final Result becomes the Boolean the base class expects, and every
 * decision reads only the current ViewState.Data rows and the click.
 */
package com.garvonix.features.composer.shareto.filters

import com.garvonix.features.composer.shareto.filters.FilterRecipientsRowPresentable.AppliedClickable
import com.garvonix.features.composer.shareto.filters.FilterRecipientsRowPresentable.RoleFilter
import com.garvonix.features.composer.shareto.filters.FilterRecipientsViewModel.ViewState
import com.garvonix.network.Result
import com.garvonix.network.Success

object ParentFilterRowPropertyChangeRule : FilterRowPropertyChangeRule() {
    override fun isSelectedChanged(
        currentViewState: ViewState.Data,
        appliedClickable: AppliedClickable
    ): Boolean {
        val clickable = appliedClickable.clickable
        // Selection changes only when the click marks a Parent row as selected and the matching
        // RoleFilter row, found by id, is currently unselected. A missing row gives null, which
        // fails the check. Example: a row with id X is unselected and the click is selected, so
        // the result is Success.
        val result: Result<Unit, AppliedClickable> =
            if (clickable is RoleFilter.Parent && appliedClickable.isSelected) {
                val clickedRole =
                    currentViewState.rowPresentables.filterIsInstance<RoleFilter>()
                        .firstOrNull { it.id == clickable.id }

                if (clickedRole?.isSelected?.not() == true) {
                    Success(Unit)
                } else {
                    com.garvonix.network.Error(appliedClickable)
                }
            } else {
                com.garvonix.network.Error(appliedClickable)
            }

        // The result passes through the grade rule first and then the rostering rule, each given
        // the same view state.
        return selectRoleWhenRosteringFilterSelected(
            selectRoleWhenGradeSelected(result, currentViewState),
            currentViewState
        ).toBoolean()
    }

    override fun isUnselectedChanged(
        currentViewState: ViewState.Data,
        appliedClickable: AppliedClickable
    ): Boolean {
        val clickable = appliedClickable.clickable
        val result: Result<Unit, AppliedClickable> =
            if (clickable is RoleFilter.Parent && appliedClickable.isSelected.not()) {
                val selectedRoles = selectedSpecificRoles(currentViewState)
                val everyone =
                    currentViewState.rowPresentables.filterIsInstance<RoleFilter.Everyone>()
                        .firstOrNull()

                // The clicked id must be among the currently selected specific roles, and either
                // the Everyone row must be enabled or more than one role must be selected.
                // Example: only Parent is selected (size 1) and Everyone is disabled or absent, so
                // the result is Error.
                if (selectedRoles.any { it.id == clickable.id } &&
                    (everyone?.isEnabled == true || selectedRoles.size > 1)
                ) {
                    Success(Unit)
                } else {
                    com.garvonix.network.Error(appliedClickable)
                }
            } else {
                com.garvonix.network.Error(appliedClickable)
            }

        // A selected "Everyone" row also changes while any parent role is still selected
        return result.flatMapFailure { current ->
            if (current.clickable is RoleFilter.Everyone && current.isSelected == true) {
                // The lambda receives the failed AppliedClickable and searches the role filters
                // for a selected Parent row.
                val roleFilter = findRoleFilters(currentViewState).find {
                    it.isSelected && it is RoleFilter.Parent
                }

                if (roleFilter != null) {
                    Success(Unit)
                } else {
                    com.garvonix.network.Error(current)
                }
            } else {
                com.garvonix.network.Error(current)
            }
        }.toBoolean()
    }

    override fun isDisabledChanged(
        currentViewState: ViewState.Data,
        appliedClickable: AppliedClickable
    ): Boolean {
        // Clicks never disable or enable the parent row under this rule.
        return false
    }

    override fun isEnabledChanged(
        currentViewState: ViewState.Data,
        appliedClickable: AppliedClickable
    ): Boolean {
        return false
    }
}
