/*
 * Runs the admin role step of sign-up. Clicks, editor actions and text edits go to
 * AdminSelectRoleViewModel, and each viewState it emits is drawn onto the picker button, the
 * other-role field and container, the next button, the invalid-role text and the keyboard. Its
 * events either ask the activity-scoped SignUpSharedViewModel to show the role dropdown or tell it
 * to move on. A chosen role comes back through onItemSelected or through the shared model's
 * AdminRoleSelected event, and both paths end in viewModel.onRoleSelected. The text watcher is
 * attached in onResume and detached in onPause.
 */
package com.garvonix.features.registration.admin

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.models.AdminRoleItem
import com.garvonix.shared.models.SingleSelectionItem
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.fragments.SingleSelectionDialogFragment
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.SimpleTextWatcher

class AdminSelectRoleFragment : BaseFragment(), SingleSelectionDialogFragment.OnSelectionDoneListener<AdminRoleItem> {
    private val viewModel: AdminSelectRoleViewModel by viewModels()
    // The shared view model is scoped to the activity and built with its no-arg constructor
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The requested modelClass is ignored: a SignUpSharedViewModel is always built and
                // cast to T unchecked, hence the suppression.
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    }
    /**
     * Sends every edit of the other-role field to the view model, but only while it is attached
     * between onResume and onPause.
     */
    private val adminRoleTextChangedListener = object : SimpleTextWatcher() {
        override fun onChanged(s: String) {
            viewModel.onOtherRoleChanged(s)
        }
    }

    /**
     * This fragment does not move the flow forward itself; the shared model does that when it gets
     * onNextPressed.
     */
    private fun onRoleSelected() {
        sharedViewModel.onNextPressed()
    }

    /**
     * When the flag is false the field keeps whatever the user typed. When it is true the text is
     * replaced and the caret goes to the end, so "Manager" gives a selection at 7.
     */
    private fun setAdminOtherRole(adminOtherRole: String, shouldSetAdminOtherRole: Boolean) {
        val editText = requireView().findViewById<EnhancedEditText>(R.id.adminSelectRoleOtherRoleEditText)
        if (shouldSetAdminOtherRole) {
            editText.setText(adminOtherRole)
            editText.setSelection(adminOtherRole.length)
        }
    }

    private fun setAdminRole(adminRole: String) {
        // The picker is an EnhancedButton, but it is held as a TextView so that its label can be
        // set.
        val view: TextView = requireView().findViewById<EnhancedButton>(R.id.adminSelectRolePickerButton)
        view.text = adminRole
    }

    /**
     * Fades the invalid-role message in or out over ANIMATION_DURATION (100 ms).
     */
    private fun showInvalidRoleText(show: Boolean) {
        if (show) {
            AnimationUtils.fadeViewIn(requireView().findViewById<EnhancedButton>(R.id.adminSelectRoleInvalidRoleText), ANIMATION_DURATION)
        } else {
            AnimationUtils.fadeViewGone(requireView().findViewById<EnhancedButton>(R.id.adminSelectRoleInvalidRoleText), ANIMATION_DURATION)
        }
    }

    private fun showKeyboardForOtherRole(show: Boolean) {
        if (show) {
            showKeyboardForView(requireView().findViewById<EnhancedEditText>(R.id.adminSelectRoleOtherRoleEditText))
        } else {
            hideKeyboard()
        }
    }

    /**
     * With animate the button slides up or is animated away over 250 ms; without it, visibility
     * switches at once between VISIBLE and GONE.
     */
    private fun showNextButton(show: Boolean, animate: Boolean) {
        if (animate) {
            if (show) {
                AnimationUtils.animateViewUp(requireView().findViewById<EnhancedButton>(R.id.adminSelectRoleNextButton), 250L)
            } else {
                AnimationUtils.animateViewGone(requireView().findViewById<EnhancedButton>(R.id.adminSelectRoleNextButton), 250L)
            }
        } else {
            val view: TextView = requireView().findViewById<EnhancedButton>(R.id.adminSelectRoleNextButton)
            view.setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    private fun showOtherRoleContainer(show: Boolean) {
        val layout = requireView().findViewById<LinearLayout>(R.id.otherRoleContainer)
        layout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_admin_select_role, container, false)
    }

    /**
     * Only the ROLE_PICK request code (0) is acted on; a dialog result with any other code is
     * dropped.
     */
    override fun onItemSelected(selectedObject: SingleSelectionItem<AdminRoleItem>, targetRequestCode: Int) {
        if (targetRequestCode == ROLE_PICK) {
            viewModel.onRoleSelected(selectedObject)
        }
    }

    override fun onResume() {
        super.onResume()
        // The watcher is added on every resume and removed in onPause, so it is attached only once
        // at a time and paused edits are not reported.
        requireView().findViewById<EnhancedEditText>(R.id.adminSelectRoleOtherRoleEditText).addTextChangedListener(adminRoleTextChangedListener)
        hideKeyboard()
    }

    override fun onPause() {
        requireView().findViewById<EnhancedEditText>(R.id.adminSelectRoleOtherRoleEditText).removeTextChangedListener(adminRoleTextChangedListener)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EnhancedButton>(R.id.adminSelectRolePickerButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel.onRolePickerButtonPressed()
            }
        })
        // Both Next paths, this editor action and the next button, call the same
        // viewModel.onNextPressed.
        requireView().findViewById<EnhancedEditText>(R.id.adminSelectRoleOtherRoleEditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var consumed = true
                // event can be null for IME actions, so the Done action is checked apart from the
                // Enter key-down test. Returning false for any other action leaves it to the
                // default editor handling.
                if ((event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    viewModel.onNextPressed()
                } else {
                    consumed = false
                }
                return consumed
            }
        })
        requireView().findViewById<EnhancedButton>(R.id.adminSelectRoleNextButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel.onNextPressed()
            }
        })
        // Each emission reapplies the whole state, so the screen always mirrors the latest
        // ViewState rather than a sequence of changes.
        viewModel.viewState.observe(getViewLifecycleOwner(), object : Observer<AdminSelectRoleViewModel.ViewState> {
            override fun onChanged(state: AdminSelectRoleViewModel.ViewState) {
                setAdminRole(state.adminRole)
                setAdminOtherRole(state.adminRoleOther, state.shouldSetAdminOtherRole)
                showOtherRoleContainer(state.showOtherRoleContainer)
                showNextButton(state.showNextButton, state.animateNextButton)
                showInvalidRoleText(state.showInvalidRoleText)
                showKeyboardForOtherRole(state.showKeyboardForOtherRole)
            }
        })
        // Both events are passed to the shared model, which spans the activity: one with this
        // screen's name for the dropdown, the other as a next step.
        viewModel.events.observe(getViewLifecycleOwner(), object : Observer<AdminSelectRoleViewModel.Events> {
            override fun onChanged(events: AdminSelectRoleViewModel.Events) {
                when (events) {
                    AdminSelectRoleViewModel.Events.ShowRolePickerDropdown -> {
                        sharedViewModel.onShowAdminRolePickerDropdownClicked(getScreenName(null))
                    }
                    AdminSelectRoleViewModel.Events.RoleSelected -> onRoleSelected()
                }
            }
        })
        // Only AdminRoleSelected is handled here; the when ignores any other FragmentEvents.
        sharedViewModel.fragmentEvents.observe(getViewLifecycleOwner(), object : Observer<SignUpSharedViewModel.FragmentEvents> {
            override fun onChanged(events: SignUpSharedViewModel.FragmentEvents) {
                when (events) {
                    is SignUpSharedViewModel.FragmentEvents.AdminRoleSelected -> {
                        viewModel.onRoleSelected(events.selectedItem)
                    }
                }
            }
        })
    }

    /**
     * The metadata argument is unused; the same constant is returned every time.
     */
    override fun getScreenName(metadata: Map<String, Any>?): String {
        return SCREEN_NAME
    }

    companion object {
        private const val ANIMATION_DURATION: Long = 100
        private const val ROLE_PICK = 0
        private const val SCREEN_NAME = "nux_admin_role_input"
        fun newInstance(): AdminSelectRoleFragment {
            return AdminSelectRoleFragment()
        }
    }
}
