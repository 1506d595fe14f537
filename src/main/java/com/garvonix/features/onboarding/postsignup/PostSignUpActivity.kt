/*
 * Runs the onboarding steps that follow sign-up as pages in a pager that the user cannot swipe, so
 * a page changes only when a view model event arrives. Three view models feed the activity.
 * GdprViewModel events show, warn about or dismiss the data-consent dialogs, or log the user out.
 * SignUpSharedViewModel carries requests from the pages. PostSignUpViewModel publishes the list of
 * pages and the navigation events. When registration completes, stored onboarding data is cleared,
 * and leaving the flow goes through SplashActivity with any redirect intent passed along.
 */
package com.garvonix.features.onboarding.postsignup

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixvevik.onboarding.OnboardingWrapper
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.arch.BaseActivity
import com.garvonix.core.AppPreferences
import com.garvonix.features.home.HomeActivity
import com.garvonix.features.onboarding.OnboardingFragmentStateAdapter
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.onboarding.gdpr.GdprFragmentController
import com.garvonix.features.onboarding.gdpr.GdprFragmentListener
import com.garvonix.features.onboarding.gdpr.GdprViewModel
import com.garvonix.models.AdminRole
import com.garvonix.models.AdminRoleItem
import com.garvonix.shared.models.SingleSelectionItem
import com.garvonix.splash.SplashActivity
import com.garvonix.ui.fragments.SingleSelectionDialogFragment
import com.garvonix.users.UserWrapper
import kotlinx.android.synthetic.main.activity_post_sign_up.nonSwipeableViewPager

class PostSignUpActivity : BaseActivity(), GdprFragmentListener {
    /**
     * Built through viewModelFactory at the bottom of the file, so the viewModels delegate keeps
     * one instance across configuration changes and calls the constructor only the first time.
     */
    private val gdprViewModel: GdprViewModel by viewModels { viewModelFactory { GdprViewModel(true) } }
    override fun getLayoutResId(): Int {
        return R.layout.activity_post_sign_up
    }

    /**
     * Tells BaseActivity that this screen is only for a signed-in user.
     */
    override fun requiresAuth(): Boolean {
        return true
    }

    private val sharedViewModel: SignUpSharedViewModel by viewModels { viewModelFactory { SignUpSharedViewModel() } }
    private val viewModel: PostSignUpViewModel by viewModels { viewModelFactory { PostSignUpViewModel() } }

    /**
     * Shows and dismisses the consent dialogs on supportFragmentManager, and the dialogs report
     * back through the GdprFragmentListener methods below.
     */
    private val gdprFragmentController = GdprFragmentController()

    private lateinit var adapter: OnboardingFragmentStateAdapter
    /**
     * The code only ever sets this to 0 or to a value restored from saved state, and
     * onSaveInstanceState writes it back under the same key.
     */
    private var addClassMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The value is restored before super.onCreate runs, and it falls back to 0 when the key is
        // missing.
        if (savedInstanceState != null) {
            addClassMode = savedInstanceState.getInt("onboarding_class_mode", 0)
        }

        super.onCreate(savedInstanceState)

        // Every observer uses this activity as lifecycle owner, so events are delivered only while
        // it is started and are dropped when it is destroyed.
        gdprViewModel.events.observe(this) {
            when (it) {
                is GdprViewModel.Events.ShowError -> showGdprAcceptanceError(it.message)
                GdprViewModel.Events.ShowGdprAgreement -> showGdprAgreement()
                GdprViewModel.Events.AbortSignUp -> abortSignUp()
                GdprViewModel.Events.DismissGdprPrompt -> dismissGdprPrompt()
                GdprViewModel.Events.ShowGdprDeclineWarning -> showGdprDeclineWarning()
            }
        }

        adapter = OnboardingFragmentStateAdapter(supportFragmentManager, lifecycle)
        // Turning off swiping keeps the pager in step with the view model, because only next() and
        // goBack() move it.
        nonSwipeableViewPager.isUserInputEnabled = false
        nonSwipeableViewPager.adapter = adapter
        // Turns page requests into activity actions, and GoToAdminEmailEntryScreen and
        // RoleSelected both take the same refresh-and-advance path.
        sharedViewModel.activityEvents.observe(this) {
            when (it) {
                is SignUpSharedViewModel.ActivityEvents.ShowAdminRolePickerDropdown -> {
                    showAdminRolePickerDropdown(it.screenName)
                }
                is SignUpSharedViewModel.ActivityEvents.AdminOfficialEmailConfirmed -> {
                    onOfficialEmailConfirmed()
                }
                SignUpSharedViewModel.ActivityEvents.ClassJoined -> {
                    onClassJoined()
                }
                is SignUpSharedViewModel.ActivityEvents.GoToAdminEmailEntryScreen -> {
                    viewModel.refreshFragmentsAndGoNext()
                }
                SignUpSharedViewModel.ActivityEvents.GoToCreateClassScreen -> {
                    goToCreateClass()
                }
                SignUpSharedViewModel.ActivityEvents.RoleSelected -> {
                    viewModel.refreshFragmentsAndGoNext()
                }
                SignUpSharedViewModel.ActivityEvents.GoNext -> {
                    nextPressed()
                }
            }
        }

