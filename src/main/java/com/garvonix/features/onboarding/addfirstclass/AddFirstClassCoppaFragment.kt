/*
 * Shows the signup screen where a new user names a first class, ticks a COPPA age checkbox and
 * taps next. Typing, the checkbox, the button and the keyboard action all feed input into the
 * fragment-scoped AddFirstClassViewModel. The fragment then renders each ViewState it observes and
 * handles one-off events: it shows errors through onResponseFail and forwards GoNext to the
 * activity-scoped SignUpSharedViewModel. The two view models are scoped differently, so the signup
 * flow's instance is shared with other fragments while this screen's state is its own.
 */
package com.garvonix.features.onboarding.addfirstclass

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garvonix.R
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.network.RemindRequestException
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.TrackableOnCheckedChangeListener
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.fragments.onResponseFail
import com.garvonix.ui.utility.setTextSilently
import com.garvonix.ui.views.load
import com.garvonix.utils.AnimationUtils
import kotlinx.android.synthetic.main.fragment_add_first_coppa_class.*

/**
 * Fragment allowing users to add their first class.
 * This one has a COPPA age verification
 */
class AddFirstClassCoppaFragment : BaseFragment(), BackHandleInterface {

    private val sharedViewModel: SignUpSharedViewModel by activityViewModels()

    private val viewModel: AddFirstClassViewModel by viewModels()

    // Kept as a field so setGroupName can pass this same instance to setTextSilently along with
    // the new text.
    private val classNameWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.onGroupNameChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_add_first_coppa_class, container, false)

    // Ignores metadata and returns the same screen name on every call.
    override fun getScreenName(metadata: Map<String, *>) = "nux_create_class"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addFirstClassCoppaClassInput.addTextChangedListener(classNameWatcher)

        addFirstCoppaClassNextButton.setOnClickListener(
            TrackableClickListener(
                View.OnClickListener { viewModel.onAddPressed() },
                this,
                "next"
            )
        )

        // Submits on a hardware Enter key-down or the IME done action and returns true to consume
        // it. Matching only ACTION_DOWN keeps the matching key-up from submitting a second time.
        // Any other action returns false so default handling still runs.
        addFirstClassCoppaClassInput.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                viewModel.onAddPressed()
                return@setOnEditorActionListener true
            }
            false
        }

        // The tracking wrapper labels this checkbox "copa_check" and passes each change on to
        // onOver13Checked.
        addFirstClassCoppaClassAgeCheckbox.setOnCheckedChangeListener(
            TrackableOnCheckedChangeListener(
                CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    viewModel.onOver13Checked(isChecked)
                },
                this,
                "copa_check"
            )
        )

        // Every state redraws all views. Group name and avatar are applied only when their flags
        // are set, so text and cursor the user has typed stay untouched otherwise.
        viewModel.viewState.observe(viewLifecycleOwner, Observer<AddFirstClassViewModel.ViewState> { viewState ->
            setGroupName(viewState.groupName, viewState.shouldUpdateGroupName)
            setAllOver13(viewState.allOver13)
            setAddButtonEnabled(viewState.showAddButton, viewState.animateAddButton)
            showProgressSpinner(viewState.showProgressBar)
            setAvatarUrl(viewState.avatarUrl, viewState.shouldSetAvatarUrl)
        })

        viewModel.events.observe(viewLifecycleOwner, Observer<AddFirstClassViewModel.Events> { events ->
            when (events) {
                is AddFirstClassViewModel.Events.ShowError -> showNetworkError(events.error)
                AddFirstClassViewModel.Events.GoNext -> closeAndGoToNextStep()
            }
        })
    }

    private fun closeAndGoToNextStep() {
        // When isTransactionSafe is false, GoNext is dropped and nothing here retries it.
        if (isTransactionSafe) {
            sharedViewModel.onNextPressed()
        }
    }

    private fun setAddButtonEnabled(enabled: Boolean, shouldAnimate: Boolean) {
        // Animated changes slide the button over 250 ms. Otherwise visibility flips at once, and
        // GONE also removes the button's space from the layout.
        if (shouldAnimate) {
            if (enabled) {
                AnimationUtils.animateViewUp(addFirstCoppaClassNextButton, 250)
            } else {
                AnimationUtils.animateViewDown(addFirstCoppaClassNextButton, 250)
            }
        } else {
            addFirstCoppaClassNextButton.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    private fun setAllOver13(allOver13: Boolean) {
        // CompoundButton fires its listener only when the checked state actually changes. So a
        // differing value sent back from the state is reported once more to onOver13Checked, and
        // an equal value produces no callback.
        addFirstClassCoppaClassAgeCheckbox.isChecked = allOver13
    }

    private fun setAvatarUrl(avatarUrl: String, shouldSetAvatarUrl: Boolean) {
        // When the flag is false, the avatar currently shown is left as it is.
        if (!shouldSetAvatarUrl) return
        addFirstClassCoppaClassAvatar.load(avatarUrl)
    }

    private fun setGroupName(groupName: String, shouldSetGroupName: Boolean) {
        if (!shouldSetGroupName) return

        addFirstClassCoppaClassInput.setTextSilently(groupName, classNameWatcher)
        // Puts the cursor after the new text; for example, "Math 101" gives selection index 8.
        addFirstClassCoppaClassInput.setSelection(groupName.length)
    }

    // Returns false for every back press.
    override fun onBackPressed() = false

    private fun showNetworkError(error: RemindRequestException) {
        onResponseFail(error)
    }

    private fun showProgressSpinner(show: Boolean) {
        addFirstCoppaClassProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Builds the fragment with no arguments; all its state comes from the view models.
         */
        fun newInstance() = AddFirstClassCoppaFragment()
    }
}
