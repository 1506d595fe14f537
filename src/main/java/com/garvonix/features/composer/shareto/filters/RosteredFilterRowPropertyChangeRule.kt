/*
 * Answers the four property-change questions for the Rostered roster filter row by chaining isItem
 * and orIsItem checks. Each check names the clicked row type, whether the click is selected, a
 * filter type looked up in the current view state, and a wantSelected flag for that filter type.
 * The alternatives in a chain are combined, and the chain's result becomes the Boolean.
 */
package com.garvonix.features.composer.shareto.filters

import com.garvonix.features.composer.shareto.filters.FilterRecipientsRowPresentable.AppliedClickable
import com.garvonix.features.composer.shareto.filters.FilterRecipientsRowPresentable.RoleFilter
import com.garvonix.features.composer.shareto.filters.FilterRecipientsRowPresentable.RosteringFilter
import com.garvonix.features.composer.shareto.filters.FilterRecipientsViewModel.ViewState
import com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType
import com.garvonix.shared.models.messagetarget.TargetFilterItem.RosterFilterType

object RosteredFilterRowPropertyChangeRule : FilterRowPropertyChangeRule() {
    override fun isSelectedChanged(
        currentViewState: ViewState.Data,
        appliedClickable: AppliedClickable
    ): Boolean {
        // Both alternatives need a selected Rostered click: one is tested against the NotRostered
        // filter with wantSelected true, the other against Rostered with wantSelected false.
        return appliedClickable.isItem<RosteringFilter.Rostered>(
            isSelected = true,
            currentViewState,
            RosterFilterType.NotRostered,
            wantSelected = true
        ).orIsItem<RosteringFilter.Rostered>(
            isSelected = true,
            currentViewState,
            RosterFilterType.Rostered,
            wantSelected = false
        ).toBoolean()
    }

    override fun isUnselectedChanged(
        currentViewState: ViewState.Data,
        appliedClickable: AppliedClickable
    ): Boolean {
        // There are three alternatives: a selected NotRostered click, an unselected Rostered
        // click, or a selected Admin role click. The Admin alternative uses the same arguments as
        // isDisabledChanged.
        return appliedClickable.isItem<RosteringFilter.NotRostered>(
            isSelected = true,
            currentViewState,
            RosterFilterType.Rostered,
            wantSelected = true
        ).orIsItem<RosteringFilter.Rostered>(
            isSelected = false,
            currentViewState,
            RosterFilterType.Rostered,
            wantSelected = true
        ).orIsItem<RoleFilter.Admin>(
            isSelected = true,
            currentViewState,
            RoleFilterType.Admin,
            wantSelected = false
        ).toBoolean()
    }

    override fun isDisabledChanged(
        currentViewState: ViewState.Data,
        appliedClickable: AppliedClickable
    ): Boolean {
        // Uses the same Admin check as the last alternative of isUnselectedChanged, so both
        // answers come from one condition.
        return appliedClickable.isItem<RoleFilter.Admin>(
            isSelected = true,
            currentViewState,
            RoleFilterType.Admin,
            wantSelected = false
        ).toBoolean()
    }

    override fun isEnabledChanged(
        currentViewState: ViewState.Data,
        appliedClickable: AppliedClickable
    ): Boolean {
        // Mirrors isDisabledChanged with an unselected Admin click and wantSelected true. A
        // selected Everyone click is also tested against the Admin filter type, not against
        // Everyone.
        return appliedClickable.isItem<RoleFilter.Admin>(
            isSelected = false,
            currentViewState,
            RoleFilterType.Admin,
            wantSelected = true
        ).orIsItem<RoleFilter.Everyone>(
            isSelected = true,
            currentViewState,
            RoleFilterType.Admin,
            wantSelected = true
        ).toBoolean()
    }
}
