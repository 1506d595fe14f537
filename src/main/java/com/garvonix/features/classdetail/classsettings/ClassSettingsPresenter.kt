/*
 * Drives the class settings screen. It loads the class's settings through classSettingsRepo and
 * the group through groupRepo, keeps loaded values in current fields and unsaved edits in staged
 * fields, and sends the merged result to ClassSettingsViewer. Most edit handlers stage a value
 * only when it differs from the group's value, with null meaning unchanged, and then recompute
 * whether Save is enabled. Saving sends the staged values, promotes them to current and clears
 * them; a class-code change goes through a confirmation dialog first. Giving up ownership and
 * removing the class from the list call the V2 classes API and leave the screen on success.
 */
package com.garvonix.features.classdetail.classsettings

import androidx.annotation.VisibleForTesting

import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.core.Crash
import com.garvonix.core.SharedPrefsWrapper
import com.garvonix.models.AvatarInfo
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.network.V2
import com.garvonix.network.graphql.ClassSettingsQuery
import com.garvonix.repos.GroupRepo
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.SingleSelectionItem
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.utils.DeviceUtils
import com.garvonix.utils.GroupUtils

import com.apollographql.apollo.api.Input

import fragment.ClassSettingsScreenFragment
import fragment.PresentedAvatarFrag

import type.UpdateClassSettingsScreenInput

import unnamed.ClassMembershipUtils

/**
 * groupUuid keys the settings query and groupId the group lookup. Both requests start in init and
 * finish independently, so handlers that need currentGroup return early until it arrives.
 */
class ClassSettingsPresenter(groupUuid: String, groupId: Long, private val classSettingsRepo: ClassSettingsRepo, groupRepo: GroupRepo) : BasePresenter<ClassSettingsViewer>(ClassSettingsViewer::class.java) {

    /**
     * Null until groupRepo answers; edits are compared against this group's own fields.
     */
    private var currentGroup: Group? = null
    /**
     * Set when Back opens a confirm or discard dialog, so that a later successful save or a cancel
     * also closes the screen.
     */
    private var isClosing = false
    /**
     * Values as last loaded or saved. currentClassName stays null until the settings query
     * succeeds, and doUpdateView treats that as "still loading".
     */
    private var currentWillOnlyMessage13AndOlder: Boolean? = null
    private var currentClassCode: String? = null
    private var currentClassName: String? = null
    private var avatar: PresentedAvatarFrag? = null
    /**
     * Assigned in the settings success callback before currentClassName, so doUpdateView can read
     * it whenever currentClassName is non-null.
     */
    private lateinit var classSettingsScreen: ClassSettingsScreenFragment
    private var owners: MutableList<ClassMembership>? = null
    private var currentOrganization: Organization? = null
    /**
     * Built from the same server list: the first holds schools only, and the second adds a
     * trailing not-affiliated entry.
     */
    private var possibleOrgs: List<SingleSelectionItem<PossibleOrg>>? = null
    private var possibleOrgsWithNotAffiliated: List<SingleSelectionItem<PossibleOrg>>? = null

    /**
     * Pending edits. Null means the field is unchanged and is left out of the save.
     */
    private var stagedClassCode: String? = null
    @get:VisibleForTesting
    var stagedClassName: String? = null
        private set
    private var stagedWillOnlyMessage13AndOlder: Boolean? = null
    private var stagedSearchable: Boolean? = null
    private var stagedOrganization: Organization? = null
    /**
     * Read once from shared preferences at construction.
     */
    private val numOwnersLimit: Int

