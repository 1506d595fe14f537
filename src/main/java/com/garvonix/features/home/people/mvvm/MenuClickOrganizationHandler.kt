/*
 * Ends the menu-click chain by choosing the actions the options sheet offers for the tapped user,
 * then emitting an event that shows the sheet. It reaches the tapped user through three outer
 * links and the view model through four, so each step must hold the one that created it.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.features.home.people.mvvm.dialogs.HomePeopleOptionsBottomSheetDialog
import com.garvonix.features.home.people.mvvm.dialogs.HomePeopleOptionsBottomSheetDialogViewModel
import com.garvonix.models.ClassMembership
import com.garvonix.models.Organization

class MenuClickOrganizationHandler(val outer: MenuClickOrganizationFetch) : (Organization) -> Unit {
    override fun invoke(organization: Organization) {
        val options = mutableListOf<HomePeopleOptionsBottomSheetDialog.HomePeopleOption>()
        // View Profile is offered when the group is owned, when the tapped user is an owner, or
        // when the organization's userAffiliation marks admin.
        if (outer.group.isOwned() || outer.outer.outer.user.role == ClassMembership.Role.OWNER ||
            organization.userAffiliation?.isAdmin == true) {
            options.add(HomePeopleOptionsBottomSheetDialog.HomePeopleOption.ViewProfile)
        }

        // Each capability flag on the user adds one action, and the list keeps this fixed order.
        if (outer.outer.outer.user.canAssignRole)
            options.add(HomePeopleOptionsBottomSheetDialog.HomePeopleOption.AssignRole)
        if (outer.outer.outer.user.canChangeRole)
            options.add(HomePeopleOptionsBottomSheetDialog.HomePeopleOption.ChangeRole)
        if (outer.outer.outer.user.canAddParent)
            options.add(HomePeopleOptionsBottomSheetDialog.HomePeopleOption.AddParent)
        if (outer.outer.outer.user.canAddChild)
            options.add(HomePeopleOptionsBottomSheetDialog.HomePeopleOption.AddChild)
        if (outer.outer.outer.user.canBeCopiedToClass)
            options.add(HomePeopleOptionsBottomSheetDialog.HomePeopleOption.CopyToAnotherClass)

        if (outer.outer.outer.user.canUnsubscribe)
            options.add(HomePeopleOptionsBottomSheetDialog.HomePeopleOption.RemoveFromClass)

        // Block or UnBlock, followed by Report, always closes the list. For example, a blocked
        // non-owner with only canChangeRole, in an unowned group without admin affiliation, yields
        // ChangeRole, UnBlock, Report.
        val blockOption = if (outer.outer.outer.user.isBlocked) {
            HomePeopleOptionsBottomSheetDialog.HomePeopleOption.UnBlock
        } else {
            HomePeopleOptionsBottomSheetDialog.HomePeopleOption.Block
        }
        options.add(blockOption)
        options.add(HomePeopleOptionsBottomSheetDialog.HomePeopleOption.Report)

        // Nothing is emitted if the group uuid is null. Setting value on LiveData requires the
        // main thread.
        outer.outer.outer.outer.groupUuid?.let {
            outer.outer.outer.outer._eventsLiveData.value = HomePeopleViewModel.Events.ShowPeopleMenuOptionsDialog(
                HomePeopleOptionsBottomSheetDialogViewModel.Data(
                    groupUuid = it,
                    userId = outer.outer.outer.user.id,
                    userUuid = outer.outer.outer.user.uuid,
                    role = outer.outer.outer.user.userRolesString,
                    name = outer.outer.outer.user.name,
                    options = options
                )
            )
        }
    }
}
