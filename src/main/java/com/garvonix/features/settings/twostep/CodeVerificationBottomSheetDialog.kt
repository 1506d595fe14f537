/*
 * Shows a bottom sheet where the user enters a verification code across four text fields, and
 * reports the code and button taps to CodeVerificationViewModel. newInstance packs the inputs into
 * the fragment arguments, and the view model factory reads them back when the model is first used.
 * onViewCreated attaches one shared TextWatcher to all four fields. onTextChanged moves focus
 * rightward and submits the joined code once no field is left to the right. onActivityCreated
 * observes viewState to redraw the texts and error, and observes events to dismiss the sheet or
 * swap it for the more-options sheet.
 */
package com.garvonix.features.settings.twostep

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.requireParcelable
import com.garvonix.features.settings.twostep.CodeVerificationViewModel.Events
import com.garvonix.features.settings.twostep.CodeVerificationViewModel.ViewState
import com.garvonix.ui.dialogs.RemindSheet
import com.garvonix.ui.mobilecomponents.CtaTextView
import com.garvonix.ui.utility.expandHeight
import com.garvonix.ui.utility.hideKeyboard

class CodeVerificationBottomSheetDialog : RemindSheet(), TextWatcher {

    /**
     * The factory runs lazily on first access of viewModel, so arguments must already be set, as
     * newInstance does. A missing address becomes "". Confirmation type goes through
     * requireParcelable, while the UI events and reasons may come back null.
     */
    private val viewModel: CodeVerificationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and casts unchecked, so this factory is only good
                // for CodeVerificationViewModel.
                return CodeVerificationViewModel(
                        address = requireArguments().getString(EXTRA_ADDRESS, ""),
                        error = requireArguments().getString(EXTRA_ERROR),
                        shouldVerifyCode = requireArguments().getBoolean(EXTRA_SHOULD_VERIFY_CODE),
                        confirmationType = requireParcelable(requireArguments(), EXTRA_CONFIRMATION_TYPE),
                        confirmationUIEvents = requireArguments().getParcelable(EXTRA_UI_EVENTS),
                        confirmationReasons = requireArguments().getParcelable(EXTRA_CONFIRMATION_REASON),
                ) as T
            }

        }
    }

    companion object {

        val TAG = CodeVerificationBottomSheetDialog::class.java.name

        private const val EXTRA_ADDRESS = "address"
        private const val EXTRA_UPDATE_PREFS = "update_prefs"
        private const val EXTRA_ERROR = "error"
        private const val EXTRA_SHOULD_VERIFY_CODE = "should_verify_code"
        private const val EXTRA_CONFIRMATION_TYPE = "confirmation_type"
        private const val EXTRA_UI_EVENTS = "confirmation_ui_events"
        private const val EXTRA_CONFIRMATION_REASON = "confirmation_reasons"

        /**
         * Null optional values are still stored under their keys in the bundle. The factory reads
         * them back as null.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(address: String,
                        updateDevicePrefs: Boolean? = null,
                        shouldVerifyCode: Boolean = true,
                        error: String? = null,
                        confirmationType: ConfirmationType,
                        confirmationUIEvents: ConfirmationUIEvents? = null,
                        confirmationReasons: CodeVerificationViewModel.ConfirmationReasons? = null): CodeVerificationBottomSheetDialog {
            return CodeVerificationBottomSheetDialog().apply {
                arguments = bundleOf(
                        EXTRA_ADDRESS to address,
                        EXTRA_UPDATE_PREFS to updateDevicePrefs,
                        EXTRA_ERROR to error,
                        EXTRA_SHOULD_VERIFY_CODE to shouldVerifyCode,
                        EXTRA_CONFIRMATION_TYPE to confirmationType,
                        EXTRA_UI_EVENTS to confirmationUIEvents,
                        EXTRA_CONFIRMATION_REASON to confirmationReasons
                )
            }
        }

    }

    /**
     * Empty fields add nothing, so fields holding "1", "2", "" and "4" yield "124". The length of
     * the result is not checked here.
     */
    private fun getCodeFromEditTexts(): String {
        val inputOne = requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputOne).text.toString()
        val inputTwo = requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputTwo).text.toString()
        val inputThree = requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputThree).text.toString()
        val inputFour = requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputFour).text.toString()
        return inputOne + inputTwo + inputThree + inputFour
    }

    /**
     * Fields are tested in order one to four, and the first one that has focus wins. It returns
     * null when none of the four has focus.
     */
    private fun getCurrentFocus(): EnhancedEditText? = when {
        requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputOne).isFocused -> requireView().findViewById(R.id.enterVerifyInputOne)
        requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputTwo).isFocused -> requireView().findViewById(R.id.enterVerifyInputTwo)
        requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputThree).isFocused -> requireView().findViewById(R.id.enterVerifyInputThree)
        requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputFour).isFocused -> requireView().findViewById(R.id.enterVerifyInputFour)
        else -> null
    }

    /**
     * The new sheet is shown on the parent manager before this one is dismissed. This keeps it
     * from depending on this fragment's own lifecycle.
     */
    private fun openMoreOptionsDialog(address: String) {
        val dialog = SeeMoreOptionsBottomSheetDialog.newInstance(address)
        dialog.show(parentFragmentManager, SeeMoreOptionsBottomSheetDialog::class.java.simpleName)
        dismiss()
    }

    private fun showError(errorMessage: String?) {
        requireView().findViewById<EnhancedTextView>(R.id.enterVerifyErrorText).text = errorMessage
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. This runs
     * after onViewCreated, which makes requireView valid inside the callbacks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every state writes all the fields. A state whose error is null clears any message left
        // by an earlier state.
        viewModel.viewState.observe(viewLifecycleOwner, object : Observer<ViewState> {
            override fun onChanged(viewState: ViewState) {
                requireView().findViewById<EnhancedTextView>(R.id.enterVerifyTitle).text = viewState.title
                requireView().findViewById<ImageView>(R.id.enterVerifyIcon).setImageResource(viewState.icon)
                requireView().findViewById<EnhancedTextView>(R.id.enterVerifyDescription).text = viewState.description
                requireView().findViewById<CtaTextView>(R.id.enterVerifySeeOtherOptionsLink)
                        .addTextAndCtaByStringResource(viewState.ctaText, viewState.ctaLink)
                showError(viewState.error)
            }
        })
        viewModel.events.observe(viewLifecycleOwner, object : Observer<Events> {
            // The when has no else branch, so it covers Events only because these two cases are
            // all there is. A new Events subtype needs a branch here.
            override fun onChanged(event: Events) = when (event) {
                is Events.GoToMoreOptionsScreen -> openMoreOptionsDialog(event.address)
                is Events.DismissDialog -> dismiss()
            }
        })

        // ADJUST_RESIZE lets the sheet's window shrink when the keyboard opens, instead of being
        // covered by it.
        dialog?.let { sheet ->
            sheet.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enter_verify, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The keyboard is hidden before super.onDismiss tears the dialog down.
        hideKeyboard(this@CodeVerificationBottomSheetDialog)
        super.onDismiss(dialog)
    }

    /**
     * Only onTextChanged does any work; TextWatcher still requires these two methods.
     */
    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * All four fields share this watcher, so the changed field is taken from focus rather than
     * from s. Say field two is focused and gets "5": focusSearch right finds field three, and
     * focus moves there. In field four the search finds no EnhancedEditText, so the code is
     * submitted. Deleting text leaves the field empty, so focus stays put.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        getCurrentFocus()?.let {
            if (!it.text.isNullOrEmpty()) {
                val view = it.focusSearch(View.FOCUS_RIGHT)
                if (view is EnhancedEditText) {
                    view.requestFocus()
                } else {
                    //No further input field, so submit form
                    viewModel.onFormSubmitClick(getCodeFromEditTexts())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CtaTextView>(R.id.enterVerifySeeOtherOptionsLink).setOnClickListener {
            viewModel.onSeeMoreOptionsClicked()
        }

        // Focus starts in the first field, so the first digit typed starts the chain of focus
        // moves.
        requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputOne).let {
            it.addTextChangedListener(this)
            it.requestFocus()
        }

        requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputTwo).let {
            it.addTextChangedListener(this)
        }

        requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputThree).let {
            it.addTextChangedListener(this)
        }

        requireView().findViewById<EnhancedEditText>(R.id.enterVerifyInputFour).let {
            it.addTextChangedListener(this)
        }

        // The sheet is dismissed first and the view model is told afterwards.
        requireView().findViewById<AppCompatImageButton>(R.id.enterVerifyCloseButton).let {
            it.setOnClickListener {
                dismiss()
                viewModel.onClosed()
            }
        }

        // expandHeight is called last, after the view has been inflated and wired.
        expandHeight(this@CodeVerificationBottomSheetDialog)

    }

}