    init {
        classSettingsRepo.getClassSettings(groupUuid,
                OnResponseListeners.OnResponseSuccessListener<ClassSettingsQuery.Data> { data ->
                    classSettingsScreen = data.classSettingsScreen.fragments.classSettingsScreenFragment
                    // Kept mutable so onOwnersAdded can append to the same list.
                    owners = ClassMembershipUtils.fromClassSettingsOwners(classSettingsScreen.owners.orEmpty()).toMutableList()
                    classSettingsScreen.organization?.let {
                        // The server's organization is rebuilt with type "school", the same type
                        // that convertToSingleSelectionItems gives each school.
                        currentOrganization = Organization.builder()
                                .setName(it.name.orEmpty())
                                .setUuid(it.uuid)
                                .setType("school")
                                .build()
                    }

                    // Both lists stay null when the server sends no possible organizations, and
                    // onSchoolEditClicked then shows nothing.
                    classSettingsScreen.possibleOrganizations?.let {
                        possibleOrgs = convertToSingleSelectionItems(it)
                        possibleOrgsWithNotAffiliated = convertToSingleSelectionItems(it, true)
                    }

                    // Any "@" is stripped, so "@abc" is stored and shown as "abc".
                    currentClassCode = classSettingsScreen.classCode.orEmpty().replace("@", "")
                    currentClassName = classSettingsScreen.className.orEmpty()
                    currentWillOnlyMessage13AndOlder = classSettingsScreen.willOnlyMessage13AndOlder

                    classSettingsScreen.avatar?.let {
                        avatar = it.fragments.presentedAvatarFrag
                    }
                    // Rendering happens only after every current field above is filled.
                    updateView()
                },
                OnResponseListeners.OnResponseFailListener { e: RemindRequestException ->
                    viewer().showProgressBar(false)
                    // A failed load keeps currentClassName null, so the screen never leaves its
                    // loading state.
                    viewer().onResponseFail(e)
                })

        // Failures of this lookup have no handler here, and currentGroup then stays null.
        groupRepo.getGroupById(groupId, OnResponseListeners.OnResponseSuccessListener<Group> { group: Group? ->
            group?.let {
                currentGroup = it
            }
        })
        // Falls back to MAX_OWNERS (20) when the "groups_owners_limit" key is absent.
        numOwnersLimit = SharedPrefsWrapper.get().getInt(
                "groups_owners_limit",
                MAX_OWNERS
        )
        isClosing = false
    }

    override fun initialize() {}
    override fun cleanup() {}

    /**
     * Shows the progress bar until settings load, then shows each staged value where one exists
     * and the current value otherwise. The permission flags from classSettingsScreen count as true
     * only when they are exactly true, so a null flag hides or locks its control.
     */
    override fun doUpdateView() {
        if (currentClassName == null) {
            viewer().showProgressBar(true)
        } else {
            viewer().showProgressBar(false)
            currentClassCode?.let {
                viewer().setClassCode(if (stagedClassCode == null) it else stagedClassCode as String)
            }
            currentClassName?.let {
                viewer().setClassName(if (stagedClassName == null) it else stagedClassName as String)
            }
            avatar?.let {
                // Only a remote-image avatar can be shown. Any other avatar kind is skipped.
                it.asRemoteImageAvatar?.let { remote -> viewer().setAvatar(remote.imageUrl.orEmpty()) }
            }
            viewer().setSchoolName(getOrganizationName())
            // Owners always come from the list, because owners are not a staged field.
            owners?.let {
                viewer().setClassOwners(
                        it,
                        classSettingsScreen.canAddOwners == true
                )
            }

            viewer().setOnlyMessage13AndOverEditable(classSettingsScreen.canEditWillOnlyMessage13AndOlder == true)
            viewer().setSearchEnabled(classSettingsScreen.canEditSearchability == true)
            // A staged search toggle wins; otherwise the server value is used, with null shown as
            // off.
            val isSearchable = if (stagedSearchable == null) classSettingsScreen.isSearchable == true else stagedSearchable as Boolean
            viewer().setSearchable(isSearchable)
            // The age toggle is left untouched when the server sent no value for it.
            classSettingsScreen.willOnlyMessage13AndOlder?.let {
                val willOnlyMessage13AndOlder = if (stagedWillOnlyMessage13AndOlder == null) it else stagedWillOnlyMessage13AndOlder as Boolean
                viewer().setOnlyMessage13AndOver(willOnlyMessage13AndOlder)
            }
            viewer().setArchiveClassVisible(classSettingsScreen.canArchive == true)
            viewer().setLeaveClassVisible(classSettingsScreen.canLeave == true)
            viewer().setInfoEditable(classSettingsScreen.canEditIdentifiers == true)
            viewer().setSettingsEditable(classSettingsScreen.canEditSettings == true)
            updateSaveButton()
        }
    }

