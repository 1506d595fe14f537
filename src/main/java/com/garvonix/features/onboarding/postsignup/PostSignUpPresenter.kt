/*
 * Builds the ordered list of onboarding steps a user sees after signing up, and sends each later
 * edit of that list to the bound viewer. onScreenCreated computes the list from the user's pending
 * needs, role, experiment flags and addClassMode, then gives it to the viewer. Later callbacks
 * replace, remove or insert steps in the same list and make the matching viewer call, so both
 * sides keep the same order. currentIndex follows next and back presses and marks where steps are
 * inserted. GDPR events go to a GdprModule that initialize registers and bindViewer connects to
 * the viewer.
 */
package com.garvonix.features.onboarding.postsignup

import android.text.TextUtils

import com.ixvevik.experiments.Experiment
import com.garvonix.arch.BasePresenter
import com.garvonix.core.Crash
import com.garvonix.core.SharedPrefsWrapper
import com.garvonix.features.onboarding.gdpr.GdprModule
import com.garvonix.features.onboarding.postsignup.PostSignUpPresenter.PostSignUpFragment.*
import com.garvonix.features.onboarding.signup.SignUpRepository
import com.garvonix.features.onboarding.signup.SignUpRepositoryImpl
import com.garvonix.network.V2
import com.garvonix.repos.UserRepo
import com.garvonix.sharedprefs.PromptPrefs
import com.garvonix.users.UserWrapper
import com.garvonix.utils.isActive

/**
 * addClassMode picks the class step: 0 uses the default rules, 1 creates a class and 2 joins one.
 * Any other value adds no class step and raises Crash.assertError. onGoToJoinClass and
 * onGoToCreateClass change it later.
 */
