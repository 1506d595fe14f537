/*
 * Lists the display and navigation operations a class settings screen provides: setters for class
 * details and what is editable, dialogs, tooltips and lists to show, and exits to other screens.
 * It extends RemindRequest.OnResponseFailListener so the same object can also receive request
 * failures.
 */
package com.garvonix.features.classdetail.classsettings

import com.garvonix.models.ClassMembership
import com.garvonix.models.RelatedUser
import com.garvonix.shared.models.SingleSelectionItem
import com.garvonix.shared.network.requests.RemindRequest

interface ClassSettingsViewer : RemindRequest.OnResponseFailListener {

    fun setSettingsEditable(isEditable: Boolean)

    fun setClassName(name: String)

    fun setSchoolName(name: String)

    fun setClassCode(code: String)

    fun setAvatar(url: String)

    /**
     * The owner list and the add-owner button state are set together in one call.
     */
    fun setClassOwners(owners: List<ClassMembership>, isAddButtonEnabled: Boolean)

    fun setInfoEditable(isEditable: Boolean)

    fun setSaveButtonEnabled(enabled: Boolean)

    /**
     * Each possible organization is wrapped as a single-selection item for the schools list.
     */
    fun showSchoolsList(possibleOrgs: List<SingleSelectionItem<PossibleOrg>>)

    fun showGiveUpOwnershipDialog()

    fun showAddOwnersTooltip(classOwnersLimit: Int)

    fun showNoOwnersText()

    fun showDiscardChangeDialog()

    fun showClassCodeChangeDialog()

    fun close()

    fun goToLandingAndClose()

    fun setLeaveClassVisible(isVisible: Boolean)

    fun setArchiveClassVisible(isVisible: Boolean)

    fun setSearchable(searchable: Boolean)

    fun showOfflineDialog()

    fun setSearchEnabled(isEditable: Boolean)

    fun showProgressBar(show: Boolean)

    fun setOnlyMessage13AndOver(onlyMessage13AndOver: Boolean)

    fun setOnlyMessage13AndOverEditable(isEditable: Boolean)

    /**
     * Groups are identified here by a Long id, while the repo methods take a UUID string.
     */
    fun goToAddOwners(groupId: Long, numInitialOwners: Int)

    fun goToAvatarChooser(groupId: Long, currentAvatarId: Long)

    fun showRemoveFromListDialog(className: String)

    fun openChatWithGroupOwner(user: RelatedUser, groupId: Long)
}
