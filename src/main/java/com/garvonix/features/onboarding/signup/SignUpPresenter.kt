/*
 * Drives a multi-screen sign-up flow. It builds an ordered list of screens from the stored
 * registration role and answers, and starts on the first screen that still needs input. It moves
 * through that list on next and back. Screens marked changesFlow (role picker, phone link) cause
 * the list to be rebuilt when passed, because that choice can change which screens follow. After
 * the last screen it creates the account: an already authenticated user is patched, and otherwise
 * a new user is posted and a token is then fetched. Two flags, isCreatingUser and isUserCreated,
 * block duplicate submissions and drive the progress bar and the finish step.
 */
package com.garvonix.features.onboarding.signup

import androidx.lifecycle.LiveData
import com.garvonix.arch.BasePresenter
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.models.AuthCredentials
import com.garvonix.models.User
import com.garvonix.models.UserRole
import com.garvonix.models.UserWithToken
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.PendingUser
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.utils.DeviceUtils
import java.util.Date

internal class SignUpPresenter(

    private val repo: SignUpRepository = SignUpRepositoryImpl(),

) : BasePresenter<SignupViewer>(SignupViewer::class.java) {

    /**
     * Exposed read-only as events; onNextPressed posts RefreshGdprView before every step.
     */
    private val _events = SingleLiveEvent<Events>()
    val events = _events as LiveData<Events>

    /**
     * Index into holders of the screen shown. makeFragmentHolders resets it to -1 as a
     * not-yet-chosen marker, and the add helpers give it to the first screen that still needs
     * input.
     */
    private var currentIndex = 0
    private var holders: List<FragmentHolder>? = null

    /**
     * isUserCreated is set only by onUserCreated and makes doUpdateView finish; isCreatingUser is
     * true while a request is in flight and stops createUser from submitting twice.
     */
    private var isUserCreated = false
    private var isCreatingUser = false

    /**
     * True when a non-blank registration number is stored, meaning sign-up started with a phone.
     * It is read once at construction, so later changes to that number are not seen.
     */
    private val isPhoneAuth =
        repo.getRegistrationNumber().let { it != null && it.isNotBlank() }

    /**
     * Takes the current index whenever nothing earlier claimed it, so a student with every other
     * answer filled lands on the birthday screen.
     */
    private fun addBirthdayScreen(
        fragments: MutableList<FragmentHolder>
    ) {
        fragments.add(FragmentHolder.ENTER_BIRTHDAY)
        if (currentIndex == -1) {
            currentIndex = fragments.size - 1
        }
    }

    /**
     * Only phone sign-ups get this screen, and like the birthday screen it becomes current
     * whenever nothing earlier claimed the index.
     */
    private fun addEnterEmailScreenIfNecessary(
        fragments: MutableList<FragmentHolder>
    ) {
        if (isPhoneAuth) {
            fragments.add(FragmentHolder.ENTER_EMAIL)
            if (currentIndex == -1) {
                currentIndex = fragments.size - 1
            }
        }
    }

    /**
     * The screen is always added, but it only becomes current when no first name is stored.
     */
    private fun addFullNameScreen(
        fragments: MutableList<FragmentHolder>
    ) {
        val firstName = repo.getUserRegistrationName()

        fragments.add(FragmentHolder.ENTER_FULL_NAME)
        if (firstName.isNullOrBlank() && currentIndex == -1) {
            currentIndex = fragments.size - 1
        }
    }

    /**
     * Added only for non-phone sign-ups on a device with a valid SIM whose phone-link flag is not
     * set. Because it is changesFlow, passing it rebuilds the list, and if that flag is set by
     * then the rebuilt list leaves it out.
     */
    private fun addLinkPhoneScreensIfNecessary(
        fragments: MutableList<FragmentHolder>
    ) {
        if (!isPhoneAuth && DeviceUtils.get().hasValidSimCard() && !repo.getUserRegistrationLinkPhone()) {
            fragments.add(FragmentHolder.LINK_PHONE)
            if (currentIndex == -1) {
                currentIndex = fragments.size - 1
            }
        }
    }

    /**
     * Teacher name screen; it becomes current only when no last name is stored, and that last name
     * is also used for the signature.
     */
    private fun addNameWithSignatureScreen(
        fragments: MutableList<FragmentHolder>
    ) {
        val lastName = repo.getUserRegistrationLastName()

        fragments.add(FragmentHolder.ENTER_NAME_WITH_SIGNATURE)
        if (lastName.isNullOrBlank() && currentIndex == -1) {
            currentIndex = fragments.size - 1
        }
    }

    /**
     * Parent screens: the optional phone link, then the full name, with no birthday screen unlike
     * the student stack.
     */
    private fun addParentStack(
        fragments: MutableList<FragmentHolder>
    ) {
        addLinkPhoneScreensIfNecessary(fragments)
        addFullNameScreen(fragments)
    }

    /**
     * Always first in the list; it is current when no password is stored, so a fresh sign-up
     * starts at index 0.
     */
    private fun addPasswordScreen(
        fragments: MutableList<FragmentHolder>
    ) {
        fragments.add(FragmentHolder.CREATE_PASSWORD)
        val pass = repo.getRegistrationPassword()
        if (pass.isNullOrBlank() && currentIndex == -1) {
            currentIndex = fragments.size - 1
        }
    }

    /**
     * Current only while the stored role parses to UNKNOWN. Once a role is chosen, the rebuild
     * after this changesFlow screen appends that role's screens.
     */
    private fun addRolePickerScreen(
        fragments: MutableList<FragmentHolder>,
        role: UserRole
    ) {
        fragments.add(FragmentHolder.ROLE_PICKER)
        if (role == UserRole.UNKNOWN && currentIndex == -1) {
            currentIndex = fragments.size - 1
        }
    }

    private fun addStudentStack(
        fragments: MutableList<FragmentHolder>
    ) {
        addLinkPhoneScreensIfNecessary(fragments)
        addFullNameScreen(fragments)
        addBirthdayScreen(fragments)
    }

    /**
     * Teacher screens: the name with signature, then email for phone sign-ups.
     */
    private fun addTeacherStack(
        fragments: MutableList<FragmentHolder>
    ) {
        addNameWithSignatureScreen(fragments)
        addEnterEmailScreenIfNecessary(fragments)
    }

    /**
     * Clears stored registration answers. PII consent is also removed unless the user was created,
     * as on backing out or GDPR account deletion.
     */
    private fun deleteRegistrationInfo(userCreatedSuccessfully: Boolean) {
        repo.removeRegistrationInfo()

        if (!userCreatedSuccessfully) {
            repo.removePiiConsent()
        }
    }

    /**
     * Only students send a date of birth, built by passing the stored value to Date.
     */
    private fun dobFrom(userRole: UserRole?) =
        when (userRole) {
            null -> null
            UserRole.TEACHER -> null
            UserRole.PARENT -> null
            UserRole.STUDENT -> Date(repo.getUserDateOfBirth())
            UserRole.NOT_ASSIGNED -> null
            UserRole.UNKNOWN -> null
            UserRole.ADMIN -> null
        }

    /**
     * Second step of a fresh sign-up after postUser succeeds. It logs in with the stored email and
     * password, then marks the user created and sends PII consent. A consent failure only clears
     * isCreatingUser and shows the error; isUserCreated stays true.
     */
    private fun getAccessToken() {
        val credentials = AuthCredentials.builder()
            .setEmail(repo.getRegistrationEmail())
            .setPassword(repo.getRegistrationPassword())
            .build()

        repo.getAuthToken(
            credentials,
            object : RemindRequest.OnResponseSuccessListener<UserWithToken> {
                override fun onResponseSuccess(requestId: Int, response: UserWithToken?, rmdBundle: RmdBundle?) {
                    onUserCreated()

                    repo.sendPiiConsent(
                        object : OnResponseListeners.OnResponseFailListener {
                            override fun onResponseFail(e: RemindRequestException?) {
                                isCreatingUser = false
                                viewer().showNetworkError(e)
                                refreshProgressBar()
                            }
                        }
                    )
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException?) {
                    isCreatingUser = false
                    viewer().showNetworkError(e)
                    refreshProgressBar()
                }
            }
        )
    }

    /**
     * Teachers sign with their last name; every other role gets no signature.
     */
    private fun lastNameSignatureFrom(userRole: UserRole?) =
        when (userRole) {
            null -> null
            UserRole.TEACHER -> repo.getUserRegistrationLastName()
            UserRole.STUDENT -> null
            UserRole.PARENT -> null
            UserRole.NOT_ASSIGNED -> null
            UserRole.UNKNOWN -> null
            UserRole.ADMIN -> null
        }

    /**
     * Rebuilds the screen list and start index from scratch. Example: a phone sign-up for a
     * teacher with password and last name stored gives password, role picker, name with signature,
     * email. None of the first three claims the index, so email claims index 3.
     */
    private fun makeFragmentHolders(): List<FragmentHolder> {
        val fragments = mutableListOf<FragmentHolder>()

        // -1 means no screen is current yet; each add helper checks it, so only the first screen
        // needing input wins.
        currentIndex = -1

        addPasswordScreen(fragments)

        val role = UserRole.fromString(repo.getUserRegistrationRole())

        addRolePickerScreen(fragments, role)

        // Roles without a stack of their own show only the password and role picker screens.
        when (role) {
            UserRole.TEACHER -> addTeacherStack(fragments)
            UserRole.STUDENT -> addStudentStack(fragments)
            UserRole.PARENT -> addParentStack(fragments)
            UserRole.UNKNOWN -> Unit
            UserRole.NOT_ASSIGNED -> Unit
            UserRole.ADMIN -> Unit
        }

        // Every screen is answered, so start on the last one.
        if (currentIndex == -1) {
            currentIndex = fragments.size - 1
        }

        return fragments
    }

    /**
     * Builds the request body from stored answers. Example: a teacher with prefix "Mr" and last
     * name "Lee" gets signature "Mr Lee"; with no prefix the signature is just "Lee".
     */
    private fun makeUser(): PendingUser {
        // A blank email is sent as null.
        val email =
            repo.getRegistrationEmail()?.let { if (it.isNotBlank()) it else null }
        val password = repo.getRegistrationPassword()
        val userRole = UserRole.fromString(repo.getUserRegistrationRole())
        val signaturePrefix = prefixFrom(userRole)
        val tempSignature = lastNameSignatureFrom(userRole)
        val signature = tempSignature?.let { name ->
            if (signaturePrefix != null) "$signaturePrefix $name" else name
        }

        // The password is left out when it is empty or when the stored flag says the user already
        // has one.
        return PendingUser(
            prefix = signaturePrefix,
            firstName = repo.getUserRegistrationFirstName(),
            lastName = repo.getUserRegistrationLastName(),
            email = email,
            password = password?.let { nonNullPass ->
                if (nonNullPass.isEmpty() || repo.getUserHasPassword()) null else nonNullPass
            },
            signature = signature,
            role = userRole,
            dateOfBirth = dobFrom(userRole),
        )
    }

    /**
     * Only teachers carry a signature prefix.
     */
    private fun prefixFrom(userRole: UserRole?) =
        when (userRole) {
            null -> null
            UserRole.TEACHER -> repo.getUserSignaturePrefix()
            UserRole.STUDENT -> null
            UserRole.PARENT -> null
            UserRole.NOT_ASSIGNED -> null
            UserRole.UNKNOWN -> null
            UserRole.ADMIN -> null
        }

    /**
     * Mirrors isCreatingUser onto the progress bar; called after every change to that flag.
     */
    private fun refreshProgressBar() {
        viewer().showProgressBar(isCreatingUser)
    }

    /**
     * Sends the terms-view event once if the user viewed the terms, then clears that flag so it is
     * not sent again.
     */
    private fun sendPasswordCreatedEvent() {
        if (repo.getUserHasViewedTos()) {
            RemindEventHelper.sendEventKey("tos_and_pp.view")
            repo.setUserHasViewedTos(false)
        }
    }

    /**
     * Does nothing while a request is running or after success. An authenticated user is patched
     * and counts as created at once. Otherwise the user is posted, and getAccessToken logs in
     * before onUserCreated runs.
     */
    fun createUser() {
        if (!isUserCreated && !isCreatingUser) {
            isCreatingUser = true
            refreshProgressBar()

            val user = makeUser()

            val success = object : RemindRequest.OnResponseSuccessListener<User> {
                override fun onResponseSuccess(requestId: Int, response: User?, rmdBundle: RmdBundle?) {
                    onUserCreated()
                }
            }
            val fail = object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException?) {
                    isCreatingUser = false
                    viewer().showNetworkError(e)
                    refreshProgressBar()
                }
            }

            if (repo.isUserAuthenticated()) {
                repo.patchCurrentUser(user, success, fail)
            } else {
                repo.postUser(
                    user,
                    object : RemindRequest.OnResponseSuccessListener<User> {
                        override fun onResponseSuccess(requestId: Int, response: User?, rmdBundle: RmdBundle?) {
                            getAccessToken()
                        }
                    },
                    object : RemindRequest.OnResponseFailListener {
                        // Only the post path records a trace event with the error's status code
                        // before the usual failure handling.
                        override fun onResponseFail(e: RemindRequestException) {
                            RemindEventHelper.sendTraceEvent(
                                "sign_up_presenter",
                                "post_user_error",
                                e.statusCode.toString()
                            )
                            isCreatingUser = false
                            viewer().showNetworkError(e)
                            refreshProgressBar()
                        }
                    }
                )
            }
        }
    }

    /**
     * Either finishes sign-up or reapplies the screen list, the current position and the progress
     * state to the view.
     */
    override fun doUpdateView() {
        if (isUserCreated) {
            viewer().finishSignUp()
        } else {
            viewer().setFragments(holders)
            viewer().goToScreen(currentIndex)
            refreshProgressBar()
        }
    }

    /**
     * Builds the screens. When no home country is stored, it also requests geo settings for the
     * current locale.
     */
    override fun initialize() {
        holders = makeFragmentHolders()

        if (repo.getUserHomeCountry().isNullOrBlank()) {
            repo.getGeoSettings(ResourcesWrapper.get().getLocale())
        }
    }

    override fun cleanup() {}

    /**
     * Back from the first screen cancels sign-up and erases the answers and PII consent. Otherwise
     * it steps back one screen without rebuilding the list.
     */
    fun onBackPressed() {
        if (currentIndex == 0) {
            deleteRegistrationInfo(false)
            viewer().cancelSignUp()
        } else {
            viewer().goToScreen(--currentIndex)
        }
    }

    fun onGdprDeleteAccount() {
        deleteRegistrationInfo(false)
    }

    /**
     * Does nothing before initialize builds holders. A changesFlow screen rebuilds the list and
     * refreshes the view at the first unanswered screen. Otherwise the last screen submits and
     * earlier ones advance by one.
     */
    fun onNextPressed() {
        holders?.let {
            _events.value = Events.RefreshGdprView

            if (it[currentIndex].changesFlow) {
                holders = makeFragmentHolders()
                updateView()
            } else {
                if (currentIndex + 1 == it.size) {
                    createUser()
                } else {
                    viewer().goToScreen(++currentIndex)
                }
            }
        }
    }

    /**
     * Success path for both patch and post. It clears the in-flight flag and keeps a phone number
     * as the login number. It then clears registration data but keeps PII consent, removes the
     * partial-token marker and finishes.
     */
    fun onUserCreated() {
        isCreatingUser = false
        isUserCreated = true
        refreshProgressBar()

        repo.getRegistrationNumber()?.let { num ->
            if (num.isNotBlank()) {
                repo.setUserLoginPhoneNumber(num)
            }
        }

        deleteRegistrationInfo(true)
        repo.removeHasPartialAuthToken()

        viewer().finishSignUp()
        sendPasswordCreatedEvent()
    }

    /**
     * changesFlow marks screens whose answer can change the screen list, so leaving them rebuilds
     * the list instead of advancing.
     */
    enum class FragmentHolder(internal val changesFlow: Boolean) {
        CREATE_PASSWORD(changesFlow = false),
        ROLE_PICKER(changesFlow = true),
        ENTER_NAME_WITH_SIGNATURE(changesFlow = false),
        ENTER_FULL_NAME(changesFlow = false),
        ENTER_EMAIL(changesFlow = false),
        LINK_PHONE(changesFlow = true),
        ENTER_BIRTHDAY(changesFlow = false)
    }

    sealed class Events {
        object RefreshGdprView : Events()
    }
}
