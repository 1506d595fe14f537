/*
 * Presenter for an account-editing screen. Its init block loads the current user, the user's
 * country, the organizations, the country list, the grades and the org ids from EditAccountRepo.
 * Each edit is kept in a "dirty" field, which is null when the input matches the loaded value, and
 * doUpdateView shows either the edit or the stored value through the viewer. onBackPressed sends
 * only the changed fields in one patch and returns a display string to the viewer. School removal
 * and role changes call the organizations API directly and raise requestInProgress while they run,
 * and office-hours UI is handed to OfficeHoursComponentModule, whose listener forwards to the
 * viewer.
 */
package com.garvonix.features.settings.editaccount

import android.net.Uri
import com.google.common.collect.Lists
import com.garvonix.arch.BasePresenter
import com.garvonix.attachments.AttachmentWrapper
import com.garvonix.core.Crash
import com.garvonix.events.AccountProfileSaved
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.settings.OfficeHoursComponentModule
import com.garvonix.models.Country
import com.garvonix.models.FileInfo
import com.garvonix.models.Grade
import com.garvonix.models.Organization
import com.garvonix.models.OrganizationAffiliation
import com.garvonix.models.User
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.network.V2
import com.garvonix.repos.OfficeHoursRepo
import com.garvonix.repos.OfficeHoursRepoImpl
import com.garvonix.repos.UserRepo
import com.garvonix.repos.UserRepoImpl
import com.garvonix.shared.models.PendingUser
import com.garvonix.shared.models.SingleSelectionItem
import com.garvonix.shared.network.requests.RemindRequest.OnResponseFailListener
import com.garvonix.shared.network.requests.RemindRequest.OnResponseSuccessListener
import com.garvonix.users.UserWrapper
import com.garvonix.utils.AttachmentUtils

/**
 * Only repo must be supplied; officeHoursRepo and userRepo default to concrete implementations and
 * are used solely to build the office-hours module in initialize.
 */