    /**
     * Wraps each server organization as a PossibleOrg titled with its name. For example, two
     * schools give two items, or three items with the not-affiliated entry appended last.
     */
    private fun convertToSingleSelectionItems(
            possibleOrgs: List<ClassSettingsScreenFragment.PossibleOrganization>,
            withNotAffiliated: Boolean = false
    ): List<SingleSelectionItem<PossibleOrg>> {
        val orgs = mutableListOf<SingleSelectionItem<PossibleOrg>>()
        possibleOrgs.forEach { possibleOrg: ClassSettingsScreenFragment.PossibleOrganization ->
            val org = PossibleOrg(possibleOrg.uuid, possibleOrg.name.orEmpty(), "school")
            val selectionItem: SingleSelectionItem<PossibleOrg> = SingleSelectionItem.builder<PossibleOrg>()
                    .setTitle(possibleOrg.name)
                    .setParcelableData(org)
                    .build()
            orgs.add(selectionItem)
        }
        if (withNotAffiliated) {
            // The not-affiliated entry has no uuid and an empty type.
            val org = PossibleOrg(null, ResourcesWrapper.get().getString(R.string.non_affiliated_group), "")
            val selectionItem: SingleSelectionItem<PossibleOrg> = SingleSelectionItem.builder<PossibleOrg>()
                    .setTitle(org.name)
                    .setParcelableData(org)
                    .build()
            orgs.add(selectionItem)
        }
        return orgs
    }

    private fun getOrganizationName(): String {
        // A staged organization wins over the current one, then the group's own. With none
        // present, the not-affiliated label is shown.
        val result = stagedOrganization?.name ?: currentOrganization?.name ?: currentGroup?.organization?.name
        return result ?: NON_AFFILIATED_GROUP
    }

    /**
     * With nothing staged, the screen closes at once. Otherwise a staged class code takes
     * precedence and the code-change dialog opens; any other staged edit opens the discard dialog
     * instead.
     */
    fun onBackPressed() {
        if (isAnythingStaged()) {
            isClosing = true
            if (isClassCodeDirty) {
                viewer().showClassCodeChangeDialog()
            } else {
                viewer().showDiscardChangeDialog()
            }
        } else {
            viewer().close()
        }
    }

    /**
     * Ignored until the group is loaded. When offline, only the offline dialog is shown. A staged
     * class code waits for onClassChangeConfirmed, and any other edit is saved at once.
     */
    fun onSaveClicked() {
        if (currentGroup == null) {
            return
        }
        if (!DeviceUtils.get().isOnline()) {
            viewer().showOfflineDialog()
            return
        }
        if (isClassCodeDirty) {
            viewer().showClassCodeChangeDialog()
        } else {
            updateClassSettings()
        }
    }

    /**
     * Only the image URL of an existing avatar is replaced, with reachabilityStatus cleared. With
     * no loaded avatar, the view is refreshed and nothing changes.
     */
    fun onAvatarChanged(avatarInfo: AvatarInfo) {
        avatar?.let {
            avatar = it.copy(asRemoteImageAvatar = PresentedAvatarFrag.AsRemoteImageAvatar(
                    imageUrl = avatarInfo.getFileUrl(), reachabilityStatus = null))
        }
        updateView()
    }

    /**
     * Appends every given membership to the loaded list without checking for duplicates, then
     * redraws the owner list. Nothing is added before both the group and the owners are loaded.
     */
    fun onOwnersAdded(newOwners: Array<ClassMembership>) {
        val owners = owners
        if (currentGroup != null && owners != null) {
            for (clsms in newOwners) {
                owners.add(clsms)
            }
            viewer().setClassOwners(
                    owners,
                    classSettingsScreen.canAddOwners == true
            )
        }
        this.owners = owners
    }

