/*
 * Shows a sign-up screen that asks an admin whether the displayed email is their official address,
 * and routes the answer. The Yes and No buttons pass the choice to this screen's own view model.
 * The fragment observes that view model's events and view state for the lifetime of its view.
 * Navigation events go to the activity-scoped shared sign-up view model, so the host decides which
 * step comes next. Each resume hides the keyboard and asks the view model to load its data again.
 */
package com.garvonix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.signup.AdminVerifyOfficialEmailViewModel
import com.garvonix.network.RemindRequestException
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.views.RmdProgressBar

class AdminVerifyOfficialEmailFragment(): BaseFragment() {

    private val viewModel: AdminVerifyOfficialEmailViewModel by viewModels {
        object : ViewModelProvider.Factory {
            /**
             * The factory ignores modelClass and always builds this one type, so the unchecked
             * cast holds only because viewModels asks for exactly this class.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AdminVerifyOfficialEmailViewModel() as T
        }
    }
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            /**
             * Scoped to the host activity, so every fragment of that activity shares one instance;
             * it is built by reflection and so needs a public no-argument constructor.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SignUpSharedViewModel::class.java.newInstance() as T
        }
    }

    private fun goToEnterOfficialEmail() {
        sharedViewModel.onGoToAdminEmailEntryScreen()
    }

    private fun onOfficialEmailVerified() {
        sharedViewModel.onAdminOfficialEmailConfirmed()
    }

    private fun showNetworkError(error: RemindRequestException) {
        onResponseFail(error)
    }

    /**
     * Calls requireView, so it must run only while the view exists; the observers below are bound
     * to viewLifecycleOwner, which keeps that true.
     */
    private fun showProgressBar(show: Boolean) {
        val pgb = requireView().findViewById<RmdProgressBar>(R.id.adminVerifyOfficialProgressBar)
        pgb.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_admin_verify_official_email, container, false)


    /**
     * Runs on every return to the screen, so data is reloaded each time and not only on first
     * display.
     */
    override fun onResume(){
        super.onResume()
        hideKeyboard()
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EnhancedButton>(R.id.adminVerifyOfficialYesButton).setOnClickListener(
            TrackableClickListener({
                viewModel.officialEmailSelected(true)
            }, this, "yes"))
        requireView().findViewById<EnhancedButton>(R.id.adminVerifyOfficialNoButton).setOnClickListener(
            TrackableClickListener({
                viewModel.officialEmailSelected(false)
            }, this, "no"))

        viewModel.events.observe(viewLifecycleOwner, Observer { events ->
            when (events) {
                is AdminVerifyOfficialEmailViewModel.Events.ShowError -> {
                    showNetworkError(events.remindRequestException)
                }
                AdminVerifyOfficialEmailViewModel.Events.GoToEnterOfficialEmail -> goToEnterOfficialEmail()
                AdminVerifyOfficialEmailViewModel.Events.OnOfficialEmailVerified -> onOfficialEmailVerified()
                is AdminVerifyOfficialEmailViewModel.Events.MissingInfoError -> {
                    // The event carries a string resource id, which is resolved here into the
                    // modal's text.
                    remindModal {
                        description = getString(events.errorText)
                    }.show(parentFragmentManager)
                }
            }
        })

        // Every state update sets both the progress bar visibility and the title text.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            showProgressBar(viewState.isLoading)
            requireView().findViewById<EnhancedTextView>(R.id.adminVerifyOfficialEmailTitle).text = viewState.title
            return@Observer
        })
    }

    /**
     * Returns a fixed screen name and ignores metadata.
     */
    override fun getScreenName(metadata: Map<String, *>): String {
        return "nux_official_school_email_check"
    }

    companion object {
        fun newInstance(): AdminVerifyOfficialEmailFragment =
            AdminVerifyOfficialEmailFragment()
    }

}
