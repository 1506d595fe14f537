/*
 * Runs the onboarding step that links a user's class to a school. It builds the first ViewState
 * from values the repository has stored, keeps the chosen Organization, and reports navigation and
 * errors through eventsBackingField. Text changes and clicks from the view lead to the school edit
 * screen whenever the typed name differs from the chosen organization. That screen's result comes
 * back through onEditSchoolActivityResult, which fetches the organization and then calls
 * onNextPressed on its own. onNextPressed either posts an under-age group or patches the user's
 * first created group, depending on repo.classHasChildren.
 */
package com.garvonix.features.onboarding.connectschool

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.core.Crash
import com.garvonix.jackson.ChatJsonMapper
import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.network.RemindRequestException
import kotlinx.coroutines.launch

/**
 * The repo defaults to ConnectSchoolRepositoryImpl, so callers only pass one when they want a
 * different repository.
 */
class ConnectSchoolViewModel constructor(
    private val repo: ConnectSchoolRepository = ConnectSchoolRepositoryImpl()
) : ViewModel() {

    companion object {
        /**
         * The preference key sent with the value false when the user says they are not affiliated
         * with a school.
         */
        private const val WORKS_AT_A_SCHOOL = "works_at_a_school"
        private const val MINIMUM_SCHOOL_NAME_LENGTH = 3
    }

    /**
     * Emitted through eventsBackingField by the click, text and result handlers below.
     */
    sealed class Events {
        object GoToNextScreen : Events()
        class ShowError(val error: RemindRequestException) : Events()
        class GoToEditSchoolScreen(val schoolName: String) : Events()
    }

    /**
     * shouldUpdateSchoolName is true when schoolName came from stored or fetched organization
     * data, and false when it echoes text the user typed in onSchoolTextChanged.
     */
    data class ViewState(
        val schoolName: String = "",
        val shouldUpdateSchoolName: Boolean = false,
        val showNextButton: Boolean = false,
        val animateNextButton: Boolean = false,
        val className: String = "",
        val classAvatarUrl: Uri? = null,
        val showSkipButton: Boolean = false,
        val showProgressBar: Boolean = false
    )

    private val eventsBackingField = SingleLiveEvent<Events>()
    val events: LiveData<Events> = eventsBackingField

    private val viewStateBackingField = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = viewStateBackingField

    private var organization: Organization? = null

    /**
     * organization is parsed from the stored lead JSON only when that string is non-blank.
     * Otherwise it stays null, which hides the next button and makes onNextPressed do nothing.
     */
    init {
        val organizationLead = repo.getOrganizationLead()
        if (!organizationLead.isNullOrBlank()) {
            organization = ChatJsonMapper.objectFromString(organizationLead, Organization::class.java)
        }

        val schoolName = this.organization?.name ?: ""
        // This must run after organization is assigned above, because shouldShowNextButton reads
        // it.
        val showNextButton = shouldShowNextButton()

        val onboardingClassName = repo.getOnboardingClassName()
        val className = onboardingClassName.orEmpty()

        val onboardingClassAvatarUrl = repo.getOnboardingClassAvatarUrl()
        val classAvatarUrl = if (onboardingClassAvatarUrl != null) {
            Uri.parse(onboardingClassAvatarUrl)
        } else {
            null
        }
        // The skip button is offered only when the class has no children.
        val showSkipButton = !repo.classHasChildren

        viewStateBackingField.value =
            ViewState(
                schoolName = schoolName,
                shouldUpdateSchoolName = true,
                showNextButton = showNextButton,
                className = className,
                classAvatarUrl = classAvatarUrl,
                showSkipButton = showSkipButton
            )
    }

    /**
     * After storing the fetched organization it calls onNextPressed right away, so picking a
     * school on the edit screen also submits it.
     */
    private fun handleOrganizationLoaded(data: Organization) {
        organization = data
        viewStateBackingField.setUpdate {
            it.copy(
                schoolName = data.name,
                shouldUpdateSchoolName = true,
                showProgressBar = false
            )
        }

        onNextPressed()
    }

    /**
     * Returns true only when the organization name is non-blank and the user's first created id is
     * above zero. For example, the name "Lincoln High" with id 0 gives false.
     */
    private fun shouldShowNextButton(): Boolean {
        val organizationName = organization?.name
        var result = false
        if (organizationName != null) {
            if (!organizationName.isBlank() && repo.getUserFirstCreatedId() > 0L) {
                result = true
            }
        }
        return result
    }

    private fun startEditSchoolActivity() {
        val viewState = viewState.value

        if (viewState != null) {
            // Only trigger the edit flow if the text has at least 3 characters
            if (viewState.schoolName.length >= MINIMUM_SCHOOL_NAME_LENGTH) {
                val schoolName = viewState.schoolName
                eventsBackingField.value = Events.GoToEditSchoolScreen(schoolName)
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()

        repo.cleanup()
    }

    fun onEditSchoolActivityResult(requestCode: Int, resultCode: Int, selectedOrgId: Long?) {
        // Only RESULT_OK for request code 109 is handled; any other result is ignored without
        // changes.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            // A null id and -1 are both treated as an invalid selection and reported through
            // Crash.assertError instead of being fetched.
            if (selectedOrgId != null && selectedOrgId != -1L) {
                // The next button and spinner are shown before the fetch finishes.
                viewStateBackingField.setUpdate {
                    it.copy(
                        showNextButton = true,
                        animateNextButton = true,
                        showProgressBar = true
                    )
                }
                viewModelScope.launch {
                    repo.getOrganizationById(selectedOrgId).fold(
                        {
                            // The spinner is cleared here, but handleOrganizationLoaded goes on to
                            // onNextPressed, which shows it again for the submit request.
                            viewStateBackingField.setUpdate { it.copy(showProgressBar = false) }
                            handleOrganizationLoaded(it)
                        },
                        {
                            viewStateBackingField.setUpdate { it.copy(showProgressBar = false) }
                            eventsBackingField.value = Events.ShowError(it)
                        }
                    )
                }
            } else {
                Crash.assertError("Invalid school id returned")
            }
        }
    }

    fun onNextPressed() {
        // When no organization has been chosen, pressing next has no effect.
        if (organization != null) {
            viewStateBackingField.setUpdate { it.copy(showProgressBar = true) }
            // groupId is read before branching but is used only by the patch branch.
            val groupId = repo.getUserFirstCreatedId()


            val successListener: () -> Unit = {
                viewStateBackingField.setUpdate { it.copy(showProgressBar = false) }
                eventsBackingField.value = Events.GoToNextScreen
            }
            val errorListener: (RemindRequestException) -> Unit = {
                viewStateBackingField.setUpdate {
                    it.copy(showProgressBar = false)
                }
                eventsBackingField.value = Events.ShowError(it)
            }

            // When the class has children, an under-age group is posted with the class name and
            // the organization id instead of patching the existing group.
            if (repo.classHasChildren) {
                viewModelScope.launch {
                    // If the class name or the organization id is missing, the spinner is hidden
                    // and the coroutine returns without sending any event.
                    val className = repo.getOnboardingClassName() ?: run {
                        viewStateBackingField.setUpdate { it.copy(showProgressBar = false) }
                        return@launch
                    }
                    val organizationId = organization?.id ?: run {
                        viewStateBackingField.setUpdate { it.copy(showProgressBar = false) }
                        return@launch
                    }
                    repo.postUnderAgeGroup(className, organizationId).fold(
                        { successListener() },
                        { errorListener(it) }
                    )
                }
            } else {
                // The patch request carries only the first created group id and the chosen
                // organization id.
                val sendGroup = Group.GroupWithOrganization()

                sendGroup.setId(groupId)
                organization?.id?.let {
                    sendGroup.organizationId = it

                    viewModelScope.launch {
                        repo.patchGroup(sendGroup).fold(
                            { successListener() },
                            { errorListener(it) }
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores works_at_a_school as false and moves to the next screen once the request succeeds. A
     * failure shows the error instead.
     */
    fun onNotAffiliatedTextClicked() {
        viewStateBackingField.setUpdate { it.copy(showProgressBar = true) }
        val data = HashMap<String, Boolean>()
        data.put(WORKS_AT_A_SCHOOL, false)
        viewModelScope.launch {
            repo.patchUserPreferences(mapOf(WORKS_AT_A_SCHOOL to false)).fold(
                {
                    viewStateBackingField.setUpdate { it.copy(showProgressBar = false) }
                    eventsBackingField.value = Events.GoToNextScreen
                },
                {
                    viewStateBackingField.setUpdate { it.copy(showProgressBar = false) }
                    eventsBackingField.value = Events.ShowError(it)
                }
            )
        }
    }

    fun onSchoolEditTextClicked() {
        startEditSchoolActivity()
    }

    fun onSchoolTextChanged(text: String) {
        // The text is trimmed before comparing. For example, "  Lincoln High " matches an
        // organization named "Lincoln High", which shows the next button.
        val trimmedSchoolName = text.trim()
        if (organization != null && trimmedSchoolName == organization?.name) {
            // if the string changed is the same as the organization we've selected
            // show the next button
            viewStateBackingField.setUpdate {
                it.copy(
                    schoolName = trimmedSchoolName,
                    shouldUpdateSchoolName = false,
                    showNextButton = true,
                    animateNextButton = true
                )
            }
        } else {
            // On a mismatch the next button is hidden. The edit screen is then requested, but only
            // if the trimmed name has at least three characters.
            viewStateBackingField.setUpdate {
                it.copy(
                    schoolName = trimmedSchoolName,
                    shouldUpdateSchoolName = false,
                    showNextButton = false,
                    animateNextButton = true
                )
            }
            startEditSchoolActivity()
        }

    }

}
