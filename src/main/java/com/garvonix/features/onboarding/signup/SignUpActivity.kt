/*
 * Runs a multi-page sign-up flow in a view pager that cannot be swiped, where page moves and
 * leaving the flow are driven by view model events. onCreate wires three view models.
 * SignUpViewModel's viewState supplies the pages and progress bar, and its events move pages,
 * finish, cancel or show errors. GdprViewModel events show or dismiss consent dialogs. Shared view
 * model events sent from pages turn into next presses. GDPR dialog callbacks come back through
 * GdprFragmentListener and are forwarded to the view models.
 */
package com.garvonix.features.onboarding.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.arch.BaseActivity
import com.garvonix.arch.showSnackbar
import com.garvonix.features.home.HomeActivity
import com.garvonix.features.onboarding.OnboardingFragmentStateAdapter
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.onboarding.gdpr.GdprFragmentController
import com.garvonix.features.onboarding.gdpr.GdprFragmentListener
import com.garvonix.features.onboarding.gdpr.GdprViewModel
import com.garvonix.features.onboarding.postsignup.PostSignUpActivity
import com.garvonix.features.welcome.WelcomeActivity
import com.garvonix.network.RemindRequestException
import kotlinx.android.synthetic.main.activity_with_nonswipe_view_pager.*

class SignUpActivity : BaseActivity(), GdprFragmentListener {

    private lateinit var adapter: OnboardingFragmentStateAdapter
    // Shows and dismisses the GDPR agreement and warning on supportFragmentManager, called only
    // from the GDPR event handlers below.
    private val gdprFragmentController = GdprFragmentController()

