/*
 * Runs a signup screen where an admin types an official email and then moves on. Typing, the
 * keyboard's done or enter action and the next button are all passed to a screen-scoped view
 * model. The fragment then draws that model's view state: next-button visibility, the email text,
 * the progress bar and the invalid-email hint. It reacts to the model's events by advancing the
 * activity-scoped shared signup model, showing a request failure, or opening a modal. Data is
 * reloaded every time the screen resumes.
 */
package com.garvonix.ui.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garvonix.R
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.signup.AdminEnterOfficialEmailViewModel
import com.garvonix.network.RemindRequestException
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.utility.setTextSilently
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.SimpleTextWatcher

import kotlinx.android.synthetic.main.fragment_admin_enter_official_email.view.*

class AdminEnterOfficialEmailFragment : BaseFragment() {

    // Scoped to this fragment, and its factory builds the model with no arguments, whatever class
    // is requested.
    private val viewModel: AdminEnterOfficialEmailViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AdminEnterOfficialEmailViewModel() as T
            }
        }
    }
    // Scoped to the activity, so other fragments in the same activity share this instance.
    // Reflective newInstance needs an accessible no-argument constructor and throws if there is
    // none.
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    }

    companion object {
        const val TAG = "AdminEnterOfficialEmailFragment"
        fun newInstance() = AdminEnterOfficialEmailFragment()
    }

    override fun getScreenName(metadata: Map<String, Any>): String {
        return "nux_official_school_email_input"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_admin_enter_official_email, container, false)
    }

    // Runs on every resume, not only the first, so returning to the screen reopens the keyboard
    // and calls loadData again.
    override fun onResume() {
        super.onResume()
        showKeyboardForView(requireView().adminEnterOfficialEmailInput)
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning true consumes the action. A hardware enter counts only on ACTION_DOWN, so the
        // matching ACTION_UP does not call onNextSelected a second time.
        requireView().adminEnterOfficialEmailInput.setOnEditorActionListener { _, actionId, event ->
            val enterKeyWasPressed = event != null &&
                event.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_ENTER
            val donePressed = actionId == EditorInfo.IME_ACTION_DONE
            if (enterKeyWasPressed || donePressed) {
                viewModel.onNextSelected()
                true
            } else {
                false
            }
        }
        requireView()
            .adminEnterOfficialEmailNextButton
            .setOnClickListener {
                viewModel.onNextSelected()
            }
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again when it is recreated.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                AdminEnterOfficialEmailViewModel.Events.OfficialEmailEntered -> {
                    onOfficialEmailEntered()
                }
                is AdminEnterOfficialEmailViewModel.Events.ShowRemindRequestException -> {
                    showNetworkError(it.remindRequestException)
                }
                is AdminEnterOfficialEmailViewModel.Events.MissingInfoError -> {
                    remindModal {
                        setDescription(getString(it.error))
                    }.show(parentFragmentManager)
                }
            }
        }
        // Every emission reapplies all four parts of the screen, so one state object fully
        // describes what is shown.
        viewModel.viewState.observe(viewLifecycleOwner) {
            showNextButton(it.canProceed, it.animateCanProceed)
            setOfficialEmail(it.currentEmail)
            showProgressBar(it.isLoading)
            showInvalidEmailError(it.emailIsInvalid)
        }
    }

    internal fun onOfficialEmailEntered() {
        sharedViewModel.onNextPressed()
    }

    // Hands each text change to the view model as a plain string.
    private val emailInputWatcher = object : SimpleTextWatcher() {
        override fun onChanged(s: String) {
            viewModel.onEmailChanged(s)
        }
    }

    // Updates the input without notifying the watcher, then moves the cursor to the end
    private fun setOfficialEmail(email: String) {
        // Setting the text silently keeps the rendered state from being sent back into
        // onEmailChanged as if the user had typed it.
        requireView().adminEnterOfficialEmailInput.setTextSilently(email, emailInputWatcher)
        requireView().adminEnterOfficialEmailInput.setSelection(email.length)
    }

    private fun showInvalidEmailError(show: Boolean) {
        if (show) {
            AnimationUtils.animateViewUp(requireView().adminEnterOfficialEmailInvalidEmail, 250)
        } else {
            AnimationUtils.animateViewGone(requireView().adminEnterOfficialEmailInvalidEmail, 250)
        }
    }

    internal fun showNetworkError(error: RemindRequestException) {
        onResponseFail(error)
    }

    private fun showNextButton(show: Boolean, animate: Boolean) {
        // The animate flag chooses between an animated change and an instant one. For example,
        // canProceed true with animateCanProceed false sets the button to VISIBLE at once.
        if (animate) {
            if (show) AnimationUtils.animateViewUp(requireView().adminEnterOfficialEmailNextButton, 250)
            else AnimationUtils.animateViewGone(requireView().adminEnterOfficialEmailNextButton, 250)
        } else {
            requireView().adminEnterOfficialEmailNextButton.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun showProgressBar(show: Boolean) {
        requireView().adminEnterOfficialEmailProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }
}
