/*
 * Defines the screen side of the edit-account flow. It covers showing profile fields, schools,
 * grade, country and office hours, going to the camera, gallery and other screens, and prompts or
 * dialogs for changes to organizations and roles. Only onResponseFail has a default body, and it
 * does nothing, so implementers may leave request failures unhandled.
 */
package com.garvonix.features.settings.editaccount

import android.net.Uri
import com.garvonix.models.Country
import com.garvonix.models.Grade
import com.garvonix.models.Organization
import com.garvonix.models.UserAffiliation
import com.garvonix.network.RemindRequestException
import com.garvonix.shared.models.SingleSelectionItem

interface EditAccountViewer {
    fun setSigVisible(isVisible: Boolean)
    fun showProfilePictureUpdateSuccess(cdn: String)
    fun showFirstName(firstName: String?)
    fun showLastName(lastName: String?)
    fun showSchools(canViewSchools: Boolean)
    fun showSchoolsFor(schools: List<Organization>)
    fun showSignature(signature: String?)
    fun showGradeSection(isVisible: Boolean)
    fun showCountry(homeCountry: Country)
    fun showGrade(gradeName: String?)
    fun showOfficeHoursSection(visible: Boolean)
    fun showBottomSheetFor(organization: Organization)
    /**
     * Takes the chosen days as a set of ints, the start and end times as strings, and a checked
     * flag.
     */
    fun showOfficeHours(
        available: Set<Int>,
        startTime: String,
        endTime: String,
        checked: Boolean
    )

    fun goToEditProfilePictureScreen(uri: Uri)
    fun showUploadSuccess(id: String)
    fun showImageSourcePicker()
    fun exitWithPrefilled(prefillDisplayName: String?)
    fun goToExternalCamera()
    fun goToGallery()
    fun showGradeSelection(grades: List<Grade>)
    fun showCountryList(countries: List<SingleSelectionItem<Country>>)
    fun onResponseFail(error: RemindRequestException) {}
    fun showError(errorMessage: String)
    fun goToJoinOrganization()
    fun showSchoolsProgressBar(isVisible: Boolean)
    fun showUploadingProgress()
    /**
     * Both time dialogs take the current start and end in seconds, whichever end is being edited.
     */
    fun showStartTimeDialog(startTimeInSeconds: Long, endTimeInSeconds: Long)
    fun showEndTimeDialog(startTimeInSeconds: Long, endTimeInSeconds: Long)
    fun promptForBulkUpdate()
    fun showRoleChangePrompt(possibleRoles: List<UserAffiliation.PotentialRole>, organization: Organization)
    fun showOrganizationRemoveConfirmationDialog(organization: Organization)
    fun showOrganizationRemoveAreYouSure(orgToRemove: Organization)
    fun showEnableTwoWayFlowPrompt(pendingWeekdayValue: Int?)
}