    fun onGiveUpOwnershipClicked() {
        viewer().showGiveUpOwnershipDialog()
    }

    /**
     * Counts as full when the owners have not loaded yet. With the default limit of 20, a class
     * with 20 owners is full.
     */
    private val isOwnersFull: Boolean
        get() = owners == null || owners!!.size >= numOwnersLimit

    /**
     * Whitespace and control characters at either end are trimmed. Input equal to the group's name
     * clears the staged code; anything else, including an empty string, is staged and then judged
     * by updateSaveButton.
     */
    fun onClassCodeChanged(code: String) {
        if (currentGroup == null) {
            return
        }
        val trimmedCode = code.trim { it <= ' ' }
        currentGroup?.let {
            stagedClassCode = if (trimmedCode == it.name) null else trimmedCode
            updateSaveButton()
        }
    }

    fun onClassNameChanged(name: String) {
        if (currentGroup == null) {
            return
        }
        val trimmedName = name.trim { it <= ' ' }
        currentGroup?.let {
            // Typing back the group's existing class name unstages the edit, so Save can turn off
            // again.
            stagedClassName = if (trimmedName == it.className) null else trimmedName
            updateSaveButton()
        }
    }

    /**
     * The not-affiliated choice is offered only while the effective age setting (staged, then
     * current) is 13 and older.
     */
    fun onSchoolEditClicked() {
        if (willOnlyMessage13AndOlder()) {
            possibleOrgsWithNotAffiliated?.let {
                viewer().showSchoolsList(it)
            }
        } else {
            possibleOrgs?.let {
                viewer().showSchoolsList(it)
            }
        }
    }

    fun onAddOwnersClicked() {
        currentGroup?.let {
            if (owners != null) {
                // Passes the current owner count so the next screen can limit how many more owners
                // may be added.
                viewer().goToAddOwners(it.getId(), owners!!.size)
            }
        }
    }

    fun onAddOwnersHelpClicked() {
        if (isOwnersFull) {
            viewer().showAddOwnersTooltip(numOwnersLimit)
        } else {
            viewer().showNoOwnersText()
        }
    }

    fun onChangeAvatarClicked() {
        currentGroup?.let {
            if (it.groupAvatar != null) {
                // 0 stands for "no current avatar" in both branches.
                viewer().goToAvatarChooser(it.getId(), it.groupAvatar?.id ?: 0)
            } else {
                viewer().goToAvatarChooser(it.getId(), 0)
            }
        }
    }

    /**
     * Shows progress and asks the server to drop this user's ownership.
     */
    fun onGiveUpOwnershipConfirmed() {
        if (currentGroup == null) {
            return
        }
        viewer().showProgressBar(true)
        currentGroup?.let {
            val response =
                    RemindRequest.OnResponseSuccessListener<Group> { _: Int, group: Group, _: RmdBundle? ->
                        viewer().showProgressBar(false)
                        // The screen closes only when the returned group is this one and its type
                        // is no longer "owned"; otherwise the screen stays open with the spinner
                        // hidden.
                        if (group.getId() == it.getId()) {
                            if (group.type != "owned") {
                                viewer().goToLandingAndClose()
                            }
                        }
                    }
            V2.getInstance().classes().relinquishOwnership(it.getId(), response, RemindRequest.OnResponseFailListener { e: RemindRequestException ->
                viewer().showProgressBar(false)
                viewer().onResponseFail(e)
            })
        }
    }

    fun onRemoveFromListClicked() {
        currentGroup?.let {
            viewer().showRemoveFromListDialog(it.className)
        }
    }