        // The whole page list is replaced, so notifyDataSetChanged rebinds every page instead of
        // applying item-level changes.
        viewModel.viewState.observe(this) { viewState ->
            adapter.fragmentPresentables = viewState.fragmentPresentables
            adapter.notifyDataSetChanged()
        }

        viewModel.events.observe(this) {
            when (it) {
                PostSignUpViewModel.Events.GoNext -> next()
                PostSignUpViewModel.Events.GoBack -> goBack()
                PostSignUpViewModel.Events.CloseScreen -> closeScreen()
                PostSignUpViewModel.Events.EnterApp -> onFinished()
            }
        }
    }

    private fun abortSignUp() {
        // Starts the logout intent from HomeActivity without calling finish() on this activity.
        startActivity(HomeActivity.intentLogout)
    }

    private fun showGdprAcceptanceError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    private fun showGdprAgreement() {
        // The isFinishing check stops a dialog from being added to an activity that is already
        // going away, and the same check guards the warning below.
        if (!isFinishing) gdprFragmentController.showAgreement(supportFragmentManager)
    }

    private fun showGdprDeclineWarning() {
        if (!isFinishing) gdprFragmentController.showWarning(supportFragmentManager)
    }

    /**
     * The GDPR dialogs call these four methods, each forwarding to gdprViewModel, which answers
     * through the events observed in onCreate.
     */
    override fun onGdprAgreementAccepted() {
        gdprViewModel.onAgreementAccepted()
    }

    override fun onGdprAgreementDeclined() {
        gdprViewModel.onAgreementDeclined()
    }

    override fun onGdprWarningLeave() {
        gdprViewModel.onWarningLeave()
    }

    override fun onGdprDeleteAccount() {
        gdprViewModel.onDeleteAccount()
    }

    private fun dismissGdprPrompt() {
        gdprFragmentController.dismissPrompt(supportFragmentManager)
    }

    private fun closeScreen() {
        finish()
    }

    private fun goToCreateClass() {
        if (!isFinishing) {
            viewModel.onGoToCreateClass()
        }
    }

    private fun goBack() {
        // On the first page this falls to the platform back handling, skipping the onBackPressed
        // override below, which would send the press to the view model again.
        if (this.nonSwipeableViewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            val index = nonSwipeableViewPager.currentItem - 1
            nonSwipeableViewPager.setCurrentItem(index)
        }
    }

    /**
     * Example: with 3 pages and currentItem 2, index becomes 3, which is not below getItemCount(),
     * so registration completes instead of paging further.
     */
    private fun next() {
        val index = nonSwipeableViewPager.currentItem + 1

        if (index >= adapter.getItemCount()) {
            addClassMode = 0
            TeacherApp.getInstance().onUserCompletedRegistration()
            deleteOnboardingPreferences()
            onFinished()
        } else {
            nonSwipeableViewPager.setCurrentItem(nonSwipeableViewPager.currentItem + 1)
        }
    }

    /**
     * The view model decides what Back means and replies with GoBack or CloseScreen.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    /**
     * Removes every stored piece of registration state, including the entered password. It runs
     * both when the last page is passed and when a class is joined, so the next onboarding starts
     * empty.
     */
    private fun deleteOnboardingPreferences() {
        AppPreferences.PreferenceTypes.Default.sharedPref().remove("onboarding_class_mode")
        AppPreferences.PreferenceTypes.Default.sharedPref().remove("onboarding_class_avatar_url")
        AppPreferences.PreferenceTypes.Default.sharedPref().remove("onboarding_class_name")
        UserWrapper.getInstance().removeUserRegistrationPendingAdmin()
        UserWrapper.getInstance().removeRegistrationOrganizationId()
        UserWrapper.getInstance().removeUserRegistrationAdminRole()
        AppPreferences.PreferenceTypes.Default.sharedPref().remove("user_registration_roster_import_status_url")
        UserWrapper.getInstance().removeOnboardingAdminNeedsOfficialEmail()
        OnboardingWrapper.get().removePiiConsent()
        OnboardingWrapper.get().removeRegistrationEmail()
        OnboardingWrapper.get().removeRegistrationNumber()
        OnboardingWrapper.get().removeRegistrationPassword()
    }

    private fun onFinished() {
        // The redirect_after_login intent from the launch intent is passed on, as null if it was
        // absent. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing SplashActivity in
        // the task before this one finishes.
        val i = Intent(this, SplashActivity::class.java)
        i.putExtra(
            "redirect_after_login",
            intent.getParcelableExtra<Intent>("redirect_after_login")
        )
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finish()
    }

    /**
     * Runs the same completion steps as the last-page branch of next(), then lets the view model
     * choose what follows.
     */
    private fun onClassJoined() {
        addClassMode = 0
        TeacherApp.getInstance().onUserCompletedRegistration()
        deleteOnboardingPreferences()
        viewModel.onClassJoined()
    }

    /**
     * Advances first, then tells the view model that the official email was confirmed.
     */
    private fun onOfficialEmailConfirmed() {
        nextPressed()
        viewModel.onOfficialEmailConfirmed()
    }

    /**
     * Each localized title in R.array.administrative_roles is matched against the single role
     * strings, and any title without a match maps to OTHER. For example, a title equal to
     * R.string.principal gives PRINCIPAL, with its value as string data and the title kept for
     * display, in array order.
     */
    private fun getAdminRoleItemWrapperObjects(resources: Resources): ArrayList<SingleSelectionItem<AdminRoleItem>> {
        val adminRoleWrappers = ArrayList<SingleSelectionItem<AdminRoleItem>>()
        for (role in resources.getStringArray(R.array.administrative_roles)) {
            val adminRole = when (role) {
                resources.getString(R.string.superintendent) -> AdminRole.SUPERINTENDENT
                resources.getString(R.string.principal) -> AdminRole.PRINCIPAL
                resources.getString(R.string.vice_principal) -> AdminRole.VICE_PRINCIPAL
                resources.getString(R.string.technical_coordinator) -> AdminRole.TECHNICAL_COORDINATOR
                resources.getString(R.string.it_director) -> AdminRole.IT_DIRECTOR
                else -> AdminRole.OTHER
            }
            adminRoleWrappers.add(
                SingleSelectionItem.builder<AdminRoleItem>()
                    .setStringData(adminRole.value)
                    .setParcelableData(
                        AdminRoleItem.builder()
                            .setAdminRole(adminRole).build()
                    )
                    .setTitle(role).build()
            )
        }
        return adminRoleWrappers
    }

    private fun nextPressed() {
        viewModel.onNextPressed()
    }

    private fun showAdminRolePickerDropdown(screenName: String) {
        // The key is built from screenName, so "profile" gives "profile_admin_role_picker".
        val dropdownFragment = SingleSelectionDialogFragment.Builder<AdminRoleItem>(
            "${screenName}_admin_role_picker"
        )
            .setSelectionItems(
                getAdminRoleItemWrapperObjects(resources)
            ).build()
        dropdownFragment.setOnSelectionDoneListener(
            object : SingleSelectionDialogFragment.OnSelectionDoneListener<AdminRoleItem> {
                // requestCode is ignored, and only the chosen item goes to the shared view model.
                override fun onItemSelected(data: SingleSelectionItem<AdminRoleItem>, requestCode: Int) {
                    sharedViewModel.onAdminRoleSelected(data)
                }
            }
        )
        // Shown with a null fragment tag.
        dropdownFragment.show(supportFragmentManager, null)
    }

    /**
     * Uses the same key that onCreate reads, so addClassMode survives recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("onboarding_class_mode", addClassMode)
    }

    companion object {

        @JvmStatic
        fun newIntent(): Intent {
            // No extras are added, so an activity opened this way has no redirect_after_login, and
            // onFinished forwards null.
            return Intent(TeacherApp.getAppContext(),
                PostSignUpActivity::class.java
            )
        }
    }
}

// Wraps a view model constructor into a factory for the viewModels delegate.
private inline fun viewModelFactory(crossinline factory: () -> ViewModel): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        // The factory ignores modelClass and casts whatever the lambda builds. It is correct only
        // when the lambda creates the exact type the delegate asks for, or a subtype of it.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
    }
