/*
 * Runs the onboarding screen where the user enters a name, chooses a title prefix and sets a
 * signature. Text edits and button presses go to a fragment-scoped view model, and each view state
 * it emits is drawn back onto the layout. Its events either move the flow forward through an
 * activity-scoped shared view model or show a snackbar. The prefix comes from a single-selection
 * dialog that returns its choice through onItemSelected. Create the fragment only through
 * newInstance, because the view model factory reads PATCH_USER from the arguments.
 */
package com.garvonix.features.onboarding.enternamewithsignature

import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.showSnackbar
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.SingleSelectionItem
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.fragments.SingleSelectionDialogFragment
import com.garvonix.ui.utility.setTextSilently
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.SimpleTextWatcher

class EnterNameWithSignatureFragment : BaseFragment(),
    SingleSelectionDialogFragment.OnSelectionDoneListener<Parcelable>,
    BackHandleInterface {

    /**
     * Scoped to the activity, so any screen in the same activity that asks for
     * SignUpSharedViewModel gets this instance. The factory ignores modelClass and builds the
     * object through its no-argument constructor.
     */
    private val sharedViewModel by activityViewModels<SignUpSharedViewModel> {
        @Suppress("UNCHECKED_CAST")
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    }
    /**
     * Sends every name edit to the view model. It is registered on the name input in
     * onViewCreated.
     */
    private val nameInputWatcher = object : SimpleTextWatcher() {
        override fun onChanged(s: String) {
            viewModel.onNameChanged(s)
        }
    }
    /**
     * Not attached as a listener here. It is only handed to setTextSilently when the view state
     * pushes a new signature name.
     */
    private val signatureInputWatcher = object : SimpleTextWatcher() {
        override fun onChanged(s: String) {
            viewModel.onSignatureNameChanged(s)
        }
    }

    /**
     * Built lazily on first access. requireArguments throws if the fragment has no arguments,
     * which happens when it was created without newInstance.
     */
    private val viewModel by viewModels<EnterNameWithSignatureViewModel> {
        @Suppress("UNCHECKED_CAST")
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return EnterNameWithSignatureViewModel(requireArguments().getBoolean(PATCH_USER)) as T
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_enter_name_with_signature, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EnhancedEditText>(R.id.enterNameWithSignatureNameInput)
            .setOnEditorActionListener { _, actionId, event ->
                when {
                    // This branch runs on Enter key-down, or on Done whether or not a KeyEvent
                    // accompanies the action. Returning true consumes the action.
                    (event != null && event.action == KeyEvent.ACTION_DOWN &&
                            event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE -> {
                        viewModel.onNextPressed()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

        // Puts the Next button's current text back on it with BufferType.SPANNABLE, then sends
        // taps to the same onNextPressed that the keyboard action uses.
        requireView().findViewById<EnhancedButton>(R.id.enterNameWithSignatureNextButton).apply {
            setText(
                (requireView().findViewById<AppCompatTextView>(R.id.enterNameWithSignatureNextButton) as android.widget.TextView).text,
                android.widget.TextView.BufferType.SPANNABLE
            )
            setOnClickListener {
                viewModel.onNextPressed()
            }
        }

        requireView().findViewById<EnhancedTextView>(R.id.enterNameWithSignaturePreviewChangeButton)
            .setOnClickListener {
                viewModel.onChangeSignatureTextPressed()
            }
        requireView().findViewById<EnhancedButton>(R.id.enterNameWithSignaturePrefix)
            .setOnClickListener {
                // If isTransactionSafe is false, the tap is ignored and no dialog is shown. The
                // picker's screen name works out to "nux_enter_name_prefix_picker".
                if (isTransactionSafe) {
                    val singleSelectionDialogFragment: SingleSelectionDialogFragment<Parcelable> =
                        SingleSelectionDialogFragment.Builder<Parcelable>(
                            getScreenName(emptyMap()) + "_prefix_picker"
                        )
                            .setSelectionStrings(resources.getStringArray(R.array.titles_array))
                            .build()
                    // The PREFIX_PICK request code is how onItemSelected recognises that the
                    // selection came from this picker.
                    singleSelectionDialogFragment.setTargetFragment(
                        this,
                        PREFIX_PICK
                    )
                    singleSelectionDialogFragment.show(parentFragmentManager, null)
                }
            }

        requireView().findViewById<EnhancedEditText>(R.id.enterNameWithSignatureNameInput)
            .addTextChangedListener(nameInputWatcher)

        // Every emission applies all fields again, so the UI follows the latest state. The
        // signature input is only rewritten when shouldUpdateSignatureName is true, which leaves
        // the user's typing alone otherwise.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            showPreviewSignature(viewState.showPreviewSignature)
            showEditSignatureContainer(viewState.showEditSignatureContainer)
            setPreviewSignature(viewState.previewSignature)
            showProgressBar(viewState.showProgressBar)
            setPrefix(viewState.prefix)
            showNextButton(
                shouldShow = viewState.showNextButton,
                animate = viewState.animateNextButton
            )
            setSignatureName(
                signatureText = viewState.signatureName,
                shouldUpdateSignature = viewState.shouldUpdateSignatureName
            )
        }

        // A SubmitName event is passed to the shared view model, so the activity-level flow
        // decides the next step.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is EnterNameWithSignatureViewModel.Events.SubmitName ->
                    sharedViewModel.onNextPressed()
                is EnterNameWithSignatureViewModel.Events.ShowSnackbar ->
                    showSnackbar(it.message)
            }
        }
    }

    /**
     * Only PREFIX_PICK is handled, and other request codes are dropped. The localized no_title
     * text is passed along with the chosen string so the view model can compare or substitute it.
     */
    override fun onItemSelected(selectedObject: SingleSelectionItem<Parcelable>, targetRequestCode: Int) {
        when (targetRequestCode) {
            PREFIX_PICK -> {
                viewModel.onPrefixSelected(
                    prefixOptional = selectedObject.stringData,
                    noTitleText = ResourcesWrapper.get().getString(R.string.no_title)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the name input gets the keyboard again after returning from the
        // prefix dialog or from the background.
        showKeyboardForView(requireView().findViewById<EnhancedEditText>(R.id.enterNameWithSignatureNameInput))
    }

    private fun showPreviewSignature(show: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.enterNameWithSignaturePreviewContainer).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun showEditSignatureContainer(show: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.enterNameWithSignatureEditSignatureContainer).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun showProgressBar(show: Boolean) {
        requireView().findViewById<RmdProgressBar>(R.id.enterNameWithSignatureProgressBar).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * When animate is true, the button is shown or hidden over 250 ms through AnimationUtils. When
     * it is false, the visibility changes at once with no animation.
     */
    private fun showNextButton(shouldShow: Boolean, animate: Boolean) {
        if (animate) {
            if (shouldShow) {
                AnimationUtils.animateViewUp(
                    requireView().findViewById<EnhancedButton>(R.id.enterNameWithSignatureNextButton),
                    250L
                )
            } else {
                AnimationUtils.animateViewGone(
                    requireView().findViewById<EnhancedButton>(R.id.enterNameWithSignatureNextButton),
                    250L
                )
            }
        } else {
            requireView().findViewById<EnhancedButton>(R.id.enterNameWithSignatureNextButton).visibility =
                if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    private fun setPrefix(prefix: String?) {
        requireView().findViewById<EnhancedButton>(R.id.enterNameWithSignaturePrefix).text = prefix
    }

    /**
     * When shouldUpdateSignature is false, the signature input keeps whatever it already holds.
     */
    private fun setSignatureName(signatureText: String, shouldUpdateSignature: Boolean) {
        if (shouldUpdateSignature) {
            requireView().findViewById<EnhancedEditText>(R.id.enterNameWithSignatureInput)
                .setTextSilently(signatureText, signatureInputWatcher)
        }
    }

    /**
     * The user's signature is HTML-escaped before it is placed into the formatted string, and only
     * then is the whole string parsed as HTML. For example, a signature of "<b>Ms. A</b>" appears
     * as literal text, while the markup from the resource string still takes effect.
     */
    private fun setPreviewSignature(previewSignature: String) {
        requireView().findViewById<EnhancedTextView>(R.id.enterNameWithSignaturePreviewContainerText).text =
            HtmlCompat.fromHtml(
                ResourcesWrapper.get().getString(R.string.students_will_see_signature).format(
                    android.text.Html.escapeHtml(previewSignature)
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
    }

    override fun getScreenName(metadata: Map<String, Any>): String = "nux_enter_name"

    /**
     * Always returns false and does nothing else when Back is pressed.
     */
    override fun onBackPressed() = false

    companion object {
        const val TAG = "EnterNameWithSignatureFragment"
        private const val PATCH_USER = "patch_user"
        /**
         * Only compared in onItemSelected, so it just has to differ from the request codes other
         * pickers send back to this fragment.
         */
        private const val PREFIX_PICK = 0

        /**
         * Puts patchUser into the arguments under PATCH_USER, which the view model factory reads
         * later.
         */
        fun newInstance(patchUser: Boolean): EnterNameWithSignatureFragment =
            EnterNameWithSignatureFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean(PATCH_USER, patchUser)
                    }
                }
    }
}