    fun onRemoveFromClassListConfirmed() {
        if (currentGroup == null) {
            return
        }
        viewer().showProgressBar(true)
        currentGroup?.let {
            val response =
                    RemindRequest.OnResponseSuccessListener<Void> { _: Int, _: Void?, _: RmdBundle? ->
                        viewer().showProgressBar(false)
                        viewer().goToLandingAndClose()
                    }
            // On failure, Crash.assertNotEquals checks that the status is not 403 before the error
            // is reported like the others.
            V2.getInstance().classes().archiveGroup(it.getId(), response, RemindRequest.OnResponseFailListener { e: RemindRequestException ->
                Crash.assertNotEquals(403, e.statusCode, "Debugging crash to see if we're not removing groups from the class list regularly. https://tasks.example/0/1/2")
                viewer().showProgressBar(false)
                viewer().onResponseFail(e)
            })
        }
    }

    /**
     * Called after the class-code dialog is accepted; the offline check in onSaveClicked is not
     * repeated here.
     */
    fun onClassChangeConfirmed() {
        if (currentGroup != null) {
            updateClassSettings()
        }
    }

    /**
     * Closes only when the dialog came from Back. When it came from Save, the dialog is dismissed
     * and the staged edits stay.
     */
    fun onClassChangedCancelled() {
        if (isClosing) {
            viewer().close()
            isClosing = false
        }
    }

    /**
     * The comparison is against the inverse of hasChildren(). For example, with hasChildren()
     * true, switching on gives true != true, which is false, so true is staged; switching off
     * gives false != true, so nothing is staged.
     */
    fun onOnlyMessage13AndOverToggleChanged(willOnlyMessage13AndOlder: Boolean) {
        currentGroup?.let {
            // Nothing is staged when the toggle matches the group's current setting
            stagedWillOnlyMessage13AndOlder =
                    if (willOnlyMessage13AndOlder
                            != it.hasChildren()) {
                        null
                    } else {
                        willOnlyMessage13AndOlder
                    }
            // Turning the toggle off removes the not-affiliated choice from onSchoolEditClicked. A
            // class still shown as not affiliated therefore gets the first possible school staged
            // and displayed.
            if (!willOnlyMessage13AndOlder) {
                possibleOrgs?.let { orgs ->
                    if (getOrganizationName() == NON_AFFILIATED_GROUP && orgs.isNotEmpty()) {
                        orgs[0].getParcelableData()?.let { selectedItem ->
                            stagedOrganization = selectedItem.toOrganization()
                            stagedOrganization?.let { org ->
                                viewer().setSchoolName(org.name)
                            }
                        }
                    }
                }
            }
            updateSaveButton()
        }
    }

    fun onSearchableToggleChanged(isChecked: Boolean) {
        if (currentGroup == null) {
            return
        }
        currentGroup?.let {
            // Only a value that differs from the group's searchable flag is staged.
            stagedSearchable = if (isChecked == it.isSearchable) null else isChecked
            updateSaveButton()
        }
    }

    /**
     * Save is enabled only when something is staged, a staged name passes isGroupNameValid, and a
     * staged code passes isGroupCodeValid. For example, with only the search toggle changed, both
     * checks are skipped and Save is enabled.
     */
    private fun updateSaveButton() {
        val enable = isAnythingStaged() &&
                (!isClassNameDirty
                        || stagedClassName != null
                        && GroupUtils.isGroupNameValid(stagedClassName!!)
                        )
        viewer().setSaveButtonEnabled(

                enable && if (isClassCodeDirty) stagedClassCode != null && GroupUtils.isGroupCodeValid(
                        stagedClassCode!!
                )
                else true
        )
    }

    /**
     * Stays false until the group is loaded, whatever is staged.
     */
    private fun isAnythingStaged(): Boolean {
        return currentGroup != null && (isClassCodeDirty || isClassNameDirty || isAgeToggleDirty || isSearchToggleDirty || isOrganizationDirty)
    }