class PostSignUpPresenter(
    private val repo: UserRepo,
    private var addClassMode: Int,
    signUpRepository: SignUpRepository = SignUpRepositoryImpl()
): BasePresenter<PostSignUpViewer>(PostSignUpViewer::class.java) {

    /**
     * Each constant names one step, and its position in the presenter's list sets the order in
     * which the viewer shows it.
     */
    enum class PostSignUpFragment{
        ROLE_PICKER_FRAGMENT,
        ADMIN_SELECT_SCHOOL_OR_DISTRICT,
        ADMIN_SELECT_ROLE,
        ADMIN_ENTER_OFFICIAL_EMAIL,
        ADMIN_VERIFY_OFFICIAL_EMAIL,

        CREATE_PASSWORD,
        ENTER_FULL_NAME,
        ENTER_SIGNATURE,
        LINK_SCHOOL,

        ENTER_BIRTHDAY,
        ENTER_PARENT_EMAIL,
        JOIN_FIRST_CLASS,
        CREATE_FIRST_CLASS,
        CONNECT_SCHOOL,
        ROSTER_IMPORT_SELECTED_CLASSES,
        ROSTER_IMPORT_ALL,
        ENTER_COPPA_PARENT_INFO,

        ENTER_NAME_AND_SIGNATURE
    }

    private val gdprModule = GdprModule(true, signUpRepository)


    public override fun initialize() {
        addModule(gdprModule)
    }

    override fun bindViewer(viewer: PostSignUpViewer?) {
        // The module receives the viewer first so its own callbacks can reach the screen; a null
        // viewer throws here before super.bindViewer runs.
        gdprModule.gdprViewer = viewer!!
        super.bindViewer(viewer)
    }

    override fun doUpdateView() {
        // Do nothing.
    }

    override fun cleanup() {
        // Do nothing.
    }

    /**
     * Starts at 0 and changes only through onNextPressed and onBackPressed;
     * insertFragmentAfterCurrent uses it as its anchor.
     */
    private var currentIndex = 0

    private fun isInOnboardingExperiment(): Boolean{
        return Experiment.ONBOARDING_SIMPLIFICATION.isActive(Experiment.OnboardingSimplificationVariant.ONBOARDING_SIMPLIFICATION);
    }

    /**
     * Assigned only in onScreenCreated, so every method that edits the list must run after it.
     */
    private lateinit var fragments:MutableList<PostSignUpFragment>

    fun onScreenCreated(){
        fragments = setFragments()
        viewer().setFragments(fragments)
    }

    /**
     * Order is password, then role steps, then class steps for non-admins, then roster import.
     * Example: a teacher who needs a password and a full name, outside the onboarding experiment,
     * with addClassMode 1 and no organization need, gets [CREATE_PASSWORD, ENTER_FULL_NAME,
     * CREATE_FIRST_CLASS].
     */
    private fun setFragments(): MutableList<PostSignUpFragment>{
        // Recompute fragments.
        val fragments: MutableList<PostSignUpFragment> = ArrayList()
        if (UserWrapper.getInstance().needPassword()){
            fragments.add(CREATE_PASSWORD)
        }

        // These branches exclude each other; needRole wins over admin registration, and admin wins
        // over teacher.
        if (UserWrapper.getInstance().needRole()){
            fragments.addAll(fragmentsForNeedsRole())
        }else if (UserWrapper.getInstance().isRegisteringAsAdmin()){
            fragments.addAll(fragmentsForAdmin())
        }else if (UserWrapper.getInstance().isTeacher()){
            fragments.addAll(fragmentsForTeacher())
        }else{
            fragments.addAll(fragmentsForStudentOrParent())
        }

        // Admins get neither class steps nor the group fetch.
        if (!UserWrapper.getInstance().isRegisteringAsAdmin()){
            when(addClassMode){
                0 ->{
                    fragments.addAll(this.fragmentsForDefaultAddClassMode())
                }
                1->{
                    fragments.addAll(this.fragmentsForCreateClassMode())
                }
                2->{
                    fragments.addAll(this.fragmentsForJoinClassMode())
                }
                else ->{
                    Crash.assertError("Invalid addClassMode for registration.");
                }
            }
            // Runs only when the user-need code is -1 and the prompt flag allows it; the call's
            // return value is discarded.
            if (UserWrapper.getInstance().getUserNeed(-1) == -1 && PromptPrefs.getInstance().shouldShowPrompt("new_user_experience")){
                // Fetch the user's groups.
                V2.getInstance().classes().getGroups(null, null)
            }

        }
        // At most one roster step is added, and the selected-classes import wins over importing
        // all.
        if (UserWrapper.getInstance().needRosterImportSelect()){
            fragments.add(PostSignUpFragment.ROSTER_IMPORT_SELECTED_CLASSES)
        }else if (UserWrapper.getInstance().needRosterImportAll()){
            fragments.add(PostSignUpFragment.ROSTER_IMPORT_ALL)
        }


        // If the fragments list is still empty by the time we get here, then:
        // Something is fucked. The user is stuck in this state of not having any fragment to show,
        // so we need to investigate asap and see what's up.
        if (fragments.isEmpty()){
            // The message carries the user-needs debug string, the experiment state and
            // addClassMode, to help diagnose how the list ended up empty.
            Crash.assertNotEmpty(fragments,
                "Asked to show no fragments to user - this means the user is stuck not signed up. Investigate immediately (and hotpatch?): \n%s\n\tOnboardingSimplified %s\n\taddClassMode %s",
                UserWrapper.getInstance().userNeedsDebugString(),
                Experiment.ONBOARDING_SIMPLIFICATION.isActive(Experiment.OnboardingSimplificationVariant.ONBOARDING_SIMPLIFICATION),
                addClassMode);

            // We currently have no fragments? Refresh the user's info, then move on,
            // or close the screen if that fails.

            repo.getCurrentUserFromNetwork(
                { viewer().next() },
                {viewer().closeScreen()}
            )



        }
        // The list can be empty here; the viewer still receives it, and the network refresh then
        // moves the viewer forward or closes the screen.
        return fragments
    }

    /**
     * Returns a list of fragments needed to specify the role
     */
    private fun fragmentsForNeedsRole(): MutableList<PostSignUpFragment>{
        val roleFrags:MutableList<PostSignUpFragment> = ArrayList()
        roleFrags.add(ROLE_PICKER_FRAGMENT)
        return roleFrags
    }

    /**
     * Returns the fragments for an admin.
     */
    private fun fragmentsForAdmin(): MutableList<PostSignUpFragment>{
        // Name steps come first, then organization and role. Exactly one official-email step is
        // always added, which lets onGoToEnterOfficialEmail swap the verify step for the enter
        // step.
        val adminFrags = fragmentsForNameAndSignature()
        if (UserWrapper.getInstance().needOrganization()){
            adminFrags.add(ADMIN_SELECT_SCHOOL_OR_DISTRICT)
        }
        if (!UserWrapper.getInstance().isAdminRoleSet()){
            adminFrags.add(ADMIN_SELECT_ROLE)
        }
        if (UserWrapper.getInstance().needsOfficialEmail()){
            adminFrags.add(ADMIN_ENTER_OFFICIAL_EMAIL)
        }else{
            adminFrags.add(ADMIN_VERIFY_OFFICIAL_EMAIL)
        }
        return adminFrags
    }

    /**
     * Returns fragments for teacher.
     */
    private fun fragmentsForTeacher(): MutableList<PostSignUpFragment>{
        val teacherFrags = fragmentsForNameAndSignature()
        // Inside the onboarding experiment LINK_SCHOOL is never added.
        if (UserWrapper.getInstance().needOrganization() && !isInOnboardingExperiment()){
            teacherFrags.add(LINK_SCHOOL)
        }
        return teacherFrags;
    }

    private fun fragmentsForStudentOrParent() : MutableList<PostSignUpFragment>{
        val studentOrParentFragments: MutableList<PostSignUpFragment> = ArrayList()
        if (UserWrapper.getInstance().needBD()){
            studentOrParentFragments.add(ENTER_BIRTHDAY)
        }
        if (UserWrapper.getInstance().needParentEmail()){
            // ENTER_COPPA_PARENT_INFO and ENTER_PARENT_EMAIL exclude each other, and the
            // experiment flag decides which one is added.
            if (Experiment.PARENT_COPPA.isActive(Experiment.ParentCoppa.PARENT_COPPA)){
                // In the parent COPPA experiment, ask for the parent's info instead of only an email.
                studentOrParentFragments.add(ENTER_COPPA_PARENT_INFO)
            }else{
                studentOrParentFragments.add(ENTER_PARENT_EMAIL)
            }
        }
        return studentOrParentFragments
    }

    private fun fragmentsForDefaultAddClassMode(): MutableList<PostSignUpFragment>{
        val fragments:MutableList<PostSignUpFragment> = ArrayList()
        // Need code 1 adds the create step only for teachers, and code 2 adds the join step only
        // for non-teachers; any other code adds neither.
        if (UserWrapper.getInstance().isTeacher() && UserWrapper.getInstance().getUserNeed(-1) == 1){
            fragments.add(fragmentForCreateClass())
        }else if (!UserWrapper.getInstance().isTeacher() && UserWrapper.getInstance().getUserNeed(-1) == 2){
            fragments.add(JOIN_FIRST_CLASS)
        }
        // The check receives the class steps chosen so far, so its result depends on whether a
        // create or join step was just added.
        if (shouldAddConnectSchoolFragment(fragments)){
            fragments.add(CONNECT_SCHOOL)
        }
        return fragments
    }

    private fun fragmentsForCreateClassMode(): MutableList<PostSignUpFragment>{
        val fragments:MutableList<PostSignUpFragment> = ArrayList()
        fragments.add(fragmentForCreateClass())
        // shouldAddConnectSchoolFragment returns true in mode 1 unless REMOVE_LINK_SCHOOL is
        // active, so here the onboarding experiment is the deciding condition.
        if (isInOnboardingExperiment() && shouldAddConnectSchoolFragment(fragments)){
            fragments.add(CONNECT_SCHOOL)
        }
        return fragments
    }

    private fun fragmentsForJoinClassMode(): List<PostSignUpFragment>{
        return listOf(JOIN_FIRST_CLASS)
    }

    private fun fragmentsForNameAndSignature(): MutableList<PostSignUpFragment>  {
        val fragments:MutableList<PostSignUpFragment> = ArrayList()
        // The experiment puts name and signature into a single step that is shown if either one is
        // needed; otherwise each gets its own step.
        if(isInOnboardingExperiment()){
            if (UserWrapper.getInstance().needFullName() || UserWrapper.getInstance().needSignature()){
                fragments.add(PostSignUpFragment.ENTER_NAME_AND_SIGNATURE)
            }
        }else{
            if (UserWrapper.getInstance().needFullName()){
                fragments.add(PostSignUpFragment.ENTER_FULL_NAME)
            }
            if(UserWrapper.getInstance().needSignature()){
                fragments.add(PostSignUpFragment.ENTER_SIGNATURE)
            }
        }
        return fragments
    }

    /**
     * Determine whether we want to show the Connect School step of onboarding to this user.
     * In the default add class mode we want to show it if the school picker is supported and either:
     *
     * 1. A create class step is present, or
     * 2. No join class step is present, a class name and first created group are stored,
     *    and the user works at a school but has no org info yet.
    * */

    private fun shouldAddConnectSchoolFragment(existingFragments: List<PostSignUpFragment>): Boolean{
        // This flag overrides every other rule, whatever the mode.
        if (Experiment.REMOVE_LINK_SCHOOL.isActive(Experiment.RemoveLinkSchool.REMOVE_LINK_SCHOOL )){
            return false
        }
        if (this.addClassMode == 1){
            return true
        }
        if (this.addClassMode == 0){
            if (!isInOnboardingExperiment()){
                return false
            }

            // True only when a class name is stored and the stored group id differs from the
            // default -1; for example "Math" with id 42 passes.
            val hasSpecifiedClassNameAndFirstCreatedGroupID =
                (!TextUtils.isEmpty(SharedPrefsWrapper.get().getString("onboarding_class_name")) &&
                        SharedPrefsWrapper.get().getLong("user_first_created_group_id", -1) != -1L
                        )
            // True when the user works at a school but has no organization info yet.
            val hasSpecifiedSchoolOrg = (!UserWrapper.getInstance().hasOrganizationInfo()) && UserWrapper.getInstance().isWorksAtASchool()
            var hasCreateClass = false
            var hasJoinClass = false

            for (fragment in existingFragments){
                if (fragment == CREATE_FIRST_CLASS){
                    hasCreateClass = true
                }else if (fragment == JOIN_FIRST_CLASS){
                    hasJoinClass = true
                }

            }

            // Example: with [JOIN_FIRST_CLASS] the join flag is true and the create flag is false,
            // so the result is false. With an empty list it is true only if both stored-prefs and
            // school conditions hold, and the school picker must also be supported.
            val hasCreatedClassOrSchoolWithClassName = hasCreateClass || (!hasJoinClass && hasSpecifiedClassNameAndFirstCreatedGroupID && hasSpecifiedSchoolOrg)
            return hasCreatedClassOrSchoolWithClassName && UserWrapper.getInstance().isSchoolPickerSupported()
        }
        // Mode 2 and any unknown mode never show the step.
        return false
    }

    private fun fragmentForCreateClass(): PostSignUpFragment{
        return CREATE_FIRST_CLASS
    }

    /**
     * The index moves before the viewer is told, so it already points at the step being shown.
     */
    fun onNextPressed(){
        currentIndex += 1
        viewer().next()
    }

    fun onBackPressed(){
        currentIndex -=1
        viewer().goBack()
    }

    /**
     * Switches from importing the selected classes to importing all classes.
     */
    fun onRosterImportSelected(){
        // replaceFragment needs the old step in the list; indexOf returns -1 otherwise and the
        // indexed assignment throws.
        replaceFragment(ROSTER_IMPORT_SELECTED_CLASSES, ROSTER_IMPORT_ALL)
    }

    /**
     * Switches the class step from creating a class to joining one.
     */
    fun onGoToJoinClass(){
        // Setting mode 2 keeps later connect-school checks false. If CONNECT_SCHOOL is absent, the
        // list removal changes nothing.
        addClassMode = 2
        replaceFragment(CREATE_FIRST_CLASS, JOIN_FIRST_CLASS)
        removeFragment(CONNECT_SCHOOL)
    }

    /**
     * Switches the class step from joining a class to creating one.
     */
    fun onGoToCreateClass(){
        // CONNECT_SCHOOL goes directly after the visible step; for example, with currentIndex 2 it
        // lands at position 3.
        addClassMode = 1
        replaceFragment(JOIN_FIRST_CLASS, CREATE_FIRST_CLASS)
        insertFragmentAfterCurrent(CONNECT_SCHOOL)
    }

    /**
     * Called once the class is joined.
     */
    fun onClassJoined(){
         viewer().startWelcomeActivity()
    }

    private fun replaceFragment(oldFragmentType: PostSignUpFragment, newFragmentType: PostSignUpFragment){
        val index = fragments.indexOf(oldFragmentType)
        fragments[index] = newFragmentType
        viewer().replaceFragment(oldFragmentType, newFragmentType)
    }

    private fun removeFragment(fragmentType: PostSignUpFragment){
        fragments.remove(fragmentType)
        viewer().removeFragment(fragmentType)
    }

    private fun insertFragmentAfterCurrent(fragmentToInsert: PostSignUpFragment){
        // currentIndex + 1 must not exceed the list size, or add throws.
        fragments.add(currentIndex + 1, fragmentToInsert)
        viewer().insertFragmentAfterCurrent(fragmentToInsert)
    }

    fun onGoToEnterOfficialEmail(){
        // Repeat calls do nothing once the enter step is present.
        if (fragments.indexOf(ADMIN_ENTER_OFFICIAL_EMAIL) < 0){
            replaceFragment(ADMIN_VERIFY_OFFICIAL_EMAIL, ADMIN_ENTER_OFFICIAL_EMAIL)
        }
    }

    fun onOfficialEmailConfirmed(){
        // The user need is cleared before both email steps are dropped; the list removal does
        // nothing for whichever step is absent.
        UserWrapper.getInstance().removeOnboardingAdminNeedsOfficialEmail()
        removeFragment(PostSignUpFragment.ADMIN_ENTER_OFFICIAL_EMAIL)
        removeFragment(PostSignUpFragment.ADMIN_VERIFY_OFFICIAL_EMAIL)
    }

    fun onGdprAgreementAccepted(){
        // Only the error callback is given here; it shows the request error on the current viewer.
        gdprModule.onAgreementAccepted(null) { error ->
            val viewer = viewer()
            viewer.showGdprAcceptanceError(error)
        }
    }

    fun onGdprAgreementDeclined(){
        gdprModule.onAgreementDeclined()
    }

    fun onGdprWarningLeave(){
        gdprModule.onWarningLeave()
    }

    fun onGdprDeleteAccount(){
        gdprModule.onDeleteAccount()
    }

    fun onPasswordCreated(){
        // The password step leaves the list before advancing, so the viewer moves on from the
        // updated sequence.
        removeFragment(CREATE_PASSWORD)
        onNextPressed()
    }
}