class EditAccountPresenter(
    private val repo: EditAccountRepo,
    private val officeHoursRepo: OfficeHoursRepo = OfficeHoursRepoImpl(),
    private val userRepo: UserRepo = UserRepoImpl()
) : BasePresenter<EditAccountViewer>(EditAccountViewer::class.java) {

    /**
     * Read once in init and never refreshed; it controls both the schools section and its progress
     * bar in updateSchools.
     */
    private val canViewSchools: Boolean
    /**
     * Stays null until the getCurrentUser callback runs, so doUpdateView skips the personal fields
     * and onBackPressed exits without saving.
     */
    private var currentUser: User? = null
    private var schools: MutableList<Organization>? = null
    private var homeCountry: Country? = null
    /**
     * Stays null until getAllCountries answers, so onCountryClicked shows no list before then.
     */
    private var countries: ArrayList<SingleSelectionItem<Country>>? = null
    /**
     * The dirty fields share one rule: null means unchanged. The edit handlers reset a field to
     * null when the input equals the stored value, so kickoffSave sends only real changes.
     */
    private var dirtySignature: String? = null
    private var dirtyFirstName: String? = null
    private var dirtyLastName: String? = null
    private var dirtyCountry: Country? = null
    private var dirtyGrade: Grade? = null
    private var grades: List<Grade>? = null
    /**
     * True while a school removal or role change request is running; updateSchools turns it into
     * the schools progress bar.
     */
    private var requestInProgress = false
    /**
     * Set by onOrganizationRemoveClicked and dereferenced with !! by the two confirmation steps,
     * so those must come after it.
     */
    private var orgToRemove: Organization? = null
    /**
     * Local copy of the user's org ids; school removal edits this list and then writes it to
     * UserWrapper.
     */
    private var orgIds: MutableList<Long>? = null

    /**
     * Public and nullable so it can be supplied before initialize, which builds one only when it
     * is still null.
     */
    var officeHoursComponentModule: OfficeHoursComponentModule? = null

    /**
     * Every module callback is passed straight to the viewer method of the same purpose with its
     * arguments unchanged.
     */
    private val officeHoursComponentModuleListener =
        object : OfficeHoursComponentModule.Listener {
            override fun promptForBulkUpdate() {
                viewer().promptForBulkUpdate()
            }

            override fun showEnableTwoWayFlowPrompt(pendingWeekdayValue: Int?) {
                viewer().showEnableTwoWayFlowPrompt(pendingWeekdayValue)
            }

            override fun displayOfficeHours(
                available: Set<Int>,
                startTime: String,
                endTime: String,
                isChecked: Boolean
            ) {
                viewer().showOfficeHours(
                    available,
                    startTime,
                    endTime,
                    isChecked
                )
            }

            override fun showOfficeHoursSection(isVisible: Boolean) {
                viewer().showOfficeHoursSection(isVisible)
            }

            override fun showError(errorMessage: String) {
                viewer().showError(errorMessage)
            }

            override fun showStartTimeDialog(startTimeInSeconds: Long, endTimeInSeconds: Long) {
                viewer().showStartTimeDialog(startTimeInSeconds, endTimeInSeconds)
            }

            override fun showEndTimeDialog(startTimeInSeconds: Long, endTimeInSeconds: Long) {
                viewer().showEndTimeDialog(startTimeInSeconds, endTimeInSeconds)
            }
        }

    /**
     * Starts every load at once. The user and organization callbacks refresh the view. Countries,
     * grades and org ids are stored without a refresh because they are only read later by clicks
     * and removals.
     */
    init {
        canViewSchools = UserWrapper.getInstance().isSchoolPickerSupported
        repo.getCurrentUser(
            object :
                OnResponseListeners.OnResponseSuccessListener<User> {
                override fun onResponseSuccess(user: User?) {
                    // A null user is ignored, leaving the personal fields blank.
                    if (user == null) return
                    currentUser = user
                    updateView()
                    // Nested because the lookup needs the user's countryCode. The view updates
                    // twice: first with names, then again once the country arrives.
                    repo.getCountryByCode(currentUser!!.countryCode) { country ->
                        if (country == null) return@getCountryByCode
                        homeCountry = country
                        updateView()
                    }
                }
            }
        )
        // A null result leaves schools unchanged but still refreshes the view.
        repo.getAllOrganizations { organizations ->
            if (organizations != null) {
                // Copied: the repo hands on a read-only list.
                schools = organizations.toMutableList()
            }
            updateView()
        }
        // Each Country becomes a selection item whose title and string data are its name and whose
        // parcelable data is the Country itself. A null list fails on the !! below.
        repo.getAllCountries { newCountries ->
            countries = ArrayList<SingleSelectionItem<Country>>()
            for (country in newCountries!!) {
                val item = SingleSelectionItem.builder<Country>()
                    .setTitle(country.name)
                    .setStringData(country.name)
                    .setParcelableData(country)
                    .build()
                countries!!.add(item)
            }
        }
        repo.getGradesList { newGrades -> grades = newGrades }
        // Always replaced with a fresh mutable list, empty when the repo returns null. The null
        // check in onSchoolRemoveConfirmed therefore only catches the case where this callback has
        // not run yet.
        repo.getOrgIds { newOrgIds ->
            this@EditAccountPresenter.orgIds = ArrayList<Long>()
            if (newOrgIds != null) {
                orgIds!!.addAll(newOrgIds)
            }
        }
    }

    /**
     * Releases the repo and, if one was created, the office-hours module.
     */
    override fun cleanup() {
        repo.cleanup()
        officeHoursComponentModule?.cleanup()
    }

    /**
     * Personal fields wait for currentUser, but schools render regardless because they load
     * separately.
     */
    override fun doUpdateView() {
        if (currentUser != null) {
            updateSigFields()
            updateFirstName()
            updateLastName()
            updateLocation()
            updateGrade()
        }
        updateSchools()
    }

    /**
     * The module is created lazily, registered with addModule and initialized before the loader
     * starts and the network sync runs.
     */
    override fun initialize() {
        if (officeHoursComponentModule == null) {
            officeHoursComponentModule = OfficeHoursComponentModule(
                officeHoursComponentModuleListener,
                officeHoursRepo,
                userRepo
            )
        }
        officeHoursComponentModule?.let { module ->
            addModule(module)
            module.initialize()
        }
        repo.startLoader()
        syncNetwork()
    }

    /**
     * Saves, then builds the text handed back on exit. Teachers get their edited signature, or
     * null if it is unchanged. Others get "first last" only when a name changed, with the
     * unchanged half taken from currentUser. For example, a first name edited to " Ann " with
     * stored last name "Lee" gives "Ann Lee".
     */
    fun onBackPressed() {
        Crash.assertNotNull(
            currentUser,
            "User asked to onBackPress from EditAccountPresenter before currentUser loaded. This is highly improbable and likely a symptom of an issue loading data somehow."
        )
        // If the user never loaded, the screen exits with null and nothing is sent.
        if (currentUser == null) {
            viewer().exitWithPrefilled(null)
            return
        }
        // The save is asynchronous; the exit below does not wait, and the outcome arrives later as
        // an AccountProfileSaved event.
        kickoffSave()
        var prefilledResult: CharSequence? = null
        if (UserWrapper.getInstance().isTeacher) {
            prefilledResult = dirtySignature
        } else if (dirtyLastName != null || dirtyFirstName != null) {
            val desiredFirstName: CharSequence? =
                if (dirtyFirstName != null) dirtyFirstName!! else currentUser!!.firstName
            val desiredLastName: CharSequence? =
                if (dirtyLastName != null) dirtyLastName!! else currentUser!!.lastName
            prefilledResult = String.format(
                "%s %s",
                desiredFirstName?.trim { it <= ' ' }?.toString(),
                desiredLastName?.trim { it <= ' ' }?.toString()
            )
        }
        viewer().exitWithPrefilled(if (prefilledResult != null) prefilledResult.trim { it <= ' ' }.toString() else null)
    }

    /**
     * The prompt opens only when the affiliation exists, allows role changes and offers at least
     * one potential role; otherwise the click does nothing.
     */
    fun onChangeRoleClicked(organization: Organization) {
        val affiliation = organization.userAffiliation
        if (affiliation == null) return
        if (!affiliation.canHaveRoleChanged) return
        if (affiliation.potentialRoles == null || affiliation.potentialRoles!!.isEmpty()) return
        affiliation.potentialRoles?.let { viewer().showRoleChangePrompt(it, organization) }
    }

    fun onChooseFromGallerySelected() {
        viewer().goToGallery()
    }

    fun onCountryClicked() {
        if (countries != null) {
            viewer().showCountryList(countries!!)
        }
        // Refreshes even when the countries have not loaded yet and no list was shown.
        updateView()
    }

    fun onCountrySelected(selectedCountry: Country) {
        // Choosing the home country again clears the edit so it is not sent.
        if (selectedCountry == homeCountry) {
            dirtyCountry = null
        } else {
            dirtyCountry = selectedCountry
        }
        updateView()
    }

    fun onEditProfilePictureButtonClicked(canAddProfilePicture: Boolean) {
        if (canAddProfilePicture) {
            viewer().showImageSourcePicker()
        }
    }

    fun onFirstNameEdited(firstName: String) {
        // The comparison is exact, so " Ann" differs from "Ann" and counts as dirty; kickoffSave
        // trims it before sending. Before currentUser loads, any input counts as dirty.
        if (currentUser != null && firstName == currentUser!!.firstName) {
            dirtyFirstName = null
        } else {
            dirtyFirstName = firstName
        }
    }

    fun onGradeClicked() {
        // The asserts report a null or empty list, and the return below still prevents opening an
        // empty picker.
        Crash.assertNotNull(grades, "null grades but grades clicked?")
        Crash.assertNotEmpty(
            grades,
            "empty grades but grades clicked?"
        )
        if (grades == null || grades!!.isEmpty()) return
        viewer().showGradeSelection(grades!!)
    }

    fun onGradeSelected(selectedGrade: Grade) {
        // No comparison with the stored grade is made, so reselecting the current grade still
        // marks it changed and sends it on save.
        dirtyGrade = selectedGrade
        updateView()
    }

    fun onImageSelectedFromGallery(uri: Uri) {
        viewer().goToEditProfilePictureScreen(uri)
    }

    /**
     * On success the viewer gets the CDN URL. If the picture, its URLs or the CDN entry is
     * missing, it returns without telling the viewer. Failures go to viewer().onResponseFail.
     */
    fun onImageUploaded(fileId: String) {
        V2.getInstance().users()
            .patchCurrentUserProfilePicture(
                fileId,
                object : OnResponseSuccessListener<User> {
                    override fun onResponseSuccess(requestID: Int, user: User, extras: RmdBundle) {
                        val profilePictureUrl =
                            user.profilePicture?.urls?.cdn ?: return
                        viewer().showProfilePictureUpdateSuccess(profilePictureUrl)
                    }
                },
                object : OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException) {
                        viewer().onResponseFail(e)
                    }
                }
            )
    }

    fun onJoinOrganizationClicked() {
        viewer().goToJoinOrganization()
    }

    fun onLastNameEdited(lastName: String) {
        if (currentUser != null && lastName == currentUser!!.lastName) {
            dirtyLastName = null
        } else {
            dirtyLastName = lastName
        }
    }

    fun onOrganizationClicked(organization: Organization) {
        viewer().showBottomSheetFor(organization)
    }

    fun onGiveUpAdminClicked(organization: Organization) {
    }

    fun onOrganizationRemoveClicked(organization: Organization) {
        // Remembered for the confirmation dialogs that follow.
        orgToRemove = organization
        viewer().showOrganizationRemoveConfirmationDialog(orgToRemove!!)
    }

    fun onOrganizationRemoveConfirmation() {
        // Second step of a two-step confirmation; the removal itself happens in
        // onSchoolRemoveConfirmed.
        viewer().showOrganizationRemoveAreYouSure(orgToRemove!!)
    }

    fun onPhotoCaptured() {
        // Depends on setCurrentPhotoPath having been called before the camera was opened.
        val uri = AttachmentUtils.getUriFromFilename(this.currentPhotoPath)
        viewer().goToEditProfilePictureScreen(uri)
    }

    fun onProfilePictureSelected(profilePictureUrl: String) {
        // The progress indicator is shown first, then the string is parsed as a Uri and uploaded
        // with type "profile_picture".
        viewer().showUploadingProgress()
        val uri = Uri.parse(profilePictureUrl)
        startFileUpload(uri, "profile_picture")
    }

    fun onReturnFromPermissionsDialog(hasCameraPermission: Boolean) {
        if (hasCameraPermission) {
            viewer().goToExternalCamera()
        }
    }

    /**
     * Shows progress first. If orgIds or orgToRemove is missing, it clears progress, shows an
     * error and stops. Otherwise it removes the id locally, writes the list to UserWrapper on a
     * background thread and asks the server to delete the affiliation. The failure callback only
     * clears progress and shows the error.
     */
    fun onSchoolRemoveConfirmed() {
        requestInProgress = true
        updateView()
        if (orgIds == null || orgToRemove == null) {
            requestInProgress = false
            updateView()
            viewer().showError("Could not remove school")
            return
        }
        // orgIds is a MutableList<Long>, so this removes the first matching value, not an index.
        orgIds!!.remove(orgToRemove!!.id!!)
        Thread(
            Runnable {
                UserWrapper.getInstance().setUserOrgIds(orgIds)
            }
        ).start()
        V2.getInstance().organizations().deleteOrganizationFromUser(
            orgToRemove!!.id!!,
            UserWrapper.getInstance().userId,
            object :
                OnResponseSuccessListener<Void> {
                override fun onResponseSuccess(requestID: Int, v: Void?, extras: RmdBundle) {
                    requestInProgress = false
                    updateView()
                    // On success the schools are re-fetched, and when no org ids remain the user
                    // is reloaded from the network with no listeners.
                    syncNetwork()
                    if (orgIds!!.isEmpty()) {
                        repo.getCurrentUserFromNetwork(null, null)
                    }
                }
            },
            object : OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    requestInProgress = false
                    updateView()
                    viewer().showError(e.errorMessage)
                }
            }
        )
    }

    /**
     * If the user already holds the chosen role among several, the list overload is sent with just
     * that role; otherwise the single-role overload is used. For example, roles {TEACHER, ADMIN}
     * and choosing TEACHER sends [TEACHER], while roles {TEACHER} and choosing ADMIN uses the
     * single-role call. Both paths clear progress when the request ends and show the error on
     * failure.
     */
    fun onSchoolRoleSelected(organization: Organization, stringData: String) {
        val role = UserRole.fromString(stringData)
        val affiliation = organization.userAffiliation
        // The !! requires every organization offered here to carry a userAffiliation.
        val roles = affiliation!!.roles
        requestInProgress = true
        updateView()
        if (roles.contains(role) && roles.size > 1) {
            V2.getInstance().organizations().updateMyRoleFor(
                organization.id,
                Lists.newArrayList<UserRole>(role),
                object :
                    OnResponseSuccessListener<OrganizationAffiliation> {
                    override fun onResponseSuccess(
                        requestID: Int,
                        affiliation: OrganizationAffiliation?,
                        extras: RmdBundle
                    ) {
                        requestInProgress = false
                        updateView()
                    }
                },
                object : OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException) {
                        requestInProgress = false
                        viewer().showError(e.errorMessage)
                        updateView()
                    }
                }
            )
        } else {
            V2.getInstance().organizations().updateMyRoleFor(
                organization.id,
                role,
                object :
                    OnResponseSuccessListener<OrganizationAffiliation> {
                    override fun onResponseSuccess(
                        requestID: Int,
                        affiliation: OrganizationAffiliation?,
                        extras: RmdBundle
                    ) {
                        requestInProgress = false
                        updateView()
                    }
                },
                object : OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException) {
                        requestInProgress = false
                        viewer().showError(e.errorMessage)
                        updateView()
                    }
                }
            )
        }
    }

    fun onSignatureEdited(signature: String) {
        // Same rule as the name fields: matching the stored signature clears the edit.
        if (currentUser != null && signature == currentUser!!.signature) {
            dirtySignature = null
        } else {
            dirtySignature = signature
        }
    }

    fun onTakeAPhotoSelected() {
        viewer().goToExternalCamera()
    }

    /**
     * Set by the host before the external camera opens and read back in onPhotoCaptured.
     */
    private var currentPhotoPath: String? = null

    fun setCurrentPhotoPath(currentPhotoPath: String?) {
        this.currentPhotoPath = currentPhotoPath
    }

    /**
     * Runs only when at least one field is dirty. Unchanged fields go into PendingUser as null,
     * and the positional arguments follow PendingUser's constructor order. The result is posted on
     * the main thread as an AccountProfileSaved event carrying either the user or the exception,
     * rather than sent to the viewer.
     */
    private fun kickoffSave() {
        if (dirtySignature != null ||
            dirtyFirstName != null ||
            dirtyLastName != null ||
            dirtyCountry != null ||
            dirtyGrade != null
        ) {
            val newSig = dirtySignature?.trim()?.toString()
            val newFirstName = dirtyFirstName?.trim()?.toString()
            val newLastName = dirtyLastName?.trim()?.toString()
            // Only the codes of the chosen country and grade are sent, not the objects.
            val newCountryCode =
                if (dirtyCountry == null) null else dirtyCountry!!.code
            val newGradeCode =
                if (dirtyGrade == null) null else dirtyGrade!!.code
            val pendingUser = PendingUser(
                null,
                newFirstName,
                newLastName,
                null,
                null,
                newCountryCode,
                null,
                newSig,
                null,
                newGradeCode,
                null,
                null,
                null
            )
            V2.getInstance().users().patchCurrentUser(
                pendingUser,
                object : OnResponseSuccessListener<User> {
                    override fun onResponseSuccess(requestID: Int, user: User, extras: RmdBundle) {
                        EventBusWrapper.get().postOnMainThread(
                            AccountProfileSaved(user)
                        )
                    }
                },
                object : OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException) {
                        EventBusWrapper.get().postOnMainThread(
                            AccountProfileSaved(e)
                        )
                    }
                }
            )
        }
    }

    private fun startFileUpload(uri: Uri, fileType: String) {
        var fileUri = uri
        // Local camera URIs are copied into the cache directory before upload; if the copy returns
        // null, the original URI is uploaded.
        if (AttachmentWrapper.get().isLocalCameraUri(uri)) {
            val copiedUri = AttachmentUtils.copyMediaStoreUriToCacheDir(uri, fileType)
            if (copiedUri != null) {
                fileUri = copiedUri
            }
        }
        V2.getInstance().messages().uploadFile(
            fileUri,
            fileType,
            object : OnResponseSuccessListener<FileInfo> {
                override fun onResponseSuccess(
                    requestID: Int,
                    fileInfo: FileInfo,
                    extras: RmdBundle
                ) {
                    // The viewer receives the new file's id.
                    viewer().showUploadSuccess(fileInfo.id)
                }
            },
            object : OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    viewer().onResponseFail(e)
                }
            }
        )
    }

    private fun syncNetwork() {
        // Both requests pass null listeners, so this presenter gets no result from them.
        V2.getInstance().organizations().getUserSchools(successListener = null, failListener = null)
        V2.getInstance().settings().getClientSettings(null, null)
    }

    private fun updateFirstName() {
        if (dirtyFirstName != null) {
            viewer().showFirstName(dirtyFirstName!!)
        } else if (currentUser != null) {
            viewer().showFirstName(currentUser!!.firstName)
        }
    }

    private fun updateGrade() {
        // The grade section appears only for students. It shows the edited grade, otherwise the
        // stored grade level, or null when there is none. currentUser!! relies on the guard in
        // doUpdateView.
        if (UserWrapper.getInstance().isStudent) {
            viewer().showGradeSection(true)
            if (dirtyGrade != null) {
                viewer().showGrade(dirtyGrade!!.name)
            } else {
                if (currentUser!!.gradeLevel != null) {
                    viewer().showGrade(currentUser!!.gradeLevel!!.name)
                } else {
                    viewer().showGrade(null)
                }
            }
        } else {
            viewer().showGradeSection(false)
        }
    }

    private fun updateLastName() {
        if (dirtyLastName != null) {
            viewer().showLastName(dirtyLastName!!)
        } else if (currentUser != null) {
            viewer().showLastName(currentUser!!.lastName)
        }
    }

    private fun updateLocation() {
        // Falls back to homeCountry, not currentUser, so nothing is shown until the country lookup
        // completes.
        if (dirtyCountry != null) {
            viewer().showCountry(dirtyCountry!!)
        } else if (homeCountry != null) {
            viewer().showCountry(homeCountry!!)
        }
    }

    private fun updateSchools() {
        viewer().showSchools(canViewSchools)
        // The progress bar shows only while the schools section is visible and a request is
        // running.
        viewer().showSchoolsProgressBar(canViewSchools && requestInProgress)
        if (schools != null && canViewSchools) {
            viewer().showSchoolsFor(schools!!)
        }
    }

    private fun updateSigFields() {
        // Visibility is set on every update, and only teachers get the signature filled in.
        viewer().setSigVisible(UserWrapper.getInstance().isTeacher)
        if (!UserWrapper.getInstance().isTeacher) {
            return
        }
        if (dirtySignature != null) {
            viewer().showSignature(dirtySignature!!)
        } else if (currentUser != null) {
            viewer().showSignature(currentUser!!.signature)
        }
    }
}