    /**
     * Resolves the age setting from staged, then current, then false when neither is known.
     */
    private fun willOnlyMessage13AndOlder(): Boolean {
        if (stagedWillOnlyMessage13AndOlder != null) {
            return stagedWillOnlyMessage13AndOlder!!
        }
        return if (currentWillOnlyMessage13AndOlder == null) {
            false
        } else currentWillOnlyMessage13AndOlder!!
    }

    /**
     * Each dirty flag means only that its staged field is non-null.
     */
    private val isAgeToggleDirty: Boolean
        get() = stagedWillOnlyMessage13AndOlder != null

    private val isSearchToggleDirty: Boolean
        get() = stagedSearchable != null

    private val isClassNameDirty: Boolean
        get() = stagedClassName != null

    private val isClassCodeDirty: Boolean
        get() = stagedClassCode != null

    private val isOrganizationDirty: Boolean
        get() = stagedOrganization != null

    fun onStartChatWithOwner(owner: ClassMembership) {
        currentGroup?.let {
            viewer().openChatWithGroupOwner(owner.relatedUser, it.getId())
        }
    }

    /**
     * A chosen school is always staged, even when it matches the current one. updateView redraws
     * the whole screen, not just the Save button.
     */
    fun onOrgEditSelected(org: PossibleOrg) {
        if (currentGroup == null) {
            return
        }
        stagedOrganization = org.toOrganization()
        updateView()
    }

    private fun updateClassSettings() {
        currentGroup?.let {
            // Fields that are not staged are passed as null.
            val input = UpdateClassSettingsScreenInput(
                    classCode = Input.optional(stagedClassCode),
                    className = Input.optional(stagedClassName),
                    organizationUuid = Input.optional(stagedOrganization?.uuid),
                    isSearchable = Input.optional(stagedSearchable),
                    willOnlyMessage13AndOlder = Input.optional(stagedWillOnlyMessage13AndOlder)
            )
            classSettingsRepo.updateClassSettings(it.uuid,
                    input,
                    OnResponseListeners.OnResponseSuccessListener<Boolean> {
                        // Staged values are promoted to current before they are cleared, so the
                        // view keeps showing the saved values.
                        currentClassCode = stagedClassCode ?: currentClassCode
                        currentClassName = stagedClassName ?: currentClassName
                        currentOrganization = stagedOrganization ?: currentOrganization
                        currentWillOnlyMessage13AndOlder = stagedWillOnlyMessage13AndOlder ?: currentWillOnlyMessage13AndOlder
                        // Guards the copy in case a save finishes before the initial settings
                        // load. The copy lets doUpdateView read the saved search and age values
                        // once the staged ones are cleared.
                        if (::classSettingsScreen.isInitialized) {
                            classSettingsScreen = classSettingsScreen.copy(
                                    isSearchable = stagedSearchable ?: classSettingsScreen.isSearchable,
                                    willOnlyMessage13AndOlder = stagedWillOnlyMessage13AndOlder ?: classSettingsScreen.willOnlyMessage13AndOlder)
                        }
                        // The staged values are cleared only after they are promoted, so the dirty
                        // flags drop and Save turns off on the next updateView.
                        stagedClassCode = null
                        stagedClassName = null
                        stagedWillOnlyMessage13AndOlder = null
                        stagedSearchable = null
                        stagedOrganization = null
                        viewer().showProgressBar(false)
                        updateView()

                        // This completes a save that started from Back.
                        if (isClosing) {
                            isClosing = false
                            viewer().close()
                        }
                    },
                    OnResponseListeners.OnResponseFailListener { e: RemindRequestException ->
                        viewer().showProgressBar(false)
                        viewer().onResponseFail(e)
                    }
            )
        }
    }

    companion object {
        /**
         * The owner limit used when shared preferences hold none.
         */
        const val MAX_OWNERS = 20
        /**
         * Resolved once, when the companion object is first used. getOrganizationName returns this
         * label, and onOnlyMessage13AndOverToggleChanged compares against it by string equality.
         */
        private val NON_AFFILIATED_GROUP = ResourcesWrapper.get().getString(R.string.non_affiliated_group)
    }
}
