/*
 * Onboarding screen where the user enters a full name. Text edits, the keyboard Done or Enter key
 * and the Next button all pass the input text to EnterFullNameViewModel, which drives the screen
 * through two observed streams. The viewState stream sets the input text, the sub text, the Next
 * button's enabled state and slide animation, and the progress bar. The events stream either
 * advances the shared sign-up flow through SignUpSharedViewModel or hands an error to
 * onResponseFail. The view model is built lazily from the "patch_user" argument, so the fragment
 * should be created through newInstance.
 */
package com.garvonix.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.onboarding.OnboardingNextButtonPresentable
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.onboarding.entername.EnterFullNameViewModel
import com.garvonix.network.RemindRequestException
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.AnimationUtils

class EnterFullNameFragment : BasePostSignUpFragment() {
    /**
     * Built on first access instead of through a ViewModelProvider, so it lives exactly as long as
     * this fragment instance. requireArguments() throws if no arguments bundle was set, and a
     * missing "patch_user" key reads as false.
     */
    private val viewModel: EnterFullNameViewModel by lazy {
        EnterFullNameViewModel(
            requireArguments().getBoolean("patch_user")
        )
    }

    /**
     * Scoped to the host activity, so fragments that request it this way share one instance. The
     * factory runs only when the activity has none yet, and it creates one through the no-argument
     * constructor.
     */
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SignUpSharedViewModel::class.java.newInstance() as T
        }
    }

    /**
     * Returns the same name whatever metadata is passed in.
     */
    override fun getScreenName(metadata: Map<String, Any>): String = "nux_enter_name"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_enter_full_name, container, false)
        // Retaining the instance keeps the lazily built viewModel, and the state it holds, across
        // activity recreation instead of rebuilding it from the arguments.
        setRetainInstance(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EnhancedEditText>(R.id.enterFullNameInput)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Forwards the whole current text on every edit, including the programmatic
                // setText in setFullName, so the view model also hears about text it pushed
                // itself.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onTextChanged(s.toString())
                }
            })

        requireView().findViewById<EnhancedEditText>(R.id.enterFullNameInput)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Accepts either the IME Done action or a hardware Enter key-down. Returning
                    // true marks the action as handled so the editor skips its default handling;
                    // anything else is left to the default.
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null &&
                                (event.action == KeyEvent.ACTION_DOWN) && (event.keyCode == KeyEvent.KEYCODE_ENTER))
                    ) {
                        viewModel.onNextPressed(
                            requireView().findViewById<EnhancedEditText>(R.id.enterFullNameInput).text.toString()
                        )
                        return true
                    }
                    return false
                }
            })

        // Both Next paths read the input text at the moment of the action rather than a cached
        // copy. The click is wrapped with this fragment and the "next" label.
        requireView().findViewById<EnhancedButton>(R.id.enterFullNameNextButton)
            .setOnClickListener(TrackableClickListener(View.OnClickListener {
                viewModel.onNextPressed(
                    requireView().findViewById<EnhancedEditText>(R.id.enterFullNameInput).text.toString()
                )
            }, this, "next"))

        // Re-sets the button's own current text with the SPANNABLE buffer type, so its text is
        // held as a Spannable rather than plain text.
        requireView().findViewById<EnhancedButton>(R.id.enterFullNameNextButton).setText(
            requireView().findViewById<EnhancedButton>(R.id.enterFullNameNextButton).text,
            TextView.BufferType.SPANNABLE
        )

        // Each state re-applies every part of the screen. The input is overwritten only when
        // shouldSetFullName is true, and a hidden progress bar here uses GONE, so it takes no
        // layout space.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            setFullName(viewState.fullNamePresentable)
            setSubText(viewState.fullNameSubTextPresentable)
            setNextButton(viewState.isNextButtonEnabled, viewState.nextButtonPresentable)
            requireView().findViewById<RmdProgressBar>(R.id.enterFullNameProgressBar).visibility =
                if (viewState.showProgressBar) View.VISIBLE else View.GONE
        }

        viewModel.events.observe(viewLifecycleOwner) { events ->
            when (events) {
                // GoNext advances the activity-wide sign-up flow; ShowError reuses the same
                // failure handling as other request errors.
                EnterFullNameViewModel.Events.GoNext -> goToNextScreen()
                is EnterFullNameViewModel.Events.ShowError -> onResponseFail(events.error)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the keyboard on the input at every resume and re-enables Next even if the last
        // view state disabled it; only a later state emission changes that again.
        showKeyboardForView(requireView().findViewById<EnhancedEditText>(R.id.enterFullNameInput))
        requireView().findViewById<EnhancedButton>(R.id.enterFullNameNextButton).isEnabled = true
    }

    override fun onResponseFail(error: RemindRequestException) {
        super.onResponseFail(error)
        // The views are touched only when isTransactionSafe holds. The button is re-enabled and
        // the spinner hidden with INVISIBLE, which keeps its space, unlike the GONE used by view
        // states.
        if (isTransactionSafe) {
            requireView().findViewById<EnhancedButton>(R.id.enterFullNameNextButton).isEnabled = true
            requireView().findViewById<RmdProgressBar>(R.id.enterFullNameProgressBar).visibility = View.INVISIBLE
        }
    }

    private fun goToNextScreen() {
        sharedViewModel.onNextPressed()
    }

    override fun onBackPressed(): Boolean {
        // Notifies the view model and returns false, so the back press is not reported as consumed
        // here.
        viewModel.onBackPressed()
        return false
    }

    private fun setFullName(fullNamePresentable: EnterFullNameViewModel.FullNamePresentable) {
        if (fullNamePresentable.shouldSetFullName) {
            requireView().findViewById<EnhancedEditText>(
                R.id.enterFullNameInput
            ).setText(fullNamePresentable.fullName)
        }
    }

    private fun setNextButton(
        isEnabled: Boolean,
        nextButtonPresentable: OnboardingNextButtonPresentable,
    ) {
        requireView().findViewById<EnhancedButton>(R.id.enterFullNameNextButton).isEnabled = isEnabled
        // Runs the up or down animation, with 250 passed both ways, on every state that arrives,
        // even when showNextButton has not changed.
        if (nextButtonPresentable.showNextButton) {
            AnimationUtils.animateViewUp(
                requireView().findViewById<EnhancedButton>(R.id.enterFullNameNextButton),
                250
            )
        } else {
            AnimationUtils.animateViewDown(
                requireView().findViewById<EnhancedButton>(R.id.enterFullNameNextButton),
                250
            )
        }
    }

    private fun setSubText(fullNameSubTextPresentable: EnterFullNameViewModel.FullNameSubTextPresentable) {
        // The text and its visibility come from separate fields, so a sub text can be set while
        // still hidden.
        requireView().findViewById<EnhancedTextView>(R.id.enterFullNameSubText).setText(
            fullNameSubTextPresentable.subText)
        requireView().findViewById<EnhancedTextView>(R.id.enterFullNameSubText).isVisible =
            fullNameSubTextPresentable.shouldShowSubText
    }

    companion object {
        const val TAG = "EnterFullNameFragment"

        /**
         * Stores patchUser under the "patch_user" key that the lazy viewModel reads.
         */
        fun newInstance(patchUser: Boolean): EnterFullNameFragment = EnterFullNameFragment().apply {
            arguments = bundleOf(
                "patch_user" to patchUser
            )
        }
    }
}