    // Each view model is built by a hand-written factory, and the factory only runs when no
    // activity-scoped instance exists yet, so an existing instance is reused across configuration
    // changes.
    private val gdprViewModel: GdprViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GdprViewModel(false) as T
            }
        }
    }
    private val sharedViewModel: SignUpSharedViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignUpSharedViewModel() as T
            }
        }
    }
    private val viewModel: SignUpViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Reflection needs a public no-argument constructor; without one, newInstance
                // throws when the view model is first accessed.
                return SignUpViewModel::class.java.newInstance() as T
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_with_nonswipe_view_pager

    override fun requiresAuth(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is assigned before the observers are registered because the viewState
        // observer writes to it, and reading the lateinit field earlier would throw.
        adapter = OnboardingFragmentStateAdapter(supportFragmentManager, lifecycle)
        nonSwipeableViewPager.adapter = adapter
        gdprViewModel.events.observe(this, Observer {
            when (it) {
                GdprViewModel.Events.ShowGdprAgreement -> showGdprAgreement()
                GdprViewModel.Events.ShowGdprDeclineWarning -> showGdprDeclineWarning()
                GdprViewModel.Events.DismissGdprPrompt -> dismissGdprPrompt()
                GdprViewModel.Events.AbortSignUp -> abortSignUp()
                is GdprViewModel.Events.ShowError -> {
                }
            }
        })
        viewModel.viewState.observe(this, Observer {
            // Replacing the presentables changes the page set, and goNext reads adapter.itemCount
            // to detect the last page.
            adapter.fragmentPresentables = it.fragmentPresentables
            showProgressBar(it.showProgressBar)
        })
        viewModel.events.observe(this, Observer {
            when (it) {
                SignUpViewModel.Events.FinishSignUp -> finishSignUp()
                SignUpViewModel.Events.CancelSignUp -> cancelSignUp()
                SignUpViewModel.Events.GoBack -> goBack()
                SignUpViewModel.Events.GoNext -> goNext()
                SignUpViewModel.Events.RefreshGdprView -> gdprViewModel.refresh()
                is SignUpViewModel.Events.ShowError -> showNetworkError(it.exception)
            }
        })
        sharedViewModel.activityEvents.observe(this, Observer {
            when (it) {
                // Both events become a next press that goes to the view model, which then decides
                // whether to emit GoNext back to this activity.
                SignUpSharedViewModel.ActivityEvents.RoleSelected, SignUpSharedViewModel.ActivityEvents.GoNext -> nextPressed()
                SignUpSharedViewModel.ActivityEvents.ClassJoined,
                SignUpSharedViewModel.ActivityEvents.GoToAdminEmailEntryScreen,
                SignUpSharedViewModel.ActivityEvents.GoToCreateClassScreen,
                SignUpSharedViewModel.ActivityEvents.AdminOfficialEmailConfirmed -> {
                }
                is SignUpSharedViewModel.ActivityEvents.ShowAdminRolePickerDropdown -> {
                }
            }
        })
    }

    override fun onBackPressed() {
        // The adapter is told about the back press before the view model.
        adapter.onBackPressed()
        viewModel.onBackPressed()
    }

    override fun onGdprAgreementAccepted() {
        gdprViewModel.onAgreementAccepted()
    }

    override fun onGdprAgreementDeclined() {
        gdprViewModel.onAgreementDeclined()
    }

    override fun onGdprDeleteAccount() {
        gdprViewModel.onDeleteAccount()
        // Deleting the account is reported to both view models, unlike the other GDPR callbacks,
        // which only reach the GDPR view model.
        viewModel.onGdprDeleteAccount()
    }

    override fun onGdprWarningLeave() {
        gdprViewModel.onWarningLeave()
    }

    private fun cancelSignUp() {
        startActivity(WelcomeActivity.signOutIntent)
        finish()
    }

    private fun finishSignUp() {
        // The redirect is passed through as-is to PostSignUpActivity; if it is absent, a null
        // extra is forwarded.
        val redirectIntent = intent.getParcelableExtra<Intent>("redirect_after_login")

        val postSignUpIntent = PostSignUpActivity.newIntent()
        postSignUpIntent.putExtra("redirect_after_login", redirectIntent)
        // CLEAR_TOP together with finish() keeps this activity from staying on the back stack.
        postSignUpIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(postSignUpIntent)
        finish()
    }

    private fun goBack() {
        // On the first page, back goes to onBackPressed so the view model decides; otherwise the
        // pager steps back one page, for example from 2 to 1.
        if (nonSwipeableViewPager.currentItem == 0) {
            onBackPressed()
        } else {
            nonSwipeableViewPager.currentItem = nonSwipeableViewPager.currentItem - 1
        }
    }

    private fun goNext() {
        // With itemCount 4, page 3 is last, so the view model is asked to finish instead of moving
        // the pager past the end.
        if (nonSwipeableViewPager.currentItem == adapter.itemCount - 1) {
            viewModel.onFinished()
        } else {
            nonSwipeableViewPager.currentItem = nonSwipeableViewPager.currentItem + 1
        }
    }

    private fun abortSignUp() {
        // Unlike cancelSignUp, this does not call finish().
        startActivity(HomeActivity.intentLogout)
    }

    private fun dismissGdprPrompt() {
        gdprFragmentController.dismissPrompt(supportFragmentManager)
    }

    private fun showGdprAgreement() {
        gdprFragmentController.showAgreement(supportFragmentManager)
    }

    private fun showGdprDeclineWarning() {
        gdprFragmentController.showWarning(supportFragmentManager)
    }

    private fun nextPressed() {
        viewModel.onNextPressed()
    }

    private fun showProgressBar(show: Boolean) {
        // INVISIBLE keeps the bar's layout space, so the pages do not shift when it toggles.
        nonSwipeableProgressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    private fun showNetworkError(error: RemindRequestException?) {
        // A null exception is ignored; otherwise the progress bar is hidden, the message is shown
        // in a snackbar, and the pages get the error through the adapter.
        if (error != null) {
            nonSwipeableProgressBar.visibility = View.INVISIBLE
            showSnackbar(error.errorMessage)
            adapter.showError(error)
        }
    }
}
