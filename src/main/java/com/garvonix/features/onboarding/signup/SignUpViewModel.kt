/*
 * Drives a multi-screen sign-up flow. It builds an ordered list of screens from the stored
 * registration data and role, tracks which screen is showing, and at the end creates or patches
 * the user on the server. makeFragmentPresentables builds the list and picks the first screen that
 * still needs input, while onNextPressed and onBackPressed move that index and emit navigation
 * events. User creation runs in viewModelScope through the repository and ends in onUserCreated or
 * handleFailure. These share the isCreatingUser, isUserCreated and isUserPosted flags with
 * createUser to block duplicate requests and to let a retry skip a post that already succeeded.
 */
package com.garvonix.features.onboarding.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.onboarding.FragmentPresentable
import com.garvonix.models.AuthCredentials
import com.garvonix.models.UserRole
import com.garvonix.network.RemindRequestException
import com.garvonix.network.failure
import com.garvonix.network.toRemindRequestException
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.PendingUser
import com.garvonix.utils.DeviceUtils
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import type.PIIConsentStatus

/**
 * The repository holds the registration data read here and performs the geo, user, token and
 * consent requests; by default a new SignUpRepositoryImpl is built.
 */
internal class SignUpViewModel(
  private val repo: SignUpRepository = SignUpRepositoryImpl()
) : ViewModel() {
  /**
   * One-shot navigation and error signals for the hosting UI, published through a SingleLiveEvent.
   */
  sealed class Events {
    object RefreshGdprView : Events()
    object GoBack : Events()
    object GoNext : Events()
    object FinishSignUp : Events()
    object CancelSignUp : Events()
    class ShowError(val exception: RemindRequestException) : Events()
  }

  internal data class ViewState(
    val fragmentPresentables: List<FragmentPresentable> = emptyList(),
    val showProgressBar: Boolean
  )

  /**
   * Position in fragmentPresentables. It can sit one past lastIndex after goNext on the last
   * screen, which onNextPressed treats as ready to create the user. The 0 here is replaced in
   * init.
   */
  private var currentIndex = 0
  /**
   * True while a patch, post or token request is in flight; createUser refuses to start another,
   * and the progress bar follows this flag.
   */
  private var isCreatingUser = false
  /**
   * Set once the server accepted the user; after that createUser does nothing and refreshView goes
   * straight to FinishSignUp.
   */
  private var isUserCreated = false
  /**
   * Stays true after a failed token request, so a retry only asks for the token instead of posting
   * the user again.
   */
  private var isUserPosted = false
  /**
   * A non-blank registration number marks a phone sign-up. It is declared above init because the
   * screen builders called there read it.
   */
  private val isPhoneAuth = !repo.registrationNumber.isNullOrBlank()
  private var fragmentPresentables = emptyList<FragmentPresentable>()

  private val _events = SingleLiveEvent<Events>()
  val events: LiveData<Events> = _events

  private val _viewState = MutableLiveData<ViewState>()
  val viewState: LiveData<ViewState> = _viewState

  init {
    fragmentPresentables = makeFragmentPresentables()
    _viewState.value = ViewState(fragmentPresentables, false)
    // Make sure we have a valid geo before continuing
    if (repo.userHomeCountry.isNullOrBlank()) {
      repo.getGeoSettings(ResourcesWrapper.get().locale)
    }
  }

  fun onBackPressed() {
    // Back on the first screen abandons sign-up and wipes the stored registration data, PII
    // consent included.
    if (currentIndex == 0) {
      deleteRegistrationInfo(false)
      _events.value = Events.CancelSignUp
    } else {
      currentIndex--
      _events.value = Events.GoBack
    }
  }

  /**
   * Called when the sign up flow is finished: the user is created (or patched), and
   * FinishSignUp follows once that succeeds.
   */
  fun onFinished() {
    createUser()
  }

  fun onGdprDeleteAccount() {
    // When the user deletes their account there should be some cleanup of registration info
    deleteRegistrationInfo(false)
  }

  fun onNextPressed() {
    _events.value = Events.RefreshGdprView
    // Choosing a role or passing the link-phone screen can change which screens follow, so the
    // list is rebuilt. Rebuilding resets currentIndex to the first screen still missing data, and
    // goNext then moves one past it.
    if (shouldChangeFlow()) {
      fragmentPresentables = makeFragmentPresentables()
      refreshView()
      goNext()
    } else if (currentIndex > fragmentPresentables.lastIndex) {
      // Reached only after goNext has pushed the index past the last screen.
      createUser()
    } else {
      goNext()
    }
  }

  private fun shouldChangeFlow(): Boolean {
    // Guards the list access below against the one-past-the-end index.
    if (currentIndex > fragmentPresentables.lastIndex) {
      return false
    }
    return when (fragmentPresentables[currentIndex]) {
      is FragmentPresentable.RolePicker -> true
      is FragmentPresentable.LinkPhone -> true
      else -> false
    }
  }

  /**
   * Like the other add helpers, this appends one screen and, if no earlier screen claimed the
   * start (currentIndex still -1), makes itself the start. The birthday screen claims it without
   * checking any stored value.
   */
  private fun addBirthdayScreen(fragments: MutableList<FragmentPresentable>) {
    fragments.add(FragmentPresentable.EnterBirthday(false))
    if (currentIndex == -1) {
      currentIndex = fragments.size - 1
    }
  }

  private fun addEnterEmailScreenIfNecessary(fragments: MutableList<FragmentPresentable>) {
    if (isPhoneAuth) {
      fragments.add(FragmentPresentable.EnterEmail)
      // The email screen claims the start whenever it is added, that is, for every phone sign-up.
      if (currentIndex == -1) currentIndex = fragments.size - 1
    }
  }

  private fun addFullNameScreen(fragments: MutableList<FragmentPresentable>) {
    val userRegistrationName = repo.userRegistrationName
    fragments.add(FragmentPresentable.EnterFullName(false))
    if (userRegistrationName.isNullOrBlank() && currentIndex == -1) {
      currentIndex = fragments.size - 1
    }
  }

  private fun addLinkPhoneScreensIfNecessary(fragments: MutableList<FragmentPresentable>) {
    // If the reg flow is by phone then we already have a linked phone
    if (isPhoneAuth.not() &&
      DeviceUtils.get().hasValidSimCard() &&
      repo.userRegistrationLinkPhone.not()
    ) {
      // Only for email sign-ups on a device with a valid SIM whose phone is not linked yet.
      fragments.add(FragmentPresentable.LinkPhone)
      if (currentIndex == -1) {
        currentIndex = fragments.size - 1
      }
    }
  }

  private fun addNameWithSignatureScreen(fragments: MutableList<FragmentPresentable>) {
    val signature = repo.userRegistrationName
    // Checks the stored registration name, the same value the full-name screen checks.
    val hasSignature = signature != null && signature.isNotBlank()
    fragments.add(FragmentPresentable.EnterNameWithSignature(false))
    if (!hasSignature && currentIndex == -1) {
      currentIndex = fragments.size - 1
    }
  }

  private fun addParentStack(fragments: MutableList<FragmentPresentable>) {
    addLinkPhoneScreensIfNecessary(fragments)
    addFullNameScreen(fragments)
  }

  private fun addPasswordScreen(fragments: MutableList<FragmentPresentable>) {
    // Always added first, so index 0 is the password screen in every flow.
    fragments.add(FragmentPresentable.CreatePassword("", ""))
    val signature = repo.registrationPassword
    val hasSignature = signature != null && signature.isNotBlank()
    if (!hasSignature && currentIndex == -1) {
      currentIndex = fragments.size - 1
    }
  }

  private fun addRolePickerScreen(
    fragments: MutableList<FragmentPresentable>,
    role: UserRole
  ) {
    // If the role is unknown, start on the role picker.
    fragments.add(FragmentPresentable.RolePicker(false))
    if (role == UserRole.UNKNOWN && currentIndex == -1) currentIndex = fragments.size - 1
  }

  private fun addStudentStack(fragments: MutableList<FragmentPresentable>) {
    addLinkPhoneScreensIfNecessary(fragments)
    addFullNameScreen(fragments)
    addBirthdayScreen(fragments)
  }

  private fun addTeacherStack(fragments: MutableList<FragmentPresentable>) {
    addNameWithSignatureScreen(fragments)
    addEnterEmailScreenIfNecessary(fragments)
  }

  private fun createUser() {
    // Repeated Next or Finish presses do nothing while a request runs or after success.
    if (!isUserCreated && !isCreatingUser) {
      isCreatingUser = true
      refreshProgressBar()
      val pendingUser = makeUser()
      // An already authenticated user is patched instead of posted.
      if (repo.isUserAuthenticated) {
        viewModelScope.launch {
          // Patch success goes straight to onUserCreated; no token is requested.
          repo.patchCurrentUser(pendingUser)
            .fold({ onUserCreated() }, { handleFailure(it) })
        }
      } else if (isUserPosted) {
        // The user was already posted, so only the token is still missing.
        getAccessToken()
      } else {
        viewModelScope.launch {
          repo.postUser(pendingUser)
            .fold(
              {
                // Recorded before the token request, so a token failure followed by a retry skips
                // the post.
                isUserPosted = true
                getAccessToken()
              },
              {
                RemindEventHelper.sendTraceEvent(
                  "sign_up_presenter",
                  "post_user_error",
                  it.statusCode.toString()
                )
                handleFailure(it)
              }
            )
        }
      }
    }
  }

  private fun deleteRegistrationInfo(userCreatedSuccessfully: Boolean) {
    // Called with true after success, which keeps the stored PII consent; cancel and account
    // deletion pass false, which also removes it.
    repo.removeRegistrationInfo()
    if (!userCreatedSuccessfully) {
      // Remove PII consent as well
      repo.removePiiConsent()
    }
  }

  /**
   * Only students send a birth date. Like the other role mappers, this when lists every UserRole
   * plus null with no else branch, so a new role has to be added here.
   */
  private fun dobFrom(userRole: UserRole?): Date? {
    return when (userRole) {
      UserRole.STUDENT -> Date(repo.userDateOfBirth)
      UserRole.TEACHER -> null
      UserRole.UNKNOWN -> null
      UserRole.PARENT -> null
      UserRole.ADMIN -> null
      UserRole.NOT_ASSIGNED -> null
      null -> null
    }
  }

  /**
   * Only call this if the current user is not yet authenticated.
   * It assumes a user has already been posted to the server.
   */
  private fun getAccessToken(): Job = viewModelScope.launch {
    val authCredentials = AuthCredentials.builder()
      .setEmail(repo.registrationEmail)
      .setPassword(repo.registrationPassword)
      .build()

    repo.getAuthToken(authCredentials).fold(
      {
        // The user counts as created as soon as the token arrives. Consent is then sent in a child
        // coroutine; its failure is only shown through ShowError and does not undo onUserCreated.
        onUserCreated()
        launch {
          repo.sendPiiConsent(PIIConsentStatus.ACCEPTED)
            .failure { handleFailure(it.toRemindRequestException()) }
        }
      },
      { handleFailure(it) }
    )
  }

  private fun goNext() {
    currentIndex++
    _events.value = Events.GoNext
  }

  private fun handleFailure(caught: RemindRequestException) {
    // Clearing the flag allows a retry, and isUserPosted is left as is, so the retry resumes at
    // the token step.
    isCreatingUser = false
    _events.value = Events.ShowError(caught)
    refreshProgressBar()
  }

  private fun lastNameSignatureFrom(userRole: UserRole?): String? {
    return when (userRole) {
      UserRole.STUDENT -> null
      UserRole.TEACHER -> repo.userRegistrationLastName
      UserRole.UNKNOWN -> null
      UserRole.PARENT -> null
      UserRole.ADMIN -> null
      UserRole.NOT_ASSIGNED -> null
      null -> null
    }
  }

  /**
   * Example: a student with a stored password and name who needs no phone linking gets
   * [CreatePassword, RolePicker, EnterFullName, EnterBirthday]. Password, role and name are
   * present, so only the birthday screen claims the start and currentIndex becomes 3.
   */
  private fun makeFragmentPresentables(): List<FragmentPresentable> {
    val fragments = arrayListOf<FragmentPresentable>()
    currentIndex = -1
    addPasswordScreen(fragments)

    // Roles other than student, teacher and parent get only the password and role-picker screens.
    val role = UserRole.fromString(repo.userRegistrationRole)
    addRolePickerScreen(fragments, role)

    when (role) {
      UserRole.STUDENT -> addStudentStack(fragments)
      UserRole.TEACHER -> addTeacherStack(fragments)
      UserRole.PARENT -> addParentStack(fragments)
      else -> {}
    }

    // No screen claimed the start, so the flow opens on the last one. For example, an email-auth
    // teacher with everything stored gets [CreatePassword, RolePicker, EnterNameWithSignature] and
    // index 2.
    if (currentIndex == -1) {
      currentIndex = fragments.size - 1
    }
    return fragments
  }

  private fun makeUser(): PendingUser {
    // A blank email is sent as null.
    val email: String? = repo.registrationEmail?.takeUnless { it.isBlank() }
    val password: String? = repo.registrationPassword
    val userRole = UserRole.fromString(repo.userRegistrationRole)
    val prefix: String? = prefixFrom(userRole)
    // Teachers get the prefix and last name joined by a space, e.g. "Dr" and "Smith" give "Dr
    // Smith". Without a prefix the signature is the bare last name, and other roles get null.
    val nameSignature: String? = lastNameSignatureFrom(userRole)?.let { lastName ->
      prefix?.let { "$it $lastName" } ?: lastName
    }
    // The password is left out when it is empty or when the repository says the user already has
    // one.
    return PendingUser(
      firstName = repo.userRegistrationFirstName,
      lastName = repo.userRegistrationLastName,
      role = userRole,
      nameSignature = nameSignature,
      email = email,
      prefix = prefix,
      password = if (password == null || password.isEmpty() || repo.userHasPassword) null else password,
      dateOfBirth = dobFrom(userRole)
    )
  }

  /**
   * Shared end point for patch success and token success.
   */
  private fun onUserCreated() {
    isCreatingUser = false
    isUserCreated = true
    refreshProgressBar()

    // Remember the registration phone number as the login phone number
    repo.registrationNumber?.takeUnless { it.isBlank() }?.let {
      repo.setUserLoginPhoneNumber(it)
    }

    deleteRegistrationInfo(true)
    repo.removeHasPartialAuthToken()
    _events.value = Events.FinishSignUp
    sendPasswordCreatedEvent()
  }

  private fun prefixFrom(userRole: UserRole?): String? {
    return when (userRole) {
      UserRole.STUDENT -> null
      UserRole.TEACHER -> repo.userSignaturePrefix
      UserRole.UNKNOWN -> null
      UserRole.PARENT -> null
      UserRole.ADMIN -> null
      UserRole.NOT_ASSIGNED -> null
      null -> null
    }
  }

  private fun refreshProgressBar() {
    _viewState.setUpdate { it.copy(showProgressBar = isCreatingUser) }
  }

  private fun refreshView() {
    // Once the user exists, the rebuilt list is not shown and sign-up finishes instead.
    if (isUserCreated) {
      _events.value = Events.FinishSignUp
      return
    }
    // Inside the update the view state is the receiver, so its own (old) list would shadow this
    // one's.
    _viewState.setUpdate {
      it.copy(
        fragmentPresentables = this@SignUpViewModel.fragmentPresentables
      )
    }
    refreshProgressBar()
  }

  private fun sendPasswordCreatedEvent() {
    // Clearing the flag means the TOS event is sent at most once per viewing.
    if (repo.userHasViewedTos) {
      RemindEventHelper.sendEventKey("tos_and_pp.view")
      repo.userHasViewedTos = false
    }
  }
}
