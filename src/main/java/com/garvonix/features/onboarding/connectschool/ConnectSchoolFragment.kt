/*
 * Shows the onboarding step that links a newly created class to a school, acting as a thin view
 * over ConnectSchoolViewModel. Clicks, typed school text and results from the organization editor
 * are forwarded to the view model. The view model answers through viewState, which the fragment
 * renders field by field, and through one-off events. An edit-school event opens
 * EditOrganizationActivity with request code 109, and its OK result comes back through
 * onSafeActivityResult with the chosen organization id. Moving on is delegated to the
 * activity-scoped SignUpSharedViewModel.
 */
package com.garvonix.features.onboarding.connectschool

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.facebook.drawee.view.SimpleDraweeView
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.ui.activities.EditOrganizationActivity
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.network.RemindRequestException
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.fragments.onResponseFail
import com.garvonix.ui.utility.setTextSilently
import com.garvonix.ui.views.load
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.SimpleTextWatcher

class ConnectSchoolFragment: BaseFragment(), BackHandleInterface {

    private val viewModel: ConnectSchoolViewModel by viewModels()
    /**
     * Scoped to the host activity, so fragments of that activity share one instance. The factory
     * runs only when no instance exists yet. It builds the model reflectively through the
     * no-argument constructor and ignores modelClass.
     */
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels { object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SignUpSharedViewModel::class.java.newInstance() as T
        }
    }}

    companion object {
        fun newInstance() : ConnectSchoolFragment {
            val fragment = ConnectSchoolFragment()

            return fragment
        }
    }

    override fun getScreenName(metadata: Map<String, Any>): String = "nux_link_school"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_connect_school, container, false)

    /**
     * Runs on every resume, including the return from the school editor, so the keyboard reopens
     * on the search input each time.
     */
    override fun onResume() {
        super.onResume()

        showKeyboardForView(requireView().findViewById<EnhancedEditText>(R.id.connectSchoolSearchInput))
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results without an intent are dropped, and a missing organization
        // extra arrives as -1L.
        if (data != null && resultCode == Activity.RESULT_OK) {
            viewModel.onEditSchoolActivityResult(
                requestCode = requestCode,
                resultCode = resultCode,
                selectedOrgId = data.getLongExtra("selected_organization_id", -1L)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up click listeners
        requireView().findViewById<EnhancedEditText>(R.id.connectSchoolSearchInput).setOnClickListener {
            viewModel.onSchoolEditTextClicked()
        }

        requireView().findViewById<EnhancedTextView>(R.id.connectSchoolSkip).setOnClickListener {
            viewModel.onNotAffiliatedTextClicked()
        }

        requireView().findViewById<EnhancedButton>(R.id.connectSchoolNextButton).setOnClickListener {
            viewModel.onNextPressed()
        }

        // Register livedata / events
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            setClassAvatarUri(viewState.classAvatarUrl)
            setClassName(viewState.className)
            setSchoolName(viewState.schoolName, viewState.shouldUpdateSchoolName)
            showNextButton(viewState.showNextButton, viewState.animateNextButton)
            showProgressBar(viewState.showProgressBar)
            showSkipSchoolButton(viewState.showSkipButton)
        })

        viewModel.events.observe(viewLifecycleOwner, Observer {
            when(it) {
                is ConnectSchoolViewModel.Events.GoToEditSchoolScreen -> {
                    startEditSchoolActivity(it.schoolName)
                }

                is ConnectSchoolViewModel.Events.GoToNextScreen -> {
                    onNextPressed()
                }

                is ConnectSchoolViewModel.Events.ShowError -> {
                    showNetworkError(it.error)
                }
            }
        })
    }

    /**
     * A null URL leaves whatever image the view already shows.
     */
    private fun setClassAvatarUri(avatarUri: Uri?) {
        val classAvatar = requireView().findViewById<SimpleDraweeView>(R.id.connectSchoolClassAvatar)
        avatarUri?.let {
            classAvatar.load(avatarUri)
        }
    }

    private fun setClassName(className: String) {
        val placeholderString = ResourcesWrapper.get().getString(R.string.connect_class_to_school)
        // Inserts className into the resource's format placeholder. With a single %s placeholder
        // and className "Art 2", the title shows the template with "Art 2" in that spot.
        val classNameString = String.format(placeholderString, className)
        requireView().findViewById<EnhancedTextView>(R.id.connectSchoolTitle).text = classNameString
    }

    private fun setSchoolName(schoolName: String, shouldUpdateSchoolName: Boolean) {
        // The input is rewritten only when the view model sets this flag. Otherwise the text
        // already in the field stays untouched.
        if (shouldUpdateSchoolName) {
            val input = requireView().findViewById<EnhancedEditText>(R.id.connectSchoolSearchInput)
            input.setTextSilently(schoolName, schoolInputWatcher)
        }
    }

    private fun showNetworkError(error: RemindRequestException) {
        onResponseFail(error)
    }

    private fun showNextButton(show: Boolean, animate: Boolean) {
        // Animated changes pass a duration of 250 to AnimationUtils. Without animation the
        // visibility flips at once, so show=false with animate=false gives GONE.
        if (animate) {
            if (show) {
                AnimationUtils.animateViewUp(requireView().findViewById<EnhancedButton>(R.id.connectSchoolNextButton), 250)
            } else {
                AnimationUtils.animateViewGone(requireView().findViewById<EnhancedButton>(R.id.connectSchoolNextButton), 250)
            }
        } else {
            requireView().findViewById<EnhancedButton>(R.id.connectSchoolNextButton).visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun showProgressBar(show: Boolean) {
        requireView().findViewById<RmdProgressBar>(R.id.connectSchoolProgressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSkipSchoolButton(show: Boolean) {
        requireView().findViewById<EnhancedTextView>(R.id.connectSchoolSkip).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun startEditSchoolActivity(schoolNameText: String) {
        // When a transaction is not safe, the event starts nothing. Request code 109 is handed
        // back unchanged to the view model in onSafeActivityResult.
        if (isTransactionSafe) {
            super.startActivityForResult(EditOrganizationActivity.newIntent(schoolNameText, true), 109)
        }
    }

    /**
     * Forwards each text change to the view model. This is the watcher passed to setTextSilently
     * when the school name is set from state.
     */
    private val schoolInputWatcher = object : SimpleTextWatcher() {
        override fun onChanged(charSequence: String) {
            viewModel.onSchoolTextChanged(charSequence)
        }
    }

    private fun onNextPressed() {
        sharedViewModel.onNextPressed()
    }

    /**
     * Returns false for every back press, so this fragment never claims the back event.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
}
