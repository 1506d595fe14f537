/*
 * Builds and tracks the ordered list of onboarding screens shown after sign-up, asking the
 * repository which setup items the user still lacks. On creation, and again from
 * refreshFragmentsAndGoNext, loadFragmentsForCurrentState appends the needed steps to
 * onboardingSteps, and postNewOnboardingSteps then publishes that list through viewState.
 * Navigation and leaving onboarding are sent as one-shot events, while currentIndex counts next
 * and back presses. Steps already in the list are skipped when adding, so repeated loads do not
 * duplicate screens.
 */
package com.garvonix.features.onboarding.postsignup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.features.onboarding.FragmentPresentable
import kotlinx.coroutines.launch

class PostSignUpViewModel(
    private val repo: PostSignUpRepository = PostSignUpRepositoryImpl()
) : ViewModel() {

    data class ViewState(
        val fragmentPresentables: List<FragmentPresentable> = emptyList()
    )

    sealed class Events {
        object CloseScreen: Events()

        object GoBack: Events()

        object GoNext: Events()

        object EnterApp: Events()
    }

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    /**
     * Each next press adds one and each back press subtracts one.
     */
    private var currentIndex: Int = 0

    /**
     * ViewState receives this same list object rather than a copy, so later additions are visible
     * through earlier posted states too.
     */
    private val onboardingSteps: MutableList<FragmentPresentable> =
        mutableListOf()

    /**
     * Runs in viewModelScope; the list is posted even when loading has already sent EnterApp.
     */
    init {
        viewModelScope.launch {
            loadFragmentsForCurrentState()
            postNewOnboardingSteps()
        }
    }

    fun onClassJoined() {
        _events.value = Events.EnterApp
    }

    /**
     * Only the entry step is removed here; the remaining steps keep their order and are
     * republished.
     */
    fun onOfficialEmailConfirmed() {
        repo.removeUserOnboardingAdminEmail()
        removeFragment(FragmentPresentable.AdminEnterOfficialEmail)
        postNewOnboardingSteps()
    }

    // Moves back to the previous step screen
    fun onBackPressed() {
        currentIndex--
        _events.value = Events.GoBack
    }

    // Advances to the next step screen
    fun onNextPressed() {
        currentIndex++
        _events.value = Events.GoNext
    }

    /**
     * Existing steps stay in place, so a reload only appends newly needed steps at the end before
     * advancing. For example, [CreatePassword, RolePicker] for a teacher with no classes can
     * become [CreatePassword, RolePicker, CreateFirstClass].
     */
    fun refreshFragmentsAndGoNext() {
        viewModelScope.launch {
            loadFragmentsForCurrentState()
            postNewOnboardingSteps()
            onNextPressed()
        }
    }

    fun onGoToCreateClass() {
        // The school step is added only with school picker support. Any that are already
        // present are skipped.
        addPresentables(FragmentPresentable.CreateFirstClass)
        if (repo.getUserSupportsSchoolPicker()) {
            addPresentables(FragmentPresentable.ConnectSchool)
        }
        postNewOnboardingSteps()
        onNextPressed()
    }

    /**
     * Membership is checked against the current list using contains, not against other items in
     * the same call.
     */
    private fun addPresentables(fragments: List<FragmentPresentable>) {
        val newFragments = fragments.filter { !onboardingSteps.contains(it) }
        onboardingSteps.addAll(newFragments)
    }

    private fun addPresentables(vararg fragments: FragmentPresentable) {
        val newFragments = fragments.filter { !onboardingSteps.contains(it) }
        onboardingSteps.addAll(newFragments)
    }

    private fun removeFragment(fragmentType: FragmentPresentable) =
        onboardingSteps.remove(fragmentType)

    suspend fun loadFragmentsForCurrentState() {
        // Password and role steps are both added before stopping here
        var needsBasicSetup = false

        if (repo.getUserNeedsPassword()) {
            addPresentables(FragmentPresentable.CreatePassword("", ""))
            needsBasicSetup = true
        }

        if (repo.getUserNeedsRole()) {
            addPresentables(FragmentPresentable.RolePicker(true))
            needsBasicSetup = true
        }

        // Role-specific screens depend on a known role, so they are left for a later reload.
        if (needsBasicSetup) {
            return
        }

        roleSpecificScreens().also { addPresentables(it) }

        if (repo.getUserNeedsRosterImportConfirmation()) {
            addPresentables(FragmentPresentable.ConfirmRosteredClasses)
        }

        // Counts steps from earlier loads too, so EnterApp is sent only when no step was ever
        // collected.
        if (onboardingSteps.isEmpty()) {
            _events.value = Events.EnterApp
        }
    }

    /**
     * Example: a teacher with no classes and school picker support who still needs a name gets
     * [EnterNameWithSignature, CreateFirstClass, ConnectSchool].
     */
    suspend fun roleSpecificScreens(): List<FragmentPresentable> {
        val baseFragments: MutableList<FragmentPresentable> = mutableListOf()

        when {
            repo.getUserIsRegisteringAsAdmin() -> baseFragments.addAll(
                fragmentsForAdmin()
            )
            repo.getUserIsTeacher() -> baseFragments.addAll(
                fragmentsForTeacher()
            )
            else -> baseFragments.addAll(
                fragmentsForStudentOrParent()
            )
        }

        // Admins get no class step, and classes are not fetched for them.
        if (repo.getUserIsRegisteringAsAdmin()) {
            return baseFragments
        }

        val fetchClassesResult = repo.fetchClasses()

        fetchClassesResult.orElse(Unit)

        var classCreationFragment: FragmentPresentable? = null
        var schoolPickerFragment: FragmentPresentable? = null

        // Classes are read from the repository after the fetch call.
        val classes = repo.classes()

        // When the user already has classes, no class step is added.
        when {
            (classes.isEmpty() && repo.getUserIsTeacher()) -> {
                classCreationFragment = FragmentPresentable.CreateFirstClass
            }
            classes.isEmpty() -> {
                // user is not a teacher
                classCreationFragment = FragmentPresentable.JoinFirstClass
            }
        }

        // The school step is only paired with class creation, never with joining a class.
        if (classCreationFragment is FragmentPresentable.CreateFirstClass && repo.getUserSupportsSchoolPicker()) {
            schoolPickerFragment = FragmentPresentable.ConnectSchool
        }

        // Build the list of onboarding steps
        val fragments: MutableList<FragmentPresentable> = mutableListOf()
        fragments.addAll(baseFragments)
        classCreationFragment?.also { fragments.add(it) }
        schoolPickerFragment?.also { fragments.add(it) }

        return fragments
    }

    /**
     * Order: name and signature, organization, admin role, then one email step. Entering the email
     * takes priority, so the verify step appears only when an email is present but unverified.
     */
    private fun fragmentsForAdmin() =
        fragmentsForNameAndSignature().also {
            if (repo.getUserNeedsOrganization()) {
                it.add(FragmentPresentable.AdminSelectSchoolOrDistrict)
            }
            if (!repo.getUserAdminRoleIsSet()) {
                it.add(FragmentPresentable.AdminSelectRole)
            }

            when {
                (repo.getUserNeedsOfficialEmail()) -> {
                    it.add(FragmentPresentable.AdminEnterOfficialEmail)
                }
                (!repo.getHasUserVerifiedOfficialEmail()) -> {
                    it.add(FragmentPresentable.AdminVerifyOfficialEmail)
                }
            }
        }

    private fun fragmentsForTeacher() = fragmentsForNameAndSignature()

    /**
     * The birthday step comes before the parent info step when both are needed.
     */
    private fun fragmentsForStudentOrParent(): MutableList<FragmentPresentable> {
        val fragments: MutableList<FragmentPresentable> = mutableListOf()

        if (repo.getUserNeedsBirthday()) {
            fragments.add(FragmentPresentable.EnterBirthday(true))
        }

        if (repo.getUserNeedsParentEmail()) {
            fragments.add(FragmentPresentable.EnterCoppaParentInfo)
        }

        return fragments
    }

    /**
     * One combined screen covers a missing name, a missing signature, or both.
     */
    private fun fragmentsForNameAndSignature(): MutableList<FragmentPresentable> {
        val fragments: MutableList<FragmentPresentable> = mutableListOf()

        if (repo.getUserNeedsFullName() || repo.getUserNeedsSignature()) {
            fragments.add(FragmentPresentable.EnterNameWithSignature(true))
        }

        return fragments
    }

    /**
     * LiveData.value must be set on the main thread, which viewModelScope coroutines use by
     * default.
     */
    private fun postNewOnboardingSteps() {
        _viewState.value =
            ViewState(
                fragmentPresentables = onboardingSteps
            )
    }
}
